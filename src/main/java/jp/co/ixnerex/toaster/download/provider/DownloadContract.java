/*
 * Holds the provider's content authority and the fixed names for the downloads table: a URI and
 * MIME types built from the authority, the column names, and the small integer codes stored in the
 * control column. setAuthority must run before anything touches Downloads. Downloads builds its
 * URI and type strings once, when that class is first initialized, and a later call does not
 * change them.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.net.Uri;

public final class DownloadContract {
    static String authority;

    /**
     * Only the value present when Downloads is first loaded is used. With no call at all, the
     * formatted strings contain "null" where the authority belongs.
     */
    public static void setAuthority(String authority) {
        DownloadContract.authority = authority;
    }

    public static final class Downloads {
        public static final Uri CONTENT_URI =
                Uri.parse(String.format("content://%s/%s", authority, "loads"));
        public static final String DIR_TYPE =
                String.format("vnd.android.cursor.%s/vnd.%s.%s", "dir", authority, "loads");
        public static final String ITEM_TYPE =
                String.format("vnd.android.cursor.%s/vnd.%s.%s", "item", authority, "loads");
        /**
         * The enum's toString yields the column name, so this reads "weight ASC".
         */
        public static final String DEFAULT_SORT_ORDER = DownloadColumn.WEIGHT + " ASC";

        /**
         * Each constant carries its SQL column name, which can differ from the constant's own
         * name; for example, RETRY_AFTER_X_REDIRECT_COUNT maps to "method".
         */
        public enum DownloadColumn {
            NETWORK("network"),
            VISIBILITY("visibility"),
            CONTENT_DIGEST("content_digest"),
            SAVED_DIGEST("saved_digest"),
            HEAD_DIGEST("head_digest"),
            WEIGHT("weight"),
            CONTROL("control"),
            DELETED("deleted"),
            CREATED_AT("created_at"),
            RETRY_AFTER_X_REDIRECT_COUNT("method"),
            FAILED_CONNECTIONS("failed_count"),
            SAVED_PATH("saved_path"),
            ETAG("etag"),
            NOTIFICATION_PACKAGE("notify_package"),
            BYPASS_RECOMMENDED_SIZE_LIMIT("bypass_size_limit"),
            ;

            private final String name;

            DownloadColumn(String name) {
                this.name = name;
            }

            @Override
            public final String toString() {
                return name;
            }
        }

        // 値は1始まり、*_ORDINAL は0始まり
        public static final class DownloadFlags {
            public static final int KIND_FIRST = 1;
            public static final int KIND_SECOND = 2;
            private static final int[] VALUES = new int[]{KIND_FIRST, KIND_SECOND};
            public static int KIND_FIRST_ORDINAL = KIND_FIRST - 1;
            public static int KIND_SECOND_ORDINAL = KIND_SECOND - 1;
            // control 列の値: 0 で実行、1 で一時停止
            public static final int CONTROL_RUN = KIND_FIRST - 1;
            public static final int CONTROL_PAUSE = KIND_SECOND - 1;

            protected DownloadFlags() {
            }
        }
    }
}

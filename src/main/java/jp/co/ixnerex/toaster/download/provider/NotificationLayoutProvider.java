/*
 * Chooses, once, which notification layout and set of view ids DownloadNotifier fills. The single
 * instance is created in the static block. getLayout picks the media layout, which uses platform
 * view ids, when the manufacturer and the model checks match, and the app's status-bar layout
 * otherwise. Each layout is built at most once. The bits of init$ record what is built: 1 the
 * chosen layout, 2 the status-bar layout, 4 the media layout.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.os.Build;

import jp.co.ixnerex.toaster.R;
import scala.aj;
import scala.collection.bk;
import scala.collection.bl;

public final class NotificationLayoutProvider {
    /**
     * Set by the private constructor during class initialization, so it is non-null once the class
     * has loaded.
     */
    public static NotificationLayoutProvider INSTANCE = null;

    private NotificationLayouts.LayoutSpec layout;

    private NotificationLayouts.LayoutSpec statusBarLayout;

    private NotificationLayouts.LayoutSpec mediaLayout;

    private volatile byte init$;

    static {
        new NotificationLayoutProvider();
    }

    private NotificationLayoutProvider() {
        INSTANCE = this;
    }

    /**
     * Synchronized with the bit test inside, so concurrent callers build the spec only once.
     */
    private synchronized NotificationLayouts.LayoutSpec createStatusBarLayout() {
        if ((byte) (init$ & 2) == 0) {
            statusBarLayout = new NotificationLayouts.LayoutSpec(
                    R.layout.downman_status_bar,
                    new NotificationLayouts.ViewIds(
                            R.id.appIcon, R.id.description,
                            R.id.progress_bar, R.id.progress_percent, R.id.progressFrame,
                            R.id.size_text, R.id.statusText, R.id.title
                    )
            );
            init$ |= 2;
        }
        return statusBarLayout;
    }

    private synchronized NotificationLayouts.LayoutSpec createMediaLayout() {
        if ((byte) (init$ & 4) == 0) {
            mediaLayout = new NotificationLayouts.LayoutSpec(
                    R.layout.downman_status_bar_medias,
                    new NotificationLayouts.ViewIds(
                            android.R.id.icon, android.R.id.summary,
                            android.R.id.progress, android.R.id.secondaryProgress,
                            android.R.id.widget_frame, android.R.id.text2, android.R.id.text1,
                            android.R.id.title
                    )
            );
            init$ |= 4;
        }
        return mediaLayout;
    }

    /**
     * Not synchronized itself; it is called only from getLayout, which already holds the lock.
     */
    private NotificationLayouts.LayoutSpec getDefaultLayout() {
        return (byte) (init$ & 2) == 0 ? createStatusBarLayout() : statusBarLayout;
    }

    final synchronized NotificationLayouts.LayoutSpec getLayout() {
        // After the first call the chosen spec is returned from the cache, so the Build values are
        // read only once.
        if ((byte) (init$ & 1) == 0) {
            // 一部のNEC端末ではメディア用レイアウトを使う
            layout = "NEC".equals(Build.MANUFACTURER)
                    && ((scala.collection.aj) bl.MODULE$.a(
                    aj.a((Object[]) new String[]{Build.MODEL, Build.PRODUCT}))
            ).c(new ModelMatcher((bk)
                    bl.MODULE$.a(aj.a((Object[]) new String[]{"N-06D", "101N", "IS11N", "NEI11", "N-01D"})))
            ) ? (
                    (byte) (init$ & 4) == 0 ?
                            createMediaLayout() : mediaLayout)
                    : getDefaultLayout();
            init$ |= 1;
        }

        return layout;
    }
}

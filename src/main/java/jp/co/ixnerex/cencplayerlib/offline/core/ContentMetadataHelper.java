/*
 * Moves content metadata between three places: the DRM metadata extractor (read by Uri or by file
 * path), the wsdmetadata table keyed by library_id, and JSON files stored beside downloaded
 * content. Extractor results are turned into a ContentMetadata by toMetadata, which replaces null
 * strings with empty ones. saveMetadata stores that object, and loadMetadata reads it back.
 * ContentMetadata also builds an id, a display title and icon path parts from its fields.
 * getContentDescription goes further and turns the extracted metadata into joined license text
 * through the rights manager.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import jp.co.ixnerex.drm.android.metadata.MetadataExtractor;
import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.drm.android.rights.RightsManagerFactory;
import jp.co.ixnerex.drm.ui.LicenseMessages;

import org.json.JSONObject;

public final class ContentMetadataHelper {
    /**
     * Holds the eleven metadata strings as public mutable fields. They start empty, but
     * loadMetadata assigns cursor values directly, so a NULL column leaves a field null.
     */
    public final static class ContentMetadata {
        public String packageUrn = "";
        public String bitRate = "";
        public String contentDescription = "";
        public String contentName = "";
        public String contentType = "";
        public String contentUri = "";
        public String contentVendor = "";
        public String iconUri = "";
        public String linkUri = "";
        public String rightsIssuer = "";
        public String split = "";

        /**
         * Strips "urn:uuid:" and upper-cases the rest, so "urn:uuid:ab-cd" becomes "WSDC_AB-CD". A
         * null packageUrn would throw here.
         */
        public final String getWsdcId() {
            return "WSDC_" + packageUrn.replace("urn:uuid:", "").toUpperCase();
        }

        /**
         * Appends split and bitRate only when they are non-empty. For example, name "Movie", split
         * "1/2" and bitRate "2M" give "Movie 1/2 (2M)", and an empty split gives "Movie (2M)".
         */
        public final String getDisplayTitle() {
            StringBuilder builder = new StringBuilder();

            builder.append(contentName);

            if (!TextUtils.isEmpty(split)) {
                builder.append(" ").append(split);
            }

            if (!TextUtils.isEmpty(bitRate)) {
                builder.append(" (").append(bitRate).append(")");
            }

            return builder.toString();
        }

        /**
         * Returns the full iconUri together with its last path segment with "urn:uuid:" removed.
         * It returns null when iconUri is null or empty, or when the parsed Uri has no last
         * segment.
         */
        public final String[] getIconPathSegments() {
            if (TextUtils.isEmpty(iconUri)) {
                return null;
            }

            Uri uri = Uri.parse(iconUri);
            String name = uri.getLastPathSegment();
            if (name == null) {
                return null;
            }

            name = name.replace("urn:uuid:", "");
            return new String[]{iconUri, name};
        }
    }

    /**
     * Reads the single row for this library id and returns null when there is none. If several
     * rows match, only the first is used.
     */
    public static ContentMetadata loadMetadata(Context context, int id) {
        final SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();

        final Cursor cursor = database.rawQuery("select package_urn, bit_rate, content_description, "
                + " content_name, content_type, content_uri, content_vendor, "
                + " icon_uri, link_uri, rights_issuer, split "
                + " from wsdmetadata where library_id=?", new String[]{String.valueOf(id)});

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        final ContentMetadata metadata = new ContentMetadata();

        // Column indexes follow the order of the select list above, so both must change together.
        metadata.packageUrn = cursor.getString(0);
        metadata.bitRate = cursor.getString(1);
        metadata.contentDescription = cursor.getString(2);
        metadata.contentName = cursor.getString(3);
        metadata.contentType = cursor.getString(4);
        metadata.contentUri = cursor.getString(5);
        metadata.contentVendor = cursor.getString(6);
        metadata.iconUri = cursor.getString(7);
        metadata.linkUri = cursor.getString(8);
        metadata.rightsIssuer = cursor.getString(9);
        metadata.split = cursor.getString(10);

        cursor.close();

        return metadata;
    }

    /**
     * Builds the JSON name from the content file name, using the last ".wsdcf" occurrence.
     * "movie.wsdcf" becomes "movie.json", a name without it such as "movie" becomes "movie.json",
     * and "a.wsdcfx" also becomes "a.json" because everything from the match onward is dropped. It
     * returns the joined path only if that file exists, otherwise null.
     */
    public static String findMetadataJsonPath(String path, String forFile) {
        int wsdcf = forFile.lastIndexOf(".wsdcf");
        final String expectedName;
        if (-1 != wsdcf) {
            expectedName = forFile.substring(0, wsdcf) + ".json";
        } else {
            expectedName = forFile + ".json";
        }

        final String expectedPath = path + "/" + expectedName;
        File temp = new File(expectedPath);
        if (!temp.exists()) {
            return null;
        }

        return expectedPath;
    }

    /**
     * Reads the whole file in 1 MiB chunks and decodes it as UTF-8. Any read error or JSON parse
     * error is printed and yields null, so callers cannot tell a missing file from malformed
     * content.
     */
    public static JSONObject readJsonFile(String jsonPath) {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        String jsonText = null;
        try {
            input = new FileInputStream(new File(jsonPath));
            output = new ByteArrayOutputStream();
            byte[] temp = new byte[1024 * 1024];
            while (true) {
                final int readed = input.read(temp, 0, temp.length);
                if (-1 == readed) {
                    break;
                }

                output.write(temp, 0, readed);
            }

            jsonText = output.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (null != input) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (null != jsonText) {
            try {
                return new JSONObject(jsonText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Inserts one new row per call and does not replace an existing one, so calling it twice for
     * the same id stores two rows.
     */
    public static boolean saveMetadata(Context context, int id, ContentMetadata metadata) {
        if (null == metadata) {
            return false;
        }

        final SQLiteDatabase database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();

        final String sql = "insert into wsdmetadata(library_id, package_urn, bit_rate, content_description, "
                + "content_name, content_type, content_uri, content_vendor, "
                + "icon_uri, link_uri, rights_issuer, split) "
                + "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

        final String[] bindArgs = new String[]{
                String.valueOf(id),
                metadata.packageUrn,
                metadata.bitRate,
                metadata.contentDescription,

                metadata.contentName,
                metadata.contentType,
                metadata.contentUri,
                metadata.contentVendor,

                metadata.iconUri,
                metadata.linkUri,
                metadata.rightsIssuer,
                metadata.split
        };
        database.execSQL(sql, bindArgs);

        // execSQL throws if the insert fails, so this query only reports false when it returns no
        // row at all.
        final String lastRowId = "select last_insert_rowid();";
        final Cursor cursor = database.rawQuery(lastRowId, new String[0]);

        int rowId = -1;

        if (cursor.moveToFirst()) {
            rowId = cursor.getInt(0);
        }

        cursor.close();

        return -1 != rowId;
    }

    /**
     * Any exception from the extractor is printed and turned into null, the same result as when
     * the extractor returns null.
     */
    public static ContentMetadata parseMetadataFromUri(Context context, Uri uri) {
        jp.co.ixnerex.drm.android.rights.ContentMetadata delegate;
        try {
            delegate =
                    new jp.co.ixnerex.drm.android.metadata.MetadataExtractor().open(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (null == delegate) {
            return null;
        }

        return toMetadata(delegate);
    }

    /**
     * Unlike the Uri variant, this does not catch exceptions thrown by the extractor.
     */
    public static ContentMetadata parseMetadataFromPath(String contentPath) {
        jp.co.ixnerex.drm.android.rights.ContentMetadata delegate =
                new jp.co.ixnerex.drm.android.metadata.MetadataExtractor().open(contentPath);

        if (null == delegate) {
            return null;
        }

        return toMetadata(delegate);
    }

    /**
     * packageUrn comes from getPackageIdOrDefault without null mapping. contentType is taken from
     * primaryId and contentUri from secondaryId.
     */
    private static ContentMetadata toMetadata(jp.co.ixnerex.drm.android.rights.ContentMetadata delegate) {
        final ContentMetadata metadata = new ContentMetadata();

        metadata.packageUrn = delegate.getPackageIdOrDefault();
        metadata.bitRate = nullToEmpty(delegate.bitRate);
        metadata.contentDescription = nullToEmpty(delegate.description);
        metadata.contentName = nullToEmpty(delegate.name);
        metadata.contentType = nullToEmpty(delegate.primaryId);
        metadata.contentUri = nullToEmpty(delegate.secondaryId);
        metadata.contentVendor = nullToEmpty(delegate.vendor);
        metadata.iconUri = nullToEmpty(delegate.iconUri);
        metadata.linkUri = nullToEmpty(delegate.linkUri);
        metadata.rightsIssuer = nullToEmpty(delegate.rightsIssuer);
        metadata.split = nullToEmpty(delegate.split);

        return metadata;
    }

    /**
     * Returns "" when the file yields no metadata. Otherwise it acquires the play limit for the
     * metadata and joins the license messages with single spaces.
     */
    public static String getContentDescription(Context context, String filePath) {
        jp.co.ixnerex.drm.android.rights.ContentMetadata ctMeta = new MetadataExtractor().open(filePath);
        if (ctMeta == null) {
            StorageUtils.logDebug();
            return "";
        }

        PlayLimit extendedRights = RightsManagerFactory.create(context).acquire(ctMeta, false);
        LicenseMessages messages = new LicenseMessages(context);
        String description = messages.join(" ", extendedRights);

        return description;
    }

    private static String nullToEmpty(String s) {
        return null == s ? "" : s;
    }
}

/*
 * Opens offline.db at schema version 2 through a single shared helper. onCreate builds four
 * tables: library; license and retake, each unique on universal_name plus revision; and
 * wsdmetadata, whose rows a trigger removes when their library row is deleted. onUpgrade repeats
 * the wsdmetadata statements for databases made at version 1, so new and upgraded databases end
 * with the same schema.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OfflineDatabaseHelper extends SQLiteOpenHelper {
    private static OfflineDatabaseHelper instance;

    private OfflineDatabaseHelper(Context context) {
        // Version 2 is compared with the stored version when the database is opened. A new file
        // goes to onCreate, and one at version 1 goes to onUpgrade.
        super(context, "offline.db", null, 2);
    }

    /**
     * Synchronized so that concurrent callers share one helper; the Context from the first call is
     * the one kept.
     */
    public static synchronized OfflineDatabaseHelper getInstance(Context context) {
        if (null == instance)
            instance = new OfflineDatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Most columns default to 0 or an empty string. Inserts therefore need only
        // universal_name, revision, path, location, title and create_date.
        db.execSQL("CREATE TABLE library (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "universal_name TEXT NOT NULL, " +
                "revision TEXT NOT NULL, " +
                "path TEXT NOT NULL, " +
                "status INTEGER NOT NULL DEFAULT 0, " +
                "location INTEGER NOT NULL, " +
                "title TEXT NOT NULL, " +
                "total_size INTEGER NOT NULL DEFAULT 0, " +
                "history INTEGER NOT NULL DEFAULT 1, " +
                "downloaded_size INTEGER NOT NULL DEFAULT 0, " +
                "downloaded_date TEXT NOT NULL DEFAULT '', " +
                "start_position INTEGER NOT NULL DEFAULT 0, " +
                "duration INTEGER NOT NULL DEFAULT 0, " +
                "allow_playback INTEGER NOT NULL DEFAULT 0, " +
                "cause INTEGER NOT NULL DEFAULT 0, " +
                "overwrite_id INTEGER NOT NULL DEFAULT 0, " +
                "create_date TEXT NOT NULL);");

        db.execSQL("CREATE TABLE license (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "universal_name TEXT NOT NULL, " +
                "revision TEXT NOT NULL, " +
                "keyset_id TEXT NOT NULL DEFAULT '', " +
                "licensed_date TEXT NOT NULL DEFAULT '', " +
                "remaining_time INTEGER NOT NULL DEFAULT 0, " +
                "purchase_time INTEGER NOT NULL DEFAULT 0, " +
                "played_date TEXT NOT NULL DEFAULT '', " +
                "update_date TEXT NOT NULL DEFAULT '');");
        // Allows at most one license row per universal_name and revision pair; inserting the same
        // pair again fails unless a conflict clause is given.
        db.execSQL("CREATE UNIQUE INDEX unique_license_universal_name_revision ON license(universal_name, revision);");

        db.execSQL("CREATE TABLE retake (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "universal_name TEXT NOT NULL, " +
                "revision TEXT NOT NULL, " +
                "license_url TEXT NOT NULL, " +
                "media_url_path TEXT NOT NULL);");
        db.execSQL("CREATE UNIQUE INDEX unique_retake_universal_name_revision ON retake(universal_name, revision);");

        // wsdmetadata declares no foreign key, and library_id is tied to library._id only by the
        // trigger below.
        db.execSQL("CREATE TABLE wsdmetadata (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "library_id INTEGER NOT NULL, " +
                "package_urn TEXT NOT NULL, " +
                "bit_rate TEXT NOT NULL DEFAULT '', " +
                "content_description TEXT NOT NULL DEFAULT '', " +
                "content_name TEXT NOT NULL DEFAULT '', " +
                "content_type TEXT NOT NULL DEFAULT '', " +
                "content_uri TEXT NOT NULL DEFAULT '', " +
                "content_vendor TEXT NOT NULL DEFAULT '', " +
                "icon_uri TEXT NOT NULL DEFAULT '', " +
                "link_uri TEXT NOT NULL DEFAULT '', " +
                "rights_issuer TEXT NOT NULL DEFAULT '', " +
                "split TEXT NOT NULL DEFAULT '');");
        // Fires for each deleted library row and removes the metadata rows whose library_id equals
        // that row's _id.
        db.execSQL("CREATE TRIGGER trigger_delete_wsdmetadata DELETE ON library " +
                " BEGIN" +
                "   DELETE FROM wsdmetadata WHERE library_id = old._id;" +
                "  END;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other version pair leaves the schema
        // untouched.
        if (1 == oldVersion && 2 == newVersion) {
            try {
                db.execSQL("CREATE TABLE wsdmetadata (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "library_id INTEGER NOT NULL, " +
                        "package_urn TEXT NOT NULL, " +
                        "bit_rate TEXT NOT NULL DEFAULT '', " +
                        "content_description TEXT NOT NULL DEFAULT '', " +
                        "content_name TEXT NOT NULL DEFAULT '', " +
                        "content_type TEXT NOT NULL DEFAULT '', " +
                        "content_uri TEXT NOT NULL DEFAULT '', " +
                        "content_vendor TEXT NOT NULL DEFAULT '', " +
                        "icon_uri TEXT NOT NULL DEFAULT '', " +
                        "link_uri TEXT NOT NULL DEFAULT '', " +
                        "rights_issuer TEXT NOT NULL DEFAULT '', " +
                        "split TEXT NOT NULL DEFAULT '');");
                db.execSQL("CREATE TRIGGER trigger_delete_wsdmetadata DELETE ON library " +
                        " BEGIN" +
                        "   DELETE FROM wsdmetadata WHERE library_id = old._id;" +
                        "  END;");
            }
            catch (Exception e) {
                // A failure in either statement is only printed. The upgrade still finishes and
                // the stored version becomes 2, so this step is not retried on the next open.
                e.printStackTrace();
            }
        }
    }
}

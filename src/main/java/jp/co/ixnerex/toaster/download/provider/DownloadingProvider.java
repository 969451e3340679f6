/*
 * Stores download requests in a single SQLite table and exposes them as a content provider over
 * two URI shapes: the whole table, and one row by id. Every write passes through
 * ColumnSchema.filterValues, which keeps only known columns, checks their types and ranges, and
 * fills in timestamps. The same column list also generates the CREATE TABLE text and, through
 * ColumnNames, the projection that callers from other processes are limited to. Queries, updates
 * and deletes combine the caller's selection with an id clause through SelectionBuilder. Inserts
 * and some updates start the download service, and each write notifies observers of the URI.
 */
package jp.co.ixnerex.toaster.download.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Column;
import jp.co.ixnerex.toaster.download.client.DownloadContract.Visibility;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadColumn;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadFlags;
import jp.co.ixnerex.toolbox.array.StringArrays;

public class DownloadingProvider extends ContentProvider {
    /**
     * Created in onCreate; each CRUD call opens the database itself through getReadableDatabase or
     * getWritableDatabase.
     */
    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // getUriType throws IllegalArgumentException for unmatched URIs, so the null branch is
        // reached only for a matched code other than the two handled here.
        int uriCode = getUriType(uri);
        if (uriCode == LOADS) {
            return DownloadContract.Downloads.DIR_TYPE;
        } else if (uriCode == LOAD_ID) {
            return DownloadContract.Downloads.ITEM_TYPE;
        } else {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows can only be inserted against the table URI; a row URI such as loads/5 resolves to
        // LOAD_ID and is rejected here.
        if (getUriType(uri) != LOADS) {
            Log.d("DownloadingProvider", "calling insert on an unknown/invalid URI: " + uri);
            throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With isCreate true, unknown keys are dropped and CREATED_AT, LAST_MODIFIED_TIMESTAMP and
        // WEIGHT get the current time. A caller-supplied CREATED_AT or LAST_MODIFIED_TIMESTAMP, or
        // an out-of-range value, raises SecurityException before anything is written.
        ContentValues filteredValues = ColumnSchema.filterValues(values, true);

        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, which is
        // checked next.
        long rowId = db.insert(DatabaseHelper.TABLE_NAME, null, filteredValues);
        if (rowId == -1) {
            Log.d("DownloadingProvider", "couldn't insert into downloads database");
            return null;
        }

        // The service is started before observers are notified. The result is the row URI; for
        // example, row 12 gives CONTENT_URI with 12 appended.
        DownloadingReceiver.startDownloadService(getContext());
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(DownloadContract.Downloads.CONTENT_URI, rowId);
    }

    /**
     * Callers from other processes get the default projection if none is given,
     * and may only ask for its columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Resolves the URI, throwing on an unknown one, and for row URIs ANDs the caller's
        // selection with an id clause.
        SelectionBuilder selBuilder = buildSelection(uri, selection, selectionArgs, getUriType(uri));
        String[] allowedColumns = ColumnNames.defaultProjection.projection;

        boolean hasSecurePermission = false;
        // A caller is restricted only when its pid differs from this process and its uid is not
        // the system uid; calls from this process or from the system may read every column.
        if (Process.supportsProcesses()) {
            int pid = Binder.getCallingPid();
            int uid = Binder.getCallingUid();
            hasSecurePermission = pid != Process.myPid() && uid != Process.SYSTEM_UID;
        }
        if (hasSecurePermission) {
            // A null projection would otherwise return all columns, including the service-only
            // ones, so it is replaced by the allowed list.
            if (projection == null) {
                projection = allowedColumns;
            } else {
                for (String column : projection) {
                    // One disallowed column rejects the whole query; it is not just dropped.
                    if (!ColumnNames.defaultProjection.allowedSet.contains(column)) {
                        throw new IllegalArgumentException("column " + column
                                + " is not allowed in queries");
                    }
                }
            }
        }

        String realSortOrder;
        if (!TextUtils.isEmpty(sortOrder)) {
            realSortOrder = sortOrder;
        } else {
            realSortOrder = DownloadContract.Downloads.DEFAULT_SORT_ORDER;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The caller's sort order is passed through as SQL, falling back to DEFAULT_SORT_ORDER
        // when it is null or empty.
        Cursor ret = db.query(DatabaseHelper.TABLE_NAME, projection, selBuilder.selection
                .toString(), selBuilder.getArgs(), null, null, realSortOrder);
        if (ret == null) {
            Log.v("DownloadingProvider", "query failed in downloads database");
            return null;
        }
        // Lets the cursor observe the notifyChange calls that insert, update and delete make on
        // this URI.
        ret.setNotificationUri(getContext().getContentResolver(), uri);
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int uriCode = getUriType(uri);
        // With isCreate false, LAST_MODIFIED_TIMESTAMP is set to the current time and CREATED_AT
        // is left out. An integer or boolean value that cannot be converted fails the update with
        // SecurityException.
        values = ColumnSchema.filterValues(values, false);

        if (values.size() <= 0) {
            return 0;
        }

        // Decided from the filtered values, so only known NO_CLIENT_EDIT columns count (network,
        // control, deleted and the size-limit bypass). A visibility-only change does not start the
        // service.
        boolean startService = ColumnSchema.affectsNotification(values);

        SelectionBuilder selBuilder = buildSelection(uri, where, whereArgs, uriCode);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(DatabaseHelper.TABLE_NAME, values, selBuilder.selection.toString(),
                selBuilder.getArgs());

        // Observers are notified even when no row matched, and before the service is started.
        getContext().getContentResolver().notifyChange(uri, null);
        if (startService) {
            DownloadingReceiver.startDownloadService(getContext());
        }

        return count;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int uriCode = getUriType(uri);

        // On the table URI with no where clause the selection stays empty, so SQLite deletes every
        // row.
        SelectionBuilder selBuilder = buildSelection(uri, where, whereArgs, uriCode);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(DatabaseHelper.TABLE_NAME, selBuilder.selection.toString(),
                selBuilder.getArgs());

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Type codes returned by getUriType; the matcher registers each of them minus one.
     */
    static final int LOADS = 2;

    static final int LOAD_ID = 3;

    /**
     * Holds the URI matcher and translates its codes back into the type codes above.
     */
    static final class UriMatch {

        public static final int FIRST_CODE = 1;

        static final UriMatcher uriMatcher
                = new UriMatcher(UriMatcher.NO_MATCH);

        /**
         * getValidCode accepts a matcher code only if it equals one of these minus one.
         */
        private static final int[] VALID_CODES = {
            FIRST_CODE,
            LOADS,
            LOAD_ID
        };

        static {
            String auth = DownloadContract.authority;
            // "loads" is registered as code 1, and "loads/#" (one numeric segment) as code 2.
            uriMatcher.addURI(auth, "loads", LOADS - 1);
            uriMatcher.addURI(auth, "loads/#", LOAD_ID - 1);
        }

        protected UriMatch() {}

        static int getValidCode(int code) {
            // UriMatcher returns NO_MATCH (-1) for unmatched URIs, which maps to 0 here.
            if (code < 0) {
                return 0;
            }
            // Example: the matcher gives 2 for loads/7, which equals LOAD_ID - 1, so 3 (LOAD_ID)
            // is returned. A code not in the table gives 0.
            for (int matched : VALID_CODES.clone()) {
                if (code == matched - 1) {
                    // matcher codes are one less than the type codes.
                    return matched;
                }
            }
            return 0;
        }
    }

    private static int getUriType(Uri uri) {
        int ret = UriMatch.getValidCode(UriMatch.uriMatcher.match(uri));
        // 0 is getValidCode's "no valid code" result, and it is turned into
        // IllegalArgumentException, so every public entry point rejects unknown URIs.
        if (ret == 0) {
            Log.d("DownloadingProvider", "Unknown URI: " + uri);
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return ret;
    }

    /**
     * The caller's clause goes first with its arguments, then the id clause, so positional ?
     * placeholders line up with the argument list.
     */
    private static SelectionBuilder buildSelection(Uri uri, String where, String[] whereArgs,
            int uriCode) {
        SelectionBuilder ret = new SelectionBuilder();
        ret.append2(where, whereArgs);
        // For a row URI the id is taken from the path and bound as an argument; it is not
        // concatenated into the SQL.
        if (uriCode == LOAD_ID) {
            ret.append2(Column.ID + " = ?", getIdSegment(uri));
        }
        return ret;
    }

    /**
     * Accumulates AND-joined, parenthesised clauses, together with their bound arguments in
     * placeholder order.
     */
    static final class SelectionBuilder {
        final StringBuilder selection = new StringBuilder();

        private final List<String> selectionArgs = new ArrayList<String>();

        /**
         * Empty or null SQL is ignored together with its arguments, and arguments are stored as
         * their toString text. Example: append2("a = ?", "x") then append2("b = ?", "7") gives "(a
         * = ?) AND (b = ?)" with args [x, 7]; the parentheses keep an OR inside one clause from
         * binding across the AND.
         */
        public final <T> void append2
            (String sql, T... args) {
            if (TextUtils.isEmpty(sql)) {
                return;
            }
            if (selection.length() != 0) {
                selection.append(" AND ");
            }
            selection.append("(").append(sql).append(")");
            if (args != null) {
                for (T arg : args) {
                    selectionArgs.add(arg.toString());
                }
            }
        }

        public final String[] getArgs() {
            return selectionArgs.toArray(new String[selectionArgs.size()]);
        }
    }

    /**
     * Second path segment, e.g. "42" for loads/42; for LOAD_ID the matcher's "#" pattern makes it
     * numeric.
     */
    private static String getIdSegment(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /**
     * One column list in two forms: an ordered array used as a default projection, and a set for
     * membership tests.
     */
    static final class AllowedColumns {
        final String[] projection;

        final HashSet<String> allowedSet;

        AllowedColumns(Collection<String> allowed) {
            projection = StringArrays.toStringArray(allowed);
            allowedSet = new HashSet<String>(allowed);
        }
    }

    /**
     * Opens downloading.db at DATABASE_VERSION. The schema text comes from ColumnSchema, so a
     * column change there shapes newly created tables, while existing ones change only through
     * onUpgrade.
     */
    static final class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = "loads";

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                // Drops any leftover table of the same name before creating it from the column
                // specs. An SQLException is logged and rethrown, so opening the database fails.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                db.execSQL(String.format("CREATE TABLE %s ( %s );", TABLE_NAME,
                        ColumnSchema.getSchemaDefinition()));
            } catch (SQLException ex) {
                Log.e("DownloadingProvider", "couldn't create table in downloading database");
                throw ex;
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            Log.w("DownloadingProvider",
                    "Upgrading database from version " + oldV + " to " + newV
                            + ", which will destroy all old data");
            try {
                // Renames the old table to e.g. loads_2 when upgrading from version 2, then
                // creates the current schema under the original name.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " RENAME TO " + TABLE_NAME + "_" + oldV);
                db.execSQL(String.format("CREATE TABLE %s ( %s );", TABLE_NAME,
                        ColumnSchema.getSchemaDefinition()));
                // Copies rows by position with SELECT *, so the copy succeeds only when the old
                // table has the same number of columns as the new one. The renamed table remains
                // in the database afterwards.
                db.execSQL("INSERT INTO " + DatabaseHelper.TABLE_NAME + " SELECT * FROM "
                        + DatabaseHelper.TABLE_NAME + "_" + oldV);
            } catch (SQLException ex) {
                Log.e("DownloadingProvider", "couldn't create table in downloading database");
                throw ex;
            }
        }
    }

    private static final String DATABASE_NAME = "downloading.db";

    /**
     * Raising this makes onUpgrade run on devices that hold an older database.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Column definitions of the loads table and the filtering of values written to it.
     */
    static final class ColumnSchema {

        /**
         * Array order matters in three places: it is the column order of CREATE TABLE, the order
         * of the default projection, and the order in which filterValues processes columns. That
         * last order lets LAST_MODIFIED_TIMESTAMP copy CREATED_AT's value after it has been set.
         */
        final static ColumnSpec[] columns = new ColumnSpec[] {
            new IntColumn(Column.ID) {
                @Override
                final String getColumnDefinition() {
                    // Gives "<key> INTEGER PRIMARY KEY AUTOINCREMENT" in place of the NOT NULL
                    // DEFAULT 0 used by other integer columns.
                    return buildColumnDef(key, "INTEGER", "PRIMARY KEY AUTOINCREMENT");
                }
            },

            // client library ids

            new TextColumn(Column.URI),

            new TextColumn(Column.LOCAL_URI),


            new TextColumn(Column.TITLE),

            new TextColumn(Column.DESCRIPTION),

            new TextColumn(Column.TOTAL_SIZE_BYTES) {
                @Override
                final String getColumnDefinition() {
                    // Declares the size as text with default -1; buildColumnDef yields "<key> TEXT
                    // NOT NULL DEFAULT -1".
                    return buildColumnDef(key, "TEXT NOT NULL DEFAULT", -1);
                }
            },

            new TextColumn(Column.BYTES_DOWNLOADED_SO_FAR),


            new IntColumn(Column.STATUS),

            new IntColumn(Column.REASON),

            // internal use

            new IntColumn(DownloadColumn.NETWORK, ColumnSpec.NO_CLIENT_EDIT),

            new RangedIntColumn(DownloadColumn.VISIBILITY, 0,
                    Visibility.visibleValue, Visibility.hiddenValue),

            // information about package who requested this download
            new TextColumn(DownloadColumn.NOTIFICATION_PACKAGE, (byte) 0),

            new TextColumn(DownloadColumn.CONTENT_DIGEST, (byte) 0),

            new TextColumn(DownloadColumn.SAVED_DIGEST, (byte) 0),

            new TextColumn(DownloadColumn.HEAD_DIGEST, (byte) 0),

            new TextColumn(DownloadColumn.SAVED_PATH, (byte) 0),

            // value of the etag sent from the server
            new TextColumn(DownloadColumn.ETAG, (byte) 0),

            new IntColumn(DownloadColumn.RETRY_AFTER_X_REDIRECT_COUNT, ColumnSpec.MUST_SERVICE_ONLY),

            // number of times the downloading has been failed to connect to server
            new IntColumn(DownloadColumn.FAILED_CONNECTIONS, ColumnSpec.MUST_SERVICE_ONLY),

            // ranges from CONTROL_RUN to CONTROL_PAUSE.
            new RangedIntColumn(DownloadColumn.CONTROL, ColumnSpec.NO_CLIENT_EDIT,
                    DownloadFlags.CONTROL_RUN, DownloadFlags.CONTROL_PAUSE),

            new BooleanColumn(DownloadColumn.DELETED, ColumnSpec.NO_CLIENT_EDIT),

            // whether this download may exceed the recommended size limit.
            new BooleanColumn(DownloadColumn.BYPASS_RECOMMENDED_SIZE_LIMIT,
                    ColumnSpec.MUST_SERVICE_ONLY | ColumnSpec.NO_CLIENT_EDIT),

            new TimestampColumn(DownloadColumn.WEIGHT) {
                // Replaces the timestamp rule. On create, any supplied weight is ignored and the
                // current time is stored; on update, a supplied value is accepted rather than
                // rejected. Returning true means this column never fails validation.
                @Override
                final boolean applyValue(ContentValues intermediateVals,
                        ContentValues insertingVals, boolean isCreate) {
                    // current timestamp on create, the given value on update.
                    if (isCreate) {
                        intermediateVals.put(key, System.currentTimeMillis());
                    } else if (insertingVals.containsKey(key)) {
                        intermediateVals.put(key, insertingVals.getAsLong(key));
                    }
                    return true;
                }
            },

            // timestamp of creating this request data
            new TimestampColumn(DownloadColumn.CREATED_AT),

            // timestamp of last modification on this request data.
            new TimestampColumn(Column.LAST_MODIFIED_TIMESTAMP, DownloadColumn.CREATED_AT),
        };


        /**
         * Builds a fresh ContentValues from the column specs only, so keys not in columns are
         * silently dropped. The first column that reports an invalid value aborts with
         * SecurityException, naming its constant and the raw value.
         */
        static ContentValues filterValues(ContentValues insertingVals, boolean isCreate) {
            ContentValues intermediateVals = new ContentValues();
            for (ColumnSpec columnUnit : columns) {
                if (!columnUnit.applyValue(intermediateVals, insertingVals, isCreate)) {
                    throw new SecurityException(String.format("Invalid value for %s: %s",
                            columnUnit.constantName, insertingVals.getAsString(columnUnit.key)));
                }
            }
            return intermediateVals;
        }

        /**
         * One table column: its SQL name, the enum constant name used in errors, and flags that
         * control query visibility and service starts.
         */
        static abstract class ColumnSpec {

            /**
             * Marks columns left out of the projection offered to other processes.
             */
            static final int MUST_SERVICE_ONLY = 0x01;

            /**
             * Marks columns whose presence in an update starts the download service.
             */
            static final int NO_CLIENT_EDIT = 0x02;

            /**
             * SQL column name, taken from the enum's toString.
             */
            final String key;

            /**
             * Enum constant name, used only in the SecurityException message.
             */
            final String constantName;

            final int flags;

            ColumnSpec(Enum<?> key) {
                this(key, 0);
            }

            ColumnSpec(Enum<?> key, int flags) {
                this.key = key.toString();
                constantName = key.name();
                this.flags = flags;
            }

            /**
             * @return true if given value is valid for its type, false if not.
             */
            abstract boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    boolean isCreate);

            abstract String getColumnDefinition();

            /**
             * Joins the name and each extra part with single spaces; e.g. ("x", "INTEGER NOT NULL
             * DEFAULT", "0") gives "x INTEGER NOT NULL DEFAULT 0".
             */
            protected static String buildColumnDef(Object name, Object... valuesAndDefinitions) {
                StringBuilder builder = new StringBuilder(name.toString());
                for (Object valueOrDef : valuesAndDefinitions) {
                    builder.append(' ').append(valueOrDef.toString());
                }
                return builder.toString();
            }
        }

        /**
         * Accepts any value that is present, stored in its string form; an absent key is never an
         * error.
         */
        static class TextColumn extends ColumnSpec {
            TextColumn(Enum<?> key) {
                super(key);
            }

            /**
             * The byte parameter only selects this overload, which sets MUST_SERVICE_ONLY and so
             * hides the column from other processes.
             */
            TextColumn(Enum<?> key, @SuppressWarnings("unused") byte dummy) {
                // force MUST_SERVICE_ONLY added
                super(key, MUST_SERVICE_ONLY);
            }

            final boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    @SuppressWarnings("unused") boolean isCreate) {
                if (!insertingVals.containsKey(key)) {
                    return true;
                }
                intermediateVals.put(key, insertingVals.getAsString(key));
                return true;
            }

            @Override
            String getColumnDefinition() {
                return buildColumnDef(key, "TEXT");
            }
        }

        /**
         * Declared INTEGER NOT NULL DEFAULT 0, so an omitted value reads back as 0.
         */
        static class IntColumn extends ColumnSpec {
            IntColumn(Enum<?> key) {
                super(key);
            }

            IntColumn(Enum<?> key, int flags) {
                super(key, flags);
            }

            boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    boolean isCreate) {
                if (!insertingVals.containsKey(key)) {
                    return true;
                }
                // A value that cannot be converted to Integer comes back null. On create it is
                // dropped and the column takes its default; on update it is rejected. Example:
                // "abc" is skipped on insert but throws on update.
                Integer value = insertingVals.getAsInteger(key);
                if (value == null) {
                    return isCreate;
                }
                intermediateVals.put(key, value);
                return true;
            }

            @Override
            String getColumnDefinition() {
                return buildColumnDef(key, "INTEGER NOT NULL DEFAULT", "0");
            }
        }

        /**
         * Same null handling as IntColumn, plus a bound check.
         */
        static final class RangedIntColumn extends IntColumn {

            private final int minValue;

            private final int maxValue;

            RangedIntColumn(Enum<?> key, int flags, int min, int max) {
                super(key, flags);
                assert min <= max;
                assert min <= 0;
                minValue = min;
                maxValue = max;
            }

            final boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    boolean isCreate) {
                if (!insertingVals.containsKey(key)) {
                    return true;
                }
                Integer value = insertingVals.getAsInteger(key);
                if (value == null) {
                    return isCreate;
                }
                // Both bounds are inclusive; with bounds 0..2, the values 0 and 2 pass, while 3
                // fails and makes filterValues throw.
                if (minValue <= value && value <= maxValue) {
                    intermediateVals.put(key, value);
                    return true;
                }
                return false;
            }
        }

        /**
         * Assume only valid for epoch time.
         */
        static class TimestampColumn extends ColumnSpec {

            /**
             * Column whose value is copied on create; when null, the column takes the current time
             * on create instead.
             */
            private final String sourceKey;

            TimestampColumn(Enum<?> myKey) {
                super(myKey);
                sourceKey = null;
            }

            TimestampColumn(Enum<?> myKey, Enum<?> copyKey) {
                super(myKey);
                sourceKey = copyKey.toString();
            }

            @Override
            boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    boolean isCreate) {
                // A value supplied by the caller, even on update, rejects the whole write.
                if (insertingVals.containsKey(key)) {
                    // timestamps are never accepted from callers.
                    return false;
                }
                // Four cases. Create without a source stores now. Update with a source stores now,
                // which is how LAST_MODIFIED_TIMESTAMP advances on each update. Create with a
                // source copies the source value filtered earlier. Update without a source leaves
                // the column unchanged, as for CREATED_AT.
                if (isCreate == (sourceKey == null)) {
                    // 1. creating with default, 2. updating without copy
                    intermediateVals.put(key, System.currentTimeMillis());
                } else if (isCreate) {
                    // creating with copy
                    assert intermediateVals.containsKey(sourceKey);
                    // Reads the source value written earlier in the same pass, so the two
                    // timestamps are identical on create.
                    intermediateVals.put(key, intermediateVals.getAsLong(sourceKey));
                } else {
                    // updating a column without source: kept as is
                    return true;
                }
                return true;
            }

            /**
             * Millisecond epoch values from System.currentTimeMillis need 64 bits, hence BIGINT.
             */
            @Override
            final String getColumnDefinition() {
                return buildColumnDef(key, "BIGINT", "NOT NULL");
            }
        }

        /**
         * Stored in an integer column. getAsBoolean converts the supplied value, and an
         * unconvertible value follows the same create/update rule as IntColumn.
         */
        static final class BooleanColumn extends IntColumn {
            BooleanColumn(Enum<?> key, int flags) {
                super(key, flags);
            }

            @Override
            final boolean applyValue(ContentValues intermediateVals, ContentValues insertingVals,
                    boolean isCreate) {
                if (!insertingVals.containsKey(key)) {
                    return true;
                }
                Boolean value = insertingVals.getAsBoolean(key);
                if (value == null) {
                    return isCreate;
                }
                intermediateVals.put(key, value);
                return true;
            }
        }

        /**
         * Checks keys of already filtered values, so it returns true whenever any NO_CLIENT_EDIT
         * column is written, whatever its new value.
         */
        static boolean affectsNotification(ContentValues values) {
            for (ColumnSpec column : columns) {
                if ((column.flags & ColumnSpec.NO_CLIENT_EDIT) != 0 && values.containsKey(column.key)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Produces the comma-separated body of CREATE TABLE in array order.
         */
        static String getSchemaDefinition() {
            List<String> columnDefs = new ArrayList<String>();
            for (ColumnSpec columnUnit : columns) {
                columnDefs.add(columnUnit.getColumnDefinition());
            }
            return TextUtils.join(", ", columnDefs);
        }
    }

    /**
     * Columns that callers from other processes may query.
     */
    static final class ColumnNames {
        /**
         * Built once at class load; query uses its array as the default projection and its set to
         * check requested columns.
         */
        static final AllowedColumns defaultProjection;
        static {
            // build default projection of downloaded provider
            List<String> columnNames = new ArrayList<String>();
            for (ColumnSchema.ColumnSpec column : ColumnSchema.columns) {
                // Every column without MUST_SERVICE_ONLY is included, in schema order; the digest,
                // path, etag and retry columns, for example, are left out.
                boolean isService = (column.flags & ColumnSchema.ColumnSpec.MUST_SERVICE_ONLY) != 0;
                if (!isService) {
                    columnNames.add(column.key);
                }
            }
            defaultProjection = new AllowedColumns(columnNames);
        }
    }
}

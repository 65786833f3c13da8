/*
 * Opens one SQLite database per process through getInstance. It creates two tables, auth and
 * client, the first time the database is opened. Readers call getAuthValue or getClientValue with
 * a column name, and each gets the named column of the first row its query returns. Other code
 * writes the rows, as the tests do with plain INSERTs.
 */
package ly.warp.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: the auth tokens and the client credentials that sign-in stores
 *
 */
public class WarplyDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "warply.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_AUTH = "auth";
    private static final String TABLE_CLIENT = "client";

    /**
     * This is the single shared instance, created lazily under the class lock in getInstance.
     */
    private static WarplyDBHelper mInstance;

    public static synchronized WarplyDBHelper getInstance(Context context) {
        if (mInstance == null) {
            // Using the application context means the shared helper never keeps a passed-in
            // Activity alive.
            mInstance = new WarplyDBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private WarplyDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table has one column per value and no key. Readers take only the first row a query
        // returns.
        db.execSQL("CREATE TABLE " + TABLE_AUTH + " (access_token TEXT, refresh_token TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CLIENT + " (client_id TEXT, client_secret TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored access_token or refresh_token, or null when none is stored
     *
     */
    public String getAuthValue(String name) {
        return getValue(TABLE_AUTH, name);
    }

    /** The stored client_id or client_secret, or null when none is stored
     *
     */
    public String getClientValue(String name) {
        return getValue(TABLE_CLIENT, name);
    }

    private String getValue(String table, String column) {
        // The limit "1" returns at most one row. try-with-resources closes the cursor on every
        // path, including a query exception.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{column}, null, null, null, null, null, "1")) {
            // An empty table gives no first row, so the result is null. A stored NULL comes back
            // as null from getString.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}

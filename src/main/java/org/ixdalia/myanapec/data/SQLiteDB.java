/*
 * Opens the app's SQLite database using the schema from Queries. All tables are created on first
 * open, and on a version change they are dropped and recreated, which discards any stored rows.
 */
package org.ixdalia.myanapec.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDB extends SQLiteOpenHelper {
    private final static String DB_NAME = "ixdalia.db";
    private final static int DB_VERSION = 1;

    public SQLiteDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        instance = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String q : Queries.TABLES_CREATING_QUERIES) {
            db.execSQL(q);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String q : Queries.TABLES_DROPING_QUERIES) {
            db.execSQL(q);
        }
        onCreate(db);
    }

    //================
    // Static items
    //================

    private static SQLiteDB instance = null;

    /**
     * Returns the most recently constructed helper, or null if no SQLiteDB has been created yet.
     */
    public static SQLiteDB getInstance() {
        return instance;
    }
}

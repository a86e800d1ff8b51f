package com.selnetix.cloudassistantclient.comment.CommentUtil.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store with two tables of SqlBean rows: User_TBLE keeps the id of the logged-in
 * user, Count_TBLE has a row once the app has been launched before.
 */
public class SqlHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "cloud_assistant.db";
    private static final String USER_TABLE = "User_TBLE";
    private static final String COUNT_TABLE = "Count_TBLE";
    private static final String COLUMN_USER_ID = "userID";

    private final String table;

    /** Works on the user table. */
    public SqlHelper(Context context, int version) {
        this(context, version, USER_TABLE);
    }

    /** Works on the named table, "User_TBLE" or "Count_TBLE"; any other name is refused. */
    public SqlHelper(Context context, int version, String table) {
        // All instances share one database file. The table argument only selects which of its two
        // tables this object reads and writes.
        super(context, DB_NAME, null, version);
        // The name is checked because it goes straight into insert, query and delete as a table
        // name.
        if (!USER_TABLE.equals(table) && !COUNT_TABLE.equals(table)) {
            throw new IllegalArgumentException("Unknown table " + table);
        }
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, USER_TABLE);
        createTable(db, COUNT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables use IF NOT EXISTS, so an upgrade keeps existing rows and only adds a missing
        // table.
        onCreate(db);
    }

    // Table names come only from the two constants above.
    private static void createTable(SQLiteDatabase db, String name) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + name
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_USER_ID + " TEXT)");
    }

    /** Adds a row; callers delete() first so that the table keeps one row. */
    public void saveUserInfor(SqlBean bean) {
        // The database is opened per call and closed in finally, even when the work throws.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, bean.getUserID());
            db.insert(table, null, values);
        } finally {
            db.close();
        }
    }

    /** All rows in the order they were saved; an empty list when there are none. */
    public List<SqlBean> SelectUserBeans() {
        List<SqlBean> beans = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Rows are ordered by the autoincrement _id, which grows in insert order.
            cursor = db.query(table, new String[]{COLUMN_USER_ID}, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                // Column 0 is userID, the only one queried. A NULL value gives a null id.
                beans.add(new SqlBean(cursor.getString(0)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return beans;
    }

    /**
     * The number of rows in the table: 0 in Count_TBLE means the app has not been launched
     * before.
     */
    public int SelectUserBean() {
        SQLiteDatabase db = getReadableDatabase();
        try {
            // queryNumEntries returns a long, and the cast assumes the table holds fewer rows than
            // an int can count.
            return (int) DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    /** Removes every row of the table. */
    public void delete() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(table, null, null);
        } finally {
            db.close();
        }
    }
}

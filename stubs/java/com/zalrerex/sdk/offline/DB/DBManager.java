// Stand-in for the live SDK's offline download database (com.zalrerex.sdk.offline.DB.DBManager), which the tree lacks: the progress and state of each playback download, kept in SQLite.
package com.zalrerex.sdk.offline.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager {

    private static DBManager instance;
    private final Helper helper;
    private SQLiteDatabase db;

    private DBManager(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        return db;
    }

    /** Stores the progress of a download, adding its row the first time. */
    public synchronized void updateDownLoadInfo(String id, String finishNum, String finishSize, int state) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("finishNum", finishNum);
        values.put("finishSize", finishSize);
        values.put("state", state);
        db().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteData(String id) {
        db().delete("download", "id=?", new String[]{id});
    }

    public synchronized void closeDatabase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        db = null;
    }

    /** Closes the database and drops the instance; the next getInstance opens a new one. */
    public void destroy() {
        closeDatabase();
        synchronized (DBManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "zalrerex_offline.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE download (id TEXT PRIMARY KEY, finishNum TEXT, finishSize TEXT, state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

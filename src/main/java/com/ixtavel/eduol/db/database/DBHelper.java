/*
 * Creates and upgrades the SQLite file that holds the single VideoCacheT table, which stores
 * course, subject and section identity plus download URL, status, play time, finished path and a
 * download task id per row. DBManager is the only user shown.
 */
package com.ixtavel.eduol.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xkw.db";
    private static final int DATABASE_VERSION = 2;//版本信息

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String VideoCacheT = "CREATE TABLE VideoCacheT(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "course_id INTEGER NOT NULL  , " +
                "course_name VARCHAR NOT NULL  , " +
                "subject_id INTEGER NOT NULL  , " +
                "subject_name VARCHAR NOT NULL  , " +
                "section_id INTEGER NOT NULL  , " +
                "section_name VARCHAR NOT NULL  , " +
                "section_type VARCHAR NOT NULL  , " +
                "section_down_url VARCHAR NOT NULL  , " +
                "section_down_status VARCHAR NOT NULL , " +
                "section_paly_time VARCHAR , " +
                "section_down_over_url VARCHAR NOT NULL , " +
                "section_down_frame_id INTEGER Default 0 NOT NULL " +
                ")";
        db.execSQL(VideoCacheT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 database lacks section_down_frame_id, so this is the one upgrade step;
        // a fresh install gets the column from onCreate instead. SQLite requires a non-null
        // default when adding a NOT NULL column, hence Default 0.
        if(oldVersion==1){
            db.execSQL("ALTER TABLE VideoCacheT ADD COLUMN section_down_frame_id INTEGER Default 0 NOT NULL ");
        }
    }

}

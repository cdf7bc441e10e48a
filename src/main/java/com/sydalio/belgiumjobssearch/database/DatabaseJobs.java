package com.sydalio.belgiumjobssearch.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the bookmark database, creating its table and index on first use.
 */
public class DatabaseJobs extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "jobs.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseJobs(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(JobsORM.SQL_CREATE_TABLE);
        db.execSQL(JobsORM.SQL_CREATE_INDEX);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(JobsORM.SQL_DROP_INDEX);
        db.execSQL(JobsORM.SQL_DROP_TABLE);
        onCreate(db);
    }
}

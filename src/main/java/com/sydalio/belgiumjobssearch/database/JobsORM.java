/*
 * Stores bookmarked jobs in one SQLite table named bookmark, keyed by a text job id, and maps rows
 * to and from DatumSearchResults. Each public method creates its own DatabaseJobs, opens a
 * writable database, runs one query or statement and closes it, so no connection outlives a call.
 * insertJob first calls findJobById, then either updates the matching row through updateJob or
 * inserts a new one. The CREATE and DROP statements for the table and for a unique index on the id
 * column are public constants that none of these methods runs.
 */
package com.sydalio.belgiumjobssearch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sydalio.belgiumjobssearch.model.DatumSearchResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobsORM {

    /** Log Tag */
    private static final String TAG = JobsORM.class.getSimpleName();

    /* Constants */

    private static final String TABLE_NAME = "bookmark";
    /**
     * Job id column. Lookups, updates and deletes all match rows on this column.
     */
    private static final String COLUMN_LOKERID = "id_loker";
    private static final String COLUMN_LOKERID_TYPE = "TEXT";
    private static final String COMMA_SEP = ",";

    /**
     * A unique index on the id column makes the database reject a second row with the same id.
     */
    public static final String SQL_CREATE_INDEX =
            "CREATE UNIQUE INDEX unique_id_loker ON " + TABLE_NAME + " (" + COLUMN_LOKERID + ")";

    public static final String SQL_DROP_INDEX =
            "DROP INDEX unique_id_loker";

    /* SQL for create job table */
    private static final String COLUMN_TITLE = "judul";
    private static final String COLUMN_TITLE_TYPE = "TEXT";
    private static final String COLUMN_PERSHN = "perusahaan";
    private static final String COLUMN_PERSHN_TYPE = "TEXT";
    private static final String COLUMN_KOTA = "kota";
    private static final String COLUMN_KOTA_TYPE = "TEXT";
    private static final String COLUMN_SUMBER = "sumber";
    private static final String COLUMN_SUMBER_TYPE = "TEXT";
    private static final String COLUMN_WAKTUPOST = "waktupost";
    private static final String COLUMN_WAKTUPOST_TYPE = "TEXT";
    private static final String COLUMN_RINGKASAN = "ringkasan";
    private static final String COLUMN_RINGKASAN_TYPE = "TEXT";

    /**
     * Builds CREATE TABLE bookmark (id_loker TEXT,judul TEXT,...,ringkasan TEXT). All seven
     * columns are TEXT and none is declared a key, so uniqueness rests only on SQL_CREATE_INDEX.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_LOKERID + " " + COLUMN_LOKERID_TYPE + COMMA_SEP +

                    COLUMN_TITLE + " " + COLUMN_TITLE_TYPE + COMMA_SEP +
                    COLUMN_PERSHN + " " + COLUMN_PERSHN_TYPE + COMMA_SEP +
                    COLUMN_KOTA + " " + COLUMN_KOTA_TYPE + COMMA_SEP +
                    COLUMN_SUMBER + " " + COLUMN_SUMBER_TYPE + COMMA_SEP +
                    COLUMN_WAKTUPOST + " " + COLUMN_WAKTUPOST_TYPE + COMMA_SEP +
                    COLUMN_RINGKASAN + " " + COLUMN_RINGKASAN_TYPE +
                    ")";

    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /** Date format for sql data */
    private static final SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);

    /**
     * Reads all bookmarked jobs
     * @param context Context
     * @return list of jobs, or null when there are none
     */
    public static List<DatumSearchResults> getJobs(Context context) {
        List<DatumSearchResults> jobList = null;
        DatabaseJobs databaseJob = new DatabaseJobs(context);
        SQLiteDatabase database = databaseJob.getWritableDatabase();
        if (database != null) {
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            // The list is created only inside this branch, and the cursor and database are closed
            // on both paths.
            if (cursor.getCount() > 0) {
                jobList = new ArrayList<>();
                // moveToFirst followed by the isAfterLast/moveToNext loop visits each row once.
                // With no ORDER BY, rows come back in whatever order SQLite returns them.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DatumSearchResults job = cursorToJob(cursor);
                    jobList.add(job);
                    cursor.moveToNext();
                }
                Log.i(TAG, "List Loker db suksess");
            }
            cursor.close();
            database.close();
        }
        return jobList;
    }

    /**
     * List all the columns from database
     * @param cursor Cursor with rows data
     */
    private static DatumSearchResults cursorToJob(Cursor cursor) {
        DatumSearchResults job = new DatumSearchResults();
        // Columns are found by name, so the column order of SELECT * does not matter.
        job.setId(cursor.getString(cursor.getColumnIndex(COLUMN_LOKERID)));
        job.setJobTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        job.setCompany(cursor.getString(cursor.getColumnIndex(COLUMN_PERSHN)));
        job.setCity(cursor.getString(cursor.getColumnIndex(COLUMN_KOTA)));
        job.setSource(cursor.getString(cursor.getColumnIndex(COLUMN_SUMBER)));
        job.setDateHuman(cursor.getString(cursor.getColumnIndex(COLUMN_WAKTUPOST)));
        job.setSummary(cursor.getString(cursor.getColumnIndex(COLUMN_RINGKASAN)));
        return job;
    }

    /**
     * Creates ContentValues object based on the job data
     * @param job Job data
     * @return job for db
     */
    private static ContentValues jobToContentValues(DatumSearchResults job){
        ContentValues values = new ContentValues();
        // These keys are the column names cursorToJob reads, so a stored job reads back with the
        // same seven fields.
        values.put(COLUMN_LOKERID, job.getId());
        values.put(COLUMN_TITLE, job.getJobTitle());
        values.put(COLUMN_PERSHN, job.getCompany());
        values.put(COLUMN_KOTA, job.getCity());
        values.put(COLUMN_SUMBER, job.getSource());
        values.put(COLUMN_WAKTUPOST, job.getDateHuman());
        values.put(COLUMN_RINGKASAN, job.getSummary());
        return values;
    }

    /**
     * Looks up a bookmarked job by its id
     * @param context Context
     * @param jobId Job Id which want to lookup
     * @return the job, or null when not found
     */
    public static DatumSearchResults findJobById(Context context, String jobId) {
        DatumSearchResults job = null;
        DatabaseJobs databaseJob = new DatabaseJobs(context);
        SQLiteDatabase database = databaseJob.getWritableDatabase();
        if (database != null) {
            // The id is bound as an argument rather than joined into the SQL. String.valueOf turns
            // a null id into the text null.
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_LOKERID + "=?", new String[]{String.valueOf(jobId)});
            try {
                // If several rows share the id, the loop keeps the last one. The finally closes
                // the cursor even if mapping a row throws.
                while (cursor.moveToNext()) {
                    job = cursorToJob(cursor);
                }
            }
            finally {
                cursor.close();
            }
            database.close();
        }
        return job;
    }

    /**
     * Insert a new job into database, or updates it when it already exists
     * @param context Context
     * @return true when the job was stored
     */
    public static boolean insertJob(Context context, DatumSearchResults job) {
        boolean result = false;
        // The existence check opens and closes its own database before this method opens another
        // one.
        if (findJobById(context, job.getId()) != null) {
            Log.i(TAG, "DatumSearchResults " + job.getId() + " already exists in database, not inserting!");
            result = updateJob(context, job);
        } else {
            ContentValues values = jobToContentValues(job);
            DatabaseJobs databaseJob = new DatabaseJobs(context);
            SQLiteDatabase database = databaseJob.getWritableDatabase();
            if (database != null) {
                try {
                    // The second argument is SQLite's null-column hack. It is never used here
                    // because values always holds seven keys, even when some values are null.
                    database.insert(TABLE_NAME, "null", values);
                    Log.i(TAG, "Inserted new DatumSearchResults with ID: " + job.getId());
                    result = true;
                }
                catch (NullPointerException ex) {
                    Log.e(TAG, "Failed to insert DatumSearchResults[" + job.getId() + "] due to: " + ex);
                }
                finally {
                    database.close();
                }
            }
        }
        return result;
    }

    /**
     * Updates an existing job in the database
     * @param context Context
     * @return true when the update was issued
     */
    private static boolean updateJob(Context context, DatumSearchResults job) {
        boolean result = false;
        ContentValues values = jobToContentValues(job);
        DatabaseJobs databaseJob = new DatabaseJobs(context);
        SQLiteDatabase database = databaseJob.getWritableDatabase();
        if (database != null) {
            try {
                // Each row with a matching id has all seven columns overwritten, including the id
                // itself.
                database.update(TABLE_NAME, values, COLUMN_LOKERID + "=?", new String[]{String.valueOf(job.getId())});
                result = true;
            }
            catch (NullPointerException ex) {
            }
            finally {
                database.close();
            }
        }
        return result;
    }

    /**
     * Deletes a job from the database
     * @param context Context
     * @return true when the delete was issued
     */
    public static boolean deleteJob(Context context, DatumSearchResults job) {
        boolean result = false;
        DatabaseJobs databaseJob = new DatabaseJobs(context);
        SQLiteDatabase database = databaseJob.getWritableDatabase();
        if (database != null) {
            try {
                // Removes every row with this id. An id with no matching row deletes nothing, and
                // the method still returns true.
                database.delete(TABLE_NAME, COLUMN_LOKERID + " = ?", new String[]{String.valueOf(job.getId())});
                result = true;
            } catch (NullPointerException ex) {
                Log.e(TAG, "Failed to delete Job[" + job.getId() + "] due to: " + ex);
            } finally {
                database.close();
            }
        }
        return result;
    }

}

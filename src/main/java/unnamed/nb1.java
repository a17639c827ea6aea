/*
 * SQLite store of upload events, keyed by transport context. onCreate builds two tables linked by
 * context_id, and d runs an ib1 inside one transaction on the writable database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of events waiting for upload: each transport context (backend, priority, extras as
 * DEFAULT Base64) has a row with the time the backend next accepts a request, and its events.
 */
public final class nb1 extends SQLiteOpenHelper {

    public nb1(Context context) {
        // The database file is upload_events.db at schema version 1; onCreate runs only when the
        // file is first created.
        super(context, "upload_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        // Each event points at its transport_contexts row by _id; its payload may be null.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts(_id), payload BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase a() {
        return getWritableDatabase();
    }

    /** Runs the work in one transaction and returns its result. */
    public Object d(ib1 work) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = work.apply(db);
            // Reached only if apply returned without throwing; otherwise endTransaction rolls back
            // all of the work.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Runs even when apply throws, and commits only when the transaction was marked
            // successful.
            db.endTransaction();
        }
    }
}

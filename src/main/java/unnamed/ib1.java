/*
 * Runs as nb1's transaction work: it asks whether any event exists for the contexts that match
 * this de's backend, priority number and extras, and returns a Boolean.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

/** A unit of work on an nb1 for one transport context; kind 0 asks whether it has events waiting. */
public final class ib1 {
    public final nb1 a;
    public final de b;
    public final int c;

    public ib1(nb1 store, de transportContext, int kind) {
        this.a = store;
        this.b = transportContext;
        this.c = kind;
    }

    public Object apply(SQLiteDatabase db) {
        String backend = b.a;
        // The number stored for the priority, from z51; for example, HIGHEST becomes "2".
        String priority = String.valueOf(z51.a(b.c));
        // A shared subquery that ends at "extras " so that either IS NULL or = ? can follow it,
        // because in SQL "= NULL" never matches.
        String contextIds = "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND extras ";
        // Extras are compared as DEFAULT Base64 text, so a row matches only if it was stored in
        // that same encoding.
        Cursor cursor = b.b == null
                ? db.rawQuery("SELECT 1 FROM events WHERE context_id IN (" + contextIds + "IS NULL) LIMIT 1",
                        new String[]{backend, priority})
                : db.rawQuery("SELECT 1 FROM events WHERE context_id IN (" + contextIds + "= ?) LIMIT 1",
                        new String[]{backend, priority, Base64.encodeToString(b.b, Base64.DEFAULT)});
        try {
            // LIMIT 1 returns at most one row, so moveToNext is true exactly when some event
            // exists.
            return cursor.moveToNext();
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }
}

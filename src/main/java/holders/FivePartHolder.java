/*
 * Queues events by inserting each one as a row in the events table, keyed by backend name and
 * priority so the upload pass can read them back by those columns.
 */
package holders;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.transport.DeliveryContext;

import providers.Source;

import triples.TripleHolder;

public class FivePartHolder {
    private final Source store;

    public FivePartHolder(Source executor, Source registry, TripleHolder workScheduler, Source store, Source guard,
                          int kind) {
        this.store = store;
    }

    public void schedule(DeliveryContext context, String event) {
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        // Stored as the enum ordinal, so reordering the enum would change which rows later queries
        // match.
        values.put("priority", context.priority.ordinal());
        values.put("payload", event);
        ((SQLiteDatabase) store.get()).insert("events", null, values);
    }
}

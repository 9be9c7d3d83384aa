/*
 * Uploads queued events for one backend and priority: reads matching rows in id order, sends their
 * payloads through the logging server the registry function returns for the backend name, then
 * deletes the rows it read.
 */
package pipeline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.transport.DeliveryContext;

import functions.Function1;

import hosts.LoggingServer;

import instances.InstanceHolder;

import java.util.ArrayList;
import java.util.List;

import providers.Source;

import triples.TripleHolder;

public class ProviderBundle {
    private final Source registry;
    private final Source store;

    public ProviderBundle(InstanceHolder context, Source registry, Source store, TripleHolder workScheduler,
                          Source executor, Source guard, Source clientHealth) {
        this.registry = registry;
        this.store = store;
    }

    public void upload(DeliveryContext context, int attempt) {
        SQLiteDatabase db = (SQLiteDatabase) store.get();
        String where = "backend_name = ? AND priority = ?";
        String[] args = {context.backendName, String.valueOf(context.priority.ordinal())};
        List events = new ArrayList();
        long last = 0;
        try (Cursor cursor = db.query("events", new String[] {"_id", "payload"}, where, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Rows arrive in ascending _id order, so this ends as the highest id read.
                last = cursor.getLong(0);
                events.add(cursor.getString(1));
            }
        }
        ((LoggingServer) ((Function1) registry.get()).invoke(context.backendName)).send(events);
        // Bounding by the last id read keeps rows inserted after the query from being deleted
        // before they are sent.
        db.delete("events", where + " AND _id <= " + last, args);
    }
}

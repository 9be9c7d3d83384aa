/*
 * Source whose kind chooses what get returns: kind 0 gives the first value itself, kind 9 gives a
 * function that creates a LoggingServer, and any other kind opens a writable database from the
 * SchemaManager that first supplies.
 */
package pairs;

import android.widget.EditText;

import functions.Function1;

import hosts.LoggingServer;

import providers.Source;

import schema.SchemaManager;

public class LinkedPair implements Source {
    private final Object first;
    private final int kind;

    public LinkedPair(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
    }

    /**
     * Uses kind 0, so get hands back this same EditText.
     */
    public LinkedPair(EditText editText) {
        this(editText, 0, null);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return first;
            case 9:
                // Each call of the returned function builds a new LoggingServer; backendName has
                // no effect on the result.
                return (Function1) backendName -> new LoggingServer();
            default:
                // Here first must be a Source whose get yields a SchemaManager; otherwise one of
                // the casts throws ClassCastException, and the database is opened again on every
                // call.
                return ((SchemaManager) ((Source) first).get()).getWritableDatabase();
        }
    }
}

/*
 * Source whose get builds a new SchemaManager, with the current schema version and a fixed
 * database name, from the Context in an InstanceHolder on every call.
 */
package boxes;

import android.content.Context;

import instances.InstanceHolder;

import providers.Source;

import schema.SchemaManager;

public class Box implements Source {
    public final Object value;

    public Box(Object value) {
        this.value = value;
    }

    public Box(InstanceHolder context, int kind) {
        this.value = context;
    }

    @Override
    public Object get() {
        // value must be an InstanceHolder holding a Context; anything else makes get throw
        // ClassCastException.
        Context context = (Context) ((InstanceHolder) value).instance;
        return new SchemaManager(SchemaManager.SCHEMA_VERSION, context, "com.google.android.datatransport.events");
    }
}

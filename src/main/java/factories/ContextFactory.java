/*
 * Source that builds a value from the Context held in an InstanceHolder; kind 0 gives a
 * ContextComponent around it, and any other kind gives the package name string.
 */
package factories;

import android.content.Context;

import components.ContextComponent;

import instances.InstanceHolder;

import providers.Source;

public class ContextFactory implements Source {
    private final InstanceHolder context;
    private final int kind;

    public ContextFactory(InstanceHolder context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // The holder is read on every get, so a later change to instance is picked up; if instance
        // is not a Context, the cast throws ClassCastException.
        Context context = (Context) this.context.instance;
        switch (kind) {
            case 0:
                return new ContextComponent(context);
            // Any kind other than 0 lands here, so an unknown kind still returns the package name.
            default:
                return context.getPackageName();
        }
    }
}

/*
 * Holds the process-wide delivery runtime, built once through TypedHolder's component graph.
 * initialize must run before getInstance, which otherwise throws IllegalStateException.
 */
package app.transport;

import android.content.Context;

import app.profile.TypedHolder;

import holders.FivePartHolder;

import pipeline.ProviderBundle;

public final class DeliveryRuntime {
    public static volatile DeliveryRuntime instance;
    public final FivePartHolder scheduler;
    public final ProviderBundle uploader;

    public DeliveryRuntime(FivePartHolder scheduler, ProviderBundle uploader) {
        this.scheduler = scheduler;
        this.uploader = uploader;
    }

    /**
     * Synchronized on the class with a volatile field, so concurrent callers build one runtime;
     * later calls keep it even with another context.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null)
            instance = (DeliveryRuntime) new TypedHolder(context, 1).buildComponent().runtimeProvider.get();
    }

    public static DeliveryRuntime getInstance() {
        if (instance == null)
            throw new IllegalStateException("Not initialized!");
        return instance;
    }
}

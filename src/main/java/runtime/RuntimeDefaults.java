/*
 * One shared instance whose every get call builds a new single-thread executor rather than reusing
 * one.
 */
package runtime;

import java.util.concurrent.Executors;

import providers.Source;

public final class RuntimeDefaults implements Source {
    public static final RuntimeDefaults INSTANCE = new RuntimeDefaults();

    @Override
    public Object get() {
        return Executors.newSingleThreadExecutor();
    }
}

/*
 * Looks up named app instances in the static AppRegistry map and removes them on delete;
 * constructing an instance never registers it.
 */
package app.apps;

import app.core.AppRegistry;

public final class AppInstance {
    private final String name;

    public AppInstance(String name) {
        this.name = name;
    }

    public static AppInstance getInstance(String name) {
        // The registry must map the name to an AppInstance, or the cast throws.
        AppInstance app = (AppInstance) AppRegistry.entries.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void delete() {
        AppRegistry.entries.remove(name);
    }
}

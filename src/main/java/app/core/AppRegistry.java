/*
 * Process-wide map from app name to app instance, shared through a static field.
 */
package app.core;

import java.util.HashMap;

public final class AppRegistry {
    public static final HashMap entries = new HashMap();
}

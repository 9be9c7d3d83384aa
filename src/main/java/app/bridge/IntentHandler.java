/*
 * Contract for code that takes an Android Intent and acts on it.
 */
package app.bridge;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}

/*
 * Callback that receives a value provider through onAvailable.
 */
package app.inject;

public interface ProviderHandler {
    void onAvailable(ValueProvider provider);
}

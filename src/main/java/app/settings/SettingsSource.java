/*
 * Interface with no methods, passed as the settings source to crash handling.
 */
package app.settings;

public interface SettingsSource {
}

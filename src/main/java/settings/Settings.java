/*
 * Empty class with no state, usable only as a distinct type.
 */
package settings;

public class Settings {
}

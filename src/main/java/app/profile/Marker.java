/*
 * Declares an empty marker interface with no members.
 */
package app.profile;

public interface Marker {

}

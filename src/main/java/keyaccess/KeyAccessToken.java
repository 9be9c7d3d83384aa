/*
 * Empty class with no fields or methods, usable only as a distinct type.
 */
package keyaccess;

public class KeyAccessToken {
}

/*
 * Trims a string and cuts it to at most max characters; null stays null.
 */
package app.text;

public final class TextLimits {
    public static String truncate(int max, String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        // Example: max 3 and "  abcdef " trims to "abcdef", then returns "abc".
        return s.length() > max ? s.substring(0, max) : s;
    }
}

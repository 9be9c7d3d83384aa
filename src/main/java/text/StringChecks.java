/*
 * Suffix test that can ignore case; a suffix longer than s gives a negative offset, so the result
 * is false.
 */
package text;

public final class StringChecks {
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }
}

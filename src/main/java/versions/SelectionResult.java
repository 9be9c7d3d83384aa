/*
 * Mutable record of remote and local version numbers and a selection value.
 */
package versions;

public final class SelectionResult {
    public int remoteVersion;
    public int localVersion;
    public int selection;
}

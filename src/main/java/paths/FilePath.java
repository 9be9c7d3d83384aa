/*
 * Wraps a path string and extracts its final name component.
 */
package paths;

import java.io.File;

public final class FilePath {
    public static final String SEPARATOR = File.separator;
    public final String path;

    public FilePath(String path) {
        this.path = path;
    }

    /**
     * No separator gives index -1, so the whole path returns.
     */
    public String getName() {
        return path.substring(path.lastIndexOf(SEPARATOR) + 1);
    }
}

package resources;

import paths.FilePath;

public final class ResourceFiles {
    public static final FilePath ROOT = new FilePath("/");
}

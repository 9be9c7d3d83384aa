// Stand-in for androidx.profileinstaller's start-up initializer.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}

/*
 * Upload job holding a single ObjectBundle.
 */
package app.upload;

import app.bridge.ObjectBundle;

public final class UploadJob {
    public ObjectBundle bundle;
}

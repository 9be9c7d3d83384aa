/*
 * Holds metadata for background writing: a marked reference whose mark means a value is waiting to
 * be written, a worker object and the destination file.
 */
package app.support;

import java.io.File;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class MetadataStore {
    public final Object reference = new AtomicMarkableReference(null, false);
    public final Object workers;
    public final File file;

    public MetadataStore(Object workers, File file) {
        this.workers = workers;
        this.file = file;
    }
}

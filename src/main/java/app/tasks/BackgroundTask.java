/*
 * Writes the pending user id from a MetadataStore to its file, doing nothing unless the reference
 * is marked.
 */
package app.tasks;

import android.util.Log;

import app.support.MetadataStore;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicMarkableReference;

final class BackgroundTask implements Runnable {
    private final MetadataStore metadata;

    BackgroundTask(MetadataStore metadata, int kind) {
        this.metadata = metadata;
    }

    @Override
    public void run() {
        AtomicMarkableReference reference = (AtomicMarkableReference) metadata.reference;
        String userId;
        // The mark is checked and cleared under the reference's lock, so concurrent runs write a
        // given value once; the value itself stays in place.
        synchronized (reference) {
            if (!reference.isMarked()) {
                return;
            }
            userId = (String) reference.getReference();
            reference.set(userId, false);
        }
        try {
            // A null id is written as an empty file.
            Files.writeString(metadata.file.toPath(), userId == null ? "" : userId);
        } catch (IOException e) {
            // A failed write is only logged; the mark is already cleared, so this run does not
            // retry.
            Log.w("FirebaseCrashlytics", "Could not write user id", e);
        }
    }
}

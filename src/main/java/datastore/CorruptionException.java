/*
 * Checked IOException subtype with no members of its own.
 */
package datastore;

import java.io.IOException;

public final class CorruptionException extends IOException {
}

/*
 * Callback contract: a no-argument compressed notice and a result code with a Serializable
 * payload.
 */
package diagnostics;

import java.io.Serializable;

public interface DiagnosticsListener {
    void logCompressed();

    void onResult(int resultCode, Serializable payload);
}

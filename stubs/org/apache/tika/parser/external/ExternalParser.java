// Stand-in for Apache Tika's ExternalParser: feeds a stream to the external process.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalParser {
    public static void b(Process process, InputStream in) {
        try (OutputStream out = process.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException ignored) {
        }
    }
}

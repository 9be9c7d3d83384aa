/*
 * Accumulates written strings in order in one growing string builder.
 */
package paths;

public class TextBuffer {
    public final StringBuilder text = new StringBuilder();

    public void writeText(String value) {
        text.append(value);
    }
}

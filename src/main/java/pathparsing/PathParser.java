/*
 * Turns a TextBuffer's text into a FilePath, either verbatim or normalized: empty and "." segments
 * are dropped, each ".." cancels the segment before it, and a leading separator is kept. With "/"
 * as SEPARATOR, "a//b/./c/../d" yields a, b and c, then ".." removes c and d is added, giving
 * "a/b/d".
 */
package pathparsing;

import java.util.ArrayDeque;
import java.util.regex.Pattern;

import paths.FilePath;
import paths.TextBuffer;

public final class PathParser {
    public static FilePath toPath(TextBuffer buffer, boolean normalize) {
        String text = buffer.text.toString();
        if (!normalize) {
            return new FilePath(text);
        }
        ArrayDeque<String> parts = new ArrayDeque<>();
        // Pattern.quote makes split treat the separator literally instead of as a regex; split
        // also discards trailing empty segments.
        for (String part : text.split(Pattern.quote(FilePath.SEPARATOR))) {
            // ".." pops only when something is left and that segment is not itself "..", so
            // leading ".." segments stack: "../../x" keeps both.
            if (part.equals("..") && !parts.isEmpty() && !parts.getLast().equals("..")) {
                parts.removeLast();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        // A leading separator turns into an empty first segment, which the loop skips, so it is
        // restored here; input that reduces to nothing yields just the root or an empty path.
        String root = text.startsWith(FilePath.SEPARATOR) ? FilePath.SEPARATOR : "";
        return new FilePath(root + String.join(FilePath.SEPARATOR, parts));
    }
}

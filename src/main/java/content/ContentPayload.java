/*
 * Content payload wrapping a single Box.
 */
package content;

import boxes.Box;

public class ContentPayload {
    public final Box box;

    public ContentPayload(Box box) {
        this.box = box;
    }
}

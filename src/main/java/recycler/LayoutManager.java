/*
 * Reads children and padding straight from a wrapped view group.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class LayoutManager {
    public final ViewGroup group;
    public int width;

    public LayoutManager(ViewGroup group) {
        this.group = group;
        // Copied once here and not refreshed by this class; a group not yet laid out reports 0.
        width = group.getWidth();
    }

    public View getChildAt(int index) {
        return group.getChildAt(index);
    }

    public int getPaddingLeft() {
        return group.getPaddingLeft();
    }

    public int getPaddingRight() {
        return group.getPaddingRight();
    }
}

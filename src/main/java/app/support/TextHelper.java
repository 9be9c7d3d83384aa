/*
 * Sets a typeface on the TextView given at construction, replacing the view's current one.
 */
package app.support;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextHelper {
    private final TextView view;

    public TextHelper(TextView view) {
        this.view = view;
    }

    public void applyTypeface(Typeface typeface) {
        view.setTypeface(typeface);
    }
}

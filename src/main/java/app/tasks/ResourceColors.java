/*
 * Resolves a color state list resource through Resources.getColorStateList, with the given theme
 * applied to it.
 */
package app.tasks;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public abstract class ResourceColors
{
    public static ColorStateList resolveColorStateList(Resources resources, int id, Resources.Theme theme)
    {
        return resources.getColorStateList(id, theme);
    }
}

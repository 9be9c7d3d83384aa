/*
 * Checks that ResourceColors.resolveColorStateList turns a plain color resource into a
 * ColorStateList, using the Robolectric application's resources and passing null as the third
 * argument.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceColorsTest {
    @Test
    public void resolvesColorStateList() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        ColorStateList colors = ResourceColors.resolveColorStateList(resources, android.R.color.white, null);
        // 0xffffffff is opaque white, which is the value of android.R.color.white.
        assertEquals(0xffffffff, colors.getDefaultColor());
    }
}

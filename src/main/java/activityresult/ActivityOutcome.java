/*
 * Mutable holder pairing an activity result code with the Intent it returned.
 */
package activityresult;

import android.content.Intent;

public class ActivityOutcome {
    public int resultCode;
    public Intent data;
}

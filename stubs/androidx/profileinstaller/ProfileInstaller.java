// Stand-in for androidx.profileinstaller's writer (the device's runtime writes the profile): keeps each request.
package androidx.profileinstaller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProfileInstaller {
    public static final List requests = new ArrayList();

    public static void writeProfile(Context context) {
        requests.add(context.getPackageName());
    }
}

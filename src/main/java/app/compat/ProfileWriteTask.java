/*
 * Runnable that calls ProfileInstaller.writeProfile with the context given at construction each
 * time it runs.
 */
package app.compat;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileWriteTask implements Runnable {
    private final Context context;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(context);
    }
}

// Stand-in for androidx.profileinstaller.ProfileInstallReceiver: keeps the result code it is given.
package androidx.profileinstaller;

public class ProfileInstallReceiver {
    public int resultCode;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}

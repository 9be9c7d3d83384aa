/*
 * Builder for a ContentPayload, set up with flags, extras and a Uri.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setUri(Uri uri);
}

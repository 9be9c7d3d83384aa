/*
 * Accessors for content info: clip, flags, source and the wrapped ContentInfo.
 */
package content;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoImpl {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}

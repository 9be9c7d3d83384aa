/*
 * Serializes as just its channel name: writeReplace substitutes the string, so deserializing
 * yields a String and api is dropped.
 */
package app.webview;

import java.io.Serializable;

public final class JavaScriptChannelProxy implements Serializable {
    public ChannelApi api;
    public String channelName;

    private Object writeReplace() {
        return channelName;
    }
}

/*
 * Holds the ObjectBundle used by a channel API.
 */
package app.webview;

import app.bridge.ObjectBundle;

public final class ChannelApi {
    public ObjectBundle bundle;
}

/*
 * Callback that accepts any answer and returns null, with no other effect.
 */
package app.webview;

import functions.Function1;

public final class PostMessageCallback implements Function1 {
    public PostMessageCallback(int kind) {
    }

    @Override
    public Object invoke(Object answer) {
        return null;
    }
}

/*
 * Function that hands each answer to a wrapped PostMessageCallback and returns that callback's
 * result unchanged, so it always yields null here.
 */
package app.webview;

import functions.Function1;

public final class ReplyForwarder implements Function1 {
    private final PostMessageCallback callback;

    public ReplyForwarder(PostMessageCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object answer) {
        return callback.invoke(answer);
    }
}

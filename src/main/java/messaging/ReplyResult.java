/*
 * Method result that forwards each success value to the reply function it was built with.
 */
package messaging;

import channel.MethodResult;

import functions.Function1;

public class ReplyResult implements MethodResult {
    public final Function1 reply;

    public ReplyResult(Function1 reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        reply.invoke(value);
    }
}

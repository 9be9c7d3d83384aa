/*
 * Sends one message over a named Messenger channel, encoding it with the codec and decoding the
 * byte answer with the same codec before it reaches the reply function.
 */
package app.bridge;

import app.messaging.Codec;
import app.messaging.Messenger;

import functions.Function1;

import java.nio.ByteBuffer;

public final class ChannelSender {
    private final Messenger messenger;
    private final String channel;
    private final Codec codec;

    public ChannelSender(Messenger messenger, String channel, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
    }

    public void send(Object message, Function1 reply) {
        // The answer is cast to ByteBuffer, so the messenger must reply with one.
        messenger.send(channel, codec.encode(message), answer -> reply.invoke(codec.decode((ByteBuffer) answer)));
    }
}

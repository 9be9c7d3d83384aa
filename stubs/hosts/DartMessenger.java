// Stand-in for the Flutter engine's binary messenger with the Dart side: a handler per channel answers each message.
package hosts;

import app.messaging.Codec;
import app.messaging.Messenger;

import functions.Function1;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class DartMessenger implements Messenger {
    public final HashMap handlers = new HashMap();
    private final Codec codec;

    public DartMessenger(Codec codec) {
        this.codec = codec;
    }

    @Override
    public void send(String channel, ByteBuffer message, Function1 reply) {
        reply.invoke(codec.encode(((Function1) handlers.get(channel)).invoke(codec.decode(message))));
    }
}

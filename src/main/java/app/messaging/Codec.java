/*
 * Converts messages to and from ByteBuffers; ChannelSender uses one for both directions.
 */
package app.messaging;

import java.nio.ByteBuffer;

public interface Codec {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer buffer);
}

/*
 * Sends bytes on a named channel and passes the answer to a reply function.
 */
package app.messaging;

import functions.Function1;

import java.nio.ByteBuffer;

public interface Messenger {
    void send(String channel, ByteBuffer message, Function1 reply);
}

/*
 * Codec that encodes messages with Java object serialization and decodes them back; every object
 * reachable from a message must be Serializable.
 */
package app.maps;

import app.messaging.Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

public final class MapsCodec implements Codec {
    public static final MapsCodec INSTANCE = new MapsCodec();

    @Override
    public ByteBuffer encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            // Serialization failures, such as a non-serializable field, surface unchecked as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decode(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        // Reads every remaining byte, which advances the buffer's position to its limit.
        buffer.get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Corrupt bytes, or classes not present on this side, are reported as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}

/*
 * copyFrom wraps a clone of the input array, so later changes to the caller's array do not reach
 * it; null input throws.
 */
package bytes;

public class ByteSequence {
    public final byte[] bytes;

    private ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteSequence copyFrom(byte[] bytes) {
        return new ByteSequence(bytes.clone());
    }
}

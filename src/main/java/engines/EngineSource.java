/*
 * Source of cipher objects for a transformation string, throwing the JCA lookup exceptions.
 */
package engines;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface EngineSource {
    Object createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}

/*
 * Creates a Cipher for a transformation: from the default providers when provider is null,
 * otherwise from the given java.security.Provider, which must be one or the cast throws.
 */
package engines;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class CipherEngines {
    public Object create(String transformation, Object provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (provider == null)
            return Cipher.getInstance(transformation);
        return Cipher.getInstance(transformation, (Provider) provider);
    }
}

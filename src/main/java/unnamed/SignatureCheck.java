/*
 * Checks a SHA256withECDSA signature (DER, Base64) over the given bytes with a Base64 X.509
 * public key. Base64 text may carry line breaks; anything that fails to decode or verify is false.
 */
package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureCheck {
    public static boolean verify(byte[] data, String publicKey, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature check = Signature.getInstance("SHA256withECDSA");
            check.initVerify(key);
            check.update(data);
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Throwable e) {
            return false;
        }
    }
}

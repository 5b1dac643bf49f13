/*
 * Encrypts text for the backend. On each call the Base64 public key is parsed as X.509, the UTF-8
 * bytes of the text are RSA-encrypted with PKCS#1 v1.5 padding, and the result is returned as
 * single-line Base64.
 */
package com.velroza.goldbg.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) encryption of login data with the backend's public key. The key pair is the
 * project's own, made for the backend stand-in (stubs/server), which holds the private half.
 */
public class RSAUtils {

    /** The backend's public key, X.509 DER in Base64. */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAor9h13ZntZcagetSp+nf" +
            "96K3j1HALPBKcIGaxvzGpAKL87AMbKIjOc7+31tFlknzCjSpBB8VWduw3I0qRY2q" +
            "Rjvc7VCvOwSwvO+dBRcv8cfeo1D9yDXWBt2lJkjce148WFXSh4GCedlloriYOUaz" +
            "Be1kAWqSEowbG5l0+Nacz1sDcHO32iFFoEKOb2VJZ0YcE7FroFe1LQsg2GEq9nR1" +
            "9LQOOJ+eV19h9BzKOU/Bfjc+V78OWtua/Hp6NO4OMqczIScL1W4lNZsXYHB+9z7q" +
            "briJXO+osw1qv+eYgW7HpI3LK+DLL/LZ+0UG8vqrTHlj1C7Q3fjS3MyO61x5LPoe" +
            "bQIDAQAB";

    /** UTF-8 text in, Base64 (one line) out. */
    public static String encryptPublicKey(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))));
        // This is a single RSA block: text whose UTF-8 bytes exceed the key size less the 11
        // padding bytes makes doFinal throw. PKCS#1 v1.5 padding is random, so the same text gives
        // different output each time.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}

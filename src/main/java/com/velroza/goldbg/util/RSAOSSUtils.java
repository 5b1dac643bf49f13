/*
 * Turns a Base64 play token into its text. On each call the private key constant is decoded from
 * Base64, read as a PKCS#8 RSA key, and used to decrypt the token bytes with PKCS#1 v1.5 padding.
 * Nothing is cached, so each call parses the key again; the class has only this static method and
 * no shared state.
 */
package com.velroza.goldbg.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) decryption of the video platform's play tokens with the app's private key. The key
 * pair is the project's own, made for the backend stand-in (stubs/server), which encrypts the tokens
 * with the public half.
 */
public class RSAOSSUtils {

    /** The app's private key, PKCS#8 DER in Base64. */
    private static final String PRIVATE_KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCdb96hKWDYp84h" +
            "REuGjULKG8MD/wgAnQFgC4CTTiokyKJpHTrnVH9uf7xuevEmWBuwn6dfKv0H6fjm" +
            "K6EChJLUGssvhfMwYTbhEwJHjWKL8VnlQqOwkaqQMXcJMlixX01vJ3AqsFPP9S0Q" +
            "umR4ZX6tGSGP+h93JonkLhf/pPM8I+SJUkhz/8/0/G9rdhJYfMrgxYFh/fzqf1FB" +
            "0vZFNwhlY2QvY1TQIetBxNUFmdixLXFFSsjJmZtMQPTpQh5eShKdRBjZsvSMLEHe" +
            "X+VO0Nt+69mgfIAy1i379pAfc9EMTjvGMyq/Bb5y3dvtfH4Q2klWKNNT3rn1S15c" +
            "d7Q1Ves8HlAKRDOWnnXOBsQDIRRvyYFmTO1ustGTyMKwb+FDMaYYxuofrMYjcSeB" +
            "EEx+iCUKQQqfJlbEHK9kgiOGcbIYa149l07P/91CoBvQMbJRqjSCJTwWhjLECFBy" +
            "ZitXs/ijmfdqO2z8+Qn1puhBiwW0XSUluG9InuluFgl2b79+M/9lwLaxYUQrhcDA" +
            "WkHxEUV3paeCGhM+JJz348N4J6veTMy4YlgioHxDaElqJ2/vRWRD6XoZl8Kw10+D" +
            "vzzFmPnw+fHQnpQfnd5kIjnG3g/oXvfc0AI9oA+ayqv5ktsnoXO9c976QgKPAKaH" +
            "S95VwcMqLLkt2V1yaimQF22X1r47Sdk8pW+dhWf0vFDAvGIDfjvT6pKHVsyfOXvL" +
            "FvjsDTDsLkLzUPSe6e/IxGI3bkqXWNM/XlIZVKXcAM0DyCBcqmke1N7dPJpKH9uc" +
            "ZltBfVgOhBqyj3nc8+ATq03je1VJXTofP+8PE5RGR5hxSh8wIxXceG/WA9jHufTE" +
            "K9hszYQEKgD2FIXi2HEXAqCTHJCGpUF/xUa8hhEco5m2X1bGfr4LBoU1I/QpYZFp" +
            "gXLsR8qqsgDRM+C+IPo6WSNGfDa/UZyIOqA6eHQcBO6IiCcZJEV8Qz2EJ89+tRs/" +
            "+h/xdJIqmxHkv30B5upNspqsEYJR/uXeHu3bIswlkqGQ8/Jfi0G68EHAZ43FbkGr" +
            "9PKOSwu2GmZRpXRPqBLwnl70TbI4YU3Wzz29cnf7NFX2sjU5eEycke+6rcIFb8tE" +
            "fhKTQ4A7wn8QZgCd0n1G/Xfd+cgdX3X5i/pJGMfh/4UTINLm9yEy4x5t/TL/8yD6" +
            "CY48MlfmLwc3VwUfDsaQw8tbj2a1pNrrGkLQs8Q5oCxh1ayuoqGTPOJ1sJKQbDuL" +
            "XSBJDZEDDOmgETTF/JmNhxwPSrisLU+Q/yfyUlzZhzMuyRRyhBaOJRwqOJwRXk8f" +
            "rD5v8cCggU546Ud9SJrqChpCS1QJAUtCmFapqScZwpOJOAuASml8kMZKbL2Zz/Fh" +
            "3PQQt0x2NeYhHRgDdb7/Ux9xwGL19yGkbVsjZ8JAHgWJZQqv3ys3QYheMN8rPo7R" +
            "kKFjbedTUUYCbK4NIYtOncahA2tzIR8Gbpuk12sEpBOr0riA2dNbF3+tSl1Swh1m" +
            "uoKODLHOgziP8d1mmPT7vJs8qyOM5wofLiFYqVmtb5pcgP8cy3+oI91mZA2eKogU" +
            "su2znOSdVq9xIiwJmgwSM+E7";

    /** Base64 in, UTF-8 text out. */
    public static String decryptPrivateKey(String data) throws Exception {
        // With RSA, ECB only names the mode string: one call decrypts a single block, so the token
        // must come from one encryption under the matching public key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // A key that cannot be parsed makes generatePrivate throw, and that reaches the caller
        // through the throws clause.
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT))));
        // Any failure, such as bad Base64 in data or a token made with another key, throws instead
        // of returning partial text. The decrypted bytes are read as UTF-8.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}

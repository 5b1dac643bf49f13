package com.velroza.goldbg.util;

import java.security.GeneralSecurityException;

/**
 * RSA decryption of the video platform's play tokens with the app's private key. The key is not
 * part of this source tree, so decryption fails.
 */
public class RSAOSSUtils {

    public static String decryptPrivateKey(String data) throws Exception {
        throw new GeneralSecurityException("RSA private key is not configured");
    }
}

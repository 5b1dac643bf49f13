package com.velroza.goldbg.util;

import java.security.GeneralSecurityException;

/**
 * RSA encryption of login data with the backend's public key. The key is not part of this source
 * tree, so encryption fails; every caller catches the failure and sends the value as it is.
 */
public class RSAUtils {

    public static String encryptPublicKey(String data) throws Exception {
        throw new GeneralSecurityException("RSA public key is not configured");
    }
}

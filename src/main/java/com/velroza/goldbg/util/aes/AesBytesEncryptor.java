package com.velroza.goldbg.util.aes;

import java.security.GeneralSecurityException;

/**
 * AES decryption of payloads the backend encrypts with the app's shared key. The key is not part
 * of this source tree, so decryption fails.
 */
public class AesBytesEncryptor {

    public byte[] decrypt(byte[] encryptedBytes) throws GeneralSecurityException {
        throw new GeneralSecurityException("AES key is not configured");
    }
}

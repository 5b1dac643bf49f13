/*
 * Decrypts a byte payload laid out as a 16-byte IV followed by AES-CBC cipher text. The hex key is
 * turned into 32 bytes, the IV is cut from the front, and the rest is decrypted and unpadded.
 * HexEncodingTextEncryptor feeds it bytes decoded from hex.
 */
package com.velroza.goldbg.util.aes;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of payloads the backend encrypts with the app's shared key: AES/CBC/PKCS5Padding, the
 * 16-byte IV in front of the cipher text. The key is the project's own, made for the backend stand-in.
 */
public class AesBytesEncryptor {

    /** The shared 256-bit key, in hex. */
    private static final String KEY = "6c8f46e028ba11ec166910bb7a06c75a33b50bba2185afb2af6327494cbd6e24";

    public byte[] decrypt(byte[] encryptedBytes) throws GeneralSecurityException {
        // 64 hex digits give a 32-byte key, which selects AES-256. The key is rebuilt on every
        // call.
        byte[] key = new byte[KEY.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(KEY.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(encryptedBytes, 0, 16)));
        // Input of 16 bytes or fewer leaves nothing valid to decrypt, so this throws. A wrong key
        // or altered data usually fails the padding check.
        return cipher.doFinal(encryptedBytes, 16, encryptedBytes.length - 16);
    }
}

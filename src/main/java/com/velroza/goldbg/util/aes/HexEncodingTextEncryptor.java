/*
 * Wraps AesBytesEncryptor for text. decrypt turns hex into bytes, hands them to the byte encryptor
 * and reads the plain bytes as UTF-8, folding every failure into one IllegalStateException.
 */
package com.velroza.goldbg.util.aes;

import java.nio.charset.StandardCharsets;

/**
 * Decrypts hex-encoded encrypted text with the given byte encryptor and returns it as UTF-8 text.
 * A value that is not hex, or that the encryptor cannot decrypt, throws IllegalStateException.
 */
public class HexEncodingTextEncryptor {

    private final AesBytesEncryptor encryptor;

    public HexEncodingTextEncryptor(AesBytesEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public String decrypt(String encryptedText) {
        try {
            return new String(encryptor.decrypt(decodeHex(encryptedText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to decrypt text", e);
        }
    }

    private static byte[] decodeHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex-encoded text must have an even length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit in: " + hex);
            }
            // Two digits make one byte, high digit first: "0aff" gives 10 and -1 (0xff as a signed
            // byte). Upper and lower case digits both work.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}

/*
 * Turns pairs of big-endian bytes from the pad into unsigned ints, and serial bytes given as
 * decimal text into characters. The named variants all share one conversion.
 */
package com.jalnono.zxybbaselib;

/**
 * Byte helpers of the writing-pad drivers. Two-byte values on the wire are big-endian: the first byte is
 * the high one, so the head bytes FD FE read as 0xFDFE.
 */
public class ByteUtils {

    /**
     * Unsigned 16-bit value of two bytes, high byte first.
     */
    public static int toUInt16(byte high, byte low) {
        // Masking stops sign extension. Bytes FD and FE are -3 and -2 in Java and give 0xFD00 |
        // 0xFE = 65022, so the result always lies in 0 to 65535.
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /**
     * Same as {@link #toUInt16(byte, byte)} (the serial driver's name for it).
     */
    public static int toUnsignedShort(byte high, byte low) {
        return toUInt16(high, low);
    }

    /**
     * A pen coordinate or pressure of two bytes, high byte first.
     */
    public static int toPointValue(byte high, byte low) {
        return toUInt16(high, low);
    }

    /**
     * Same as {@link #toPointValue(byte, byte)} (the serial driver's name for it).
     */
    public static int toPenValue(byte high, byte low) {
        return toUInt16(high, low);
    }

    /**
     * One byte of a serial number, given as its unsigned decimal value, turned into its character
     * ("65" gives "A").
     */
    public static String formatSerialByte(String unsignedValue) {
        // A non-number throws NumberFormatException; the char cast keeps the low 16 bits, so
        // values outside 0 to 65535 wrap.
        return String.valueOf((char) Integer.parseInt(unsignedValue));
    }
}

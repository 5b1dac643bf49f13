/*
 * Both helpers accept null: isEmpty counts it as empty, and getLimitedLengthString hands it back
 * unchanged.
 */
package com.baijiayun.bjyutils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The text cut to at most maxLength characters, with "..." added when it was cut.
     */
    public static String getLimitedLengthString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The ellipsis comes on top of maxLength, so "abcdefgh" cut to 5 gives "abcde...", eight
        // characters.
        return text.substring(0, maxLength) + "...";
    }
}

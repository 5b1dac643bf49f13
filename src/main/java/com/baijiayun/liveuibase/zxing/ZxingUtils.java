/*
 * Turns text into a QR code bitmap with ZXing.
 */
package com.baijiayun.liveuibase.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws QR codes.
 */
public class ZxingUtils {

    /**
     * The text as a black-on-white QR code of the given size in pixels, or null when it can't be encoded.
     */
    public static Bitmap generateQRCodeBitmap(String content, int width, int height) {
        try {
            // The writer scales the code to fill the requested size, so the matrix is width by
            // height.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Fills the pixels row by row: pixel (x, y) sits at y * width + x. For
                    // example, (3, 2) in a 100-wide image is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}

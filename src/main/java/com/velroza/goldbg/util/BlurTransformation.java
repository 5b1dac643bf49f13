/*
 * A Glide transformation that replaces each loaded bitmap with a RenderScript Gaussian blur at a
 * fixed radius of 25. It ignores the requested output size and the bitmap pool.
 */
package com.velroza.goldbg.util;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private final static float radius = 25f;  //radius 表示模糊的程度，取值范围：0-25  值越大越模糊
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BlurUtil.blur(toTransform, (int) radius);
    }

    public static class BlurUtil {
        /**
         * @param bitmap 原图
         * @param radius 模糊度(0<radius<=25)
         */
        public static Bitmap blur(Bitmap bitmap, int radius) {
            // Each call creates and destroys its own RenderScript context. The blur reads the
            // input allocation and writes into a new ARGB_8888 bitmap of the same size, so the
            // source bitmap is not written to.
            RenderScript rs = RenderScript.create(BaseUtils.mContext);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Bitmap blurBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, blurBitmap);
            //设定模糊度(注：Radius最大只能设置25.f)
            blurScript.setRadius(radius);
            blurScript.setInput(allIn);
            //将输出数据保存到输出内存中
            blurScript.forEach(allOut);
            allOut.copyTo(blurBitmap);
            rs.destroy();
            return blurBitmap;
        }
    }

    /**
     * Writes nothing into the digest, so the cache key holds no marker of this transformation.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}

/*
 * Downloads a picture and inserts it into the shared gallery off the main thread, then reports
 * with a toast on the main thread. The returned Observable is cold: nothing loads until it is
 * subscribed, and each subscription downloads and inserts again. Failures become false instead of
 * errors, so subscribers see a single item.
 */
package com.baijiayun.livebase.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.baijiayun.livebase.R;
import com.bumptech.glide.Glide;

import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Helpers of the live room UI.
 */
public class LiveBaseUtils {

    /**
     * Loads the picture and stores it as a PNG in the gallery; tells the user whether it worked. Emits true
     * once stored, false when it could not be.
     */
    public static Observable<Boolean> savePictureToGallery(Activity activity, String pictureUrl) {
        return Observable.fromCallable(() -> {
                    try {
                        // submit().get() blocks until Glide has the bitmap, which is why the
                        // callable runs on the io scheduler. A failed load throws and ends as
                        // false in the catch.
                        Bitmap bitmap = Glide.with(activity).asBitmap().load(pictureUrl).submit().get();
                        ContentValues values = new ContentValues();
                        // The millisecond timestamp keeps names of successive saves apart.
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "live_" + System.currentTimeMillis() + ".png");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                        // The gallery entry is created first, and the bytes are written into it
                        // afterwards.
                        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri == null) {
                            return false;
                        }
                        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                            // PNG is lossless, so quality 100 has no effect. A null stream counts
                            // as failure, and try-with-resources closes the stream either way.
                            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (Exception e) {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(saved -> Toast.makeText(activity, saved ? R.string.bjy_base_save_picture_done
                        : R.string.bjy_base_save_picture_failed, Toast.LENGTH_SHORT).show());
    }
}

/*
 * Adapts Glide to the picture picker's ImageEngine callbacks. Every load, pause and resume first
 * passes its context through isValid, so a finishing or destroyed Activity, or a null context,
 * makes the call do nothing. One shared instance, made lazily by createGlideEngine, serves all
 * callers. It holds no state of its own, so the Glide request manager for the given context does
 * the real work.
 */
package com.velroza.goldbg.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.velroza.goldbg.R;

/**
 * Loads the picture picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner test
     * keeps two first callers from each making one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Glide refuses a destroyed Activity, so nothing is loaded for one.
     */
    private static boolean isValid(Context context) {
        // A finishing Activity is refused too, since its loads would land on a screen that is
        // about to go away. Any other non-null context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!isValid(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!isValid(context)) {
            return;
        }
        // override caps the decoded size at maxWidth by maxHeight pixels.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!isValid(context)) {
            return;
        }
        // Decodes at 180x180 scaled by 0.5, so about 90x90 pixels. CenterCrop runs before
        // RoundedCorners, so the 8-pixel corners are cut on the cropped square.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.shape_bg_activity_bg_05dp)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!isValid(context)) {
            return;
        }
        // Fixed 200x200 decode, cropped to fill the cell. The placeholder shows until the load
        // ends.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.shape_bg_activity_bg_05dp)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (isValid(context)) {
            // Pausing and resuming act on every request of this context's request manager, not
            // just the picker's.
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (isValid(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}

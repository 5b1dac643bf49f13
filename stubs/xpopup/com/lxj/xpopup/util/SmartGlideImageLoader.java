// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Loads the image viewer's images with Glide. highQuality loads them at their original size;
 * errorImg (a drawable id, 0 for none) is shown when an image can't be loaded.
 */
public class SmartGlideImageLoader implements XPopupImageLoader {

    private final boolean highQuality;
    private final int errorImg;

    public SmartGlideImageLoader() {
        this(false, 0);
    }

    public SmartGlideImageLoader(boolean highQuality, int errorImg) {
        this.highQuality = highQuality;
        this.errorImg = errorImg;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        if (errorImg != 0) {
            options = options.error(errorImg);
        }
        if (highQuality) {
            options = options.override(Target.SIZE_ORIGINAL);
        }
        Glide.with(imageView).load(uri).apply(options).into(imageView);
    }
}

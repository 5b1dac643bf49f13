// Stand-in for the SDK's repackaged image loader (com.baijiayun.glide): hands on to com.bumptech.glide.
package com.baijiayun.glide.request;

/**
 * Options of an image request: the size to decode to.
 */
public class RequestOptions {

    private int width = -1;
    private int height = -1;
    private android.graphics.drawable.Drawable placeholder;
    private android.graphics.drawable.Drawable error;

    /** Shown while loading. */
    public RequestOptions placeholder(android.graphics.drawable.Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    /** Shown when the image can't be loaded. */
    public RequestOptions error(android.graphics.drawable.Drawable drawable) {
        this.error = drawable;
        return this;
    }

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * The same options for the served loader.
     */
    public com.bumptech.glide.request.RequestOptions toGlide() {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // Only positive sizes pass, so Glide's SIZE_ORIGINAL is dropped and the target's size
        // used, unlike Glide, which loads the original size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        }
        if (error != null) {
            options = options.error(error);
        }
        return options;
    }
}

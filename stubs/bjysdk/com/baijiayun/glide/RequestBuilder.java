// Stand-in for the SDK's repackaged image loader (com.baijiayun.glide): hands on to com.bumptech.glide.
package com.baijiayun.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.glide.request.RequestOptions;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * One image request: what to load, its options and where the result goes.
 */
public class RequestBuilder<T> {

    private com.bumptech.glide.RequestBuilder<T> builder;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public RequestBuilder<T> load(String url) {
        builder = builder.load(url);
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        builder = builder.apply(options.toGlide());
        return this;
    }

    public void into(ImageView imageView) {
        builder.into(imageView);
    }

    /**
     * Hands the loaded resource (or the failure) to the target.
     */
    public void into(SimpleTarget<T> target) {
        builder.into(new CustomTarget<T>() {
            @Override
            public void onResourceReady(@NonNull T resource,
                                        @Nullable com.bumptech.glide.request.transition.Transition<? super T> transition) {
                // The target always gets a null transition here, unlike Glide, which passes the
                // one built for the request.
                target.onResourceReady(resource, null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            // Clears reach no one here; Glide lets a SimpleTarget override onLoadCleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

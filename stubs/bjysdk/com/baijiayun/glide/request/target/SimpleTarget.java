// Stand-in for the SDK's repackaged image loader (com.baijiayun.glide): a target told of the loaded resource.
package com.baijiayun.glide.request.target;

import android.graphics.drawable.Drawable;

import com.baijiayun.glide.request.transition.Transition;

/**
 * Receives a loaded resource, or the failure.
 */
public abstract class SimpleTarget<T> {

    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}

// Stand-in for the SDK's repackaged image loader (com.baijiayun.glide): hands every call on to the app's
// served Glide (com.bumptech.glide).
package com.baijiayun.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Entry point: {@code Glide.with(context).load(url).into(imageView)}.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(com.bumptech.glide.Glide.with(activity));
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager(com.bumptech.glide.Glide.with(fragment));
    }

    public static RequestManager with(View view) {
        return new RequestManager(com.bumptech.glide.Glide.with(view));
    }
}

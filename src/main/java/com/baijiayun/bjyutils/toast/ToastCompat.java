/*
 * Passes message and duration to Toast.makeText unchanged; a null context shows nothing and raises
 * nothing.
 */
package com.baijiayun.bjyutils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast.
 */
public class ToastCompat {

    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}

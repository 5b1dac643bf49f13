/*
 * dp values use the system resources' density, not a given context's: 6.dp at density 2.75 is
 * 16.5, which rounds to 17. Without the JvmName annotations, the top-level getDp, the Int.dp
 * getter and Int.getDp() would all compile to getDp(int) in UtilsKt.
 */
package com.baijiayun.bjyutils.kt

import android.content.res.Resources

/** This many dp in pixels, rounded. */
@get:JvmName("intDp")
val Int.dp: Int
    get() = Math.round(this * Resources.getSystem().displayMetrics.density)

/** This many dp in pixels. */
@get:JvmName("floatDp")
val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** This many dp in pixels, rounded (Java: UtilsKt.getDp(6)). */
fun getDp(value: Int): Int = value.dp

/** This many dp in pixels, rounded. */
@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

/** This many dp in pixels. */
@JvmName("floatGetDp")
fun Float.getDp(): Float = this.dp

/** Takes the view out of its parent, if it has one. */
fun android.view.View.removeViewFromParent() {
    (parent as? android.view.ViewGroup)?.removeView(this)
}

/** Lets the window's content run under a transparent status bar. */
fun immersiveStatusBar(window: android.view.Window) {
    // LAYOUT_FULLSCREEN lays the content out under the status bar, and LAYOUT_STABLE keeps the
    // insets fixed while bars show or hide. The bar itself stays visible.
    window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = android.graphics.Color.TRANSPARENT
}

/** True for a mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
fun isMobileNumber(number: String?): Boolean = number != null && Regex("^1[3-9]\\d{9}$").matches(number)

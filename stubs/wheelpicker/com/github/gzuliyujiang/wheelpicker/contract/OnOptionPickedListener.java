// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves: only the members the app calls.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the chosen position and item when the user confirms. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}

/*
 * Maps a boolean on or off onto the positions of the multi-option switch: position 0 for true, 1
 * for false.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

/**
 * A settings switch: position 0 is "on", 1 "off" (or the options set with setSubOptionList).
 */
public class SettingSwitch extends MultiSwitchCompat {

    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows on (true) or off without telling the listener. */
    public void setCheckedStatus(boolean on) {
        // Goes through setCheckedPosition, which checks the button but never calls the listener,
        // so code that sets the state causes no change event.
        setCheckedPosition(on ? 0 : 1);
    }

    /** Same as {@link #setCheckedStatus(boolean)}; the second value says whether the change is animated. */
    public void setCheckedStatus(boolean on, boolean animate) {
        setCheckedStatus(on);
    }
}

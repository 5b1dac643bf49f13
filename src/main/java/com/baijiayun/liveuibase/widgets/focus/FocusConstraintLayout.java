/*
 * Makes a constraint layout act as one focusable, clickable target, so key navigation stops on the
 * layout itself rather than its children. Both constructors end in the two-argument one, which
 * sets the flags.
 */
package com.baijiayun.liveuibase.widgets.focus;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout used as one button: it takes the focus and the key presses of a remote control as a whole.
 */
public class FocusConstraintLayout extends ConstraintLayout {

    public FocusConstraintLayout(Context context) {
        this(context, null);
    }

    public FocusConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }
}

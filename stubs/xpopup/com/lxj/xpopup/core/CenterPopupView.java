// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/** Popup in the middle of the window. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * With maxWidth unset this stub lets the content take the whole window width, where XPopup
     * limits a centre popup to part of the screen width.
     */
    @Override
    protected int getContentGravity() {
        return Gravity.CENTER;
    }
}

/*
 * A centred XPopup whose content layout is chosen by the caller; the constructor's id is returned
 * unchanged by getImplLayoutId for the library to inflate.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Popup in the middle of the screen with the given layout.
 */
public class XPopupCenter extends CenterPopupView {

    private final int layoutId;

    public XPopupCenter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}

/*
 * A bottom-sliding XPopup whose content layout is chosen by the caller; the constructor's id is
 * returned unchanged by getImplLayoutId for the library to inflate.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Popup that slides up from the bottom with the given layout.
 */
public class XPopupBottom extends BottomPopupView {

    private final int layoutId;

    public XPopupBottom(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}

/*
 * A part-shadow XPopup whose content layout is chosen by the caller; the id given to the
 * constructor is returned unchanged by getImplLayoutId, and the library inflates that layout below
 * the anchor.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * Popup that drops down under its anchor view, shading only the rest of the screen.
 */
public class XPopupPartShadow extends PartShadowPopupView {

    private final int layoutId;

    public XPopupPartShadow(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}

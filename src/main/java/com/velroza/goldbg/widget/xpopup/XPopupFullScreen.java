/*
 * A full-screen XPopup whose content layout is chosen by the caller; the id given to the
 * constructor is returned unchanged by getImplLayoutId for the library to inflate.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * Popup that covers the whole screen with the given layout.
 */
public class XPopupFullScreen extends FullScreenPopupView {

    private final int layoutId;

    public XPopupFullScreen(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}

/*
 * A bottom-sliding XPopup with a fixed edit-text layout, which the library inflates from the id
 * returned by getImplLayoutId when it builds the popup.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.velroza.goldbg.R;

/**
 * Comment box that slides up from the bottom with the keyboard.
 */
public class XPopupCustomEditTextBottom extends BottomPopupView {

    public XPopupCustomEditTextBottom(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_edittext_bottom;
    }
}

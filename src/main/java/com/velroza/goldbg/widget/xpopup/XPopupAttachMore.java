/*
 * An XPopup attached popup whose content is the home "more" menu layout; the library places it
 * beside its anchor and inflates what getImplLayoutId returns.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.velroza.goldbg.R;

/**
 * Menu attached to the home screen's "more" button: my courses, my questions, feedback.
 */
public class XPopupAttachMore extends AttachPopupView {

    public XPopupAttachMore(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_home_more;
    }
}

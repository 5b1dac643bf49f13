/*
 * An XPopup attached popup whose content is the feedback list layout; the library places it next
 * to its anchor view and inflates the layout returned by getImplLayoutId.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.velroza.goldbg.R;

/**
 * List attached to a feedback field, for picking its product, course or chapter.
 */
public class XPopupAttachFeedback extends AttachPopupView {

    public XPopupAttachFeedback(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_user_feedback;
    }
}

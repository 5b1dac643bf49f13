/*
 * An XPopup attached popup whose content is the favourites layout; the library places it next to
 * its anchor view and inflates the layout returned by getImplLayoutId.
 */
package com.velroza.goldbg.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.velroza.goldbg.R;

/**
 * Bubble attached to a long-pressed item, offering to add or remove it from the favourites.
 */
public class XPopupAttachCollect extends AttachPopupView {

    public XPopupAttachCollect(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_collect;
    }
}

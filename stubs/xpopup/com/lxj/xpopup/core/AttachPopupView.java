// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Popup next to its anchor view (XPopup.Builder.atView): below it, or above it with
 * PopupPosition.Top or when there is no room below; moved by offsetX/offsetY and kept inside
 * the window.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int cw = contentView.getMeasuredWidth();
        int ch = contentView.getMeasuredHeight();
        PopupInfo info = info();
        Rect anchor = anchorRect();
        // Without an anchor this stub places the content from the window's top-left corner; XPopup
        // throws when an attach popup is shown with neither atView nor watchView set.
        if (anchor == null) {
            anchor = new Rect(0, 0, 0, 0);
        }
        boolean above = info.popupPosition == PopupPosition.Top
                || (info.popupPosition == null && anchor.bottom + ch > height && anchor.top - ch >= 0);
        int x = clamp(anchor.left + info.offsetX, width - cw);
        int y = clamp((above ? anchor.top - ch : anchor.bottom) + info.offsetY, height - ch);
        contentView.layout(x, y, x + cw, y + ch);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}

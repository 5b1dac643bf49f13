// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Popup that drops down from the lower edge of its anchor view across the window's width
 * (or rises from its upper edge with PopupPosition.Top); only the part of the window beyond
 * the anchor is dimmed.
 */
public class PartShadowPopupView extends BasePopupView {

    private static final int SHADOW_COLOR = 0x7F000000;
    private final Paint shadowPaint = new Paint();
    private boolean shadow;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
        shadowPaint.setColor(SHADOW_COLOR);
    }

    @Override
    protected void applyShadow(PopupInfo info) {
        setBackgroundColor(Color.TRANSPARENT);
        shadow = !Boolean.FALSE.equals(info.hasShadowBg);
    }

    private boolean upwards() {
        // In this stub only PopupPosition.Top opens the popup upward, unlike XPopup, which also
        // opens it upward when no position is set and the anchor lies in the lower half of the
        // window.
        return info().popupPosition == PopupPosition.Top;
    }

    private Rect anchorOrTop() {
        Rect anchor = anchorRect();
        return anchor != null ? anchor : new Rect(0, 0, 0, 0);
    }

    @Override
    protected int maxContentWidth(int windowWidth) {
        return windowWidth;
    }

    @Override
    protected int maxContentHeight(int windowHeight) {
        Rect anchor = anchorOrTop();
        int room = upwards() ? anchor.top : windowHeight - anchor.bottom;
        int max = info().maxHeight;
        return max > 0 ? Math.min(max, room) : room;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null) {
            return;
        }
        Rect anchor = anchorOrTop();
        int ch = contentView.getMeasuredHeight();
        int y = upwards() ? anchor.top - ch : anchor.bottom;
        contentView.layout(0, y, contentView.getMeasuredWidth(), y + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shadow) {
            return;
        }
        Rect anchor = anchorOrTop();
        if (upwards()) {
            canvas.drawRect(0, 0, getWidth(), anchor.top, shadowPaint);
        } else {
            canvas.drawRect(0, anchor.bottom, getWidth(), getHeight(), shadowPaint);
        }
    }
}

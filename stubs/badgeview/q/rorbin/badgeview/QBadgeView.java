// Stand-in for BadgeView (q.rorbin.badgeview), which no registry here serves: only the members the app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Badge view. bindTarget puts the target into a frame (in the target's place in its parent)
 * together with this view, which draws the number over the target's upper right corner: on the
 * background drawable if one was set, else on a red rounded shape. A target carries one badge:
 * binding a new one replaces the old.
 */
public class QBadgeView extends View implements Badge {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int badgeNumber;
    private Drawable badgeBackground;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        backgroundPaint.setColor(0xFFE84E40);
        shadowPaint.setColor(0x33000000);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        target = view;
        BadgeContainer container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            group.removeView(view);
            container = new BadgeContainer(getContext());
            group.addView(container, index, params);
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackground(Drawable drawable) {
        this.badgeBackground = drawable;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored in this stub: the badge only clears its number, whereas the
        // library's QBadgeView plays its hide animation when animate is true and an activity root
        // is available.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any number below zero hides the badge in this stub, unlike the library, where a negative
        // number draws a small dot without text and only 0 hides it.
        if (badgeNumber <= 0 || target == null) {
            return;
        }
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float pad = textHeight * 0.3f;
        float height = textHeight + pad;
        float width = Math.max(height, textPaint.measureText(text) + 2 * pad);
        float right = target.getRight();
        float top = target.getTop();
        RectF rect = new RectF(right - width, top, right, top + height);
        if (showShadow) {
            RectF shadow = new RectF(rect);
            shadow.offset(0, pad / 3);
            canvas.drawRoundRect(shadow, height / 2, height / 2, shadowPaint);
        }
        if (badgeBackground != null) {
            badgeBackground.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            badgeBackground.draw(canvas);
        } else {
            canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        }
        canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    /** Frame holding a target view and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}

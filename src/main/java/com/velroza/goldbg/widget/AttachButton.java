/*
 * Combines dragging with clicking on one image view. onTouchEvent tracks raw screen coordinates
 * between events and moves the view once the finger has gone past the touch slop. On release it
 * either snaps the view to a side (drag) or lets the normal click handling run (tap); the click
 * listener then posts MESSAGE_CLICK through UiMessageUtils. isDrag decides which path a gesture
 * ends on, and it resets on every ACTION_DOWN.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.UiMessageUtils;

/**
 * Floating "ask a question" button of the question screens. It can be dragged inside its parent
 * and snaps to the nearer side when let go; a tap (no drag) sends UI message 202200, which the
 * screen showing it handles.
 */
public class AttachButton extends AppCompatImageView {

    public static final int MESSAGE_CLICK = 202200;

    private float mLastRawX;
    private float mLastRawY;
    private boolean isDrag;
    /**
     * System touch slop in pixels; movement below it still counts as a tap.
     */
    private final int mTouchSlop;

    public AttachButton(Context context) {
        this(context, null);
    }

    public AttachButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiMessageUtils.getInstance().send(MESSAGE_CLICK);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are measured on the screen, so they do not shift as the view itself
        // moves.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mLastRawX = rawX;
                mLastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = rawX - mLastRawX;
                float dy = rawY - mLastRawY;
                // Once a drag has started the slop no longer applies, so small moves keep
                // following the finger.
                if (!isDrag && Math.hypot(dx, dy) < mTouchSlop) {
                    break;
                }
                isDrag = true;
                if (getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // Clamped to the parent: with a parent width of 1080 and a button width of
                    // 150, x stays in 0..930. A parent narrower than the button pins it at 0.
                    float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                }
                mLastRawX = rawX;
                mLastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrag) {
                    if (getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) getParent();
                        // Snaps by the button's centre: at x 500 with width 150, the centre 575 is
                        // past 540, so the button goes to 930.
                        float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        animate().x(toX).setDuration(200).start();
                    }
                    // super never sees this UP, so the pressed state is cleared here. Returning
                    // true keeps the drag from also firing a click.
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}

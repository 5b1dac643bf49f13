/*
 * Draws a two-layer ring: a full background arc and a progress arc whose sweep is the configured
 * sweep angle scaled by mProgress, both with round-capped strokes of the bar width. XML attributes
 * override the defaults (8dp bar, start 135, sweep 270, grey and orange), and then the paints are
 * set up. setProgressNum drives mProgress through a ValueAnimator that invalidates on each frame.
 * The animator is cancelled when a new one starts or the view leaves the window.
 */
package com.velroza.goldbg.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velroza.goldbg.R;

/**
 * Ring chart of a percentage (correct rate, completion). The ring fills from start_angle over
 * sweep_angle degrees, animated to the given percentage.
 */
public class CircleBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    private float mBarWidth;
    private float mStartAngle;
    private float mSweepAngle;
    /**
     * Percentage currently drawn, 0 to 100.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private TextView mTextView;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        int bgColor = Color.parseColor("#EEEEEE");
        int progressColor = Color.parseColor("#FF8A00");
        // Angles are in degrees clockwise from 3 o'clock, so 135 over 270 leaves a 90-degree gap
        // at the bottom.
        mBarWidth = 8 * density;
        mStartAngle = 135;
        mSweepAngle = 270;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
            mBarWidth = typedArray.getDimension(R.styleable.CircleBarView_bar_width, mBarWidth);
            bgColor = typedArray.getColor(R.styleable.CircleBarView_bg_color, bgColor);
            progressColor = typedArray.getColor(R.styleable.CircleBarView_progress_color, progressColor);
            mStartAngle = typedArray.getFloat(R.styleable.CircleBarView_start_angle, mStartAngle);
            mSweepAngle = typedArray.getFloat(R.styleable.CircleBarView_sweep_angle, mSweepAngle);
            typedArray.recycle();
        }
        // Must come after the attribute read, since initPaint takes the stroke width from
        // mBarWidth.
        initPaint(mBgPaint, bgColor);
        initPaint(mProgressPaint, progressColor);
    }

    private void initPaint(Paint paint, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mBarWidth);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fits the ring in the centred square of the smaller side, inset by half the bar so the
        // stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float half = mBarWidth / 2;
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // Example: a 200x300 view with a 16-pixel bar gives size 200, half 8 and the rect 8,58 to
        // 192,242.
        mRectF.set(left, top, left + size - mBarWidth, top + size - mBarWidth);
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mBgPaint);
        // At 40 percent of a 270-degree sweep, the progress arc spans 108 degrees.
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle * mProgress / 100f, false, mProgressPaint);
    }

    /**
     * Animates the ring from empty to progressNum percent in time milliseconds.
     */
    public void setProgressNum(int progressNum, int time) {
        // Out-of-range input is clamped, so 150 draws a full ring and -5 an empty one.
        final float target = Math.max(0, Math.min(100, progressNum));
        if (mAnimator != null) {
            // Stops a running animation so that two animators do not both write mProgress.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, target);
        // ValueAnimator rejects a negative duration, so the duration is floored at 0.
        mAnimator.setDuration(Math.max(0, time));
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * The label that shows the value beside the ring; the caller sets its text.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setProgressColor(int color) {
        // Redraws at once. The background colour is fixed after construction.
        mProgressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Stops further update callbacks from invalidating a view that is no longer on screen.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Draws a progress ring in a square area sized from the view's shorter side: a full background
 * circle, an arc for the progress that starts at the top, and optionally the whole-number
 * percentage in the middle. The constructor sets defaults and lets XML attributes override them.
 * setProgress clamps the value and schedules a redraw, and onDraw reads the fields on every pass,
 * using one Paint for both the strokes and the text.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velroza.goldbg.R;

/**
 * Round progress ring (download progress, chapter accuracy), optionally with the percentage in
 * its centre.
 */
public class RoundProgressBar extends View {

    /**
     * One Paint serves every drawing step, so onDraw sets its style and width again before each
     * use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    private int mRoundColor;
    private int mRoundProgressColor;
    private float mRoundWidth;
    private boolean mTextIsDisplayable;
    /**
     * Fixed at 100 with no setter, so the progress value and the percentage are the same number.
     */
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default stroke is 3 dp converted to pixels, for example 6 px at density 2. The
        // attributes read below fall back to these defaults.
        float density = context.getResources().getDisplayMetrics().density;
        mRoundColor = Color.parseColor("#EEEEEE");
        mRoundProgressColor = Color.parseColor("#FF8A00");
        mRoundWidth = 3 * density;
        mTextIsDisplayable = true;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            mRoundColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, mRoundColor);
            mRoundProgressColor = typedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, mRoundProgressColor);
            mRoundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, mRoundWidth);
            mTextIsDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, mTextIsDisplayable);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the shorter side, so a 200×100 view gives centre 50 and the ring touches the left
        // edge rather than sitting in the middle.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // Inset by half the stroke because the stroke straddles the path: centre 50 and width 6
        // give radius 47, with the outer edge at 50.
        float radius = centre - mRoundWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mRoundColor);
        canvas.drawCircle(centre, centre, radius, mPaint);

        mRectF.set(centre - radius, centre - radius, centre + radius, centre + radius);
        mPaint.setColor(mRoundProgressColor);
        // Starts at 12 o'clock and sweeps clockwise, so progress 25 gives a 90° arc.
        canvas.drawArc(mRectF, -90, 360f * mProgress / mMax, false, mPaint);

        if (mTextIsDisplayable) {
            int percent = (int) (100f * mProgress / mMax);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
            mPaint.setTextSize(centre / 2);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean lowers the
            // baseline until the glyphs are centred vertically.
            canvas.drawText(percent + "%", centre, centre - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..mMax, so 150 becomes 100 and -5 becomes 0. postInvalidate lets this be
        // called from a non-UI thread.
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }
}

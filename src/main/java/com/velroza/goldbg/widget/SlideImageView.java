/*
 * Scales the background bitmap to the view's width, keeps its aspect ratio when sizing the view,
 * and draws the piece on top at a sideways offset stored as a share of the background width.
 * setImageBitmap loads both bitmaps and resets the offset, and setMove changes it as the user
 * drags. getMoveX turns the same share back into background pixels, so what is drawn and what is
 * reported stay in step.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Slider captcha picture: the background with the hole, and the piece drawn on the row the server
 * gave, moved sideways as the seek bar moves. getMoveX reports the piece's left edge in pixels of
 * the original background image, which is what the server checks.
 */
public class SlideImageView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused for each bitmap in onDraw so no rectangles are allocated per frame.
     */
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();

    private Bitmap mBitmapBg;
    private Bitmap mBitmapPiece;
    /**
     * Row of the piece in background-image pixels, which onDraw multiplies by the scale.
     */
    private int mPieceY;
    /**
     * Share of the background width the piece has moved, from 0.
     */
    private double mMove;

    public SlideImageView(Context context) {
        this(context, null);
    }

    public SlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageBitmap(Bitmap bg, Bitmap piece, int y) {
        mBitmapBg = bg;
        mBitmapPiece = piece;
        mPieceY = y;
        mMove = 0;
        // Layout is requested because the measured height depends on the new background's aspect
        // ratio.
        requestLayout();
        invalidate();
    }

    public void setMove(double move) {
        // Negative values become 0, so the piece never goes past the left edge.
        mMove = Math.max(0, move);
        invalidate();
    }

    public int getMoveX() {
        if (mBitmapBg == null) {
            return 0;
        }
        // For example, a share of 0.25 on a background 280 px wide gives 70.
        return (int) Math.round(mMove * mBitmapBg.getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mBitmapBg != null && mBitmapBg.getWidth() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Uses integer division: width 1080 with a 280×160 background gives 617. The branch is
            // skipped when the height is exact, and when the background width is 0, so that width
            // is never used as a divisor.
            int height = width * mBitmapBg.getHeight() / mBitmapBg.getWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmapBg == null || mBitmapBg.getWidth() == 0) {
            return;
        }
        float scale = (float) getWidth() / mBitmapBg.getWidth();
        mSrc.set(0, 0, mBitmapBg.getWidth(), mBitmapBg.getHeight());
        mDst.set(0, 0, getWidth(), mBitmapBg.getHeight() * scale);
        canvas.drawBitmap(mBitmapBg, mSrc, mDst, mPaint);
        if (mBitmapPiece != null) {
            // Equals mMove times the view width, because background pixels times scale equal view
            // pixels.
            float left = (float) (mMove * mBitmapBg.getWidth()) * scale;
            float top = mPieceY * scale;
            mSrc.set(0, 0, mBitmapPiece.getWidth(), mBitmapPiece.getHeight());
            mDst.set(left, top, left + mBitmapPiece.getWidth() * scale, top + mBitmapPiece.getHeight() * scale);
            canvas.drawBitmap(mBitmapPiece, mSrc, mDst, mPaint);
        }
    }
}

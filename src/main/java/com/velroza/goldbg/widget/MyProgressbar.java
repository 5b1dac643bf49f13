/*
 * Draws a horizontal rounded bar whose filled length is the current percent of a fixed width,
 * optionally painted with a two-colour gradient. Size, colours, corner radius and the gradient
 * switch come only from XML attributes read in the two-argument constructor. setProgress animates
 * mPercent from 0 up to the target, and each animation step invalidates the view so onDraw
 * repaints the bar at its new length.
 */
package com.velroza.goldbg.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.velroza.goldbg.R;

public class MyProgressbar extends View {

    private Paint mPaint;
    /**
     * Current fill in percent, from 0 to 100, written only by the animator in setProgress and read
     * in onDraw.
     */
    private int mPercent = 0;
    private int mProgressColor;
    private int mProgressbarWidth;
    private int mProgressbarHeight;
    private int mProgressbarRounded;
    private boolean mProgressbarIsGradient;
    private int mProgressGradientColor1;
    private int mProgressGradientColor2;

    public MyProgressbar(Context context) {
        super(context);
    }

    public MyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressbar);
        mProgressColor = t.getColor(R.styleable.MyProgressbar_progressbar_color, 0);
        mProgressbarWidth = (int) t.getDimension(R.styleable.MyProgressbar_progressbar_width, 0.0f);
        mProgressbarHeight = (int) t.getDimension(R.styleable.MyProgressbar_progressbar_height, 0.0f);
        // The corner radius defaults to 10 pixels when the attribute is absent, while width and
        // height default to 0.
        mProgressbarRounded = (int) t.getDimension(R.styleable.MyProgressbar_progressbar_rounded, 10.0f);
        mProgressbarIsGradient = t.getBoolean(R.styleable.MyProgressbar_progressbar_isGradient, false);
        mProgressGradientColor1 = t.getColor(R.styleable.MyProgressbar_progressbar_gradient_color1, 0);
        mProgressGradientColor2 = t.getColor(R.styleable.MyProgressbar_progressbar_gradient_color2, 0);
    }

    public MyProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always takes exactly the attribute width and
        // height; a bar without those attributes measures 0 by 0.
        setMeasuredDimension(mProgressbarWidth, mProgressbarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initPaint();
        // 圆角度
        float rounded = mProgressbarRounded;
        // The right edge scales with mPercent; for example, 40 percent of a 200-pixel width ends
        // at 80.
        RectF rectF = new RectF(0, 0, mPercent / 100.0f * mProgressbarWidth, mProgressbarHeight);
        canvas.drawRoundRect(rectF, rounded, rounded, mPaint);
    }


    private void initPaint() {
        // Building a fresh Paint on each draw picks up any colour set through setProgressColor
        // since the last frame. When the gradient flag is on, the shader replaces that solid
        // colour.
        mPaint = new Paint();
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        mPaint.setAntiAlias(true);
        if (mProgressbarIsGradient) {
            Shader shader = new LinearGradient(0,  getHeight(), getWidth(), getHeight(), mProgressGradientColor1, mProgressGradientColor2, Shader.TileMode.MIRROR);
            mPaint.setShader(shader);
        }
    }


    public void setProgressColor(int mProgressColor) {
        this.mProgressColor = mProgressColor;
    }


    public void setProgress(int progress, int progressTime) {
        // 百分比
        int percentage = 100 * progress/ 100;
        if (percentage < 0)
            percentage = 0;
        ValueAnimator animator = ValueAnimator.ofInt(0, percentage > 100 ? 100 : percentage);
        animator.setDuration(progressTime);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = ((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

}

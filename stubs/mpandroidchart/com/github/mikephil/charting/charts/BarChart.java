// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Draws each entry as a bar from zero to its value, centred on its x. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
        invalidate();
    }

    @Override
    protected float[] xRange() {
        // Always widens the x range by half a bar on each side. The library does this only after
        // setFitBars(true); by default it uses the bare data range.
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float[] yRange() {
        float min = Math.min(0f, mData.getYMin());
        float max = Math.max(0f, mData.getYMax());
        float range = Math.abs(max - min);
        if (range == 0) {
            range = 1f;
        }
        return new float[]{min < 0 ? min - range * 0.1f : min, max > 0 ? max + range * 0.1f : max};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, py(Math.max(e.getY(), 0f)), right, py(Math.min(e.getY(), 0f)), mPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha(120);
        float y = mHighlight.getY();
        canvas.drawRect(px(mHighlight.getX() - half), py(Math.max(y, 0f)), px(mHighlight.getX() + half), py(Math.min(y, 0f)), mPaint);
        mPaint.setAlpha(255);
    }

    @Override
    protected float valueY(Entry e, float textSize) {
        float top = py(Math.max(e.getY(), 0f));
        return mDrawValueAboveBar ? top - dp(4.5f) : top + textSize + dp(4.5f);
    }

    @Override
    protected void drawLegendForm(Canvas canvas, IDataSet<? extends Entry> set, float left, float centerY, float size) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getColor());
        canvas.drawRect(left, centerY - size / 2f, left + size, centerY + size / 2f, mPaint);
    }
}

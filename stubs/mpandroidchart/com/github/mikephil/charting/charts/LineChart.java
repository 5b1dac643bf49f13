// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line through its entries, with circles and an optional filled area. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    line.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                drawFill(canvas, set, line);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, mPaint);
            mPaint.setPathEffect(null);

            mPaint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, mPaint);
                // The hole is always white with a 2 dp radius in this stub, while MPAndroidChart
                // takes the hole colour and hole radius from the data set.
                if (set.isDrawCircleHoleEnabled() && radius > dp(2)) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(2), mPaint);
                }
            }
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set, Path line) {
        float fillY = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : getAxisLeft().getAxisMinimum();
        float fillPx = Math.max(mContent.top, Math.min(mContent.bottom, py(fillY)));
        Entry first = set.getEntryForIndex(0);
        Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
        Path fill = new Path(line);
        fill.lineTo(px(last.getX()), fillPx);
        fill.lineTo(px(first.getX()), fillPx);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) px(first.getX()), (int) mContent.top, (int) px(last.getX()), (int) fillPx);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        float x = px(mHighlight.getX());
        float y = py(mHighlight.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        // The highlight colour and 0.5 dp width are fixed in this stub, while MPAndroidChart takes
        // both from the data set, whose defaults are this colour and 0.5 dp.
        mPaint.setColor(Color.rgb(255, 187, 115));
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setPathEffect(set.getDashPathEffectHighlight());
        Path path = new Path();
        path.moveTo(x, mContent.top);
        path.lineTo(x, mContent.bottom);
        path.moveTo(mContent.left, y);
        path.lineTo(mContent.right, y);
        canvas.drawPath(path, mPaint);
        mPaint.setPathEffect(null);
    }

    @Override
    protected void drawLegendForm(Canvas canvas, IDataSet<? extends Entry> set, float left, float centerY, float size) {
        ILineDataSet line = (ILineDataSet) set;
        float formSize = dp(line.getFormSize());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(line.getColor());
        mPaint.setStrokeWidth(dp(line.getFormLineWidth()));
        mPaint.setPathEffect(line.getFormLineDashEffect());
        canvas.drawLine(left, centerY, left + Math.max(size, formSize), centerY, mPaint);
        mPaint.setPathEffect(null);
    }
}

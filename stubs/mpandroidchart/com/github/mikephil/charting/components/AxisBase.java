// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.text.DecimalFormat;

/** An axis: its range, where its labels go and how they read. */
public abstract class AxisBase {
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    private boolean mDrawGridLines = true;
    private boolean mGranularityEnabled;
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private IAxisValueFormatter mValueFormatter;
    private int mTextColor = Color.BLACK;
    private int mGridColor = Color.GRAY;
    private int mDecimals;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** The smallest step between two labels; labels never get closer than this. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /** How many labels the axis aims for (2 to 25). */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Sets the range the chart maps onto its content area. */
    public void setRange(float min, float max) {
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** The positions of the labels inside the current range, a "nice" step apart. */
    public float[] computeEntries() {
        float range = Math.abs(mAxisMaximum - mAxisMinimum);
        if (range == 0 || Float.isInfinite(range) || Float.isNaN(range)) {
            return new float[0];
        }
        double interval = range / mLabelCount;
        // Rounded to one significant digit: 15.6 becomes 20.
        double digits = Math.ceil(Math.log10(interval));
        double scale = Math.pow(10, 1 - (int) digits);
        interval = Math.round(interval * scale) / scale;
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        double last = Math.floor(mAxisMaximum / interval) * interval;
        int count = 0;
        for (double f = first; f <= last + interval / 1e6; f += interval) count++;
        float[] entries = new float[count];
        double f = first;
        for (int i = 0; i < count; i++, f += interval) {
            entries[i] = (float) (f == 0.0 ? 0.0 : f);
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        return entries;
    }

    /** The label for a position: the app's formatter if it set one, else the number. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (mDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < mDecimals; i++) pattern.append('0');
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.text.DecimalFormat;
import java.util.List;

/**
 * A chart with an x axis and a left y axis: it maps its data onto its content area, draws the
 * grid, the axis labels, the data (by the subclass), the values, a legend and the description,
 * and turns a tap into a selected entry.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    /**
     * Only a left y axis exists here, while the library also draws a right y axis, with labels,
     * unless that axis is turned off.
     */
    protected final YAxis mAxisLeft = new YAxis();
    private Description mDescription = new Description();
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mTouchEnabled = true;
    /**
     * Starts true here, while in the library the grey grid background stays off until
     * setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    protected Highlight mHighlight;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always shows one decimal, while the library's default formatter picks the number of decimals
     * from the size of the data's largest absolute y value.
     */
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,###,##0.0");
    private float mDownX;
    private float mDownY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---------------------------------------------------------------- settings

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        calcMinMax();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the chart shows its "no data" text. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** Dragging is not implemented: the chart always shows the whole data range. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Zooming is not implemented: the chart always shows the whole data range. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Only stored: this chart never zooms, while in the library pinch zoom scales both axes
     * together.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    // ---------------------------------------------------------------- ranges

    /** The x range covered by the data, before it is widened for drawing. */
    protected float[] xRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /** The y range of the axis for the data: by default 10 % space above and below. */
    protected float[] yRange() {
        float min = mData.getYMin();
        float max = mData.getYMax();
        float range = Math.abs(max - min);
        if (range == 0) {
            range = Math.abs(max) == 0 ? 1f : Math.abs(max);
        }
        return new float[]{min - range * 0.1f, max + range * 0.1f};
    }

    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        float[] x = xRange();
        if (x[0] == x[1]) {
            x[0] -= 1f;
            x[1] += 1f;
        }
        mXAxis.setRange(x[0], x[1]);
        float[] y = yRange();
        if (y[0] == y[1]) {
            y[0] -= 1f;
            y[1] += 1f;
        }
        mAxisLeft.setRange(y[0], y[1]);
    }

    protected float px(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    protected float py(float y) {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(float value) {
        return mValueFormat.format(value);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        calcMinMax();
        float[] yLabels = mAxisLeft.computeEntries();
        float[] xLabels = mXAxis.computeEntries();
        mTextPaint.setTextSize(dp(10));
        float labelHeight = mTextPaint.getFontSpacing();
        float yLabelWidth = 0;
        for (float v : yLabels) {
            yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(mAxisLeft.getFormattedLabel(v)));
        }
        float legendHeight = dp(11) * 1.6f;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        mContent.set(getPaddingLeft() + yLabelWidth + dp(10),
                getPaddingTop() + dp(10) + (xTop ? labelHeight + dp(4) : 0),
                getWidth() - getPaddingRight() - dp(15),
                getHeight() - getPaddingBottom() - legendHeight - dp(6) - (xBottom ? labelHeight + dp(4) : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawAxes(canvas, xLabels, yLabels, labelHeight, xTop, xBottom);

        canvas.save();
        canvas.clipRect(mContent.left, mContent.top - dp(20), mContent.right, mContent.bottom);
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restore();
        drawValues(canvas);
        drawLegend(canvas, legendHeight);

        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextSize(dp(8));
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(10),
                    getHeight() - getPaddingBottom() - dp(10), mTextPaint);
        }
    }

    private void drawAxes(Canvas canvas, float[] xLabels, float[] yLabels, float labelHeight, boolean xTop, boolean xBottom) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(dp(0.5f));
        mTextPaint.setTextSize(dp(10));

        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : yLabels) {
            float y = py(v);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            canvas.drawText(mAxisLeft.getFormattedLabel(v), mContent.left - dp(5), y + labelHeight / 3f, mTextPaint);
        }

        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : xLabels) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = mXAxis.getFormattedLabel(v);
            if (xBottom) {
                canvas.drawText(label, x, mContent.bottom + dp(4) + labelHeight * 0.8f, mTextPaint);
            }
            if (xTop) {
                canvas.drawText(label, x, mContent.top - dp(4), mTextPaint);
            }
        }

        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, xTop && !xBottom ? mContent.top : mContent.bottom,
                mContent.right, xTop && !xBottom ? mContent.top : mContent.bottom, mPaint);
    }

    /** Draws the entries of every data set inside the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the selected entry's marking. */
    protected abstract void drawHighlight(Canvas canvas);

    /** Where the value text of an entry goes (its baseline), in pixels. */
    protected float valueY(Entry e, float textSize) {
        return py(e.getY()) - dp(5);
    }

    private void drawValues(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(formatValue(e.getY()), px(e.getX()), valueY(e, mTextPaint.getTextSize()), mTextPaint);
            }
        }
    }

    /** Draws the legend form of one data set into the given box. */
    protected abstract void drawLegendForm(Canvas canvas, IDataSet<? extends Entry> set, float left, float centerY, float size);

    private void drawLegend(Canvas canvas, float legendHeight) {
        float x = getPaddingLeft() + dp(5);
        float centerY = getHeight() - getPaddingBottom() - legendHeight / 2f;
        mTextPaint.setTextSize(dp(11));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.BLACK);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            float size = dp(8);
            drawLegendForm(canvas, set, x, centerY, size);
            x += size + dp(5);
            canvas.drawText(set.getLabel(), x, centerY + mTextPaint.getTextSize() / 3f, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry closest to the tap, or clears the selection when it was tapped again. */
    private void onTap(float x, float y) {
        Highlight found = null;
        Entry foundEntry = null;
        float best = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = px(e.getX()) - x;
                float dy = py(e.getY()) - y;
                // Measures straight-line distance to each entry's point for every chart. The
                // library's bar charts first take the entries at the x nearest the tap and then
                // compare only x distance. So here a tap low beside a tall bar can select a
                // neighbouring short bar.
                float distance = (float) Math.hypot(dx, dy);
                if (distance < best) {
                    best = distance;
                    foundEntry = e;
                    found = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        boolean same = found != null && mHighlight != null && mHighlight.getX() == found.getX()
                && mHighlight.getDataSetIndex() == found.getDataSetIndex();
        if (found == null || same || best > dp(500)) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = found;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(foundEntry, found);
            }
        }
        invalidate();
    }
}

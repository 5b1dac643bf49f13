// Stand-in for the CalendarView library (com.haibin.calendarview), which no registry here serves: only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: a week bar (Sunday first) and the days of the shown month in a grid. Today is
 * set apart, the selected day is drawn in a filled circle, scheme dates get a dot. A tap selects
 * a day; paging moves by a month (or by a week when the enclosing CalendarLayout has shrunk it)
 * and selects the first day of the new page (today on today's page). Every selection is reported
 * to the OnCalendarSelectListener, with isClick true only for taps. Dates run from 1971-01-01 to
 * 2055-12-31; a date outside goes to onCalendarOutOfRange instead.
 */
public class CalendarView extends View {
    private static final Calendar MIN = Calendar.of(1971, 1, 1);
    private static final Calendar MAX = Calendar.of(2055, 12, 31);
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mToday;
    private Calendar mSelected;
    /** First day of the shown month. */
    private int mShowYear;
    private int mShowMonth;
    private boolean mWeekMode;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // None of the library's own XML attributes (colors, heights, week start, date range) are
        // read in this stub; sizes and colors are fixed in onMeasure and onDraw.
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelected = mToday;
        mShowYear = mToday.getYear();
        mShowMonth = mToday.getMonth();
    }

    // ------------------------------------------------------------------ API

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** The selected day, or null. */
    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Registers the listener; the current selection is reported to it once, as not a click. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null && mSelected != null) {
            final Calendar selected = mSelected;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSelectListener != null && selected.equals(mSelected)) {
                        mSelectListener.onCalendarSelect(selected, false);
                    }
                }
            });
        }
    }

    /** Marks these dates; the keys are the dates' string forms. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        // Only the keys matter here: a day whose string form is a key gets a fixed orange dot, and
        // the mapped Calendar values are never read, whereas the library draws each date with the
        // scheme data of its mapped Calendar.
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        invalidate();
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored here, in scrollToNext and in scrollToCurrent: the page changes
        // at once, while the library animates its pager when smoothScroll is true.
        page(-1);
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        select(mToday, false);
    }

    // ------------------------------------------------------------------ paging and selection

    private void page(int direction) {
        Calendar target;
        if (mWeekMode) {
            java.util.Calendar c = weekStart(mSelected != null ? mSelected : Calendar.of(mShowYear, mShowMonth, 1));
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
            target = fromJava(c);
            // The page of today's week selects today.
            if (fromJava(weekStart(mToday)).equals(target)) {
                target = mToday;
            }
        } else {
            int month = mShowMonth + direction;
            int year = mShowYear;
            if (month < 1) {
                month = 12;
                year--;
            } else if (month > 12) {
                month = 1;
                year++;
            }
            target = year == mToday.getYear() && month == mToday.getMonth() ? mToday : Calendar.of(year, month, 1);
        }
        if (target.compareTo(MIN) < 0 || target.compareTo(MAX) > 0) {
            return;
        }
        select(target, false);
    }

    /** Selects a day, shows its month and reports it. */
    void select(Calendar day, boolean isClick) {
        if (day.compareTo(MIN) < 0 || day.compareTo(MAX) > 0) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        mShowYear = day.getYear();
        mShowMonth = day.getMonth();
        requestLayout();
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    /** Used by CalendarLayout: true shows only the selected day's week. */
    void setWeekMode(boolean weekMode) {
        if (mWeekMode != weekMode) {
            mWeekMode = weekMode;
            requestLayout();
            invalidate();
        }
    }

    boolean isWeekMode() {
        return mWeekMode;
    }

    private static java.util.Calendar toJava(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        return j;
    }

    /** The Sunday that starts the week of a day. */
    private static java.util.Calendar weekStart(Calendar day) {
        java.util.Calendar c = toJava(day);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        return c;
    }

    private static Calendar fromJava(java.util.Calendar j) {
        return Calendar.of(j.get(java.util.Calendar.YEAR), j.get(java.util.Calendar.MONTH) + 1,
                j.get(java.util.Calendar.DAY_OF_MONTH));
    }

    // ------------------------------------------------------------------ grid

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstColumn() {
        return toJava(Calendar.of(mShowYear, mShowMonth, 1)).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return toJava(Calendar.of(mShowYear, mShowMonth, 1)).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int monthRows() {
        return (firstColumn() + daysInMonth() + 6) / 7;
    }

    /** Row of the grid holding the selected day (or the first row) in week mode. */
    private int weekRow() {
        if (mSelected == null || mSelected.getYear() != mShowYear || mSelected.getMonth() != mShowMonth) {
            return 0;
        }
        return (firstColumn() + mSelected.getDay() - 1) / 7;
    }

    /** The day in a cell of the shown page, or null for a cell outside the month. */
    private Calendar dayAt(int row, int column) {
        if (mWeekMode) {
            java.util.Calendar c = weekStart(mSelected != null ? mSelected : Calendar.of(mShowYear, mShowMonth, 1));
            c.add(java.util.Calendar.DAY_OF_MONTH, column);
            return fromJava(c);
        }
        int day = row * 7 + column - firstColumn() + 1;
        if (day < 1 || day > daysInMonth()) {
            return null;
        }
        return Calendar.of(mShowYear, mShowMonth, day);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float weekBarHeight() {
        return dp(40);
    }

    private float rowHeight() {
        return dp(46);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = mWeekMode ? 1 : monthRows();
        int height = (int) (weekBarHeight() + rows * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(13));
        mPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cell * (i + 0.5f), top + weekBarHeight() / 2f + dp(5), mPaint);
        }
        top += weekBarHeight();
        int rows = mWeekMode ? 1 : monthRows();
        int firstRow = mWeekMode ? weekRow() : 0;
        float rowHeight = rowHeight();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < 7; c++) {
                Calendar day = dayAt(firstRow + r, c);
                if (day == null) {
                    continue;
                }
                float cx = getPaddingLeft() + cell * (c + 0.5f);
                float cy = top + rowHeight * (r + 0.5f);
                boolean selected = day.equals(mSelected);
                if (selected) {
                    mPaint.setColor(Color.rgb(0x30, 0x7d, 0xf6));
                    canvas.drawCircle(cx, cy, Math.min(cell, rowHeight) * 0.4f, mPaint);
                }
                if (mSchemes.containsKey(day.toString())) {
                    mPaint.setColor(selected ? Color.WHITE : Color.rgb(0xff, 0x8a, 0x00));
                    canvas.drawCircle(cx, cy + dp(12), dp(2.5f), mPaint);
                }
                if (selected) {
                    mPaint.setColor(Color.WHITE);
                } else if (day.equals(mToday)) {
                    mPaint.setColor(Color.rgb(0x30, 0x7d, 0xf6));
                } else if (day.getMonth() != mShowMonth) {
                    mPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
                } else {
                    mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
                }
                mPaint.setTextSize(dp(15));
                canvas.drawText(String.valueOf(day.getDay()), cx, cy + dp(5), mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A move of 10dp or more does nothing in this stub, unlike the library, where a
                // swipe pages the month; here only scrollToPre and scrollToNext change the page.
                if (Math.abs(event.getX() - mDownX) < dp(10) && Math.abs(event.getY() - mDownY) < dp(10)) {
                    performClick();
                    float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
                    float y = event.getY() - getPaddingTop() - weekBarHeight();
                    if (y >= 0 && cell > 0) {
                        int column = Math.min(6, Math.max(0, (int) ((event.getX() - getPaddingLeft()) / cell)));
                        int row = (int) (y / rowHeight());
                        int rows = mWeekMode ? 1 : monthRows();
                        if (row < rows) {
                            Calendar day = dayAt((mWeekMode ? weekRow() : 0) + row, column);
                            if (day != null) {
                                select(day, true);
                            }
                        }
                    }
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

    /** Told of every selection; isClick is true only when the user tapped the day. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Told when the calendar switches between month view and week view. */
    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}

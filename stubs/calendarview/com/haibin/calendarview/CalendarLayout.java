// Stand-in for the CalendarView library (com.haibin.calendarview), which no registry here serves: only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout holding a CalendarView and the content below it. Expanded, the calendar
 * shows the whole month; shrunk, only the week of the selected day, so the content gets the room.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        CalendarView calendar = findCalendar(this);
        return calendar == null || !calendar.isWeekMode();
    }

    /** Shows the whole month. Returns whether the state changed. */
    public boolean expand() {
        CalendarView calendar = findCalendar(this);
        if (calendar == null || !calendar.isWeekMode()) {
            return false;
        }
        // The switch happens at once in this stub, while the library's CalendarLayout animates the
        // change between month and week view.
        calendar.setWeekMode(false);
        return true;
    }

    /** Shows only the selected day's week. Returns whether the state changed. */
    public boolean shrink() {
        CalendarView calendar = findCalendar(this);
        if (calendar == null || calendar.isWeekMode()) {
            return false;
        }
        calendar.setWeekMode(true);
        return true;
    }

    private static CalendarView findCalendar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

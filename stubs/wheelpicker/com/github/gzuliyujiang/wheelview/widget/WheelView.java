// Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang), which no registry here serves: only the members the app calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import java.util.ArrayList;
import java.util.List;

/** A wheel of items (shown by their string form); the centred one is the current item. */
public class WheelView extends NumberPicker {
    private List<?> mData = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setData(mData);
    }

    /**
     * Applies a style resource: its android:textColor and android:textSize set the item text.
     */
    public void setStyle(int styleRes) {
        TypedArray a = getContext().obtainStyledAttributes(styleRes,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        try {
            // Below API 29 this stub leaves the item text unchanged, because NumberPicker gains
            // setTextSize and setTextColor only at that level. The library's WheelView is a View
            // that draws its own items, so it applies the style on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                if (a.hasValue(0)) {
                    setTextSize(a.getDimension(0, 0f));
                }
                if (a.hasValue(1)) {
                    setTextColor(a.getColor(1, 0));
                }
            }
        } finally {
            a.recycle();
        }
    }

    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        String[] texts = new String[Math.max(1, mData.size())];
        texts[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            texts[i] = String.valueOf(mData.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    public List<?> getData() {
        return mData;
    }

    /** Centres the item at this position (clamped to the list). */
    public void setDefaultPosition(int position) {
        setValue(Math.max(0, Math.min(position, getMaxValue())));
    }

    public int getCurrentPosition() {
        return getValue();
    }

    /** The centred item, or null when the wheel is empty. */
    public Object getCurrentItem() {
        int position = getValue();
        return position < mData.size() ? mData.get(position) : null;
    }
}

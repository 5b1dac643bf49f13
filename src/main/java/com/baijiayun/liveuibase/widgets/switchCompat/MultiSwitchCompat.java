/*
 * Lays out one radio button per option in a row and keeps exactly one checked by tracking
 * checkedPosition itself, without a radio group. User taps go through each button's click
 * listener, which updates the state and notifies. setCheckedPosition changes the state silently.
 * Replacing the options resets the position to -1, which means nothing is checked.
 */
package com.baijiayun.liveuibase.widgets.switchCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A switch of several options side by side (by default "开" / "关"); one is checked at a time, and a tap on
 * another tells the listener its position.
 */
public class MultiSwitchCompat extends LinearLayout {

    /** Told the position the user checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton button, int checkedPosition);
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;
    /**
     * -1 until something is checked, and -1 again after the options are replaced.
     */
    private int checkedPosition = -1;

    public MultiSwitchCompat(Context context) {
        this(context, null);
    }

    public MultiSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Every switch starts with the two default options and nothing checked.
        setSubOptionList(Arrays.asList("开", "关"));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Replaces the options. */
    public void setSubOptionList(List<String> options) {
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setText(options.get(i));
            // Captured per button so that each click listener knows its own index.
            final int position = i;
            button.setOnClickListener(v -> {
                // A tap on a new position checks it and notifies. For example, with 0 checked, a
                // tap on 1 runs check(1), which unchecks 0, and the listener gets 1.
                if (position != checkedPosition) {
                    check(position);
                    if (listener != null) {
                        listener.onCheckedChanged(button, position);
                    }
                } else {
                    // A tap on the checked button keeps it checked and sends no event.
                    button.setChecked(true);
                }
            });
            buttons.add(button);
            addView(button);
        }
        checkedPosition = -1;
    }

    /** Checks the option at the position without telling the listener. */
    public void setCheckedPosition(int position) {
        // A position outside the list is still stored, but every button is left unchecked.
        check(position);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    private void check(int position) {
        checkedPosition = position;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == position);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state on to every button, since the buttons take the taps, not the layout.
        for (RadioButton button : buttons) {
            button.setEnabled(enabled);
        }
    }
}

/*
 * Each build call returns a new StateListDrawable, and a side left null is not added at all. With
 * neither side set, the result draws nothing.
 */
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a drawable that shows one picture normally and another when selected.
 */
public class StateListDrawableBuilder {

    private Drawable normal;
    private Drawable selected;

    public StateListDrawableBuilder normal(Drawable drawable) {
        this.normal = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        this.selected = drawable;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // A state list uses the first entry that matches, and the empty state set matches every
        // state. So the selected entry has to be added before the normal one, or it would never be
        // reached.
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }
}

/*
 * Holds one root, a cache from id to found view, and a cursor, current, that id() moves. Every
 * setter acts on the cursor and returns this, so calls chain. A failed lookup leaves the cursor
 * null, which makes each setter skip.
 */
package com.baijiayun.livebase.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds views under a root by id (found views are cached) and sets them in a chain:
 * {@code $.id(R.id.x).text("a").visibility(View.VISIBLE)}. Calls on an id the root doesn't hold do nothing.
 */
public class ViewQuery {

    private final View root;
    private final SparseArray<View> cache = new SparseArray<>();
    private View current;

    public ViewQuery(View root) {
        this.root = root;
    }

    public static ViewQuery with(View root) {
        return new ViewQuery(root);
    }

    /**
     * Makes the view with this id the one the following calls act on.
     */
    public ViewQuery id(int id) {
        // Only hits are cached; a miss is looked up again on the next call, so a view added to the
        // tree later can still be found.
        View view = cache.get(id);
        if (view == null && root != null) {
            view = root.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        // Set even when null, so after a failed lookup the setters never act on the view chosen
        // before.
        current = view;
        return this;
    }

    /**
     * Forgets the cached views (after the content was inflated anew).
     */
    public void clearRefCache() {
        // current is reset as well, since it may point into the old tree.
        cache.clear();
        current = null;
    }

    public View view() {
        return current;
    }

    /**
     * The view as the type asked for ({@code view<SettingSwitch>()} in Kotlin); nothing is passed.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final <T extends View> T view(T... none) {
        // Java infers T from the target, as in SettingSwitch s = $.id(x).view(). The array is
        // never read, and a wrong type fails with ClassCastException at that assignment.
        return (T) current;
    }

    public ViewQuery visibility(int visibility) {
        if (current != null) {
            current.setVisibility(visibility);
        }
        return this;
    }

    public ViewQuery visible() {
        return visibility(View.VISIBLE);
    }

    public ViewQuery gone() {
        return visibility(View.GONE);
    }

    public ViewQuery enable(boolean enabled) {
        if (current != null) {
            current.setEnabled(enabled);
        }
        return this;
    }

    public ViewQuery setSelected(boolean selected) {
        if (current != null) {
            current.setSelected(selected);
        }
        return this;
    }

    public ViewQuery clicked(View.OnClickListener listener) {
        if (current != null) {
            current.setOnClickListener(listener);
        }
        return this;
    }

    public ViewQuery text(CharSequence text) {
        // Anything that is not a TextView is left alone; buttons and edit fields are TextViews and
        // do take the text.
        if (current instanceof TextView) {
            ((TextView) current).setText(text);
        }
        return this;
    }

    public ViewQuery text(int resId) {
        if (current instanceof TextView) {
            ((TextView) current).setText(resId);
        }
        return this;
    }

    /**
     * Sets the text colour (a colour value, not a resource id).
     */
    public ViewQuery textColor(int color) {
        if (current instanceof TextView) {
            ((TextView) current).setTextColor(color);
        }
        return this;
    }

    public ViewQuery setTextColor(int color) {
        return textColor(color);
    }
}

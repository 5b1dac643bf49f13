// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry here serves: only the members the app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows have several types: each item's getItemType() picks the layout registered
 * with addItemType. Rows that are AbstractExpandableItems can be expanded (their children are
 * inserted below them in the data list) and collapsed (the children are taken out again).
 * Positions given to expand/collapse are adapter positions (a header row counts).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(parent, layout);
    }

    // ---- expand / collapse ----

    public int expand(int position) {
        return expand(position, true);
    }

    /** Shows the children of the row at this adapter position; returns how many rows were added. */
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> item = expandable(index);
        if (item == null) {
            return 0;
        }
        int added = item.isExpanded() ? 0 : insertChildren(index, item);
        if (animate) {
            notifyItemChanged(position);
            if (added > 0) {
                notifyItemRangeInserted(position + 1, added);
            }
        } else {
            notifyDataSetChanged();
        }
        return added;
    }

    /** Hides the children (and their shown children) of the row; returns how many rows were removed. */
    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem<?> item = expandable(index);
        if (item == null) {
            return 0;
        }
        int removed = item.isExpanded() ? removeChildren(item, index + 1) : 0;
        item.setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            if (removed > 0) {
                notifyItemRangeRemoved(position + 1, removed);
            }
        } else {
            notifyDataSetChanged();
        }
        return removed;
    }

    /** Expands every row at every level. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expandDeep(i);
        }
        notifyDataSetChanged();
    }

    private void expandDeep(int index) {
        AbstractExpandableItem<?> item = expandable(index);
        if (item == null) {
            return;
        }
        if (!item.isExpanded()) {
            insertChildren(index, item);
        }
        List<?> children = item.getSubItems();
        if (children == null) {
            return;
        }
        // Last child first, so rows inserted below a child do not move the children before it.
        for (int c = children.size() - 1; c >= 0; c--) {
            int childIndex = indexOf(children.get(c), index + 1);
            if (childIndex >= 0) {
                expandDeep(childIndex);
            }
        }
    }

    @Nullable
    private AbstractExpandableItem<?> expandable(int index) {
        T item = getItem(index);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<?>) item : null;
    }

    /** Inserts the rows now visible under the item (children, and children of expanded children). */
    @SuppressWarnings("unchecked")
    private int insertChildren(int index, AbstractExpandableItem<?> item) {
        List<Object> rows = new ArrayList<>();
        collectVisible(item, rows);
        mData.addAll(index + 1, (List<T>) (List<?>) rows);
        item.setExpanded(true);
        return rows.size();
    }

    private static void collectVisible(AbstractExpandableItem<?> item, List<Object> out) {
        List<?> children = item.getSubItems();
        if (children == null) {
            return;
        }
        for (Object child : children) {
            out.add(child);
            if (child instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) child).isExpanded()) {
                collectVisible((AbstractExpandableItem<?>) child, out);
            }
        }
    }

    private int removeChildren(AbstractExpandableItem<?> item, int from) {
        List<?> children = item.getSubItems();
        if (children == null) {
            return 0;
        }
        int removed = 0;
        for (Object child : children) {
            if (child instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) child).isExpanded()) {
                removed += removeChildren((AbstractExpandableItem<?>) child, from);
            }
            int at = indexOf(child, from);
            if (at >= 0) {
                mData.remove(at);
                removed++;
            }
        }
        return removed;
    }

    /** Index of this very object in the data list, searching from the given index. */
    private int indexOf(Object row, int from) {
        for (int i = Math.max(from, 0); i < mData.size(); i++) {
            if (mData.get(i) == row) {
                return i;
            }
        }
        return -1;
    }
}

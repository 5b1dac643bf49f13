/*
 * Binds a list of strings to rows of the given layout, but convert writes nothing, so each row
 * shows the layout unchanged and the list only sets how many rows appear.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveNewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LiveNewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

    }

}

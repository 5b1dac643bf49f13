/*
 * Lists second-level live categories by name and gives the row at the index set through
 * setPosition a white background, all others a transparent one.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveCategoryBean;

import java.util.List;

public class LiveCategory2Adapter extends BaseQuickAdapter<LiveCategoryBean.DataBean, BaseViewHolder> {

    /**
     * Starts at -1, so no row is white until setPosition runs.
     */
    private int mPosition = -1;

    public LiveCategory2Adapter(int layoutResId, @Nullable List<LiveCategoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCategoryBean.DataBean item) {

        helper.setText(R.id.tv_title,item.getCategoryName());

        if (helper.getBindingAdapterPosition() == mPosition){
            helper.setBackgroundColor(R.id.tv_title,mContext.getColor(R.color.white));
        }else {
            helper.setBackgroundColor(R.id.tv_title,mContext.getColor(R.color.transparent));
        }

    }

    public void setPosition(int position){
        mPosition = position;
        // Rebinding every row is what clears the white background from the previously selected
        // one.
        notifyDataSetChanged();
    }

}

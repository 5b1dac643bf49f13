/*
 * Lists third-level live categories by name, coloring the row at the index set through setPosition
 * orange and all others black.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveCategoryBean;

import java.util.List;

public class LiveCategory3Adapter extends BaseQuickAdapter<LiveCategoryBean.DataBean, BaseViewHolder> {

    /**
     * -1 leaves every row black until a position is set.
     */
    private int mPosition = -1;

    public LiveCategory3Adapter(int layoutResId, @Nullable List<LiveCategoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCategoryBean.DataBean item) {

        helper.setText(R.id.tv_title,item.getCategoryName());

        if (helper.getBindingAdapterPosition() == mPosition){
            helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.orange));
        }else {
            helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.black));
        }

    }

    public void setPosition(int position){
        mPosition = position;
        // A full rebind repaints the old selection black; passing -1 clears the highlight.
        notifyDataSetChanged();
    }

}

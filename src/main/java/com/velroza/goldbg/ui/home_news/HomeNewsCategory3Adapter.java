/*
 * Lists news categories with the chosen row's title in orange and the rest in black. setPosition
 * records the index that convert compares with each holder's binding position.
 */
package com.velroza.goldbg.ui.home_news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;

import java.util.List;

public class HomeNewsCategory3Adapter extends BaseQuickAdapter<HomeNewCategoryBean.DataBean, BaseViewHolder> {
    private int mPosition = -1;

    public HomeNewsCategory3Adapter(int layoutResId, @Nullable List<HomeNewCategoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeNewCategoryBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getName());

        if (holder.getBindingAdapterPosition() == mPosition) {
            holder.setTextColor(R.id.tv_title, mContext.getColor(R.color.orange));
        } else {
            holder.setTextColor(R.id.tv_title, mContext.getColor(R.color.black));
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;

        // notifyDataSetChanged rebinds every row, which both colours the new choice and turns the
        // previous one back to black.
        notifyDataSetChanged();
    }
}

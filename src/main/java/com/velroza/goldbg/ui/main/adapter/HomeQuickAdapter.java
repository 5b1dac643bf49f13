/*
 * Binds each quick entry as an icon loaded from its URL plus a title, and a constructor flag shows
 * or removes the titles for all rows.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;

import java.util.List;

public class HomeQuickAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2, BaseViewHolder> {

    /**
     * Set once per adapter; false uses GONE rather than INVISIBLE, so hidden titles take no space.
     */
    private boolean isShowTitle;

    public HomeQuickAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2> data, boolean isShowTitle) {
        super(layoutResId, data);
        this.isShowTitle = isShowTitle;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2 item) {
        ImageView imageView = helper.getView(R.id.iv_quick);
        // The icon loads with Glide defaults: no error drawable, no cache options, and no
        // BaseImageUtils.getImageUrl resolution.
        Glide.with(mContext).load(item.getIcon()).into(imageView);
        helper.setText(R.id.tv_quick, item.getTitle());

        if (isShowTitle) {
            helper.getView(R.id.tv_quick).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_quick).setVisibility(View.GONE);
        }

    }
}

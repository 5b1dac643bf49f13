/*
 * Shows home-page tile entries as rows that hold only a round image, loaded with Glide from each
 * entry's src value.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;

import java.util.List;

public class HomeTilesAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {

    public HomeTilesAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 bean) {

        YLCircleImageView yl_course_img = helper.getView(R.id.iv_src);
        // The src value goes to Glide as is, with no URL conversion, error image or cache option,
        // unlike the teacher photos.
        Glide.with(mContext)
                .load(bean.getSrc())
                .into(yl_course_img);

    }


}

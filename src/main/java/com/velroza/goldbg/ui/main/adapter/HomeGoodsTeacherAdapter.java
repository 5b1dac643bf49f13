/*
 * Binds one teacher in a goods card's horizontal strip by loading the head photo, resolved through
 * BaseImageUtils.getImageUrl, into a rounded view and setting the teacher name. Click handling is
 * attached by the owning adapter, which reads the teacher id from the same list.
 */
package com.velroza.goldbg.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class HomeGoodsTeacherAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2.TeacherListBean, BaseViewHolder> {

    public HomeGoodsTeacherAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2.TeacherListBean item) {
        YLCircleImageView ivHeadPhoto = helper.getView(R.id.iv_teacher_head);

        // With disk caching off, the photo is fetched again once memory drops it; a failed load
        // shows the course product drawable instead of a blank view.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_course_product)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getPic1())).apply(requestOptions).into(ivHeadPhoto);

        helper.setText(R.id.tv_teacher_name, item.getTchName());

    }
}

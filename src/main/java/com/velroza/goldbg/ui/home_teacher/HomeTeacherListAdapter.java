/*
 * Binds one teacher row: an avatar loaded with Glide, name, degree, achievement and a line of the
 * teacher's course names, each wrapped in 《》. The course and degree views are hidden when their
 * text is empty.
 */
package com.velroza.goldbg.ui.home_teacher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeTeacherListBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class HomeTeacherListAdapter extends BaseQuickAdapter<HomeTeacherListBean.DataBean.RowsBean, BaseViewHolder> {
    public HomeTeacherListAdapter(int layoutResId, @Nullable List<HomeTeacherListBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeTeacherListBean.DataBean.RowsBean item) {

        // Example: courses "A" and "B" give "《A》《B》"; substring(1) drops the leading 《 and setText
        // puts it back, so the view shows "《A》《B》", while no courses leave str empty.
        String str = "";
        for (int i = 0; i < item.getCourseList().size(); i++) {
            str += ("《" + item.getCourseList().get(i).getCourseName() + "》");
        }

        if (!StringUtils.isEmpty(str)) {
            str = str.substring(1);
        }

        YLCircleImageView mYLCircleImageView = helper.getView(R.id.iv_teacher_head);
        RequestOptions mRequestOptions = new RequestOptions()
                .error(R.drawable.icon_empty_list16)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // No disk caching is used, and a failed load shows icon_empty_list16.
        Glide.with(mContext)
                .load(BaseImageUtils.getImageUrl(item.getPic1()))
                .apply(mRequestOptions)
                .into(mYLCircleImageView);

        helper
                .setText(R.id.tv_teacher_name, item.getTchName())
                .setText(R.id.tv_courses, "《" + str)
                .setText(R.id.tv_degree, item.getDegree())
                .setText(R.id.tv_teacher_achievement, item.getAchievement());

        // Visibility is set in both branches because view holders are reused for other rows.
        if (StringUtils.isEmpty(str)) {
            helper.getView(R.id.tv_courses).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_courses).setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(item.getDegree())) {
            helper.getView(R.id.tv_degree).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_degree).setVisibility(View.VISIBLE);
        }


    }
}

/*
 * Binds one teacher into a list row: name, academy and achievement text, plus a round avatar
 * loaded from the teacher's first picture. The academy and achievement views are hidden when their
 * text is empty.
 */
package com.velroza.goldbg.ui.course_details;

import android.view.View;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class CourseDetailsTeacherAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.TeachersBean, BaseViewHolder> {
    public CourseDetailsTeacherAdapter(int layoutResId, List<CourseDetailBean.DataBean.TeachersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.TeachersBean item) {

        // The academy string is set on the tag_flow_layout view through setText, so that view must
        // be a TextView.
        helper.setText(R.id.tv_teacher_name,item.getTchName())
                .setText(R.id.tag_flow_layout,item.getAcademy())
                .setText(R.id.tv_achievement,item.getAchievement());
        // Visibility is set in both branches because row holders are recycled. Without the VISIBLE
        // branch, a view hidden for a teacher with no academy would stay hidden for the next
        // teacher.
        if (StringUtils.isEmpty(item.getAcademy())){
            helper.getView(R.id.tag_flow_layout).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tag_flow_layout).setVisibility(View.VISIBLE);
        }

        // A failed load falls back to the default user picture, and no disk caching is used.
        RequestOptions optionschat = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        YLCircleImageView img_teacher_head = helper.getView(R.id.iv_teacher_head);
        Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getPic1()))
                .apply(optionschat)
                .into(img_teacher_head);

        if (StringUtils.isEmpty(item.getAchievement())){
            helper.getView(R.id.tv_achievement).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_achievement).setVisibility(View.VISIBLE);
        }

    }
}

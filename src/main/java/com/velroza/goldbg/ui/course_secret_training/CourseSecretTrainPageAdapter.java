/*
 * Binds one point to one page of the layout the caller gives: its name goes into tv_title and its
 * content into tv_content. BaseQuickAdapter owns the list and calls convert for each page as it is
 * bound.
 */
package com.velroza.goldbg.ui.course_secret_training;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;

import java.util.List;

/**
 * One page of the secret-training pager: the title and the text of one point.
 */
public class CourseSecretTrainPageAdapter extends BaseQuickAdapter<CourseSecretTrainListBean.DataBean.PointListBean, BaseViewHolder> {

    /**
     * The caller's layout must contain both tv_title and tv_content for convert to fill them.
     */
    public CourseSecretTrainPageAdapter(int layoutResId, List<CourseSecretTrainListBean.DataBean.PointListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSecretTrainListBean.DataBean.PointListBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_content, item.getContent());
    }
}

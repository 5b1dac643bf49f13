/*
 * Shows one learning-progress card per CourseBannerDetailsBean. It derives a rounded percentage
 * from the learned and total counts and fills the name, percent and count labels. It then tints
 * and fills a CircleBarView, choosing the color by the card's name.
 */
package com.velroza.goldbg.ui.course_learn;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseBannerDetailsBean;
import com.velroza.goldbg.widget.CircleBarView;

import java.util.List;

/**
 * 课程-学习 - 进度 CourseLearnProgressAdapter
 *
 */
public class CourseLearnProgressAdapter extends BaseQuickAdapter<CourseBannerDetailsBean, BaseViewHolder> {

    public CourseLearnProgressAdapter(int layoutResId, List<CourseBannerDetailsBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CourseBannerDetailsBean bean) {
        // The double cast makes the division fractional: stuNum 3 and totalNum 8 give 37.5, which
        // Math.round turns into 38. With both counts 0 the quotient is NaN, and p becomes 0.
        double progress = (double) bean.getStuNum() / bean.getTotalNum() * 100;
        int p = (int) Math.round(progress);
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_progress, p + "%")
                .setText(R.id.tv_total_num, "总数 " + bean.getTotalNum())
                .setText(R.id.tv_stu_num, "已学 " + bean.getStuNum());


        CircleBarView progressView = helper.getView(R.id.progress);

        // Audio and video progress both use orange. A name outside these six labels leaves
        // whatever progress color the recycled view last had.
        switch (bean.getName()) {
            case "题组学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.green));
                break;

            case "音频学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.orange));
                break;

            case "资料学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.purple));
                break;

            case "视频学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.orange));
                break;

            case "直播学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.red));
                break;

            case "试卷学习进度":
                progressView.setProgressColor(mContext.getColor(R.color.blue));
                break;
        }

        // Passes the same rounded p that tv_progress displays, so the ring and the percent text
        // show the same value.
        progressView.setProgressNum(p, 1000);
    }
}

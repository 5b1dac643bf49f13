/*
 * Binds a list of plain label strings to menu rows. Each label becomes the row text and, when it
 * equals one of five fixed labels, also selects that entry's icon drawable.
 */
package com.velroza.goldbg.ui.course_learn;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;

import java.util.List;

/**
 * 课程-学习 - 目录列表 CourseLearnMenuAdapter
 *
 */
public class CourseLearnMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The layout given by layoutResId must contain views with ids tv_name and iv_icon, because
     * convert writes to both.
     */
    public CourseLearnMenuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String bean) {
        helper.setText(R.id.tv_name, bean);


        // The switch compares with String.equals, so a label must match exactly. A null label
        // throws NullPointerException here, and any other text leaves the icon the row already
        // had.
        switch (bean) {
            case "课程详情":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_details);
                break;

            case "错题本":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_wrong_book);
                break;

            case "收藏夹":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_favorites);
                break;

            case "每日一练":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_daily_exercise);
                break;

            case "答题闯关":
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_course_emigrated_answer);
                break;

        }
    }
}

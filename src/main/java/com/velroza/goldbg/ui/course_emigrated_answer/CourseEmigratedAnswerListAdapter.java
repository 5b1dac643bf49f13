/*
 * Binds each challenge section to a list row. Every row shows the section title, a fixed total of
 * 15 levels with the number of participants, the level reached and the remaining value. Its
 * buttons are styled as active or greyed out depending on whether the section is in progress. The
 * ranking and challenge buttons are registered as child clicks so that the activity's item-child
 * listener receives them.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;

import java.util.List;

/**
 * 文件描述：课程-闯关答题列表adapter
 */
public class CourseEmigratedAnswerListAdapter extends BaseQuickAdapter<CourseAllEmigratedListBean.DataBean, BaseViewHolder> {

    public CourseEmigratedAnswerListAdapter(int layoutResId, @Nullable List<CourseAllEmigratedListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseAllEmigratedListBean.DataBean item) {
        // The level shown is the completed count plus one, so an emigratedNum of 3 displays 4.
        helper.setText(R.id.tv_section, item.getSection())
                .setText(R.id.tv_person_num, "共 15 关" + "   |   参与人数 " + item.getPersonNum() + " 人")
                .setText(R.id.tv_emigrated_num, item.getEmigratedNum() + 1 + "")
                .addOnClickListener(R.id.tv_ranking)
                .addOnClickListener(R.id.tv_emigrated);

        // A null or empty surplus is shown as "0" instead of blank text.
        if (StringUtils.isEmpty(item.getSurplus())) {
            helper.setText(R.id.tv_surplus, "0");
        } else {
            helper.setText(R.id.tv_surplus, item.getSurplus());
        }

        // A section counts as passed once the next level would be past 15. An emigratedNum of 15
        // gives 16 and shows "已通" with the number hidden, while 14 still shows level 15. Both
        // branches set the visibility because rows are recycled.
        if (item.getEmigratedNum() + 1 > 15) {
            helper.setText(R.id.tv_current, "已通");
            helper.getView(R.id.tv_emigrated_num).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_current, "当前已闯到第 ");
            helper.getView(R.id.tv_emigrated_num).setVisibility(View.VISIBLE);
        }

        // Only an isProceed of 1 gets the orange active look, matching the activity, which only
        // opens screens for 1. Each branch sets all five properties so that a recycled row never
        // keeps the other state's colours.
        if (item.getIsProceed() == 1) {
            helper.setTextColor(R.id.tv_emigrated, mContext.getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_emigrated, R.drawable.shape_bg_orange_10dp)
                    .setTextColor(R.id.tv_ranking, mContext.getColor(R.color.orange))
                    .setBackgroundRes(R.id.tv_ranking, R.drawable.shape_bg_white_orange_10dp)
                    .setImageResource(R.id.tv_is_proceed, R.drawable.icon_course_emigrated_answer_list1);
        } else {
            helper.setTextColor(R.id.tv_emigrated, mContext.getColor(R.color.gray_999))
                    .setBackgroundRes(R.id.tv_emigrated, R.drawable.shape_bg_activity_bg_08dp)
                    .setTextColor(R.id.tv_ranking, mContext.getColor(R.color.gray_999))
                    .setBackgroundRes(R.id.tv_ranking, R.drawable.shape_bg_white_gray_10dp)
                    .setImageResource(R.id.tv_is_proceed, R.drawable.icon_course_emigrated_answer_list2);
        }
    }
}

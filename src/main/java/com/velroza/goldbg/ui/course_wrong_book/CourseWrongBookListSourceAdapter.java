/*
 * Fills a grid cell for one source group of wrong questions with the source name, the count with
 * "题" appended, and an icon and background chosen by that name. The three named sources and "其它"
 * each have their own icon and background pair, and any other name uses the "其它" pair.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseWrongListBean;

import java.util.List;

public class CourseWrongBookListSourceAdapter extends BaseQuickAdapter<CourseWrongListBean.DataBean.WrongVoListBean, BaseViewHolder> {

    public CourseWrongBookListSourceAdapter(int layoutResId, List<CourseWrongListBean.DataBean.WrongVoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseWrongListBean.DataBean.WrongVoListBean item) {
        LinearLayout llBg = helper.getView(R.id.ll_bg);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // For example, a getWrongSum of 12 is shown as "12题".
        helper.setText(R.id.tv_source_name, item.getSourceName())
                .setText(R.id.tv_wrong_num, item.getWrongSum() + "题");
        // Unknown source names are shown as "其它"
        switch (item.getSourceName()) {
            case "章节练习":
                ivIcon.setImageResource(R.drawable.icon_course_exercise1);
                llBg.setBackgroundResource(R.drawable.shape_bg_wrong1_10dp);
                break;
            case "模拟考试":
                ivIcon.setImageResource(R.drawable.icon_course_exercise2);
                llBg.setBackgroundResource(R.drawable.shape_bg_wrong2_10dp);
                break;
            case "课后练习":
                ivIcon.setImageResource(R.drawable.icon_course_exercise3);
                llBg.setBackgroundResource(R.drawable.shape_bg_wrong3_10dp);
                break;
            case "其它":
                ivIcon.setImageResource(R.drawable.icon_course_exercise4);
                llBg.setBackgroundResource(R.drawable.shape_bg_wrong4_10dp);
                break;
            // Replaces the name text set above, then applies the same icon and background as the
            // "其它" case.
            default:
                helper.setText(R.id.tv_source_name, "其它");
                ivIcon.setImageResource(R.drawable.icon_course_exercise4);
                llBg.setBackgroundResource(R.drawable.shape_bg_wrong4_10dp);
                break;
        }
    }
}

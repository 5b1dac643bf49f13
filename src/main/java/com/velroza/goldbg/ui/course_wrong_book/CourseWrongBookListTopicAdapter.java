/*
 * Renders one row of the wrong-question list per item: the source name, the wrong count with 题
 * appended, and an icon plus rounded background picked by the exact source name. BaseQuickAdapter
 * calls convert once for each row it binds. The adapter keeps no state of its own, so each row
 * depends only on its item.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseWrongListBean;

import java.util.List;

public class CourseWrongBookListTopicAdapter extends BaseQuickAdapter<CourseWrongListBean.DataBean.NewKeyTypeListBean, BaseViewHolder> {
    public CourseWrongBookListTopicAdapter(int layoutResId, @Nullable List<CourseWrongListBean.DataBean.NewKeyTypeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseWrongListBean.DataBean.NewKeyTypeListBean item) {
        LinearLayout ll_bg = holder.getView(R.id.ll_bg);
        ImageView iv_icon = holder.getView(R.id.iv_icon);

        // The count is joined by string concatenation, so a wrongSum of 3 shows as 3题.
        holder.setText(R.id.tv_source_name, item.getSourceName())
                .setText(R.id.tv_wrong_num, item.getWrongSum() + "题");


        // Matching is exact string equality on the source name. Any name outside the seven cases,
        // including one with extra spaces, falls to the default icon and background. A null name
        // throws a NullPointerException, because Java's switch on a String rejects null.
        switch (item.getSourceName()) {
            case "单选题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong1);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong1_10dp);
                break;
            case "多选题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong2);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong2_10dp);
                break;
            case "不定项选择题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong3);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong3_10dp);
                break;
            case "判断题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong4);
                // Backgrounds are shared across types: wrong2 also backs the 多选题 and 填空题 cases, so
                // changing that drawable restyles three kinds of row at once.
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong2_10dp);
                break;
            case "问答题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong6);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong4_10dp);
                break;
            case "填空题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong5);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong2_10dp);
                break;
            case "材料题":
                iv_icon.setImageResource(R.drawable.icon_course_wrong7);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong1_10dp);
                break;
            default:
                iv_icon.setImageResource(R.drawable.icon_course_exercise4);
                ll_bg.setBackgroundResource(R.drawable.shape_bg_wrong4_10dp);
                break;
        }
    }
}

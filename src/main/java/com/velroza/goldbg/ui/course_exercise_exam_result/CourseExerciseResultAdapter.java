/*
 * Binds one row per practice statistics item: the category name, exercise count, correct count and
 * error count go into four text views. The name label is styled with one of four colour and
 * background pairs, picked by the row's position and repeating every four rows, the same cycle the
 * mock exam result rows use.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

import java.util.List;

public class CourseExerciseResultAdapter extends BaseQuickAdapter<CourseSubmitPracticeBean.DataBean.StatisticsBean, BaseViewHolder> {

    /**
     * The base adapter inflates layoutResId for each row, and the annotation allows a null list.
     */
    public CourseExerciseResultAdapter(int layoutResId, @Nullable List<CourseSubmitPracticeBean.DataBean.StatisticsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSubmitPracticeBean.DataBean.StatisticsBean item) {
        // The three counts are passed to setText exactly as the statistics bean returns them.
        helper.setText(R.id.tv_new_key_type_name, item.getNew_key_name())
                .setText(R.id.tv_total_exer, item.getExerNum())
                .setText(R.id.tv_correct_num, item.getCorrectNum())
                .setText(R.id.tv_error_num, item.getErrorNum());
        // Position modulo 4 picks the palette, so row 6 gives 2 and a blue label. An unbound
        // holder reports -1, and -1 % 4 is -1, so it takes the default orange pair.
        switch (helper.getBindingAdapterPosition() % 4) {
            case 0:
                helper.setTextColor(R.id.tv_new_key_type_name, mContext.getColor(R.color.orange))
                        .setBackgroundRes(R.id.tv_new_key_type_name, R.drawable.shape_bg_course_exam_result1);
                break;
            case 1:
                helper.setTextColor(R.id.tv_new_key_type_name, mContext.getColor(R.color.pink))
                        .setBackgroundRes(R.id.tv_new_key_type_name, R.drawable.shape_bg_course_exam_result2);
                break;
            case 2:
                helper.setTextColor(R.id.tv_new_key_type_name, mContext.getColor(R.color.blue))
                        .setBackgroundRes(R.id.tv_new_key_type_name, R.drawable.shape_bg_course_exam_result3);
                break;
            case 3:
                helper.setTextColor(R.id.tv_new_key_type_name, mContext.getColor(R.color.green))
                        .setBackgroundRes(R.id.tv_new_key_type_name, R.drawable.shape_bg_course_exam_result4);
                break;
            default:
                helper.setTextColor(R.id.tv_new_key_type_name, mContext.getColor(R.color.orange))
                        .setBackgroundRes(R.id.tv_new_key_type_name, R.drawable.shape_bg_course_exam_result1);
                break;
        }
    }
}

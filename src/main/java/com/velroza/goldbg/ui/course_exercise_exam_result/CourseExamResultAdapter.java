/*
 * Binds one row per mock exam score item: the item's new key type name, total score, score and
 * scoring rate go into four text views. The name label also gets one of four colour and background
 * pairs, chosen by the row's position so that the palette repeats every four rows.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;

import java.util.List;

public class CourseExamResultAdapter extends BaseQuickAdapter<CourseSubmitMockExamBean.DataBean.SimKeyTypeScoreBean, BaseViewHolder> {

    /**
     * The base adapter inflates layoutResId for every row, and the annotation allows a null list.
     */
    public CourseExamResultAdapter(int layoutResId, @Nullable List<CourseSubmitMockExamBean.DataBean.SimKeyTypeScoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSubmitMockExamBean.DataBean.SimKeyTypeScoreBean item) {
        helper.setText(R.id.tv_new_key_type_name, item.getNewKeyTypeName())
                .setText(R.id.tv_total_score, item.getTotalScore())
                .setText(R.id.tv_score, item.getScore())
                .setText(R.id.tv_score_rate, item.getScoringRate());
        // Position modulo 4 picks the palette, so rows 0, 4 and 8 are orange and row 5 is pink.
        // getBindingAdapterPosition returns -1 when the holder has no adapter position, and -1 % 4
        // is -1 in Java, so that case falls to default and gets the orange pair.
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

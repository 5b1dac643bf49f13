/*
 * Binds each per-type row of a mock exam submission into a list item. It writes the type name and
 * the total, correct and error counts, then tints the type name's text and background by row
 * position in a repeating four-colour cycle.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;

import java.util.List;

public class CourseExamExerciseResultAdapter extends BaseQuickAdapter<CourseSubmitMockExamBean.DataBean.TypeList, BaseViewHolder> {
    public CourseExamExerciseResultAdapter(int layoutResId, List<CourseSubmitMockExamBean.DataBean.TypeList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSubmitMockExamBean.DataBean.TypeList item) {
        helper.setText(R.id.tv_new_key_type_name, item.getNewKeyTypeName())
                .setText(R.id.tv_total_exer, item.getExerNum())
                .setText(R.id.tv_correct_num, item.getCorrectNum())
                .setText(R.id.tv_error_num, item.getErrorNum());
        // Position modulo 4 picks the style: rows 0, 4 and 8 are orange, 1 and 5 pink, 2 blue, 3
        // green. An unbound holder reports RecyclerView.NO_POSITION (-1), and since -1 % 4 is -1,
        // the default branch falls back to orange.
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

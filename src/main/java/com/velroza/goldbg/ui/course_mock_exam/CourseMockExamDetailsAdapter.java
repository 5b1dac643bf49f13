/*
 * Binds each question-type entry of a mock exam to a list row showing its type, question count and
 * score. The details screen creates it empty and fills it with setNewData after the details
 * arrive.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;

import java.util.List;

/**
 * @Description 类描述：模拟详情list
 **/
public class CourseMockExamDetailsAdapter extends BaseQuickAdapter<CourseMockExamDetailsBean.DataBean.SimCountsBean, BaseViewHolder> {

    public CourseMockExamDetailsAdapter(int layoutResId, List<CourseMockExamDetailsBean.DataBean.SimCountsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseMockExamDetailsBean.DataBean.SimCountsBean item) {
        // The setters chain because each returns the holder. For example, simNum 20 and simScore
        // 40 show "20题" and "共40分".
        holder.setText(R.id.tv_key_type, item.getKeyType())
                .setText(R.id.tv_sim_num, item.getSimNum() + "题")
                .setText(R.id.tv_sim_score, "共" + item.getSimScore() + "分");
    }
}

/*
 * Binds one history row: the exam name, getTime() divided by 60, the score, and the first 19
 * characters of the exam date after a fixed label.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseMockExamHistoryBean;

import java.util.List;

public class CourseMockExamHistoryListAdapter extends BaseQuickAdapter<CourseMockExamHistoryBean.DataBean.RowsBean, BaseViewHolder> {

    public CourseMockExamHistoryListAdapter(int layoutResId, @Nullable List<CourseMockExamHistoryBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMockExamHistoryBean.DataBean.RowsBean item) {

        // Integer division drops the remainder, so 150 gives 2 and 59 gives 0.
        long time = item.getTime() / 60;

        // substring(0, 19) needs getSrdate() to be non-null and at least 19 characters long, or
        // binding throws.
        helper.setText(R.id.tv_exam_name, item.getSrname())
                .setText(R.id.tv_time, time + "")
                .setText(R.id.tv_score, item.getScore())
                .setText(R.id.tv_exam_time, "考试时间：" + item.getSrdate().substring(0, 19));
    }

}

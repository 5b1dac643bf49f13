/*
 * Binds one exam time row: the province name with commas removed, and a date range built from the
 * start and end times.
 */
package com.velroza.goldbg.ui.course_details;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseDetailBean;

import java.util.List;

/**
 * 考试时间选择弹窗-时间列表Adapter
 *
 */
public class CourseDetailsExamTimeListAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.CourseExamTimeListBean, BaseViewHolder> {

    public CourseDetailsExamTimeListAdapter(int layoutResId, List<CourseDetailBean.DataBean.CourseExamTimeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.CourseExamTimeListBean item) {
        // 省份
        helper.setText(R.id.tv_province, item.getProvinceName().replace(",",""));

        // 判断时间是否为空
        if (!StringUtils.isEmpty(item.getStartTime()) && !StringUtils.isEmpty(item.getEndTime())) {
            // 不为空，格式为 yyyy-MM-dd HH:mm:ss
            String startTime = item.getStartTime().substring(0,16);
            // Times are expected as yyyy-MM-dd HH:mm:ss. The start keeps its first 16 characters
            // (yyyy-MM-dd HH:mm), and the end keeps characters 11 to length − 3 (HH:mm). If either
            // time is empty, the date view is not set in this call.
            String endTime = item.getEndTime().substring(11, item.getEndTime().length() - 3);

            // 考试日期
            helper.setText(R.id.tv_exam_date,startTime + " - " + endTime);
        }

    }
}

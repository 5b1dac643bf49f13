/*
 * Binds one mock-exam entry: its name, attempts used against the allowed count, last score, open
 * period, and a start button. The button's visibility, text and colors follow the item's state. A
 * marker icon is shown on the row whose specialProjectId equals the one stored in the adapter.
 * setSpecialProjectId updates that id and rebinds every row, so the marker moves.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseMockExamBean;

import java.util.List;

public class CourseMockExamListAdapter extends BaseQuickAdapter<CourseMockExamBean.DataBean.SimExamsBean, BaseViewHolder> {

    /**
     * The empty default means no row shows the marker until an id is set. The equals call requires
     * each item's own specialProjectId to be non-null.
     */
    private String specialProjectId = "";

    public CourseMockExamListAdapter(int layoutResId, @Nullable List<CourseMockExamBean.DataBean.SimExamsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseMockExamBean.DataBean.SimExamsBean item) {

        // tv_exam_num is set again further down, depending on whether attempts are limited.
        helper.setText(R.id.tv_exam_name, item.getProjectName())
                .setText(R.id.tv_exam_num, item.getDoRecordNum() + "")
                .setText(R.id.tv_exam_total, "/" + item.getDoNum() + "次")
                .setText(R.id.tv_last_exam_score, item.getScore());

        ImageView ivLastLean = helper.getView(R.id.iv_last_lean);

        if (item.getSpecialProjectId().equals(specialProjectId)) {
            ivLastLean.setVisibility(View.VISIBLE);
        } else {
            ivLastLean.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(item.getOpenStartDate())) {
            helper.setText(R.id.tv_open_time, "不限时");
        } else {
            // Keeps the first 11 characters of each date. Only the start date is checked for
            // emptiness, so a non-empty start with a null or shorter end date throws.
            helper.setText(R.id.tv_open_time, item.getOpenStartDate().substring(0, 11) + " 至 " + item.getOpenEndDate().substring(0, 11));
        }

        // A getDoNum() of -1 shows the unlimited text and hides the "/N次" total.
        if (item.getDoNum() == -1) {
            helper.setText(R.id.tv_exam_num, "不限次").setVisible(R.id.tv_exam_total, false);
        } else {
            helper.setText(R.id.tv_exam_num, item.getDoRecordNum() + "").setVisible(R.id.tv_exam_total, true);
        }

        // The button is hidden only when getIsTrailers() is 0. Any other value shows it.
        helper.setVisible(R.id.tv_start_exam, item.getIsTrailers() == 0 ? false : true);

        // An unfinished attempt takes priority over past attempts. For example, lastPosition 3
        // with doRecordNum 2 shows "继续考试".
        if (item.getLastPosition() > 0) {

            // 继续考试，有未做完记录(填充颜色)
            helper.setText(R.id.tv_start_exam, "继续考试")
                    .setTextColor(R.id.tv_start_exam, mContext.getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_start_exam, R.drawable.shape_bg_pink_70dp);

        } else if (item.getDoRecordNum() > 0) {

            // 重新考试，无未做完记录(空心颜色)
            helper.setText(R.id.tv_start_exam, "重新考试")
                    .setTextColor(R.id.tv_start_exam, mContext.getColor(R.color.orange))
                    .setBackgroundRes(R.id.tv_start_exam, R.drawable.layer_bg_white_orange_40dp);
        } else {
            // Reached when there is no unfinished attempt and no recorded attempt.
            helper.setText(R.id.tv_start_exam, "开始考试")
                    .setTextColor(R.id.tv_start_exam, mContext.getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_start_exam, R.drawable.shape_bg_orange_70dp);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old marker and shows the new one.
     */
    public void setSpecialProjectId(String specialProjectId) {
        this.specialProjectId = specialProjectId;
        notifyDataSetChanged();
    }
}

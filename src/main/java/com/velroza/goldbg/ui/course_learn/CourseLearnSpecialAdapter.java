/*
 * Binds one course-section row per item and picks the row's layout from the section's name. Four
 * named material, exam and exercise sections take the case branch. Any other name falls to the
 * default branch, which also shows update status, a statistics button and an empty-content notice.
 * Both branches read the item's learning-progress value, end time and update flag. They register
 * child click targets that the hosting screen receives through the base adapter's item-child click
 * callback.
 */
package com.velroza.goldbg.ui.course_learn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.widget.MyProgressbar;

import java.util.List;

/**
 * Rows are recycled, so each branch sets the visibility of every view it depends on instead of
 * trusting the layout's initial state.
 */
public class CourseLearnSpecialAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.CourseDetailInfoListBean, BaseViewHolder>{

    public CourseLearnSpecialAdapter(int layoutResId, List<CourseDetailBean.DataBean.CourseDetailInfoListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each bound position. The item needs a non-null special name, since a switch on a
     * null String throws NullPointerException. Its end time needs at least ten characters for the
     * substring below.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.CourseDetailInfoListBean item) {
        helper.setText(R.id.tv_special_name, item.getSpecialName());
        TextView tv_empty = (TextView) helper.getView(R.id.tv_empty);
        TextView tv_statistical_learning = (TextView) helper.getView(R.id.tv_statistical_learning);
        TextView tv_start_lean = (TextView) helper.getView(R.id.tv_start_lean);
        LinearLayout ll_completion_rate = (LinearLayout) helper.getView(R.id.ll_completion_rate);
        MyProgressbar progress_completion_rate = (MyProgressbar) helper.getView(R.id.progress_completion_rate);
        TextView tv_completion_rate_text = (TextView) helper.getView(R.id.tv_completion_rate_text);
        // The default label is written first but only runs when the name matches none of the four
        // cases.
        switch (item.getSpecialName()){
            default:
                progress_completion_rate.setVisibility(View.VISIBLE);
                tv_completion_rate_text.setVisibility(View.VISIBLE);
                //设置进度及完成率
                progress_completion_rate.setProgress(Math.round(item.getLearningProcess() * 100), 500);
                tv_completion_rate_text.setText(Math.round(item.getLearningProcess() * 100) + "%");
                // In this branch both the statistics and start buttons become child-click targets.
                helper.setText(R.id.tv_completion, "完  成  率：")
                        .setText(R.id.tv_validity, "有效期至：" + item.getEndTime().substring(0, 10))
                        .setVisible(R.id.tv_completion_rate, false)
                        .addOnClickListener(R.id.tv_statistical_learning)
                        .addOnClickListener(R.id.tv_start_lean);
                // The label uses the same rounded percentage. So 0.004 rounds to 0 and gives the
                // start label in white on solid orange, while 0.005 rounds to 1 and gives the
                // continue label in orange on the light background.
                if (Math.round(item.getLearningProcess() * 100) > 0) {
                    helper.setText(R.id.tv_start_lean, "继续学习")
                            .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_light_72dp);
                } else {
                    helper.setText(R.id.tv_start_lean, "开始学习")
                            .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.white))
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_72dp);
                }
                //设置更新状态
                helper.setText(R.id.tv_update_status, item.getUpdateStatus() == 0 ? "持续更新中" : "更新完毕")
                        .setVisible(R.id.tv_update_status, true);
                helper.setVisible(R.id.tv_update, item.isHasUpdate());
                // When all six content counts are zero, the row shows only the updating notice and
                // hides the rate, statistics and start views. The else branch restores them,
                // because a recycled row may arrive hidden.
                if (item.getVideoNum() == 0 && item.getLiveNum() == 0 && item.getExerciseNum() == 0 &&
                        item.getExamNum() == 0 && item.getInformationNum() == 0 && item.getAudioNum() == 0) {
                    tv_empty.setText("班型内容正在更新中");
                    tv_empty.setVisibility(View.VISIBLE);
                    ll_completion_rate.setVisibility(View.GONE);
                    tv_statistical_learning.setVisibility(View.GONE);
                    tv_start_lean.setVisibility(View.GONE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    ll_completion_rate.setVisibility(View.VISIBLE);
                    tv_statistical_learning.setVisibility(View.VISIBLE);
                    tv_start_lean.setVisibility(View.VISIBLE);
                }
                break;
            case "密训资料":
            case "课程资料":
            case "模拟考试":
            case "章节练习":
                // Restore every view that a default-branch row with no content may have hidden,
                // before the per-name changes below.
                tv_empty.setVisibility(View.GONE);
                ll_completion_rate.setVisibility(View.VISIBLE);
                tv_statistical_learning.setVisibility(View.VISIBLE);
                tv_start_lean.setVisibility(View.VISIBLE);
                progress_completion_rate.setVisibility(View.VISIBLE);
                tv_completion_rate_text.setVisibility(View.VISIBLE);
                // The statistics button was just made visible, but the setVisible false in this
                // chain runs later and wins, so it stays hidden. Only the start button is
                // registered for clicks here.
                helper.setText(R.id.tv_completion, "完  成  率：")
                        .setText(R.id.tv_validity, "有效期至：" + item.getEndTime().substring(0, 10))
                        .setVisible(R.id.tv_completion_rate, false)
                        .setVisible(R.id.tv_update_status, false)
                        .setVisible(R.id.tv_statistical_learning, false)
                        .addOnClickListener(R.id.tv_start_lean);
                helper.setVisible(R.id.tv_update, item.isHasUpdate());
                if (Math.round(item.getLearningProcess() * 100) > 0) {
                    helper.setText(R.id.tv_start_lean, "继续学习")
                            .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_light_72dp);
                } else {
                    helper.setText(R.id.tv_start_lean, "开始学习")
                            .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.white))
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_72dp);
                }
                // Only exercise and exam rows fill the bar; the two material rows hide it below.
                if (item.getSpecialName().equals("章节练习") || item.getSpecialName().equals("模拟考试")) {
                    progress_completion_rate.setProgress(Math.round(item.getLearningProcess() * 100), 500);
                    tv_completion_rate_text.setText(Math.round(item.getLearningProcess() * 100) + "%");
                }
                // Here the learning-process value is shown as a count, rounded without scaling, so
                // 12.0 shows as "12个". The start label and light background replace whatever the
                // progress check set, and the update marker is hidden.
                if (item.getSpecialName().equals("密训资料")) {
                    progress_completion_rate.setVisibility(View.GONE);
                    tv_completion_rate_text.setVisibility(View.GONE);
                    helper.setText(R.id.tv_completion, "知  识  点：")
                            .setText(R.id.tv_completion_rate, Math.round(item.getLearningProcess()) + "个")
                            .setText(R.id.tv_start_lean, "开始学习")
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_light_72dp)
                            .setVisible(R.id.tv_completion_rate, true)
                            .setVisible(R.id.tv_update, false);
                }
                // Same count display as the branch above, with a different caption.
                if (item.getSpecialName().equals("课程资料")) {
                    progress_completion_rate.setVisibility(View.GONE);
                    tv_completion_rate_text.setVisibility(View.GONE);
                    helper.setText(R.id.tv_completion, "资  料  数：")
                            .setText(R.id.tv_completion_rate, Math.round(item.getLearningProcess()) + "个")
                            .setText(R.id.tv_start_lean, "开始学习")
                            .setBackgroundRes(R.id.tv_start_lean, R.drawable.shape_bg_orange_light_72dp)
                            .setVisible(R.id.tv_completion_rate, true)
                            .setVisible(R.id.tv_update, false);
                }
                break;
        }

    }
}

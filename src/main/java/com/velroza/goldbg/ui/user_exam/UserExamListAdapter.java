/*
 * Binds each exam record to a list row, choosing a status badge, an optional time line and an
 * optional score from two status codes. The overall status is checked first, and a value of 5
 * marks the exam ended whatever the per-user status is. Otherwise the per-user status decides.
 * Values 0 to 3 go through a switch: disabled, not yet open with a countdown, in progress with
 * remaining time, or ended. A value of 4 shows the submission time with a reviewing badge.
 * Anything above 4 shows the submission time, a finished-review badge and the score.
 */
package com.velroza.goldbg.ui.user_exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 用户考试列表
 */
public class UserExamListAdapter extends BaseQuickAdapter<UserExamListBean.DataBean, BaseViewHolder> {

    /**
     * Passes the row layout and the initial items straight to the base adapter; the layout must
     * contain every view id that convert looks up.
     */
    public UserExamListAdapter(int layoutResId, @Nullable List<UserExamListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserExamListBean.DataBean item) {
        LinearLayout ll_exam_time = helper.getView(R.id.ll_exam_time);
        TextView tv_exam_time1 = helper.getView(R.id.tv_exam_time1);
        TextView tv_exam_time2 = helper.getView(R.id.tv_exam_time2);
        TextView tv_exam_score = helper.getView(R.id.tv_exam_score);
        TextView tv_exam = helper.getView(R.id.tv_exam);
        // The open-time line is always set by joining the open and exit date strings as given,
        // without parsing them.
        helper.setText(R.id.tv_exam_name, item.getName())
                .setText(R.id.tv_open_time, "开放时间：" + item.getOpenDate() + " - " + item.getExitDate());
        // Rows are recycled, so the time line, score and extra label are hidden first and each
        // branch shows again only what it needs; otherwise a row could keep views from an earlier
        // item.
        ll_exam_time.setVisibility(View.GONE);
        tv_exam_score.setVisibility(View.GONE);
        tv_exam.setVisibility(View.GONE);
        if (item.getStatus() == 5) {
            helper.setText(R.id.tv_exam_status, "已结束").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.red))
                    .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam2);
        } else {
            // Negative values match no case in the switch, so no status badge is set for them.
            if (item.getSstatus() < 4) {
                switch (item.getSstatus()) {
                    case 0:
                        helper.setText(R.id.tv_exam_status, "已停用").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.red))
                                .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam2);
                        break;
                    case 1:
                        ll_exam_time.setVisibility(View.VISIBLE);
                        tv_exam_time1.setText("开始时间：");
                        try {
                            // Counts the seconds from now until the open date using integer
                            // division, so a date already past gives a negative count. If the exam
                            // opens in 1 day 5 hours, timestamp is 104400, so days =
                            // 104400/3600/24 = 1 and hours = 29 % 24 = 5.
                            long timestamp = (BaseTimeUtils.dateToTime(item.getOpenDate(), "yyyy-MM-dd HH:mm:ss") - TimeUtils.getNowMills()) / 1000;
                            long hourDate = timestamp / 3600 % 24;
                            tv_exam_time2.setText("还有" + timestamp / 3600 / 24 + "天" + hourDate + "小时");
                        } catch (ParseException e) {
                            // An open date that cannot be parsed leaves the countdown blank, but
                            // the row still shows the not-open badge below.
                            tv_exam_time2.setText("");
                        }
                        helper.setText(R.id.tv_exam_status, "未开放").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.gray_999))
                                .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam3);
                        break;
                    case 2:
                        tv_exam.setVisibility(View.VISIBLE);
                        ll_exam_time.setVisibility(View.VISIBLE);
                        tv_exam_time1.setText("剩余时间：");
                        // The remaining time is formatted from the item's exam date value by the
                        // shared time helper.
                        tv_exam_time2.setText(BaseTimeUtils.stringForTimeHours(item.getExamDate()));
                        tv_exam_time2.setTextColor(mContext.getColor(R.color.red));
                        helper.setText(R.id.tv_exam_status, "考试中").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.orange))
                                .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam1);
                        break;
                    case 3:
                        helper.setText(R.id.tv_exam_status, "已结束").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.red))
                                .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam2);
                        break;
                }
            } else {
                // Status 4 and above share the submission-time line; only 4 gets the reviewing
                // badge.
                ll_exam_time.setVisibility(View.VISIBLE);
                tv_exam_time1.setText("交卷时间：");
                tv_exam_time2.setText(item.getSsubmitTime());
                if (item.getSstatus() == 4) {
                    helper.setText(R.id.tv_exam_status, "批阅中").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam1);
                } else {
                    helper.setText(R.id.tv_exam_status, "批阅完成").setTextColor(R.id.tv_exam_status, mContext.getColor(R.color.green))
                            .setBackgroundRes(R.id.tv_exam_status, R.drawable.shape_bg_user_exam4);
                    tv_exam_score.setVisibility(View.VISIBLE);
                    // The score appears only once review is finished; the unit suffix is passed to
                    // changTextSize separately from the number.
                    tv_exam_score.setText(BaseUtils.changTextSize(item.getSscore() + "分", "分"));
                }
            }
        }
    }

}

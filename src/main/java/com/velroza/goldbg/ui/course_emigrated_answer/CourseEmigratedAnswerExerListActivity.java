/*
 * Shows a course's fifteen quiz checkpoints with the user's ranking and progress, and opens the
 * answering screen for a chosen checkpoint. On first display and on every restart it asks the
 * presenter for the checkpoint list, using the course id carried in its launch intent. The list
 * bean delivered to courseEmigratedList is kept, and it fills the ranking text, progress count,
 * progress bar and checkpoint icons. Taps on checkpoint rows go through onClick to
 * chooseCheckpoint, which reads that kept bean to either start CourseEmigratedAnswerActivity with
 * the checkpoint number and course id or show a toast.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyProgressbar;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * Serves both as the contract's view and as the one click listener for the back arrow and every
 * checkpoint row.
 */
public class CourseEmigratedAnswerExerListActivity extends BaseActivity<CourseEmigratedAnswerContract.Presenter> implements CourseEmigratedAnswerContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvRanking;
    protected TextView mTvRankingName;
    protected MyProgressbar mProgressRanking;
    protected TextView mTvSchedule;
    /**
     * Checkpoint n is drawn by mIvCheckpointN and tapped through mLlCheckpointN. The declarations
     * are not in numeric order, so match views by the number in the name rather than by position.
     */
    protected ImageView mIvCheckpoint1;
    protected LinearLayout mLlCheckpoint1;
    protected ImageView mIvCheckpoint5;
    protected LinearLayout mLlCheckpoint5;
    protected ImageView mIvCheckpoint4;
    protected LinearLayout mLlCheckpoint4;
    protected ImageView mIvCheckpoint2;
    protected LinearLayout mLlCheckpoint2;
    protected ImageView mIvCheckpoint3;
    protected LinearLayout mLlCheckpoint3;
    protected ImageView mIvCheckpoint6;
    protected LinearLayout mLlCheckpoint6;
    protected ImageView mIvCheckpoint7;
    protected LinearLayout mLlCheckpoint7;
    protected ImageView mIvCheckpoint8;
    protected LinearLayout mLlCheckpoint8;
    protected ImageView mIvCheckpoint9;
    protected LinearLayout mLlCheckpoint9;
    protected ImageView mIvCheckpoint11;
    protected LinearLayout mLlCheckpoint11;
    protected ImageView mIvCheckpoint10;
    protected LinearLayout mLlCheckpoint10;
    protected ImageView mIvCheckpoint12;
    protected LinearLayout mLlCheckpoint12;
    protected ImageView mIvCheckpoint13;
    protected LinearLayout mLlCheckpoint13;
    protected ImageView mIvCheckpoint15;
    protected LinearLayout mLlCheckpoint15;
    protected ImageView mIvCheckpoint14;
    protected LinearLayout mLlCheckpoint14;

    /**
     * Latest list response. It is null until courseEmigratedList first runs and is replaced on
     * every refresh. chooseCheckpoint reads it for the unlock rules.
     */
    private CourseEmigratedListBean mCourseEmigratedListBean;

    @Override
    protected CourseEmigratedAnswerContract.Presenter initPresenter() {
        // The presenter is handed this activity as its view, so it can deliver results to the
        // callbacks implemented below.
        return new CourseEmigratedAnswerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_emigrated_answer_exer_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Each lookup is cast to the field's type, so a layout view of another class makes this
        // throw ClassCastException when binding.
        mStatusBar = ((StatusBarHeightView) findViewById(R.id.status_bar));
        mIvBack = ((ImageView) findViewById(R.id.iv_back));
        mTvCenterTitle = ((TextView) findViewById(R.id.tv_center_title));
        mIvSubtitle = ((ImageView) findViewById(R.id.iv_subtitle));
        mTvSubtitle = ((TextView) findViewById(R.id.tv_subtitle));
        mLlSubtitle = ((LinearLayout) findViewById(R.id.ll_subtitle));
        mLlTitleBar = ((LinearLayout) findViewById(R.id.ll_title_bar));
        mTvRanking = ((TextView) findViewById(R.id.tv_ranking));
        mTvRankingName = ((TextView) findViewById(R.id.tv_ranking_name));
        mProgressRanking = ((MyProgressbar) findViewById(R.id.progress_ranking));
        mTvSchedule = ((TextView) findViewById(R.id.tv_schedule));
        mIvCheckpoint1 = ((ImageView) findViewById(R.id.iv_checkpoint1));
        mLlCheckpoint1 = ((LinearLayout) findViewById(R.id.ll_checkpoint1));
        mIvCheckpoint2 = ((ImageView) findViewById(R.id.iv_checkpoint2));
        mLlCheckpoint2 = ((LinearLayout) findViewById(R.id.ll_checkpoint2));
        mIvCheckpoint3 = ((ImageView) findViewById(R.id.iv_checkpoint3));
        mLlCheckpoint3 = ((LinearLayout) findViewById(R.id.ll_checkpoint3));
        mIvCheckpoint6 = ((ImageView) findViewById(R.id.iv_checkpoint6));
        mIvCheckpoint5 = ((ImageView) findViewById(R.id.iv_checkpoint5));
        mLlCheckpoint5 = ((LinearLayout) findViewById(R.id.ll_checkpoint5));
        mIvCheckpoint4 = ((ImageView) findViewById(R.id.iv_checkpoint4));
        mLlCheckpoint4 = ((LinearLayout) findViewById(R.id.ll_checkpoint4));
        mLlCheckpoint6 = ((LinearLayout) findViewById(R.id.ll_checkpoint6));
        mIvCheckpoint7 = ((ImageView) findViewById(R.id.iv_checkpoint7));
        mLlCheckpoint7 = ((LinearLayout) findViewById(R.id.ll_checkpoint7));
        mIvCheckpoint8 = ((ImageView) findViewById(R.id.iv_checkpoint8));
        mLlCheckpoint8 = ((LinearLayout) findViewById(R.id.ll_checkpoint8));
        mIvCheckpoint9 = ((ImageView) findViewById(R.id.iv_checkpoint9));
        mLlCheckpoint9 = ((LinearLayout) findViewById(R.id.ll_checkpoint9));
        mIvCheckpoint11 = ((ImageView) findViewById(R.id.iv_checkpoint11));
        mLlCheckpoint11 = ((LinearLayout) findViewById(R.id.ll_checkpoint11));
        mIvCheckpoint10 = ((ImageView) findViewById(R.id.iv_checkpoint10));
        mLlCheckpoint10 = ((LinearLayout) findViewById(R.id.ll_checkpoint10));
        mIvCheckpoint12 = ((ImageView) findViewById(R.id.iv_checkpoint12));
        mLlCheckpoint12 = ((LinearLayout) findViewById(R.id.ll_checkpoint12));
        mIvCheckpoint13 = ((ImageView) findViewById(R.id.iv_checkpoint13));
        mLlCheckpoint13 = ((LinearLayout) findViewById(R.id.ll_checkpoint13));
        mIvCheckpoint15 = ((ImageView) findViewById(R.id.iv_checkpoint15));
        mLlCheckpoint15 = ((LinearLayout) findViewById(R.id.ll_checkpoint15));
        mIvCheckpoint14 = ((ImageView) findViewById(R.id.iv_checkpoint14));
        mLlCheckpoint14 = ((LinearLayout) findViewById(R.id.ll_checkpoint14));

        // The same listener, this activity, is set on every clickable view. onClick tells them
        // apart only by view id.
        mIvBack.setOnClickListener(this);
        mLlCheckpoint1.setOnClickListener(this);
        mLlCheckpoint2.setOnClickListener(this);
        mLlCheckpoint3.setOnClickListener(this);
        mLlCheckpoint5.setOnClickListener(this);
        mLlCheckpoint4.setOnClickListener(this);
        mLlCheckpoint6.setOnClickListener(this);
        mLlCheckpoint7.setOnClickListener(this);
        mLlCheckpoint8.setOnClickListener(this);
        mLlCheckpoint9.setOnClickListener(this);
        mLlCheckpoint11.setOnClickListener(this);
        mLlCheckpoint10.setOnClickListener(this);
        mLlCheckpoint12.setOnClickListener(this);
        mLlCheckpoint13.setOnClickListener(this);
        mLlCheckpoint15.setOnClickListener(this);
        mLlCheckpoint14.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Relies on mTvCenterTitle having been bound by bindingLayoutViewId.
        mTvCenterTitle.setText("答题闯关");
        // getStringExtra returns null when the launching intent has no courseId extra. That null
        // is passed to the presenter unchanged.
        mPresenter.courseEmigratedList(getIntent().getStringExtra("courseId"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list whenever the activity comes back after being stopped, for example on
        // return from the answer screen, so icons and progress match the new schedule.
        mPresenter.courseEmigratedList(getIntent().getStringExtra("courseId"));
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {

    }

    @Override
    public void courseEmigratedList(CourseEmigratedListBean bean) {
        // Kept first so chooseCheckpoint decides taps from this same response.
        mCourseEmigratedListBean = bean;

        // The ranking is a string. When it equals this literal, the separate name label is hidden;
        // otherwise it is shown. mTvRanking displays the string in both cases.
        if (bean.getData().getRanking().equals("暂无排名")){
            mTvRankingName.setVisibility(View.GONE);
        }else {
            mTvRankingName.setVisibility(View.VISIBLE);
        }
        mTvRanking.setText(bean.getData().getRanking());
        // Appending an empty string turns the schedule number into its text before display.
        mTvSchedule.setText(bean.getData().getSchedule()+"");
        // Scales the schedule by 6.7 and truncates with the int cast. For example, 3 gives 20.1,
        // so 20, and 15 gives 100.5, so 100. The second argument, 500, is passed through as is.
        mProgressRanking.setProgress((int) (bean.getData().getSchedule()*6.7),500);

        // Cascade of thresholds: for each k from 0 to 14, schedule > k gives checkpoint k+1 the _1
        // icon and checkpoint k+2 the _4 icon. Later blocks overwrite the _4 set by earlier ones,
        // so with schedule 3, checkpoints 1 to 3 end with _1 and checkpoint 4 with _4. A schedule
        // of 0 changes no icon.
        if (bean.getData().getSchedule() > 0){
            mIvCheckpoint1.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint2.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 1){
            mIvCheckpoint2.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint3.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 2){
            mIvCheckpoint3.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint4.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 3){
            mIvCheckpoint4.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint5.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 4){
            mIvCheckpoint5.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint6.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 5){
            mIvCheckpoint6.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint7.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 6){
            mIvCheckpoint7.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint8.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 7){
            mIvCheckpoint8.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint9.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 8){
            mIvCheckpoint9.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint10.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 9){
            mIvCheckpoint10.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint11.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 10){
            mIvCheckpoint11.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint12.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 11){
            mIvCheckpoint12.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint13.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 12){
            mIvCheckpoint13.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint14.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        if (bean.getData().getSchedule() > 13){
            mIvCheckpoint14.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);
            mIvCheckpoint15.setImageResource(R.drawable.icon_course_emigrated_exer_list_4);
        }
        // Checkpoint 15 is the last, so there is no following checkpoint to receive the _4 icon.
        if (bean.getData().getSchedule() > 14){
            mIvCheckpoint15.setImageResource(R.drawable.icon_course_emigrated_exer_list_1);

        }
    }

    @Override
    public void courseAllEmigratedList(CourseAllEmigratedListBean bean) {

    }

    @Override
    public void courseRankingList(CourseEmigratedRankingBean bean) {

    }

    @Override
    public void courseEmigratedExer(BaseCoursePracticeBean bean) {

    }

    @Override
    public void courseEmigratedSave(CourseEmigratedSaveBean bean) {

    }

    @Override
    public void onClick(View v) {
        // Checkpoint rows map to the numbers 1 to 15. Any id not listed matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_checkpoint1:
                chooseCheckpoint(1);
                break;
            case R.id.ll_checkpoint2:
                chooseCheckpoint(2);
                break;
            case R.id.ll_checkpoint3:
                chooseCheckpoint(3);
                break;
            case R.id.ll_checkpoint4:
                chooseCheckpoint(4);
                break;
            case R.id.ll_checkpoint5:
                chooseCheckpoint(5);
                break;
            case R.id.ll_checkpoint6:
                chooseCheckpoint(6);
                break;
            case R.id.ll_checkpoint7:
                chooseCheckpoint(7);
                break;
            case R.id.ll_checkpoint8:
                chooseCheckpoint(8);
                break;
            case R.id.ll_checkpoint9:
                chooseCheckpoint(9);
                break;
            case R.id.ll_checkpoint10:
                chooseCheckpoint(10);
                break;
            case R.id.ll_checkpoint11:
                chooseCheckpoint(11);
                break;
            case R.id.ll_checkpoint12:
                chooseCheckpoint(12);
                break;
            case R.id.ll_checkpoint13:
                chooseCheckpoint(13);
                break;
            case R.id.ll_checkpoint14:
                chooseCheckpoint(14);
                break;
            case R.id.ll_checkpoint15:
                chooseCheckpoint(15);
                break;
        }
    }

    /**
     * Let s be the kept schedule. Checkpoints below s always open. Checkpoints s and s+1 open only
     * when surplus is not "0". Higher ones are refused. Example with s = 3: tapping 2 opens at
     * once; 3 or 4 opens unless surplus is "0"; 5 gives the order toast because 4 > 3.
     */
    private void chooseCheckpoint(int checkpoint){
        // Reads the last list response, which is assigned only in courseEmigratedList; a tap
        // before that response has arrived is ignored.
        if (mCourseEmigratedListBean == null) {
            return;
        }
        // Already-passed checkpoints skip the surplus check entirely, so they stay open even when
        // surplus is "0".
        if (mCourseEmigratedListBean.getData().getSchedule() > checkpoint){
            Intent intent = new Intent(CourseEmigratedAnswerExerListActivity.this,CourseEmigratedAnswerActivity.class);
            // The checkpoint number goes as an int extra, and this screen's own courseId extra is
            // forwarded unchanged.
            intent.putExtra("checkpoint", checkpoint);
            intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
            startActivity(intent);
        }else {
            // Surplus is compared as the string "0". Because this runs before the order check, a
            // checkpoint far above s shows this toast rather than the order toast when surplus is
            // "0".
            if (mCourseEmigratedListBean.getData().getSurplus().equals("0")) {
                BaseUtils.showToast("今日闯关次数为0，请明天再来！");
            } else {
                // checkpoint - 1 > s refuses any checkpoint more than one past s. With s = 3,
                // checkpoint 5 gives 4 > 3 and is refused, while 4 gives 3 > 3, which is false, so
                // it opens.
                if ((checkpoint - 1) > mCourseEmigratedListBean.getData().getSchedule()) {
                    BaseUtils.showToast("不能好高骛远哦，请先通关上一关!");
                } else {
                    // Reached only for checkpoint s or s+1 with surplus not "0". It builds the
                    // same intent as the already-passed branch.
                    Intent intent = new Intent(CourseEmigratedAnswerExerListActivity.this,CourseEmigratedAnswerActivity.class);
                    intent.putExtra("checkpoint", checkpoint);
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    startActivity(intent);
                }
            }
        }
    }

}

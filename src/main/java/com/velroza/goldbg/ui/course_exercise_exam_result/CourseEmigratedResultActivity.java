/*
 * Shows the outcome of one checkpoint run and sends the user on to the next step. initView reads
 * four intent extras: a serializable save bean with participant counts, a JSON string with the
 * submission's accuracy, counts and duration, the practice bean with its question list, and the
 * checkpoint number. An accuracy of 70 or more selects the success layout. The label initView
 * writes on the tv_space button is read back by onClick to choose between the analysis screen and
 * the next checkpoint, so the two methods must agree on that text. The other buttons forward the
 * incoming courseId, scoringMethod or practice bean to the screen they open.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.model.course.CourseSaveEmigratedData;
import com.velroza.goldbg.ui.course_emigrated_answer.CourseEmigratedAnswerActivity;
import com.velroza.goldbg.ui.course_emigrated_answer.CourseEmigratedAnswerRankingActivity;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.CircleBarView;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * 闯关测试结果 页面
 */
public class CourseEmigratedResultActivity extends BaseActivity implements View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvEmigratedState;
    protected CircleBarView mProgressCorrectRate;
    protected TextView mTvDefeatNum;
    protected TextView mTvCount;
    protected TextView mTvSucceedNum;
    protected TextView mTvRanking;
    protected TextView mTvDuration;
    protected TextView mTvTotalNum;
    protected TextView mTvRightNum;
    protected TextView mTvErrorNum;
    protected TextView mTvSpace;
    protected TextView mTvViewResolution;
    protected TextView mTvAgainExercise;
    protected LinearLayout mLlView;
    /**
     * Question set received in initView; its exercise list supplies the total shown, and onClick
     * forwards it to the analysis screen.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private Intent mIntent;
    /**
     * Checkpoint just played, 0 when the extra is absent; onClick passes it unchanged for a retry
     * and plus one for the next checkpoint.
     */
    private int mCheckpoint;
    protected ImageView mIvEmigratedState;
    protected TextView mTvCorrectRate;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_emigrated_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvEmigratedState = (TextView) findViewById(R.id.tv_emigrated_state);
        mProgressCorrectRate = (CircleBarView) findViewById(R.id.progress_correct_rate);
        mTvDefeatNum = (TextView) findViewById(R.id.tv_defeat_num);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mTvSucceedNum = (TextView) findViewById(R.id.tv_succeed_num);
        mTvRanking = (TextView) findViewById(R.id.tv_ranking);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        mTvRightNum = (TextView) findViewById(R.id.tv_right_num);
        mTvErrorNum = (TextView) findViewById(R.id.tv_error_num);
        mTvSpace = (TextView) findViewById(R.id.tv_space);
        mTvViewResolution = (TextView) findViewById(R.id.tv_view_resolution);
        mTvAgainExercise = (TextView) findViewById(R.id.tv_again_exercise);
        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mIvEmigratedState = findViewById(R.id.iv_emigrated_state);
        mTvCorrectRate = findViewById(R.id.tv_correct_rate);

        mIvBack.setOnClickListener(this);
        mTvRanking.setOnClickListener(this);
        mTvSpace.setOnClickListener(this);
        mTvViewResolution.setOnClickListener(this);
        mTvAgainExercise.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("闯关测试结果");

        // All three payload extras are dereferenced below without a null check, so the caller must
        // supply courseEmigratedSaveBean, basePracticeBean and a courseEmigratedExerSubmitBean
        // JSON string that parses to CourseSaveEmigratedData.
        CourseEmigratedSaveBean.DataBean courseEmigratedSaveBean = (CourseEmigratedSaveBean.DataBean) getIntent().getSerializableExtra("courseEmigratedSaveBean");
        CourseSaveEmigratedData courseEmigratedExerSubmitBean = GsonUtils.fromJson(getIntent().getStringExtra("courseEmigratedExerSubmitBean"), CourseSaveEmigratedData.class);
        mBasePracticeBean = (BaseCoursePracticeBean.DataBean) getIntent().getSerializableExtra("basePracticeBean");
        mCheckpoint = getIntent().getIntExtra("checkpoint", 0);
        // The pass test uses the raw accuracy with 70 as the threshold: 70.0 passes, while 69.9
        // shows the failure icon, hides mLlView and relabels tv_space.
        if (courseEmigratedExerSubmitBean.getAccuracy() >= 70) {
            mIvEmigratedState.setImageResource(R.drawable.icon_course_emigrated_succeed);
            mTvEmigratedState.setText("恭喜你，闯关成功！");
            mLlView.setVisibility(View.VISIBLE);
            // This label also acts as state, because onClick compares the button text with the
            // failure label to decide where tv_space leads; changing either string means changing
            // both places.
            mTvSpace.setText("下一关");
            // At checkpoint 15 the next-checkpoint button is hidden, so onClick's next-checkpoint
            // branch cannot be reached from that checkpoint.
            if (mCheckpoint == 15) {
                mTvSpace.setVisibility(View.GONE);
            }
        } else {
            mIvEmigratedState.setImageResource(R.drawable.icon_course_emigrated_failure);
            mTvEmigratedState.setText("闯关失败，继续加油！");
            mLlView.setVisibility(View.GONE);
            mTvSpace.setText("查看解析");
        }
        mTvCount.setText("参与人数：" + courseEmigratedSaveBean.getCount());
        mTvSucceedNum.setText("闯关成功：" + courseEmigratedSaveBean.getSucceedNum());
        // The duration is divided by 1000 before formatting, e.g. 125000 becomes 125 and is handed
        // to stringForTimeHours.
        mTvDuration.setText("闯关用时：" + BaseTimeUtils.stringForTimeHours(courseEmigratedExerSubmitBean.getDuration() / 1000));
        // The ring and the percentage text both use the rounded accuracy, e.g. 85.4 becomes 85 and
        // 85.5 becomes 86.
        int rate = (int) Math.round(courseEmigratedExerSubmitBean.getAccuracy());
        mProgressCorrectRate.setProgressNum(rate, 1000);
        mTvCorrectRate.setText(BaseUtils.changTextSize(rate + "%", "%"));
        mProgressCorrectRate.setTextView(mTvCorrectRate);
        // The total comes from the length of the practice bean's exercise list, while the right
        // and error counts come from the submission.
        mTvTotalNum.setText(mBasePracticeBean.getExerList().size() + "");
        mTvRightNum.setText(courseEmigratedExerSubmitBean.getRightNum() + "");
        mTvErrorNum.setText(courseEmigratedExerSubmitBean.getErrorNum() + "");
        mTvDefeatNum.setText(courseEmigratedSaveBean.getDefeatNum() + "");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_space:
                // The text set in initView picks the branch: the failure label opens the analysis
                // screen with the same extras as tv_view_resolution, and any other label starts
                // the following checkpoint.
                if (mTvSpace.getText().equals("查看解析")) {
                    mIntent = new Intent(this, CourseExerciseResultDetailsActivity.class);
                    mIntent.putExtra("basePracticeBean", mBasePracticeBean);
                    // isExam is sent as the string "0" here and as "1" from the exam result
                    // screen; questionPositionType is the fixed string "8".
                    mIntent.putExtra("isExam", "0");
                    // scoringMethod is relayed from the incoming intent and falls back to 1 when
                    // it was not supplied.
                    mIntent.putExtra("scoringMethod", getIntent().getIntExtra("scoringMethod", 1));
                    // The origin label is the course name stored in SPStaticUtils followed by the
                    // fixed ">闯关答题" suffix.
                    mIntent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">闯关答题");
                    mIntent.putExtra("questionPositionType", "8");
                } else {
                    mIntent = new Intent(this, CourseEmigratedAnswerActivity.class);
                    mIntent.putExtra("checkpoint", mCheckpoint + 1);//跳到下一关的checkpoint
                    mIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                }

                // Both branches above assign mIntent, so this single start call always has a
                // target.
                startActivity(mIntent);
                break;
            case R.id.tv_view_resolution://查看解析
                mIntent = new Intent(this, CourseExerciseResultDetailsActivity.class);
                mIntent.putExtra("basePracticeBean", mBasePracticeBean);
                mIntent.putExtra("isExam", "0");
                mIntent.putExtra("scoringMethod", getIntent().getIntExtra("scoringMethod", 1));
                mIntent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">闯关答题");
                mIntent.putExtra("questionPositionType", "8");
                startActivity(mIntent);
                break;
            case R.id.tv_again_exercise://再做一次
                mIntent = new Intent(this, CourseEmigratedAnswerActivity.class);
                // A retry reuses the same checkpoint number, whereas the tv_space next-checkpoint
                // path adds one.
                mIntent.putExtra("checkpoint", mCheckpoint);//再做一次的checkpoint
                mIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                startActivity(mIntent);
                break;
            case R.id.tv_ranking:

                // Only the course id is forwarded, so the ranking screen receives no result data
                // from this page.
                mIntent = new Intent(mActivity, CourseEmigratedAnswerRankingActivity.class);
                mIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                startActivity(mIntent);

                break;
            default:
                break;
        }
    }


}

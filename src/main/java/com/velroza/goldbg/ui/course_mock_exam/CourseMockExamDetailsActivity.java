/*
 * Shows the details of one mock exam and decides whether the user may start it. initView requests
 * the face-check quota, the course control list and the exam details, and each callback stores or
 * displays its result. When a start button is tapped, intoBeforeSetting checks the stored control
 * list, quota, verification status and attempt count, and sets mCanStart. If mCanStart is set, the
 * screen opens the exercise or exam screen with the stored exam bean and closes itself.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.HtmlFromUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * @Description 类描述：模拟详情
 **/
public class CourseMockExamDetailsActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, View.OnClickListener {

    /**
     * Holds only the SimExamStore part of the details response. It is null until
     * courseMockExamDetails runs, and it is handed as an extra to the next screen.
     */
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    /**
     * Stays null if getControl was never requested or has not answered. intoBeforeSetting then
     * skips all control checks.
     */
    private CourseControlBean mCourseControlBean;
    /**
     * Needed by intoBeforeSetting whenever control type 3 or 4 is present. If it is still null,
     * the start attempt stops silently.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private Intent mIntent;
    /**
     * The control-list scan only ever sets these to true. Later in the same call they are narrowed
     * to mean that identity verification must still run.
     */
    private boolean isThree = false;
    private boolean isFour = false;
    /**
     * Output of intoBeforeSetting. It is reset to false at the start of every call and set to true
     * only when all checks pass.
     */
    private boolean mCanStart = false;
    private CourseMockExamDetailsAdapter mCourseMockExamDetailsAdapter;

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvOpenTime;
    protected TextView mTvExamType;
    protected TextView mTvExamNum;
    protected TextView mTvExamTime;
    protected TextView mTvQuestionsTotal;
    protected TextView mTvTotalScore;
    protected TextView mTvCourse;
    protected TextView mTvStartExercise;
    protected TextView mTvStartExam;
    protected LinearLayout mLlInformation;
    protected RecyclerView mRecyclerView;
    protected LinearLayout mLlKeyType;
    protected TextView mTvIntro;
    protected LinearLayout mLlIntro;
    protected ImageView mIvIntro;

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        this.mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        this.mIvBack = (ImageView) findViewById(R.id.iv_back);
        this.mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        this.mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        this.mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        this.mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        this.mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        this.mTvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        this.mTvExamType = (TextView) findViewById(R.id.tv_exam_type);
        this.mTvExamNum = (TextView) findViewById(R.id.tv_exam_num);
        this.mTvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        this.mTvQuestionsTotal = (TextView) findViewById(R.id.tv_questions_total);
        this.mTvTotalScore = (TextView) findViewById(R.id.tv_total_score);
        this.mTvCourse = (TextView) findViewById(R.id.tv_course);
        this.mTvStartExercise = findViewById(R.id.tv_start_exercise);
        this.mTvStartExam = (TextView) findViewById(R.id.tv_start_exam);
        this.mLlInformation = (LinearLayout) findViewById(R.id.ll_information);
        this.mRecyclerView = findViewById(R.id.recycler_view);
        this.mLlKeyType = (LinearLayout) findViewById(R.id.ll_key_type);
        this.mTvIntro = (TextView) findViewById(R.id.tv_intro);
        this.mLlIntro = (LinearLayout) findViewById(R.id.ll_intro);
        this.mIvIntro = (ImageView) findViewById(R.id.iv_intro);

        this.mIvBack.setOnClickListener(this);
        this.mTvStartExercise.setOnClickListener(this);
        this.mTvStartExam.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The quota and control list are requested up front so that intoBeforeSetting can read
        // them when a start button is tapped.
        mPresenter.faceNumber();

        // Control rules are requested only when both courseId and productId are stored. Otherwise
        // mCourseControlBean stays null.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId")) &&
                !StringUtils.isEmpty(SPStaticUtils.getString("productId"))) {
            mPresenter.getControl(SPStaticUtils.getString("courseId"), "4", "2", SPStaticUtils.getString("productId"));
        }
        mPresenter.courseMockExamDetails(getIntent().getStringExtra("specialProjectId"), SPStaticUtils.getString("courseId"));

        initRecyclerView();
    }

    /**
     * The adapter starts with no data and is filled by setNewData once the details arrive.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseMockExamDetailsAdapter = new CourseMockExamDetailsAdapter(R.layout.item_course_mock_exam_details, null);
        mRecyclerView.setAdapter(mCourseMockExamDetailsAdapter);
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean mCourseMockExamDetailsBean) {
        // The parameter shadows the field of the same name. "this." refers to the stored
        // SimExamStore, while the bare name is the full response, which is still needed below for
        // getSimCounts.
        this.mCourseMockExamDetailsBean = mCourseMockExamDetailsBean.getData().getSimExamStore();
        mTvCenterTitle.setText(this.mCourseMockExamDetailsBean.getProjectName());
        mTvCenterTitle.setSelected(true);

        // isSample 0 shows the fixed-paper label; any other value shows the drawn-questions label.
        if (mCourseMockExamDetailsBean.getData().getSimExamStore().getIsSample() == 0) {
            mTvExamType.setText("固定试卷");
        } else {
            mTvExamType.setText("抽题试卷");
        }

        if (!StringUtils.isEmpty(this.mCourseMockExamDetailsBean.getOpenStartDate())) {
            // Keeps the first 11 characters of each date, e.g. the date and trailing space of a
            // "yyyy-MM-dd HH:mm:ss" value. A non-empty start date requires the end date to be
            // non-null and at least 11 characters long.
            mTvOpenTime.setText(this.mCourseMockExamDetailsBean.getOpenStartDate().substring(0, 11) + " 至 " + this.mCourseMockExamDetailsBean.getOpenEndDate().substring(0, 11));
        } else {
            mTvOpenTime.setText("不限时");
        }

        // -1 marks an unlimited duration; any other value is shown in minutes.
        if (this.mCourseMockExamDetailsBean.getDoTimes() == -1) {
            mTvExamTime.setText("不限时");
        } else {
            mTvExamTime.setText(this.mCourseMockExamDetailsBean.getDoTimes() + "分钟");
        }

        // -1 marks unlimited attempts; otherwise used/allowed is shown, e.g. doRecordNum 2 and
        // doNum 3 give "2/3次".
        if (this.mCourseMockExamDetailsBean.getDoNum() == -1) {
            mTvExamNum.setText("不限次");
        } else {
            mTvExamNum.setText(this.mCourseMockExamDetailsBean.getDoRecordNum() + "/" + this.mCourseMockExamDetailsBean.getDoNum() + "次");
        }

        mTvTotalScore.setText(this.mCourseMockExamDetailsBean.getTotalScore() + "分");

        // Totals simNum over all question-type rows, e.g. 20, 10 and 5 give "35题". An empty list
        // gives "0题".
        int sum = 0;
        for (int j = 0; j < mCourseMockExamDetailsBean.getData().getSimCounts().size(); j++) {
            sum = sum + mCourseMockExamDetailsBean.getData().getSimCounts().get(j).getSimNum();
        }
        mTvQuestionsTotal.setText(sum + "题");

        mTvCourse.setText(this.mCourseMockExamDetailsBean.getCourseName());

        // A non-empty intro is rendered as HTML but still hidden when the launch source is "2". In
        // that branch the "source" extra must be present, because equals is called on it.
        if (!StringUtils.isEmpty(this.mCourseMockExamDetailsBean.getIntro())) {
            HtmlFromUtils.setTextFromHtml(mTvIntro, this.mCourseMockExamDetailsBean.getIntro());

            if (getIntent().getStringExtra("source").equals("2")) {
                mLlIntro.setVisibility(View.GONE);
                mIvIntro.setVisibility(View.GONE);
            }
        } else {
            mLlIntro.setVisibility(View.GONE);
            mIvIntro.setVisibility(View.GONE);
        }

        // The same simCounts list that was summed above feeds the per-type rows.
        mCourseMockExamDetailsAdapter.setNewData(mCourseMockExamDetailsBean.getData().getSimCounts());
    }

    @Override
    public void studyLogSave(BaseBean mBaseBean) {
        // Saving the study log only produces a log entry here.
        LogUtils.e("日志提交成功");
    }

    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        this.mCourseControlBean = mCourseControlBean;
    }

    @Override
    public void getVerifyToken(BaseDataStringBean mBaseDataStringBean) {
        // Reached when intoBeforeSetting requests a verify token. It opens the real-name web flow
        // and passes the returned token as the "id" extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("status", WebViewActivity.STATUS_REAL_NAME);
        intent.putExtra("title", "实名认证");
        intent.putExtra("id", mBaseDataStringBean.getData());
        startActivity(intent);
    }

    /**
     * This callback and the empty ones that follow are not used by this screen; they exist only
     * because the contract requires them.
     */
    @Override
    public void courseCollectAdd(BaseBean mBaseBean) {

    }

    @Override
    public void obsKey(ObsKeyBean mObsKeyBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean mObsDomainBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean mUploadImageBean) {

    }

    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean mCourseSubmitPracticeBean) {

    }

    @Override
    public void courseMockExit(BaseBean mBaseBean) {

    }

    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean mCourseFaceSetUserSearchBean) {

    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean mCourseFaceSetUserSearchBean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean mCourseRecentlyStudyRecordBean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean mBaseDataBooleanBean) {

    }

    @Override
    public void userFeedbackSave(BaseBean mBaseBean) {

    }

    @Override
    public void captchaVar(BaseBean mBaseBean) {

    }

    @Override
    public void captcha(BaseDataStringBean mBaseDataStringBean) {

    }

    @Override
    public void captchaVarError(BaseBean mBaseBean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean mBaseBean) {

    }

    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean mCourseSubmitMockExamBean) {

    }

    @Override
    public void courseMockExamList(CourseMockExamBean mCourseMockExamBean) {

    }

    @Override
    public void courseMockExam(BaseCoursePracticeBean mBaseCoursePracticeBean) {

    }


    /**
     * The gate run before either start button acts. It reports through mCanStart instead of a
     * return value, so callers must check that field right after calling it.
     */
    private void intoBeforeSetting() {
        mCanStart = false;
        // Scans the whole control list. Type 3 calls for face recognition and type 4 for liveness
        // checking, and a list may contain both.
        if (mCourseControlBean != null && !mCourseControlBean.getData().getControlList().isEmpty()) {
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                    isThree = true;
                }
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                    isFour = true;
                }
            }
        }

        // The required checks cannot be evaluated until the quota response is stored. Until then
        // the tap does nothing, and mCanStart stays false.
        if ((isThree || isFour) && mCourseFaceNumberBean == null) {
            return;
        }
        // A required check with no remaining quota shows a dialog whose confirm closes this
        // screen. Type 3 reads faceRecognitionNumber and type 4 reads realNameNumber.
        if (isThree && mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
            BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        if (isFour && mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
            BaseDialog.showDialog("本次学习需活体检测但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        // Both flags are recomputed to be true only when realStatus is "0", the control was
        // required, and realNameNumber is above zero. So a verified user, or one with no quota,
        // skips the verification step.
        isThree = SPStaticUtils.getString("realStatus").equals("0")
                && isThree && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        isFour = SPStaticUtils.getString("realStatus").equals("0")
                && isFour && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        // Stores the certification context before leaving. The two listed agencyId values open the
        // in-app certification screen; every other agency fetches a verify token, which then opens
        // the web flow through getVerifyToken.
        if (isThree || isFour) {
            SPStaticUtils.put("type", "");
            SPStaticUtils.put("certification", "courseLearn");
            if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                ActivityUtils.startActivity(UserCertificationActivity.class);
            } else {
                mPresenter.getVerifyToken();
            }
            return;
        }

        // An attempt limit applies only when the details are loaded and doNum is not -1. For
        // example, doRecordNum 3 with doNum 3 shows a toast and blocks the start.
        if (mCourseMockExamDetailsBean != null && mCourseMockExamDetailsBean.getDoNum() != -1) {
            if (mCourseMockExamDetailsBean.getDoRecordNum() >= mCourseMockExamDetailsBean.getDoNum()) {
                BaseUtils.showToast("没有考试次数了！");
                return;
            }
        }
        mCanStart = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_start_exercise) {
            // Both buttons run the same gate and pass the same extras. They differ only in the
            // target screen, and this one opens the exercise mode. finish() removes this screen,
            // so Back from the exam does not return here.
            intoBeforeSetting();
            if (!mCanStart) {
                return;
            }
            mIntent = new Intent(this, CourseMockExerciseActivity.class);
            mIntent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
            mIntent.putExtra("source", getIntent().getStringExtra("source"));
            mIntent.putExtra("linkName", getIntent().getStringExtra("linkName"));
            startActivity(mIntent);
            finish();
        } else if (id == R.id.tv_start_exam) {
            // Same flow as the exercise button, but it opens the timed exam screen.
            intoBeforeSetting();
            if (!mCanStart) {
                return;
            }
            mIntent = new Intent(this, CourseMockExamActivity.class);
            mIntent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
            mIntent.putExtra("source", getIntent().getStringExtra("source"));
            mIntent.putExtra("linkName", getIntent().getStringExtra("linkName"));
            startActivity(mIntent);
            finish();
        }
    }
}

package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mock exam answering screen. It acts as the contract view for its presenter, receives
 * UiMessageUtils messages, and handles clicks on the title bar and bottom bar.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected LinearLayout mLlExerciseMarked;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected Chronometer mChronometer;
    protected LinearLayout mLlHead;
    protected ViewPager2 mViewPager;
    protected ImageView mIvAiClosed;
    protected AttachButton mAttachButton;
    protected ImageView mIvAi;
    protected TextView mTvPrompt;
    protected TextView mTvLeft;
    protected LinearLayout mLlLeft;
    protected LinearLayout mLlAnswerSheet;
    protected ImageView mIvLookAnswer;
    protected TextView mTvLookAnswer;
    protected LinearLayout mLlLookAnswer;
    protected ImageView mIvStuQuestion;
    protected TextView mTvStuQuestion;
    protected LinearLayout mLlQuestion;
    protected ImageView mIvCollectionPractice;
    protected TextView mTvCollectionPractice;
    protected LinearLayout mLlCollectionPractice;
    protected TextView mTvRight;
    protected LinearLayout mLlRight;
    protected TextView mTvPapers;
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected LinearLayout mLlKeyType;
    private int mIndex = 0;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private int mPosition = 0;
    private boolean isAutoShowAnswer = false;
    private boolean isAutoSwitchExercise = false;
    private Dialog mDialogSingle;
    private int examTime;
    private boolean isAutoSwitchModel;
    private CountDownTimer mCountDownTimer;
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private Dialog mDialogImgVerify;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    /**
     * Whole seconds since the chronometer base. It is rewritten on every chronometer tick and
     * stays 0 until the first tick arrives.
     */
    private int mExamTime;
    private int mLastPosition;
    private String mLinkName;
    private int mPosition3;
    private int mScoringMethod;
    private String mSource;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private TextView tvVerifyPrompt;
    private int useTime = 0;
    private String isRedo = "1";
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int beforeRate = 0;
    private int afterRate = 0;
    private String simScore = "0";
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private int lookNum = 0;
    private String lookType = "";

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        // The presenter is given this activity as its view.
        return new CourseMockExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam;
    }

    /**
     * Every id here must exist in activity_course_mock_exam. The ten click listeners all route to
     * this activity's onClick.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mIvExerciseMarked = (ImageView) findViewById(R.id.iv_exercise_marked);
        mTvExerciseMarked = (TextView) findViewById(R.id.tv_exercise_marked);
        mLlExerciseMarked = (LinearLayout) findViewById(R.id.ll_exercise_marked);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mLlHead = (LinearLayout) findViewById(R.id.ll_head);
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mIvAiClosed = (ImageView) findViewById(R.id.iv_ai_closed);
        mAttachButton = (AttachButton) findViewById(R.id.attach_button);
        mIvAi = (ImageView) findViewById(R.id.iv_ai);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mLlLeft = (LinearLayout) findViewById(R.id.ll_left);
        mLlAnswerSheet = (LinearLayout) findViewById(R.id.ll_answer_sheet);
        mIvLookAnswer = (ImageView) findViewById(R.id.iv_look_answer);
        mTvLookAnswer = (TextView) findViewById(R.id.tv_look_answer);
        mLlLookAnswer = (LinearLayout) findViewById(R.id.ll_look_answer);
        mIvStuQuestion = (ImageView) findViewById(R.id.iv_stu_question);
        mTvStuQuestion = (TextView) findViewById(R.id.tv_stu_question);
        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        mIvCollectionPractice = (ImageView) findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = (TextView) findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = (LinearLayout) findViewById(R.id.ll_collection_practice);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mLlRight = (LinearLayout) findViewById(R.id.ll_right);
        mTvPapers = (TextView) findViewById(R.id.tv_papers);
        mTvAnswerType = findViewById(R.id.tv_answer_type);
        mLlAnswerType = findViewById(R.id.ll_answer_type);
        mTvKeyType = findViewById(R.id.tv_key_type);
        mTvTitleScore = findViewById(R.id.tv_title_score);
        mLlKeyType = findViewById(R.id.ll_key_type);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlExerciseMarked.setOnClickListener(this);
        mIvAiClosed.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionPractice.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mTvPapers.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registering with the UiMessageUtils singleton must stay paired with the removal in
        // onDestroy. Otherwise the singleton keeps this activity reachable and delivers messages
        // to it after it is destroyed.
        UiMessageUtils.getInstance().addListener(this);
        // The face-number request is sent before the intent extras are read, so its result does
        // not depend on the exam bean.
        mPresenter.faceNumber();
        // All three preferences fall back to false when no value has been stored yet.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);
        mTvSubtitle.setVisibility(View.GONE);
        mTvTitleScore.setVisibility(View.VISIBLE);
        mTvPrompt.setText("输入答案后，点击【查看答案】查看解析并手动评星");
        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        mSource = getIntent().getStringExtra("source");
        mLinkName = getIntent().getStringExtra("linkName");
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // The base is taken from elapsedRealtime because the tick listener subtracts it from that
        // same clock. Mixing in currentTimeMillis would give meaningless durations.
        mChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time is measured against the same monotonic elapsedRealtime clock used
                // for the base, so changing the wall clock does not affect it. The first step
                // gives milliseconds; the next line truncates them to whole seconds. For example,
                // 65,400 ms gives 65.
                mExamTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
                mExamTime = mExamTime / 1000;
            }
        });
        mChronometer.start();
        // If the intent carries no exam bean, neither the title nor the practice is loaded. The
        // chronometer still runs, however.
        if (mCourseMockExamDetailsBean != null) {
            mTvCenterTitle.setText(mCourseMockExamDetailsBean.getProjectName());
            mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                // Tapping the title shows the full project name in a long toast.
                @Override
                public void onClick(View view) {
                    ToastUtils.showLong(mCourseMockExamDetailsBean.getProjectName());
                }
            });
            // A saved position greater than 0 means earlier progress exists, so the user is asked
            // whether to continue before anything loads. Zero or a negative value loads the
            // practice directly.
            mLastPosition = mCourseMockExamDetailsBean.getLastPosition();
            if (mLastPosition > 0) {
                initDialogIsContinue();
            } else {
                getPractice();
            }
        }
    }

    /**
     * Each timer and subscription is checked for null because it may never have been created if
     * the screen closes early. They are released before super.onDestroy so no callback touches
     * views after teardown.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mChronometer != null) {
            mChronometer.stop();
        }
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }
        // This mirrors the addListener call in initView and must run on every destroy.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }
}

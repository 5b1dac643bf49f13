/*
 * Runs a timed mock exam paper. It loads the exercises through the presenter, shows one exercise
 * per ViewPager2 page, keeps the title and bottom bars in step with the page on screen, and grades
 * the answers locally when the paper is handed in. Control passes from initView through
 * getPractice to the courseMockExam callback, which resets or restores answers, starts the
 * countdown, builds the pager and then asks for the monitoring settings that setLearningRegulation
 * turns into timed checks. Handing in runs submitPractice, then submitLog; the reply to the saved
 * log triggers courseMockExamSubmit with the manageData payload, and that reply opens the result
 * screen. Nearly every handler reads the shared mBasePracticeBean and mPosition, while lookNum,
 * lookType and mControlLogBeanList collect the monitoring record that the study log carries.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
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
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves three roles: the presenter's view for this paper, the receiver of app-wide UiMessageUtils
 * messages handled in handleMessage, and the single click listener for the views registered in
 * bindingLayoutViewId. onClick tells those views apart by their id.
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
    /**
     * ViewPager2
     */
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
    /**
     * Set by calculateStar to the index of an exercise that holds an answered but unrated
     * subjective item, so that the "rate now" button in submitPractice can page there.
     * calculateStar keeps overwriting it, so it ends on the last such exercise: with unrated items
     * at indexes 2 and 5 it holds 5. A hit inside a type 7 group records the index of the group
     * itself.
     */
    private int mIndex = 0;
    /**
     * 练习适配器
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;
    /**
     * 练习数据
     *
     * 试题配置对象
     */
    //习题试卷数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Zero-based index of the page last reported by the scroll callback.
     *
     * 题目位置
     *
     * Zero-based index into the exercise list of the current exercise. The last exercise is
     * reached when mPosition + 1 equals the list size.
     *
     * Index of the question currently shown in the pager.
     */
    private int mPosition = 0;
    //是否自动显示答案
    private boolean isAutoShowAnswer = false;
    //是否切换试题自动显示答案
    private boolean isAutoSwitchExercise = false;
    /**
     * Holds the dialog built by showDialogSingle so that the caller's button listener can dismiss
     * it. Each call replaces the reference with a new dialog.
     */
    private Dialog mDialogSingle;
    /**
     * Counts the seconds the countdown has ticked since it was last started. showDialogExamStop
     * subtracts it from useTime and then zeroes it, so useTime keeps the seconds left. Example:
     * 1800 seconds remaining with 300 ticks leaves 1500 for the restarted timer.
     */
    private int examTime;  //累计时间 每秒叠加一次
    /**
     * When true, the answer and look-answer bars are hidden and the question bar stays visible.
     */
    //是否继续决定练习后自动切换到批改
    private boolean isAutoSwitchModel;
    //倒计时
    private CountDownTimer mCountDownTimer;
    /**
     * Holds the monitoring settings from the getControl reply and is null until that reply
     * arrives. setLearningRegulation and the 202225 branch of handleMessage index into its control
     * list.
     */
    private CourseControlBean mCourseControlBean;
    /**
     * Holds the reply to the faceNumber request made in initView. When a control of type 3 or 4 is
     * present, setLearningRegulation reads its recognition and real-name counts without a null
     * check. A count of zero skips that control.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    //跳转传递模拟考详情数据
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    /**
     * Holds the captcha dialog so that captchaVar can dismiss it after a correct answer and the
     * title tap can close it before a new captcha is requested.
     */
    private Dialog mDialogImgVerify;
    /**
     * Timer subscription for control type 1; onDestroy disposes it.
     */
    private Disposable mDisposable1;
    /**
     * Timer subscription for control type 2; onDestroy disposes it.
     */
    private Disposable mDisposable2;
    /**
     * Holds the latest face or liveness timer. Several branches assign it, and every timer
     * assigned to it is also added to mCompositeDisposable. onDestroy therefore still disposes
     * earlier timers whose reference was replaced here.
     */
    private Disposable mDisposable3;
    /**
     * onDestroy disposes the whole set at once, which covers every face and liveness timer created
     * in this class.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Whole seconds since the chronometer base. It is rewritten on every chronometer tick and
     * stays 0 until the first tick arrives.
     *
     * 记录时长
     *
     * Ticks counted across all runs; never reset in this class.
     */
    private int mExamTime;  //本次做题累计时间
    /**
     * Holds the 1-based page of a previous attempt: manageData stores mPosition + 1, and
     * courseMockExam pages to mLastPosition - 1. A value above zero makes initView ask whether to
     * continue or redo before anything loads.
     */
    private int mLastPosition;  //续做记录最后一道题的下标
    /**
     * Intent extra used as the last part of the study-log link path when mSource is "2".
     */
    private String mLinkName;
    /**
     * Index in the control list of the last check-type-3 entry that setLearningRegulation met. The
     * 202225 branch of handleMessage reads that entry's checkHours to restart the liveness timer.
     */
    private int mPosition3;
    /**
     * Passed both to the adapter and to the saved payload, so both use the same value.
     */
    //阅卷方式
    private int mScoringMethod;  //判断是考试还是练习
    /**
     * Compared with "2" in submitLog to switch the log to the special-topic variant.
     *
     * 数据来源
     */
    //跳转传递模拟考类型
    private String mSource;
    /**
     * Built on first use and reused afterwards. Its onShow callback rebinds the contents each
     * time, so the sheet shows the answers as they stand when it opens.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Error line of the most recent captcha dialog. captchaVarError writes the server's message
     * into it while that dialog stays open for another try.
     */
    private TextView tvVerifyPrompt;
    /**
     * Set in courseMockExam from the paper's exam time in minutes minus the seconds already used.
     * Example: 90 minutes with 600 seconds used gives 5400 - 600 = 4800. A result of zero or less
     * starts no countdown.
     */
    private int useTime = 0;  //剩余考试时间（秒）
    /**
     * Sent with getPractice and checked again in courseMockExam: "1" clears every stored answer,
     * and "0" restores the saved answers and computes beforeRate.
     */
    private String isRedo = "1";  //续做还是重做，1为重做，0为续做
    /**
     * 开始做题的时间
     */
    private String startTimeLog = "";  //日志开始时间
    /**
     * 结束做题的时间
     */
    private String endTimeLog = "";
    /**
     * Percentage of exercises already answered when a continued attempt loads, truncated toward
     * zero: 7 of 9 gives 77. It stays 0 for a redo.
     */
    private int beforeRate = 0;  //动态考试之前比率
    /**
     * Percentage of exercises answered at hand-in, rounded up in submitLog: 7 of 9 gives 78.
     */
    private int afterRate = 0;
    /**
     * 模考成绩
     */
    private String simScore = "0";  //模拟考得分
    /**
     * 打点记录列表
     *
     * Gains one entry per verification result, whether it matched or not, so failed attempts are
     * logged too.
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    /**
     * Keeps the type 1 check from stacking dialogs. It is cleared when the dialog opens and set
     * again only when the user confirms, so any ticks in between do nothing.
     */
    private boolean isShowDialog1 = true;
    /**
     * Cleared before a captcha is requested and set again only in captchaVar after a correct
     * answer. While a captcha is unsolved, further ticks request no new one.
     */
    private boolean isShowDialog2 = true;  //是否显示防作弊弹窗
    /**
     * Shared by every face and liveness timer: a tick acts only while this flag is true.
     * faceSetUserSearch sets it again on any result, and a 202225 message sets it again when its
     * result is "1".
     */
    private boolean isShowDialog3 = true;
    /**
     * 是否脱离认证状态
     */
    private boolean isOutCertification = false;
    /**
     * 是否脱离活体检测
     */
    private boolean isOutCertificationBiopsy = false;
    /**
     * Set when the user accepts the prompt of a check-type-3 control. The next successful face
     * result, or a successful 202225 message, clears it and starts the follow-up timer.
     */
    private boolean isCheckType3 = false;
    /**
     * 查看总次数
     *
     * Counts verification results received, whatever their outcome.
     */
    private int lookNum = 0;  //防作弊次数
    /**
     * 查看记录
     */
    private String lookType = "";

    /**
     * The presenter gets this activity as its view and reports back through the contract methods
     * further down.
     */
    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(this);
    }

    /**
     * Layout whose ids bindingLayoutViewId looks up.
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam;
    }

    /**
     * Binds every view field and routes clicks on the bars to onClick. The view fields stay null
     * until this runs.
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

    /**
     * Order matters here. The face-count request goes out first, and setLearningRegulation later
     * reads its reply. The saved switches are read before any page is built. The paper is
     * requested only after the detail extra is known, either at once or after the continue-or-redo
     * dialog.
     */
    @Override
    protected void initView() {
        // Pairs with the removeListener call in onDestroy.
        UiMessageUtils.getInstance().addListener(this);
        // Its reply fills mCourseFaceNumberBean, which gates the face and liveness controls.
        mPresenter.faceNumber();
        // Uses the same preference keys that initXPopupSetting writes, so the chosen switches
        // carry over from one paper to the next.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);
        mTvSubtitle.setVisibility(View.GONE);
        mTvTitleScore.setVisibility(View.VISIBLE);
        mTvPrompt.setText("输入答案后，点击【查看答案】查看解析并手动评星");
        // Without this extra neither the title nor a paper is loaded, and the screen stays empty.
        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        mSource = getIntent().getStringExtra("source");
        mLinkName = getIntent().getStringExtra("linkName");
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // Starts the count from zero. For a continued attempt, courseMockExam moves the base back
        // by the saved seconds.
        mChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Turns the elapsed milliseconds into whole seconds by integer division: 65,400 ms
                // gives 65.
                mExamTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
                mExamTime = mExamTime / 1000;
            }
        });
        mChronometer.start();
        if (mCourseMockExamDetailsBean != null) {
            mTvCenterTitle.setText(mCourseMockExamDetailsBean.getProjectName());
            mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showLong(mCourseMockExamDetailsBean.getProjectName());
                }
            });
            mLastPosition = mCourseMockExamDetailsBean.getLastPosition();
            // A positive saved position means an unfinished attempt, so the dialog sets isRedo
            // before the paper is requested. Otherwise the paper loads with the default redo value
            // "1".
            if (mLastPosition > 0) {
                initDialogIsContinue();
            } else {
                getPractice();
            }
        }
    }

    /**
     * Cancels the countdown, stops the chronometer and disposes every interval before the activity
     * is torn down, so no later tick or interval runs its callback. The message listener is
     * removed to match its registration in initView.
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
        mCompositeDisposable.dispose();
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 初始化课程练习ViewPager
     */
    private void initViewPager() {
        // The adapter starts without data and gets the list through setNewData in courseMockExam.
        // mScoringMethod must already be set, and courseMockExam sets it before calling this
        // method.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Runs on every scroll frame, so mPosition and all the bar state follow the position
            // that ViewPager2 reports and settle on the current page when scrolling stops. The
            // bars are rebuilt here and not in onPageSelected, so this is the place to change what
            // they show.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    // A type 7 item shows its key-type label; every other item shows the
                    // answer-type label.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }
                    // Shows the server's answer type when there is one. Otherwise it falls back to
                    // the name CoursePractise derives from newKeyType.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    // The per-exercise score is shown in brackets next to the title.
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getSimExamScore() + "分)");

                    // Shows the exercise's own 1-based position, set in courseMockExam, not the
                    // page index.
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }
                    // "0" means the exercise is not collected. courseCollectAdd switches the value
                    // between "0" and "1" after each request.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    // The hint shows on a type 3 exercise until its answer is viewed, and on a
                    // type 7 group whenever any sub-exercise is type 3. Every other case hides it.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        boolean isShow = false;
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                isShow = true;
                            }
                        }
                        if (isShow) {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // On the last page the next button is hidden and the hand-in text appears. In
                    // model mode that text is INVISIBLE instead, keeping its space without being
                    // drawn. With 20 exercises this is position 19.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        if (isAutoSwitchModel) {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.INVISIBLE);
                        } else {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                    // Once an answer is viewed, the question bar replaces the look-answer bar. In
                    // model mode the question bar shows even before that, and the hint is hidden.
                    if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.GONE);
                        mLlQuestion.setVisibility(View.VISIBLE);
                    } else {
                        if (isAutoSwitchModel) {
                            mLlLookAnswer.setVisibility(View.GONE);
                            mLlQuestion.setVisibility(View.VISIBLE);
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mLlQuestion.setVisibility(View.GONE);
                        }
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Passes the model flag to the newly selected exercise and marks it as the only
            // selected one, then redraws that page 300 ms later on the UI thread.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseExerciseAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 整理数据
     */
    private String manageData() {
        // Builds the JSON used both to save progress and to submit the paper. It first asks for
        // upload keys; the obsKey reply uploads any picked image files. It then copies from each
        // exercise its id, stars, score, text answer and image references, adding sub-exercise
        // entries for type 7 groups. The JSON is returned without waiting for that reply.
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        // The record type is a fixed constant, sent the same way for both save and submit.
        courseSaveExerciseData.setSimRecordType("2");
        // Stored 1-based: page index 4 is saved as 5, and courseMockExam later pages back to 5 -
        // 1.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setSpecialProjectId(mCourseMockExamDetailsBean.getSpecialProjectId());
        courseSaveExerciseData.setSrId(mBasePracticeBean.getSrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        // Whole seconds used so far; courseMockExam reads them back as the paper's time on a
        // continued attempt.
        courseSaveExerciseData.setTime(mExamTime);

        List<CourseSaveExerciseData.ExercisesBean> exercisesBeans = new ArrayList<>();
        for (int j = 0; j < mBasePracticeBean.getExerList().size(); j++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(j).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(j).getStarCount());
            exercisesBean.setUserScore(mBasePracticeBean.getExerList().get(j).getScore());
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(j).getUserKey());
            // Only type 7 groups carry sub-exercise entries.
            if (mBasePracticeBean.getExerList().get(j).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int i = 0; i < mBasePracticeBean.getExerList().get(j).getSonExer().size(); i++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getStarCount());
                    sonExerBean.setUserScore(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getScore());
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKey());
                    // A newly chosen image is referenced by the URL BaseImageUtils builds from its
                    // upload object name. If there is none, the image reference already stored on
                    // the sub-exercise is kept.
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getSonExer().get(i).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }

            // Makes the same choice for the exercise's own three image slots.
            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(j).getUploadObject3()));
            exercisesBeans.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeans);
        return GsonUtils.toJson(courseSaveExerciseData);
    }



    /**
     * 获取课程模考练习列表
     */
    private void getPractice() {
        // Requests the paper for the detail's project with the stored subject and course ids.
        // isRedo tells the server whether to continue the last attempt or start again.
        mPresenter.courseMockExam(mCourseMockExamDetailsBean.getSpecialProjectId(), SPStaticUtils.getString("cstId"), SPStaticUtils.getString("courseId"), isRedo, "2");
    }

    /**
     * Nothing loads until the user taps. Both buttons call getPractice: confirm continues with
     * "0", and cancel redoes with "1".
     */
    private void initDialogIsContinue() {
        BaseDialog.showDialog(false, "您有未完成的考试，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                isRedo = "0";
                getPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                isRedo = "1";
                getPractice();
            }
        });
    }

    private void showDialogSave() {
        // Without a loaded paper the screen simply closes. Otherwise blank-filling answers are
        // packed into userKey so that the save payload carries them, and then the user chooses.
        // Saving sends manageData and closes when its reply arrives. Not saving tells the server
        // to leave the attempt and closes at once.
        if (mBasePracticeBean == null) {
            finish();
            return;
        }

        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            //过滤没做过的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 5) {
                // A type 5 answer list is written to userKey as JSON only when at least one blank
                // is filled. An all-blank list leaves userKey as it was, so the exercise still
                // counts as unanswered.
                boolean isSelect = false;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getUserKeyList().size(); i++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyList().get(i))) {
                        isSelect = true;
                    }
                }
                if (isSelect) {
                    mBasePracticeBean.getExerList().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getUserKeyList()));
                }
            }
            //过滤没做过的合集题中的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                // Packs type 5 sub-exercises inside each group the same way.
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 5) {
                        boolean isSonSelect = false;
                        for (int t = 0; t < mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().size(); t++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().get(t))) {
                                isSonSelect = true;
                            }
                        }
                        if (isSonSelect) {
                            mBasePracticeBean.getExerList().get(k).getSonExer().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // The first argument lets this dialog be dismissed without choosing; in that case neither
        // saving nor closing happens.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.courseMockExamSave(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                if (mBasePracticeBean != null) {
                    mPresenter.courseMockExit(mBasePracticeBean.getSrId());
                }
                finish();
            }
        });
    }

    /**
     * @DESCRIPTION: 检查是否有已作答但未评星的主观题，记录其所在题目位置
     **/
    private boolean calculateStar() {
        // Returns true when any type 3 item, either top-level or inside a type 7 group, has a text
        // or image answer but zero stars under scoring method 1. Under any other scoring method no
        // item matches, so the result is false. Only the last match is kept in mIndex.
        boolean flag = false;
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 3) {
                // An item counts as answered if its text or any of its three image slots is
                // non-empty.
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg1()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg2()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyImg3())) {
                    if (mScoringMethod == 1) {
                        if (mBasePracticeBean.getExerList().get(k).getStarCount() == 0) {
                            mIndex = k;
                            flag = true;
                        }
                    }
                }
            }
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 3) {
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyImg3())) {
                            if (mScoringMethod == 1) {
                                if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getStarCount() == 0) {
                                    mIndex = k;
                                    flag = true;
                                }

                            }
                        }

                    }
                }
            }
        }
        return flag;
    }

    /**
     * Counts unanswered exercises by text answer alone, so an exercise answered only with images
     * is counted as unanswered. A type 7 group with an empty userKey counts once if any of its
     * sub-exercises has an empty userKey. Example: 10 exercises, three blank ordinary ones and one
     * group with a single blank sub-exercise gives 4.
     */
    private int calculateNotAnswerNum() {
        int notAnswerNum = 0;
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKey())) {
                // A type 7 group with no sub-exercises is never counted here.
                if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                    //合集题中有任一小题未作答即算未作答
                    boolean isSonAnswer = false;
                    for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKey())) {
                            isSonAnswer = true;
                        }
                    }
                    if (isSonAnswer) {
                        notAnswerNum++;
                    }
                } else {
                    notAnswerNum++;
                }
            }
        }
        return notAnswerNum;
    }

    /**
     * Packs blank-filling answers as showDialogSave does, then walks the user through
     * confirmations. Every path that goes ahead ends in submitLog, whose reply starts the paper
     * submission.
     */
    private void submitPractice() {
        for (int k = 0; k < mBasePracticeBean.getExerList().size(); k++) {
            //过滤没做过的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 5) {
                boolean isSelect = false;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getUserKeyList().size(); i++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getUserKeyList().get(i))) {
                        isSelect = true;
                    }
                }
                if (isSelect) {
                    mBasePracticeBean.getExerList().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getUserKeyList()));
                }
            }
            //过滤没做过的合集题中的多选
            if (mBasePracticeBean.getExerList().get(k).getNewKeyType() == 7) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(k).getSonExer().size(); i++) {
                    if (mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getNewKeyType() == 5) {
                        boolean isSonSelect = false;
                        for (int t = 0; t < mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().size(); t++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList().get(t))) {
                                isSonSelect = true;
                            }
                        }
                        if (isSonSelect) {
                            mBasePracticeBean.getExerList().get(k).getSonExer().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(k).getSonExer().get(i).getUserKeyList()));
                        }
                    }
                }
            }

        }


        // If unrated subjective items remain, "rate now" pages to mIndex and submits nothing.
        // Giving up on rating goes on to the unanswered check.
        if (calculateStar()) {
            BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    // The count is computed again for the message, so the number shown matches the
                    // answers at this moment.
                    if (calculateNotAnswerNum() > 0) {
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitLog();
                            }
                        });
                    } else {
                        submitLog();

                    }
                }
            });
        } else {
            // With everything rated, unanswered exercises still get their own warning before
            // hand-in.
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            } else {
                // A fully answered and rated paper still asks for one final confirmation.
                BaseDialog.showDialog("是否交卷", "取消", "交卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });

            }
        }


    }

    /**
     * 提交学习记录
     */
    private void submitLog() {
        // Collects the graded answers and the monitoring record into a study log and sends it; the
        // studyLogSave reply then submits the paper. The countdown's onFinish calls this directly,
        // skipping every confirmation. The first step trims the trailing comma that
        // setLearningRegulation leaves in lookType, so "1,3," becomes "1,3".
        if (!StringUtils.isEmpty(lookType)) {
            lookType = lookType.substring(0, lookType.length() - 1);
        }
        endTimeLog = TimeUtils.getNowString();
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        courseStudyLogSaveData.setProductId(SPStaticUtils.getString("productId"));
        courseStudyLogSaveData.setCourseId(SPStaticUtils.getString("courseId"));
        courseStudyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        // Module, platform and submodule are fixed codes; the source "2" branch below overrides
        // the module.
        courseStudyLogSaveData.setModules(3);
        courseStudyLogSaveData.setPlatform(3);
        //学习子版块
        courseStudyLogSaveData.setSubmodule(8);
        courseStudyLogSaveData.setRefId(mCourseMockExamDetailsBean.getSimID());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        //节点路径：练习模式>名称
        studyLogsBean.setLinkPath("练习模式>" + mCourseMockExamDetailsBean.getProjectName());
        // For source "2" the log also carries the subject id and special name, and its link path
        // ends with mLinkName instead of the project name.
        if (mSource.equals("2")) {
            courseStudyLogSaveData.setCstId(SPStaticUtils.getString("cstId"));
            courseStudyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
            courseStudyLogSaveData.setModules(1);
            studyLogsBean.setLinkPath("练习模式>" + mLinkName);
        }

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> exerListBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Types 1, 2, 4 and 6 are graded by exact string equality between rightKey and
            // userKey, so an empty answer is wrong.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(i).getNewKeyType() == 2 ||
                    mBasePracticeBean.getExerList().get(i).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(i).getNewKeyType() == 6) {
                if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3) {
                if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                int rightRated = 0;
                // Ordered blanks compare position by position. A "#" in a right answer separates
                // alternatives: right "a#b" accepts user "b" at the same position.
                if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                    //有序
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                        if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")) {
                            List<String> completionUserKeyBeanList = new ArrayList<>();
                            String[] completionStrList = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                            for (int h = 0; h < completionStrList.length; h++) {
                                completionUserKeyBeanList.add(completionStrList[h]);
                            }
                            boolean isCorrected = false;
                            for (int k = 0; k < completionUserKeyBeanList.size(); k++) {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(completionUserKeyBeanList.get(k))) {
                                    isCorrected = true;
                                }
                            }
                            if (isCorrected) {
                                rightRated = rightRated + 1;
                            }
                        } else {
                            if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j))) {
                                rightRated = rightRated + 1;
                            }
                        }
                    }
                } else {
                    //无序
                    List<String> singleUserKeyBeanListCopy = new ArrayList<>();
                    // Unordered blanks accept a plain right answer found anywhere in the user's
                    // list, so right [x, y] and user [y, x] match twice and are correct. A right
                    // entry holding "#" alternatives is compared with the user's blank at the same
                    // index.
                    singleUserKeyBeanListCopy.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                    int rightKeyIndex = 0;
                    for (int userIndex = 0; userIndex < singleUserKeyBeanListCopy.size(); userIndex++) {
                        if (singleUserKeyBeanListCopy.get(userIndex).contains("#")) {
                            //当前对象有多个正确答案
                            List<String> singleRightKeyListListCopy = new ArrayList<>();
                            String[] singleRightKeyListStrList = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(userIndex).split("#");
                            for (int h = 0; h < singleRightKeyListStrList.length; h++) {
                                singleRightKeyListListCopy.add(singleRightKeyListStrList[h]);
                            }
                            boolean isCorrected = false;
                            for (int rightIndex = 0; rightIndex < singleRightKeyListListCopy.size(); rightIndex++) {
                                for (int border = 0; border < singleUserKeyBeanListCopy.size(); border++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(userIndex).equals(singleRightKeyListListCopy.get(rightIndex))) {
                                        isCorrected = true;
                                    }
                                }
                            }
                            if (isCorrected) {
                                rightRated = rightRated + 1;
                                rightKeyIndex = userIndex;
                            }
                        } else {
                            for (int borderUserKey = 0; borderUserKey < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); borderUserKey++) {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(borderUserKey).equals(singleUserKeyBeanListCopy.get(userIndex))) {
                                    rightRated = rightRated + 1;
                                    rightKeyIndex = userIndex;
                                    break;
                                }
                            }
                        }
                    }
                    singleUserKeyBeanListCopy.remove(rightKeyIndex);
                }
                // All or nothing: three blanks with two matches record the exercise as wrong.
                if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == rightRated) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeanList = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());
                    sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                        sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    } else {
                        sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                        sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    } else {
                        sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                        sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    } else {
                        sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                    }
                    sonExerBeanList.add(sonExerBean);
                }
                exerListBean.setSonExer(sonExerBeanList);

                boolean sonCorrect = true;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // Sub-exercise types other than 3 and 5 need exact equality with rightKey.
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() != 3 && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() != 5) {
                        if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            sonCorrect = false;
                        }
                    } else if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3) {
                        // A type 3 sub-exercise needs a text answer and more than three stars.
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) || mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3) {
                            sonCorrect = false;
                        }
                    } else if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        int rightRated = 0;
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                            //有序
                            for (int x = 0; x < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); x++) {
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(x).contains("#")) {
                                    List<String> completionUserKeyBeanList = new ArrayList<>();
                                    String[] completionStrList = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(x).split("#");
                                    for (int h = 0; h < completionStrList.length; h++) {
                                        completionUserKeyBeanList.add(completionStrList[h]);
                                    }
                                    boolean isCorrected = false;
                                    for (int k = 0; k < completionUserKeyBeanList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(x).equals(completionUserKeyBeanList.get(k))) {
                                            isCorrected = true;
                                        }
                                    }
                                    if (isCorrected) {
                                        rightRated = rightRated + 1;
                                    }
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(x).equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(x))) {
                                        rightRated = rightRated + 1;
                                    }
                                }
                            }
                        } else {
                            //无序
                            List<String> singleUserKeyBeanListCopy = new ArrayList<>();
                            singleUserKeyBeanListCopy.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                            int rightKeyIndex = 0;
                            for (int userIndex = 0; userIndex < singleUserKeyBeanListCopy.size(); userIndex++) {
                                if (singleUserKeyBeanListCopy.get(userIndex).contains("#")) {
                                    //当前对象有多个正确答案
                                    List<String> singleRightKeyListListCopy = new ArrayList<>();
                                    String[] singleRightKeyListStrList = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(userIndex).split("#");
                                    for (int h = 0; h < singleRightKeyListStrList.length; h++) {
                                        singleRightKeyListListCopy.add(singleRightKeyListStrList[h]);
                                    }
                                    boolean isCorrected = false;
                                    for (int rightIndex = 0; rightIndex < singleRightKeyListListCopy.size(); rightIndex++) {
                                        for (int border = 0; border < singleUserKeyBeanListCopy.size(); border++) {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(userIndex).equals(singleRightKeyListListCopy.get(rightIndex))) {
                                                isCorrected = true;
                                            }
                                        }
                                    }
                                    if (isCorrected) {
                                        rightRated = rightRated + 1;
                                        rightKeyIndex = userIndex;
                                    }
                                } else {
                                    for (int borderUserKey = 0; borderUserKey < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); borderUserKey++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(borderUserKey).equals(singleUserKeyBeanListCopy.get(userIndex))) {
                                            rightRated = rightRated + 1;
                                            rightKeyIndex = userIndex;
                                            break;
                                        }
                                    }
                                }
                            }
                            singleUserKeyBeanListCopy.remove(rightKeyIndex);
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != rightRated) {
                            sonCorrect = false;
                        }
                    }
                }
                if (sonCorrect) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            }
            // Prefers the URL of a newly chosen image and falls back to the stored image
            // reference, the same rule manageData uses.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            } else {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            } else {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            } else {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());
            }
            // An exercise is answered if it has text or any image. A type 7 group with none of
            // these counts as answered only when every sub-exercise has a text answer.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) &&
                    StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean hasAnswer = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            hasAnswer = false;
                        }
                    }
                    if (hasAnswer) {
                        exerListBean.setIsAnswer(1);
                    } else {
                        exerListBean.setIsAnswer(0);
                    }
                } else {
                    exerListBean.setIsAnswer(0);
                }
            } else {
                exerListBean.setIsAnswer(1);
            }
            exerListBeans.add(exerListBean);
        }
        //答对题数与已答题数
        int rightRate = 0;
        // rightRate and isAnswerRate count the graded entries built above.
        int isAnswerRate = 0;
        for (int x = 0; x < exerListBeans.size(); x++) {
            if (exerListBeans.get(x).getIsCorrect() == 1) {
                rightRate = rightRate + 1;
            }
            if (exerListBeans.get(x).getIsAnswer() == 1) {
                isAnswerRate = isAnswerRate + 1;
            }
        }
        //已答题数*100/题目总数 向上取整
        double afterRateDouble = (isAnswerRate * 1.0 / exerListBeans.size()) * 100;
        // Rounds up. Example: 7 answered of 9 gives 77.7…, so afterRate is 78.
        afterRate = (int) Math.ceil(afterRateDouble);
        studyLogsBean.setBeforRate("" + beforeRate);
        studyLogsBean.setAfterRate("" + afterRate);
        studyLogsBean.setCorrectRate(rightRate + "");
        // simScore is assigned only in courseMockExamSubmit, which in this chain runs after the
        // log has been sent.
        studyLogsBean.setSimScore(simScore + "");
        studyLogsBean.setAllScore(mCourseMockExamDetailsBean.getTotalScore());
        studyLogsBean.setExerList(exerListBeans);
        courseStudyLogSaveData.setStudyLogs(studyLogsBean);
        // The control logs, lookNum and lookType carry the whole monitoring record of the session.
        courseStudyLogSaveData.setControlLogList(mControlLogBeanList);
        courseStudyLogSaveData.setLookNum(lookNum);
        courseStudyLogSaveData.setLookType(lookType);

        String logJson = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(logJson);
    }

    /**
     * Pauses the exam. It takes the ticks since the timer last started off the remaining time,
     * cancels the timer, and shows progress as answered/total together with the remaining time
     * text. "Continue" builds a new timer from the reduced useTime. Example: 1800 left and 300
     * ticked gives a 1,500,000 ms timer.
     */
    private void showDialogExamStop() {
        useTime = useTime - examTime;
        mCountDownTimer.cancel();
        examTime = 0;
        BaseDialog.showDialog("暂停考试", "当前做题进度：" + (mBasePracticeBean.getExerList().size() - calculateNotAnswerNum()) + "/" + mBasePracticeBean.getExerList().size() + "题\n当前还剩时间：" + mTvSubtitle.getText().toString(), "继续答题",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.dismissDialog();
                        // The restarted timer has the same tick and finish rules as the first one
                        // in courseMockExam.
                        mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The tick at or below one second left is skipped, so the display
                                // and counters do not advance on the last second. onFinish then
                                // shows 0:00 and sends the log.
                                if (millisUntilFinished > 1000) {
                                    mTvSubtitle.setText("" + BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000));
                                    examTime++;
                                    mExamTime++;
                                }
                            }

                            @Override
                            public void onFinish() {
                                mTvSubtitle.setText("0:00");
                                BaseUtils.showToast("时间到");
                                submitLog();
                            }
                        }.start(); // 开始计时

                    }
                });
    }

    /**
     * Builds a modal dialog that neither the back key nor an outside touch can close. The title is
     * replaced only when a non-empty one is given, and the caller's listener must dismiss it
     * through mDialogSingle.
     */
    private void showDialogSingle(String preTx, String title, String sureBtn, View.OnClickListener depositListener) {

        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View blockView = inflater.inflate(R.layout.dialog_style_logout, null);

        // Built on BaseUtils.mContext rather than on this activity.
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(blockView);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tv_prompt = (TextView) blockView.findViewById(R.id.tv_prompt);

        TextView tv_title = (TextView) blockView.findViewById(R.id.tv_title);

        TextView tvConfirm = (TextView) blockView.findViewById(R.id.tv_confirm);
        tv_prompt.setText(preTx);
        tvConfirm.setText(sureBtn);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tvConfirm.setOnClickListener(depositListener);
        mDialogSingle.show();
    }

    /**
     * Shows a captcha image from a Base64 string and lets the user answer or ask for another one.
     * Confirm sends the typed text to captchaVar. Tapping the title closes this dialog and
     * requests a new captcha, whose reply opens a fresh dialog.
     */
    private void showDialogImgVerify(String prompt, String bit) {

        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View blockView = inflater.inflate(R.layout.dialog_style_img_verify, null);

        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(blockView);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) blockView.findViewById(R.id.tv_prompt);
        TextView tvConfirm = (TextView) blockView.findViewById(R.id.tv_confirm);
        TextView tvTitle = blockView.findViewById(R.id.tv_title);
        // Points the shared error field at this dialog, so captchaVarError writes into the newest
        // one.
        tvVerifyPrompt = blockView.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = blockView.findViewById(R.id.et_answer);
        ImageView imageView = (ImageView) blockView.findViewById(R.id.iv_verify);
        // EncodeUtils turns the Base64 text into bytes, which Glide loads into the image view.
        Glide.with(blockView)
                .load(EncodeUtils.base64Decode(bit))
                .into(imageView);
        if (!StringUtils.isEmpty(prompt)) {
            tvPrompt.setText(prompt);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.captchaVar(etAnswer.getText().toString());
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogImgVerify.dismiss();
                mPresenter.captcha();
            }
        });
        mDialogImgVerify.show();
    }

    /**
     * 显示人脸识别监管提示
     */
    private void showLearningRegulation() {
        // Asks the user to face the camera. Confirming opens the camera; declining dismisses the
        // dialog and closes the exam.
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                    CameraUtils.openCamera(CourseMockExerciseActivity.this);
                },
                v -> {
                    BaseDialog.dismissDialog();
                    finish();
                });
    }

    /**
     * 显示活体检测监管提示
     */
    private void showLearningRegulationBiopsy() {
        // Same prompt for a liveness check: confirming starts UserCertificationBiopsyActivity, and
        // declining closes the exam.
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                },
                v -> {
                    BaseDialog.dismissDialog();
                    finish();
                });
    }

    /**
     * Turns each entry of the control list into checks. Type 1 repeatedly asks whether the user is
     * still studying. Type 2 repeatedly requests a captcha. Type 3 runs face recognition and type
     * 4 runs liveness checks, each only when the matching count is above zero. For types 3 and 4,
     * check type 1 prompts at once, check type 2 starts a repeating timer, and check type 3
     * combines a prompt with a timer.
     */
    private void setLearningRegulation() {
        if (!mCourseControlBean.getData().getControlList().isEmpty()) {
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                // Every entry appends its type and a comma: types 1 and 3 give "1,3,", and
                // submitLog trims the last comma.
                lookType += mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                    case 1:
                        // The first tick and the period are both checkTime minutes. Example: 15
                        // gives ticks at 15, 30 and 45 minutes. The ticks are observed on the main
                        // thread because they open dialogs.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long count) {
                                        // A tick while the dialog is still open does nothing.
                                        if (isShowDialog1) {
                                            isShowDialog1 = false;
                                            showDialogSingle("在线学习抽查", "您是否还在学习？", "确定", v -> {
                                                // Each confirmation counts as one check in lookNum.
                                                lookNum++;
                                                isShowDialog1 = true;
                                                mDialogSingle.dismiss();
                                            });
                                        }
                                    }
                                });
                        break;
                    case 2:
                        mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long count) {
                                        // Further ticks do nothing until captchaVar sets the flag
                                        // again.
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            mPresenter.captcha();
                                        }
                                    }
                                });
                        break;
                    case 3:
                        // A face-recognition count of zero skips the whole type 3 control.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1:
                                    // With checkTime 1, area 1 always prompts. Any other area
                                    // prompts only while the "isControl" preference is false, and
                                    // faceSetUserSearch sets that preference after a successful
                                    // match. With any other checkTime, the prompt depends on the
                                    // server's isFace flag.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            showLearningRegulation();
                                        } else {
                                            if (!SPStaticUtils.getBoolean("isControl")) {
                                                showLearningRegulation();
                                            }
                                        }
                                    } else {
                                        // Without the isFace flag, this check type shows no prompt
                                        // here.
                                        if (mCourseControlBean.getData().isFace()) {
                                            showLearningRegulation();
                                        }
                                    }
                                    break;
                                // While isOutCertification is true, the back key, the hand-in text
                                // and the answer sheet's hand-in button each show one face prompt
                                // instead of going on.
                                case 2:
                                    // 5分钟后首次提示，之后每24小时提示一次,分钟做单位
                                    isOutCertification = true;
                                    // isShowDialog3 and mDisposable3 are shared by the face and
                                    // liveness timers. Assigning mDisposable3 for a later control
                                    // entry replaces the reference to an earlier timer, which
                                    // mCompositeDisposable still holds for destroy. 24 * 60 is
                                    // 1440 minutes, one day.
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
                                                    // A tick clears isOutCertification because it shows
                                                    // the prompt itself, so the other exits stop
                                                    // intercepting.
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    break;
                                case 3:
                                    // 5分钟后首次提示，之后每24小时提示一次,分钟做单位
                                    mPosition3 = i;
                                    // Check type 3 arms the same timer as check type 2 and also
                                    // prompts at once under the rules of check type 1. Its prompt
                                    // sets isCheckType3 so that a successful result can restart
                                    // the follow-up timer.
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    // The three prompts below differ only in what decides whether
                                    // they appear: area 1, the "isControl" preference, or the
                                    // isFace flag.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                    },
                                                    v -> {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    });
                                        } else {
                                            if (!SPStaticUtils.getBoolean("isControl")) {
                                                BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                        },
                                                        v -> {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        });
                                            }
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                    },
                                                    v -> {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                    case 4:
                        // A real-name count of zero skips the whole type 4 control.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1:
                                    // With checkTime 1 the liveness prompt shows at once;
                                    // otherwise it shows only when the server's isFace flag is
                                    // set.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        showLearningRegulationBiopsy();
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            showLearningRegulationBiopsy();
                                        }
                                    }
                                    break;
                                case 2:
                                    // 每隔 checkHours 分钟提示一次活体检测
                                    isOutCertificationBiopsy = true;
                                    // The first tick and the period are both checkHours minutes.
                                    // Example: 30 gives ticks at 30, 60 and 90 minutes, each
                                    // prompting only while isShowDialog3 is true.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertificationBiopsy = false;
                                                        showLearningRegulationBiopsy();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    break;
                                // Prompts at once when checkTime is 1 or isFace is set, and sets
                                // isCheckType3 so that a successful result starts the repeating
                                // timer. With neither condition, it starts the timer straight
                                // away.
                                case 3:
                                    mPosition3 = i;
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                    isCheckType3 = true;
                                                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                },
                                                v -> {
                                                    BaseDialog.dismissDialog();
                                                    finish();
                                                });
                                    } else if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                    isCheckType3 = true;
                                                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                },
                                                v -> {
                                                    BaseDialog.dismissDialog();
                                                    finish();
                                                });
                                    } else {
                                        // 每隔 checkHours 分钟提示一次活体检测
                                        isOutCertificationBiopsy = true;
                                        mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long count) {
                                                        if (isShowDialog3) {
                                                            isShowDialog3 = false;
                                                            isOutCertificationBiopsy = false;
                                                            showLearningRegulationBiopsy();
                                                        }
                                                    }
                                                });
                                        mCompositeDisposable.add(mDisposable3);
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 添加错题
     */
    private void requestAddWrong() {
        // Records the current exercise as wrong. The request carries the paper's record id, the
        // stored course and subject ids, and the exercise id, with fixed catalogue, source and
        // result values.
        Map<String, Object> arrParams = new HashMap<String, Object>();
        arrParams.put("catID", "0");
        arrParams.put("prid", mBasePracticeBean.getSrId());
        arrParams.put("courseId", SPStaticUtils.getString("courseId"));
        arrParams.put("cstId", SPStaticUtils.getString("cstId"));
        arrParams.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        arrParams.put("source", "2");
        arrParams.put("result", "0");
        String kjson = GsonUtils.toJson(arrParams);
        mPresenter.courseWrongAddWrong(kjson);
    }

    /**
     * 判断是否为错题
     */
    private void addWrong() {

        //类型3不做判断
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 3) {
            // Type 3 items are graded by manual stars and are never recorded here. For the other
            // types, the checks below decide whether the current exercise is wrong, using the same
            // matching rules as submitLog.
            return;
        }

        //直接比对答案
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 2 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 6) {
            // A blank answer is not recorded; only an answered mismatch is.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                requestAddWrong();
            }
            return;
        }

        //含子题：任一子题答错则整体记为错题
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
            // A group is wrong if any sub-exercise fails. A wrong plain sub-exercise sends its own
            // request at once, and a failed group check below sends one more.
            boolean isRightGroup = true;
            for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {
                // Saves the flag so that a type 3 sub-exercise, which reaches the rightKey
                // comparison below, cannot change the group's result.
                boolean wasRightGroup = isRightGroup;

                //合计
                int count = 0;

                //直接比对答案
                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 2 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 6) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                        requestAddWrong();
                    }
                } else if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 5) {
                    // Ordered blanks compare by position, with "#" separating accepted
                    // alternatives.
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                            //含#的答案拆分成列表比对
                            boolean isExistence = false;
                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                List<String> rightKeyLists = new ArrayList<>();
                                String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < rightKeyList.length; k++) {
                                    rightKeyLists.add(rightKeyList[k]);
                                }
                                for (int k = 0; k < rightKeyLists.size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyLists.get(k))) {
                                        isExistence = true;
                                    }
                                }
                                if (!isExistence) {
                                    continue;
                                }
                            } else {
                                if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j))) {
                                    continue;
                                }
                            }
                            count++;
                        }
                    } else {
                        // Unordered blanks accept a plain right answer found anywhere in the
                        // user's list, as in submitLog.
                        List<String> rightKeyDate1 = new ArrayList<>();
                        rightKeyDate1.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                        int surplusInt = 0;
                        for (int j = 0; j < rightKeyDate1.size(); j++) {
                            if (rightKeyDate1.get(j).contains("#")) {
                                List<String> rightKeyLists = new ArrayList<>();
                                boolean isExistence = false;
                                String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < rightKeyList.length; k++) {
                                    rightKeyLists.add(rightKeyList[k]);
                                }
                                for (int k = 0; k < rightKeyLists.size(); k++) {
                                    for (int l = 0; l < rightKeyDate1.size(); l++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyLists.get(k))) {
                                            isExistence = true;
                                        }
                                    }
                                }
                                if (isExistence) {
                                    count++;
                                    surplusInt = j;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(k).equals(rightKeyDate1.get(j))) {
                                        count++;
                                        surplusInt = j;
                                        break;
                                    }
                                }
                            }
                        }
                        rightKeyDate1.remove(surplusInt);
                    }
                    // A blank-filling sub-exercise fails the group unless every blank matched.
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() != count) {
                        isRightGroup = false;
                    }
                } else if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                    isRightGroup = false;
                }

                // Restores the saved flag, so a type 3 sub-exercise has no effect on the group.
                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                    isRightGroup = wasRightGroup;
                }
            }

            if (!isRightGroup) {
                requestAddWrong();
            }
            return;
        }

        // A top-level blank-filling exercise follows the same ordered and unordered rules,
        // counting matches into count.
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 5) {
            int count = 0;

            if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); i++) {
                    //含#的答案拆分成列表比对
                    boolean isExistence = false;
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).contains("#")) {
                        List<String> rightKeyLists = new ArrayList<>();
                        String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                        for (int k = 0; k < rightKeyList.length; k++) {
                            rightKeyLists.add(rightKeyList[k]);
                        }
                        for (int k = 0; k < rightKeyLists.size(); k++) {
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyLists.get(k))) {
                                isExistence = true;
                            }
                        }
                        if (!isExistence) {
                            continue;
                        }
                    } else {
                        if (!mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i))) {
                            continue;
                        }
                    }
                    count++;
                }
            } else {

                List<String> rightKeyDate1 = new ArrayList<>();
                rightKeyDate1.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());

                int surplusInt = 0;

                for (int i = 0; i < rightKeyDate1.size(); i++) {
                    if (rightKeyDate1.get(i).contains("#")) {
                        boolean isExistence = false;
                        List<String> rightKeyLists = new ArrayList<>();
                        String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                        for (int k = 0; k < rightKeyList.length; k++) {
                            rightKeyLists.add(rightKeyList[k]);
                        }
                        for (int k = 0; k < rightKeyLists.size(); k++) {
                            for (int l = 0; l < rightKeyDate1.size(); l++) {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyLists.get(k))) {
                                    isExistence = true;
                                }
                            }
                        }
                        if (isExistence) {
                            count++;
                            surplusInt = i;
                        }
                    } else {
                        for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(rightKeyDate1.get(i))) {
                                count++;
                                surplusInt = i;
                                break;
                            }
                        }
                    }
                }
                rightKeyDate1.remove(surplusInt);
            }

            //个数不等本次练习记录为错题
            if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != count) {
                // Recorded as wrong unless every blank matched: two of three is wrong.
                requestAddWrong();
            }
        }
    }



    /**
     * Only a successful result with request code 909 is handled. Each selected picture's
     * compressed file is sent as a PNG multipart part named "file" for face matching, one request
     * per picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 909) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getCompressPath();
                    File file = new File(path);
                    RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                    MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    mPresenter.faceSetUserSearch(formData);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles every back press here without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A pending face or liveness check takes over one back press: the flag is cleared and
            // only the prompt appears.
            if (isOutCertification) {
                isOutCertification = false;
                // The countdown, which only a timed paper has, is stopped before the camera opens.
                if (mCountDownTimer != null) mCountDownTimer.cancel();
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
                return false;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return false;
            }
            // With no pending check, back opens the save-or-leave dialog.
            showDialogSave();
        }
        return false;
    }

    /**
     * 跳转问答创建页面，关联当前题目
     */
    private void startQuestionPublishAI() {
        // Opens the question-posting screen for the current exercise. The exercise id, its type
        // and the paper id identify it, and the breadcrumb is the course name joined to the
        // project name.
        Intent intent = new Intent(CourseMockExerciseActivity.this, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        // Source "1" sends position type "3" with an empty subject id. Any other source sends "1"
        // with the detail's subject id.
        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");
            intent.putExtra("cstId", "");
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
            intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        } else {
            intent.putExtra("questionPositionType", "1");
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
            intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        }
        startActivity(intent);
    }

    /**
     * 展示问答引导弹窗
     */
    private void showXPopupQuestionAnswer() {
        // The popup is as wide as the screen; its contents are bound in onCreated.
        new XPopup.Builder(mActivity).maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupQuestionAnswer(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_question_answer))
                .show();
    }

    /**
     * 初始化问答引导弹窗
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        // Renders the current exercise's analysis with LaTeX support. Both buttons save the "don't
        // show again" checkbox to "isQuestion"; when it is true, the 202200 message skips this
        // popup.
        TextView tvAnalyze = (TextView) popupView.findViewById(R.id.tv_analyze);
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = (TextView) popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = (CheckBox) popupView.findViewById(R.id.cb_protocol);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                // Closing saves the choice without opening the posting screen.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                startQuestionPublishAI();
            }
        });
    }

    /**
     * 展示练习设置底部弹窗
     */
    private void showXPopupSetting() {
        // A new popup is built on each call, and its switches are bound both when it is created
        // and when it is shown.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting))
                .show();
    }

    /**
     * 练习PopupWindow设置
     */
    private void initXPopupSetting(BasePopupView smartDragView) {

        // Binds the three switches to the current settings and keeps model mode exclusive with the
        // other two. Changes take effect only on confirm; closing discards them.
        SwitchButton sbAutoShowAnswer = smartDragView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = smartDragView.findViewById(R.id.sb_auto_switch_exercise);
        SwitchButton sbAutoSwitchModel = smartDragView.findViewById(R.id.sb_auto_switch_model);

        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivclose = smartDragView.findViewById(R.id.iv_back);
        TextView tvConfirm = smartDragView.findViewById(R.id.tv_confirm);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
            }
        });

        // Turning on auto-show answer turns model mode off.
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        // Turning on model mode turns off both auto-show answer and auto-advance.
        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoShowAnswer.setChecked(false);
                    sbAutoSwitchExercise.setChecked(false);
                }
            }
        });

        // Confirm applies the switches, saves them to the keys initView reads, and redraws the
        // current page's bars with the same rules onPageScrolled uses.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();

                if (sbAutoShowAnswer.isChecked()) {
                    isAutoShowAnswer = true;
                } else {
                    isAutoShowAnswer = false;
                }

                if (sbAutoSwitchExercise.isChecked()) {
                    isAutoSwitchExercise = true;
                } else {
                    isAutoSwitchExercise = false;
                }

                if (sbAutoSwitchModel.isChecked()) {
                    isAutoSwitchModel = true;
                } else {
                    isAutoSwitchModel = false;
                }

                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);
                // The settings are saved even before a paper has loaded; only the redraw is
                // skipped.
                if (mBasePracticeBean == null) return;

                // Only the last page's hand-in text depends on model mode, so other pages are left
                // as they are.
                if (( mPosition +1 ) == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.GONE);
                    mLlQuestion.setVisibility(View.VISIBLE);
                } else {
                    if (isAutoSwitchModel) {
                        mLlLookAnswer.setVisibility(View.GONE);
                        mLlQuestion.setVisibility(View.VISIBLE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                    }
                }

                // The current exercise gets the new mode, and its page is redrawn.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    /**
     * 显示答题卡
     */
    private void showXPopupAnswerSheet() {
        // Built on the first call and reused afterwards.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupAnswerSheet(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Fills the answer sheet. The exercise types are collected and passed through
     * BaseUtils.removeDuplicate, then the header adapter receives those types together with the
     * full exercise list. The "not rated" legend is hidden under scoring methods 2 and 3, and the
     * hand-in button is hidden in model mode.
     */
    private void initXPopupAnswerSheet(BasePopupView smartDragView) {
        List<Integer> mTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            mTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(mTypeList);

        LinearLayout llHasDone = smartDragView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = smartDragView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = smartDragView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = smartDragView.findViewById(R.id.ll_correct);
        LinearLayout llError = smartDragView.findViewById(R.id.ll_error);

        TextView tvNot = smartDragView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = smartDragView.findViewById(R.id.tv_finish_up_job);

        ImageView ivBack = smartDragView.findViewById(R.id.iv_back);

        RecyclerView recyclerView = smartDragView.findViewById(R.id.recycler_view);

        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);

        //阅卷方式为2或3时不显示未评星
        if (mScoringMethod == 2 || mScoringMethod == 3) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }

        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        tvNot.setText("未评星");
        tvFinishUpJob.setText("交卷");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is set each time the sheet opens, so it shows the answers as they stand.
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, mTypeList, mBasePracticeBean.getExerList(), 1));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
            }
        });

        // Hand-in from the sheet gives way to a pending face or liveness check once, the same as
        // the hand-in text does.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
                if (isOutCertification) {
                    isOutCertification = false;
                    if (mCountDownTimer != null) mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                        }
                    });
                } else if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                } else {
                    submitPractice();
                }
            }
        });
    }

    /**
     * Order matters. The paper and its scoring method are stored first, because initViewPager
     * reads mScoringMethod. An empty paper shows a notice and closes. Otherwise the elapsed time
     * and countdown are set, answers are cleared or restored, the pager is filled, and monitoring
     * is requested last.
     */
    @Override
    public void courseMockExam(BaseCoursePracticeBean bean) {
        //存储习题试卷数据
        mBasePracticeBean = bean.getData();
        //判断是否为考试
        mScoringMethod = bean.getData().getScoringMethod();
        // The notice's confirm closes the screen; nothing else is set up for an empty paper.
        if (bean.getData().getExerList().isEmpty()){
            BaseDialog.showDialog("该试卷没有试题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        //累计用时
        mExamTime = bean.getData().getTime();
        // Moves the chronometer base back by the saved seconds: 600 seconds makes it read ten
        // minutes at once.
        mChronometer.setBase(SystemClock.elapsedRealtime() - bean.getData().getTime() * 1000L);
        //设置倒计时时间
        useTime = (bean.getData().getExamTime()*60 - bean.getData().getTime());
        // No countdown is created when the exam time is already used up. onDestroy and the exit
        // paths check mCountDownTimer for null for this reason.
        if (useTime > 0) {
            mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks run once per second, but the last second is not shown or counted.
                    if (millisUntilFinished > 1000) {
                        mTvSubtitle.setText(BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000) + "");
                        examTime = examTime + 1;
                        mExamTime = mExamTime + 1;
                    }
                }

                @Override
                public void onFinish() {
                    mTvSubtitle.setText("0:00");
                    BaseUtils.showToast("时间到");
                    submitLog();
                }
            };
            mCountDownTimer.start();
        }
        // Marks the start of this session for the study log.
        startTimeLog = TimeUtils.getNowString();
        //判断是重做还是续做
        if (isRedo.equals("1")){
            // A redo clears the answers, images, scores, viewed and marked flags, and gives each
            // exercise a blank answer list as long as its right-answer list. Type 7 sub-exercises
            // are cleared the same way.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setScore("");
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);
                // Exercises without a right-answer list keep their old answer list.
                if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        list.add("");
                    }
                    bean.getData().getExerList().get(i).setUserKeyList(list);
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                        bean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                        if (bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null) {
                            List<String> list = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                list.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(list);
                        }
                    }
                }

            }
        }else {
            // A continued attempt normalises empty scores to "" and rebuilds the blank-filling
            // answer lists from the saved userKey JSON.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getScore())) {
                    bean.getData().getExerList().get(i).setScore("");
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 5){
                    if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                        bean.getData().getExerList().get(i).setUserKey("");
                    }
                    // A saved JSON array such as ["a",""] becomes the answer list [a, ""]. With
                    // nothing saved, a blank list as long as the right answers is made.
                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                        bean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                    }else {
                        List<String> list = new ArrayList<>();
                        for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            list.add("");
                        }
                        bean.getData().getExerList().get(i).setUserKey("");
                        bean.getData().getExerList().get(i).setUserKeyList(list);
                    }
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getScore())) {
                            bean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        }
                        // Only type 5 sub-exercises have their saved text parsed back into a list.
                        // An empty sub-answer gets a blank list sized to its right answers, or an
                        // empty list when there are none.
                        if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            if (bean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5){
                                bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        }else {
                            List<String> list = new ArrayList<>();
                            for (int k = 0; bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                list.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(list);
                        }
                    }
                }
            }
            //统计已做题目所占比率
            int doneNum = 0;
            // Counts exercises already answered: text or images for ordinary ones, and every
            // sub-answer filled for a group. This feeds beforeRate.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())) {
                    doneNum++;
                } else if (bean.getData().getExerList().get(i).getNewKeyType() == 7){
                    boolean isDone2 = true;
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++){
                        if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())){
                            isDone2 = false;
                        }
                    }
                    if (isDone2){
                        doneNum++;
                    }
                }
            }
            // Truncates toward zero: 7 of 9 gives 77.
            beforeRate = (int) ((double) doneNum / bean.getData().getExerList().size() * 100);

        }

        mLlHead.setVisibility(View.VISIBLE);
        // The header starts at 1 of the total; onPageScrolled updates the first number afterwards.
        mTvPosition.setText("1");
        mTvAmount.setText("/" + bean.getData().getExerList().size());

        initViewPager();

        // Stores each exercise's 1-based position and the total count before the list reaches the
        // adapter.
        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
            bean.getData().getExerList().get(i).setPosition(i + 1);
            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
        }

        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());

        if (isRedo.equals("0")) {
            // Only a continued attempt jumps to the last recorded question. A redo stays on the
            // first one, which matches the "1" set above. The saved position is 1-based.
            mViewPager.setCurrentItem(mLastPosition - 1, true);
        }

        // Monitoring settings are requested only after the paper is ready; their reply starts
        // setLearningRegulation.
        mPresenter.getControl(mCourseMockExamDetailsBean.getCourseID(), "4", "2", SPStaticUtils.getString("productId"));
    }



    /**
     * The save reply ends the screen.
     */
    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean bean) {
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    /**
     * Final step of hand-in. It keeps the score, passes the submit result, the paper and the
     * detail to the result screen, and closes this one.
     */
    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean bean) {

        simScore = bean.getData().getScore();

        Intent intent = new Intent(CourseMockExerciseActivity.this, CourseExerciseResultActivity.class);
        intent.putExtra("courseSubmitMockExamBean", bean.getData());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
        // The type value and the position extras below follow the same source rule as
        // startQuestionPublishAI.
        intent.putExtra("exerciseType", "7");//传递做题类型

        intent.putExtra("fromPosition",
                SPStaticUtils.getString("courseName") + ">" +
                        mCourseMockExamDetailsBean.getProjectName());//传递上个页面地址路径

        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");//传递题位类型
            intent.putExtra("cstId", "");//传递科目id
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());//传递试卷id
        } else {
            intent.putExtra("questionPositionType", "1");//传递题位类型
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());//传递科目id
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());//传递试卷id
        }

        startActivity(intent);
        finish();

    }

    /**
     * Updates the collection state from the local id, not from the reply, switching between "0"
     * and "1". It uses whatever page is current when the reply arrives.
     */
    @Override
    public void courseCollectAdd(BaseBean bean) {
        if (mBasePracticeBean.getExerList().get(mPosition).getMyCollectionId().equals("0")) {
            BaseUtils.showToast("收藏成功");
            mTvCollectionPractice.setText("取消收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("1");
        } else {
            BaseUtils.showToast("取消收藏");
            mTvCollectionPractice.setText("收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("0");
        }
    }

    /**
     * The paper is submitted only after the study log has been saved, so a failed log save stops
     * the hand-in here.
     */
    @Override
    public void studyLogSave(BaseBean bean) {
        LogUtils.e("日志提交成功");
        mPresenter.courseMockExamSubmit(manageData());
    }

    /**
     * Stored for setLearningRegulation.
     */
    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    /**
     * Storing the settings before setLearningRegulation runs lets it read the control list from
     * this field.
     */
    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        this.mCourseControlBean = mCourseControlBean;

        setLearningRegulation();
    }

    /**
     * Each captcha reply opens a new verify dialog with the returned image data.
     */
    @Override
    public void captcha(BaseDataStringBean bean) {
        showDialogImgVerify("在线学习抽查", bean.getData());
    }

    /**
     * A correct captcha counts as one check and re-arms the type 2 timer.
     */
    @Override
    public void captchaVar(BaseBean bean) {
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    /**
     * A wrong answer shows the server message and leaves the dialog open and the timer disarmed.
     */
    @Override
    public void captchaVarError(BaseBean bean) {
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(bean.getMessage());
        }
    }

    /**
     * Every face result is logged and counted, and re-arms the face timers, whether it matched or
     * not.
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean faceSetUserSearchBean) {
        lookNum++;
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(faceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(faceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(faceSetUserSearchBean.getData().getMatchDegree());

        mControlLogBeanList.add(controlLogBean);

        BaseDialog.dismissDialog();
        //学习考核
        if (faceSetUserSearchBean.getData().getResult().equals("1")) {

            // On a match, "continue" sets the "isControl" preference, which later lets area checks
            // skip their prompt. If this match came from a check-type-3 prompt, it starts a
            // repeating timer.
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习",
                    R.drawable.icon_user_certification_success, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPStaticUtils.put("isControl", true);
                            BaseDialog.dismissDialog();
                            if (isCheckType3) {
                                isCheckType3 = false;
                                //开启免考核模式
                                isOutCertification = true;
                                //学习考核(5分钟后首次，之后每24小时)
                                if (mDisposable3 != null) mDisposable3.dispose();
                                mDisposable3 = Observable.interval(5, 60 * 24, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (isShowDialog2) {
                                                    isShowDialog2 = false;
                                                    mPresenter.captcha();
                                                }
                                            }
                                        });
                                mCompositeDisposable.add(mDisposable3);

                            }
                        }
                    });

        } else {
            // A failed match only offers the camera again.
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别",
                    R.drawable.icon_user_certification_failure, new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                        }
                    });
        }


    }

    /**
     * An error reply also offers the camera again but adds nothing to the log.
     */
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean forceWrongToLoginBean) {

        BaseDialog.showDialog("识别失败，请重新识别", "重新识别",
                R.drawable.icon_user_certification_failure, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
    }

    /**
     * Stores the image domain, then uploads each exercise's picked files under their upload object
     * names. Without backend upload, OBSUtils uploads each file directly. With backend upload, one
     * multipart request per exercise or sub-exercise is built and sent through the presenter.
     */
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        SPStaticUtils.put("obsDomain", obsDomainBean.getData().getExternalDomain());

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (!obsDomainBean.getData().isBackendUpload()) {
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                        }
                    } else {
                        // Sub-exercise files go as PNG parts named "file"; a sub-exercise with no
                        // files sends nothing.
                        List<MultipartBody.Part> bodyList = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestBodyData);
                            bodyList.add(file);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestBodyData);
                            bodyList.add(file);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestBodyData);
                            bodyList.add(file);
                        }

                        if (!bodyList.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(bodyList);
                                }
                            });

                        }

                    }
                }
            } else {
                if (!obsDomainBean.getData().isBackendUpload()) {
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                    }
                } else {
                    // Top-level files are gathered the same way into one request per exercise.
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestBodyData);
                        list.add(file);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestBodyData);
                        list.add(file);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestBodyData = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        MultipartBody.Part file = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestBodyData);
                        list.add(file);
                    }
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }

    /**
     * Sets up OBSUtils with the returned keys and then uploads every picked file under the upload
     * object name that manageData writes into the payload.
     */
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        SPStaticUtils.put("obsDomain", obsKeyBean.getData().getExternalDomain());
        OBSUtils.initOBS(obsKeyBean.getData());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                    }
                }
            } else {
                if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                }

                if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                }

                if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                }
            }
        }
    }

    /**
     * Each message id has its own branch, and the branches are checked one after another.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // If the answer has been viewed, the "isQuestion" preference is set, or there is no
        // analysis, the posting screen opens directly; otherwise the analysis popup shows first.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() || SPStaticUtils.getBoolean("isQuestion", false) || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }
        }
        // Closes the answer sheet if it exists and pages to the index carried in the message.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        }
        // With auto-show on, the answer is revealed and a wrong answer is recorded.
        if (message.getId() == 202203) {
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mLlLookAnswer.setVisibility(View.GONE);
                mLlQuestion.setVisibility(View.VISIBLE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            // With auto-advance on, a wrong answer stays on screen when auto-show is also on.
            // Otherwise the pager moves on, and ViewPager2 keeps the index inside the list on the
            // last page.
            if (isAutoSwitchExercise) {
                //判断答案
                if (isAutoShowAnswer && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mLlLookAnswer.setVisibility(View.GONE);
                    mLlQuestion.setVisibility(View.VISIBLE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                } else {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        }
        // Handles a liveness result: it is logged, and a result of "1" counts as a check and adds
        // type "4" to lookType once.
        if (message.getId() == 202225) {
            BaseDialog.dismissDialog();
            CourseStudyLogSaveData.ControlLogBean bean = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            mControlLogBeanList.add(bean);
            //抽查成功再次提交执行监控
            if (bean.getResult().equals("1")) {
                if (!lookType.contains("4")) {
                    lookType += "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                // A check-type-3 liveness prompt restarts its timer with the checkHours of the
                // entry saved in mPosition3.
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            if (isShowDialog3) {
                                isShowDialog3 = false;
                                isOutCertificationBiopsy = false;
                                showLearningRegulationBiopsy();
                            }
                        }
                    });
                    mCompositeDisposable.add(mDisposable3);
                }
            }
        }
    }

    /**
     * Branches on the clicked view's id. Back, the hand-in text and the answer sheet's hand-in
     * button all give way once to a pending face or liveness check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (isOutCertification) {
                isOutCertification = false;
                if (mCountDownTimer != null) mCountDownTimer.cancel();
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
                return;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return;
            }
            showDialogSave();
        } else if (v.getId() == R.id.ll_exercise_marked) {
            // Marking changes only the local flag and the bar.
            if (mBasePracticeBean == null) return;
            if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                mBasePracticeBean.getExerList().get(mPosition).setMarker(false);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                mTvExerciseMarked.setText("标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
            } else {
                mBasePracticeBean.getExerList().get(mPosition).setMarker(true);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                mTvExerciseMarked.setText("已标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.orange));
            }
        } else if (v.getId() == R.id.ll_left) {
            // Moves one page back. ViewPager2 keeps the index inside the list, so the first page
            // stays put.
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            //交卷
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                // The hand-in text acts only on the last page.
                if (isOutCertification) {
                    isOutCertification = false;
                    if (mCountDownTimer != null) mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                        }
                    });
                    return;
                }
                if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                    return;
                }
                submitPractice();
            }
        } else if (v.getId() == R.id.ll_look_answer) {
            // The answer is revealed once per exercise, and wrong answers are recorded at that
            // moment.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
        } else if (v.getId() == R.id.ll_collection_practice) {
            // Sends a collect request for the current exercise; courseCollectAdd switches the
            // state when the reply arrives.
            if (mBasePracticeBean != null) {
                Map<String, Object> resultBean = new HashMap<String, Object>();
                resultBean.put("catalogName", mCourseMockExamDetailsBean.getProjectName());
                resultBean.put("collectionType", "1");
                resultBean.put("courseId", SPStaticUtils.getString("courseId"));
                resultBean.put("cstId", SPStaticUtils.getString("cstId"));
                resultBean.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());

                String strRequest = GsonUtils.toJson(resultBean);
                mPresenter.courseCollectAdd(strRequest);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {
            // Shows the floating button and hides the small icon; iv_ai_closed reverses this.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userFeedbackSave(BaseBean bean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }


    @Override
    public void getVerifyToken(BaseDataStringBean bean) {

    }

    @Override
    public void courseMockExamList(CourseMockExamBean bean) {

    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean) {

    }

    /**
     * The screen has usually closed by the time this reply arrives, so it does nothing.
     */
    @Override
    public void courseMockExit(BaseBean bean) {

    }

    /**
     * Adding a wrong exercise needs no further action on this screen.
     */
    @Override
    public void courseWrongAddWrong(BaseBean bean) {
        //添加错题成功
    }
}

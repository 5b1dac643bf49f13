/*
 * Runs a timed mock exam: it asks the presenter for a paper, shows its exercises one per page in a
 * ViewPager2, and lets the learner mark, collect, answer and finally save or hand in the paper.
 * Requests go out through mPresenter and replies come back through the CourseMockExamContract.View
 * callbacks. courseMockExam() is the hub: it prepares the answers, starts the countdown and then
 * requests the supervision settings that setLearningRegulation() turns into prompts and timers.
 * State is shared through fields, chiefly mBasePracticeBean for the paper and its answers and
 * mPosition for the page shown. Handing in runs as a chain: submitPractice() confirms, submitLog()
 * grades locally and sends the study log, and only that reply starts the exam submit that opens
 * the result screen.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
import android.content.Context;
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
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExamResultActivity;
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
 * Acts as the contract's view, as a UiMessageUtils listener and as the single click listener for
 * the title and bottom bars. The listener is registered in initView() and removed in onDestroy(),
 * so messages only arrive while the screen exists. Many handlers index getExerList() with
 * mPosition, so they assume a paper with at least one exercise has arrived.
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    /**
     * 题目翻页
     */
    protected ViewPager2 mViewPager;
    /**
     * Built in initViewPager(), which runs only once a non-empty paper has arrived, so it stays
     * null before that; the click handlers that notify it check mBasePracticeBean first.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    /**
     * 剩余时间显示
     */
    protected TextView mTvSubtitle;
    /**
     * Tapping this row pauses the exam through showDialogExamStop(). initView() shows it, and
     * courseMockExam() hides it again when the paper has no time limit.
     */
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    /**
     * Tapping toggles the marker of the current exercise; onPageScrolled() redraws the icon and
     * text from each page's isMarker().
     */
    protected LinearLayout mLlExerciseMarked;
    /**
     * Shows the 1-based number stored on the current exercise, and mTvAmount beside it shows "/"
     * plus the exercise count.
     */
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected LinearLayout mLlHead;
    protected ImageView mIvAiClosed;
    /**
     * Hidden at start; onClick() swaps its visibility with that of mIvAi.
     */
    protected AttachButton mAttachButton;
    protected ImageView mIvAi;
    /**
     * Shown together with mLlLookAnswer when the current page offers a look-answer button, and
     * hidden once the learner has viewed the answer.
     */
    protected TextView mTvPrompt;
    protected TextView mTvLeft;
    protected LinearLayout mLlLeft;
    /**
     * Opens the answer sheet, which is built once and refreshed each time it opens.
     */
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
    /**
     * Hidden on the last page, where mTvPapers takes its place as the hand-in button.
     */
    protected TextView mTvRight;
    protected LinearLayout mLlRight;
    /**
     * Visible only on the last page; its click handler also checks that mPosition is the last
     * index before handing in.
     */
    protected TextView mTvPapers;
    /**
     * For type 7 exercises this row is hidden and mLlKeyType is shown instead; for every other
     * type it is the reverse.
     */
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvKeyType;
    /**
     * Shows the current exercise's exam score in parentheses; initView() makes it visible once.
     */
    protected TextView mTvTitleScore;
    protected LinearLayout mLlKeyType;
    /**
     * 试题集合 用于缓存界面数据
     *
     * 试题数据
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;  //练习实体
    /**
     * 1-based page of the previous unfinished attempt, read from the details bean. A value above 0
     * makes initView() ask whether to continue. The save data writes mPosition + 1 and a restore
     * goes to mLastPosition - 1, so leaving on index 4 saves 5 and comes back to index 4.
     */
    private int mLastPosition;
    /**
     * Scoring method of the loaded paper, handed to the adapter and written into the save data.
     * Only the value 1 makes calculateStar() look for unscored answers, and the values 2 and 3
     * hide the unscored legend on the answer sheet.
     */
    private int mScoringMethod;
    /**
     * Used only when mSource is not "1". Its tick listener overwrites mExamTime with the whole
     * seconds since the chronometer started.
     */
    protected Chronometer mChronometer;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam;
    }

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(this);
    }

    @Override
    public void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvExerciseMarked = findViewById(R.id.iv_exercise_marked);
        mTvExerciseMarked = findViewById(R.id.tv_exercise_marked);
        mLlExerciseMarked = findViewById(R.id.ll_exercise_marked);
        mTvPosition = findViewById(R.id.tv_position);
        mTvAmount = findViewById(R.id.tv_amount);
        mChronometer = findViewById(R.id.chronometer);
        mLlHead = findViewById(R.id.ll_head);
        mViewPager = findViewById(R.id.view_pager);
        mIvAiClosed = findViewById(R.id.iv_ai_closed);
        mAttachButton = findViewById(R.id.attach_button);
        mIvAi = findViewById(R.id.iv_ai);
        mTvPrompt = findViewById(R.id.tv_prompt);
        mTvLeft = findViewById(R.id.tv_left);
        mLlLeft = findViewById(R.id.ll_left);
        mLlAnswerSheet = findViewById(R.id.ll_answer_sheet);
        mIvLookAnswer = findViewById(R.id.iv_look_answer);
        mTvLookAnswer = findViewById(R.id.tv_look_answer);
        mLlLookAnswer = findViewById(R.id.ll_look_answer);
        mIvStuQuestion = findViewById(R.id.iv_stu_question);
        mTvStuQuestion = findViewById(R.id.tv_stu_question);
        mLlQuestion = findViewById(R.id.ll_question);
        mIvCollectionPractice = findViewById(R.id.iv_collection_practice);
        mTvCollectionPractice = findViewById(R.id.tv_collection_practice);
        mLlCollectionPractice = findViewById(R.id.ll_collection_practice);
        mTvRight = findViewById(R.id.tv_right);
        mLlRight = findViewById(R.id.ll_right);
        mTvPapers = findViewById(R.id.tv_papers);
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
     * Exam details passed in the intent under "courseMockExamDetailsBean". When the extra is
     * missing, initView() loads nothing, and many later paths read this field without a null
     * check.
     */
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    /**
     * Read from the "source" extra. The value "1" selects the countdown display, the course
     * analytics tag and question position "3". Any other value uses the chronometer, while
     * submitLog() applies its extra fields only for exactly "2".
     */
    private String mSource;
    /**
     * Read from the "linkName" extra and used only in the study-log link path when mSource is "2".
     */
    private String mLinkName;
    /**
     * Written only by calculateStar(), which leaves it at the last exercise index holding an
     * answered but unscored type 3 answer, either in the exercise itself or in a child. "立即评分"
     * pages there. With qualifying exercises at indexes 2 and 6, it ends as 6.
     */
    private int mIndex = 0;  //选中题目index
    /**
     * Index of the current exercise in mBasePracticeBean's exercise list. The popups and the
     * question link read the list at this index, so it must stay in range.
     *
     * Index of the page currently shown, 0-based.
     *
     * 当前题目的位置
     *
     * Index of the current exercise in getExerList(), starting at 0.
     */
    private int mPosition = 0;
    //限时时间
    private int useTime = 0;
    /**
     * 用户已消耗考试时间
     */
    private int mExamTime;
    /**
     * 本轮计时已用时间
     */
    private int examTime;
    /**
     * 当前监管配置项的位置
     */
    private int mPosition3;
    /**
     * Copied onto the selected exercise through setModel() in onPageSelected() and again when the
     * settings popup confirms. While it is true, the settings confirm hides the look-answer row
     * and shows the question row.
     */
    private boolean isAutoSwitchModel;
    /*** 开关状态  自动显示答案  */
    private boolean isAutoShowAnswer = false;
    /*** 开关状态 自动跳转下一题 */
    private boolean isAutoSwitchExercise = false;
    /**
     * Kept as strings because they are passed on as text values, not numbers.
     *
     * Starts as "1", so a load that never goes through initDialogIsContinue requests with "1".
     */
    private String isRedo = "1";  //是否是开始做题1，0为继续作答
    /**
     * 开始学习的时间
     */
    private String startTimeLog = "";
    /**
     * 结束学习的时间
     */
    private String endTimeLog = "";
    /**
     * 前答题进度
     */
    private int beforeRate = 0;  //做题进度
    /**
     * 完成答题进度
     */
    private int afterRate = 0;
    /**
     * 模拟考分数
     */
    private String simScore = "0";

    /**
     * Collects control log entries during the attempt, for the study log.
     *
     * 监管记录
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();

    /**
     * 考试倒计时
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 人脸识别 配置
     *
     * 学习监管配置
     */
    private CourseControlBean mCourseControlBean;
    /**
     * 人脸识别 开关集合
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    //图片验证码弹窗
    private Dialog mDialogImgVerify;
    /**
     * 单选弹窗
     */
    private Dialog mDialogSingle;
    /**
     * 在线学习抽查 是否还在学习
     */
    private Disposable mDisposable1;
    /**
     * 在线学习抽查 图片验证码
     */
    private Disposable mDisposable2;
    /**
     * 在线学习监管 人脸识别、活体检测
     *
     * 定时验证的计时器
     */
    private Disposable mDisposable3;
    /**
     * Holds the face and liveness timers so onDestroy() can stop all of them, even after
     * mDisposable3 has been reassigned. Once this composite is disposed, RxJava disposes any later
     * addition at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 答题卡弹窗
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * 验证码错误提示
     */
    private TextView tvVerifyPrompt;
    /**
     * Each dialog flag starts true and controls whether its dialog may be shown. Clearing one
     * stops that dialog from appearing again.
     *
     * 控制是否显示抽查弹窗 true可以弹窗 false不可以弹窗
     */
    private boolean isShowDialog1 = true;
    /**
     * 是否可以发起验证码校验
     */
    private boolean isShowDialog2 = true;
    /**
     * 是否可以发起活体检测
     */
    private boolean isShowDialog3 = true;
    /**
     * 定时监管是否在等待弹窗
     *
     * These are set when a face check or a liveness check is pending before the learner may leave
     * or submit.
     *
     * 是否脱离人脸识别
     *
     * One-shot flags: each is cleared before its dialog is shown, so the next back or submit tap
     * goes ahead normally.
     */
    private boolean isOutCertification = false;
    /**
     * 是否脱离人脸识别活检
     */
    private boolean isOutCertificationBiopsy = false;
    /**
     * 是否打开人脸识别
     */
    private boolean isCheckType3 = false;
    /**
     * 学习日志提交需要传递的字段
     */
    //抽查次数
    /**
     * 验证通过次数
     */
    private int lookNum = 0;
    //抽查类型
    /**
     * 已通过的验证类型
     */
    private String lookType = "";

    @Override
    protected void initView() {
        // Paired with removeListener() in onDestroy(). From here on, handleMessage() receives the
        // answer-sheet jump, question and liveness messages.
        UiMessageUtils.getInstance().addListener(this);
        // Asks early for the face and liveness counts. setLearningRegulation() reads
        // mCourseFaceNumberBean for control types 3 and 4, so this reply has to arrive before the
        // control settings do; nothing here waits for it.
        mPresenter.faceNumber();
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_exercise_countdown);
        mTvSubtitle.setTextColor(getColor(R.color.black));
        mTvSubtitle.setTextSize(11);
        // The look-answer and question rows start hidden; onPageScrolled() and the settings popup
        // decide them for each page.
        mLlLookAnswer.setVisibility(View.GONE);
        mLlQuestion.setVisibility(View.GONE);
        mTvTitleScore.setVisibility(View.VISIBLE);
        mAttachButton.setVisibility(View.GONE);

        // The details bean arrives serialized, while "source" and "linkName" arrive as strings.
        // The code calls equals() on the source, so that extra has to be present.
        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        mSource = getIntent().getStringExtra("source");
        mLinkName = getIntent().getStringExtra("linkName");
        // Source "1" shows the countdown icon and text only when the exam has been done before
        // (doTimes above 0). Other sources hide them and count up with the chronometer instead.
        if (mSource.equals("1")) {
            BaseUtils.umBurialPoint("course_practice_test");
            int doTimes = mCourseMockExamDetailsBean.getDoTimes();
            mTvSubtitle.setVisibility(doTimes > 0 ? View.VISIBLE : View.GONE);
            mIvSubtitle.setVisibility(doTimes > 0 ? View.VISIBLE : View.GONE);
        } else {
            BaseUtils.umBurialPoint("special_practice_test");
            mTvSubtitle.setVisibility(View.GONE);
            mIvSubtitle.setVisibility(View.GONE);
            mChronometer.setVisibility(View.VISIBLE);
            mChronometer.setTextColor(getColor(R.color.activity_bg));
            // Setting the base to the current time makes the elapsed time start at zero for this
            // screen.
            mChronometer.setBase(SystemClock.elapsedRealtime());
            //设置计时监听器
            mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    //SystemClock.elapsedRealtime（）该方法返回的是自手机开机到现在的毫秒数；
                    mExamTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
                    mExamTime = mExamTime / 1000;
                }
            });
            //开始计时
            mChronometer.start();
        }
        // Without a details bean, neither the title nor the paper is loaded and the screen stays
        // empty.
        if (mCourseMockExamDetailsBean != null) {
            mTvCenterTitle.setText(mCourseMockExamDetailsBean.getProjectName());
            // Tapping the title shows the whole project name as a long toast.
            mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLong(mCourseMockExamDetailsBean.getProjectName());
                }
            });
            mLastPosition = mCourseMockExamDetailsBean.getLastPosition();
            // A saved position means an unfinished attempt, so the user chooses between continuing
            // and starting over. Otherwise the paper loads straight away with isRedo still "1".
            if (mLastPosition > 0) {
                initDialogIsContinue(); // 是否继续上次练习 dialog
            } else {
                getPractice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown keeps onFinish() from calling submitLog() after the screen is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mChronometer != null) {
            mChronometer.stop(); //暂停计时器
        }
        // Disposing the supervision timers stops ticks that would open dialogs on a destroyed
        // screen. mDisposable3 is also held by the composite, and disposing it a second time has
        // no further effect.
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
        // Removes the listener before super.onDestroy(), pairing the registration in initView().
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initViewPager() {
        // Starts with no data; courseMockExam() fills it with setNewData() right after this call.
        // mScoringMethod must already be set, because it is handed to the adapter here.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 2, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled() can run before the paper arrives, so nothing is read until
                // mBasePracticeBean is set.
                if (mBasePracticeBean != null) {
                    // ViewPager2 passes the first visible page here, so during a swipe mPosition
                    // can still point at the page being left; once scrolling settles it equals the
                    // page shown. Every header view below is redrawn from that exercise on each
                    // scroll event.
                    mPosition = position;
                    // 题型 7 隐藏答案类型
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

//                    题型
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ?
                            CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());

//                    分数
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getSimExamScore() + "分)");

                    // getPosition() is the 1-based number assigned in courseMockExam().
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

                    // A collection id of "0" means not collected. Any other value shows the
                    // collected state, and courseCollectAdd() writes "1" after collecting.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }

                    // Type 3 shows the look-answer button until its answer has been viewed. Type 7
                    // shows it whenever any child is type 3, without checking isLookAnswer().
                    // Every other type hides it.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mLlLookAnswer.setVisibility(View.GONE);
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        boolean isType = false;
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                isType = true;
                            }
                        }
                        if (isType) {
                            mLlLookAnswer.setVisibility(View.VISIBLE);
                            mTvPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mLlLookAnswer.setVisibility(View.GONE);
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mLlLookAnswer.setVisibility(View.GONE);
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    // On the last page, for example position 9 of 10 exercises, the next button is
                    // replaced by the hand-in button; on earlier pages it is the reverse.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        mTvRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                        mTvPapers.setText("交卷");
                    } else {
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The newly selected exercise takes the current auto mode, and it alone is flagged
                // as selected among all exercises.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // Only the new page is rebound, 300 ms later on the UI thread, so it redraws with
                // the flags just set.
                ThreadUtils.runOnUiThreadDelayed(() -> mBaseExerciseAdapter.notifyItemChanged(position), 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 拼装上传的数据
     **/
    private String manageData() {
        // Requests the OBS key first. Its reply, handled in obsKey(ObsKeyBean), uploads the
        // attached files, while the JSON built below already refers to them by upload object name
        // and does not wait for the upload.
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        courseSaveExerciseData.setSimRecordType("1");
        // Stored 1-based: leaving on index 4 saves 5, which initView() later reads as
        // mLastPosition.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setSpecialProjectId(mCourseMockExamDetailsBean.getSpecialProjectId());
        courseSaveExerciseData.setSrId(mBasePracticeBean.getSrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        // Seconds spent so far, as counted by the countdown ticks or by the chronometer.
        courseSaveExerciseData.setTime(mExamTime);
        List<CourseSaveExerciseData.ExercisesBean> exercisesBeanList = new ArrayList<>();
        // One entry per top-level exercise in list order, each with its score, stars, answer key
        // and three image slots.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            exercisesBean.setUserScore(mBasePracticeBean.getExerList().get(i).getScore());
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());

            //是否存在子试题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setUserScore(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getScore());
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // A child with a new attachment (a non-empty upload object) gets the URL built
                    // from that object name; otherwise its earlier image URL is kept. The same
                    // rule applies to each of the three slots.
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }
            // Top-level images follow the same rule: a pending upload object takes precedence over
            // the stored image URL.
            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            exercisesBeanList.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeanList);
        // The same JSON serves both the save in showDialogSave() and the final submit in
        // studyLogSave().
        return GsonUtils.toJson(courseSaveExerciseData);
    }

    private void getPractice() {
        // cstId and courseId come from SPStaticUtils. isRedo tells the presenter whether this is a
        // fresh start ("1") or a continuation ("0"), and courseMockExam() reads it again when it
        // prepares the answers.
        mPresenter.courseMockExam(mCourseMockExamDetailsBean.getSpecialProjectId(), SPStaticUtils.getString("cstId"), SPStaticUtils.getString("courseId"), isRedo, "1");
    }

    private void initDialogIsContinue() {
        // Both paths call getPractice() after setting isRedo: the confirm path continues with "0",
        // and the cancel path starts over with "1".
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





    /**
     * 保存后退出的弹窗
     **/
    private void showDialogSave() {
        // Before the paper has loaded there is nothing to save, so back closes the screen at once.
        if (mBasePracticeBean == null) {
            finish();
            return;
        }
        //有作答的答案列表转成JSON存入userKey
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isAnswer = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                        isAnswer = true;
                }
                if (isAnswer)
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
            }

            //子试题同样处理
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isAnswer = false;
                        for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                isAnswer = true;
                        }
                        if (isAnswer)
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                    }
                }
            }
        }
        // Confirm saves through manageData(), and courseMockExamSave() closes the screen once the
        // save reply arrives. Cancel calls courseMockExit() with the record id and closes
        // immediately without saving.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.courseMockExamSave(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                if (mBasePracticeBean != null)
                    mPresenter.courseMockExit(mBasePracticeBean.getSrId());

                finish();
            }
        });
    }

    /**
     * Returns true when any type 3 answer, top-level or child, has text or an image but no score
     * while the scoring method is 1. It leaves mIndex at the last exercise where that holds.
     * getScore() is not null here because courseMockExam() replaces empty scores with "".
     */
    private boolean calculateStar() {
        boolean isAnswer = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) && mScoringMethod == 1 && mBasePracticeBean.getExerList().get(i).getScore().isEmpty()) {
                isAnswer = true;
                mIndex = i;
            }
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3())) && mScoringMethod == 1 && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getScore().isEmpty()) {
                        isAnswer = true;
                        mIndex = i;
                    }
                }
            }
        }
        return isAnswer;
    }

    /**
     * Counts top-level exercises with an empty userKey, except a type 7 exercise whose children
     * all have a userKey; images are not considered. Of ten exercises with three empty keys, one
     * of them a type 7 with all children answered, the result is 2. Type 5 answers count only once
     * their list has been serialized into userKey.
     */
    private int calculateNotAnswerNum() {
        int num = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                boolean isEmpty = false;
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isEmpty = true;
                        }
                    }
                    if (isEmpty) {
                        num++;
                    }
                } else {
                    num++;
                }
            }
        }
        return num;
    }

    // Serializes multi-answer keys, then asks the user to confirm handing in the exam
    private void submitPractice() {
        // Only non-empty answer lists are serialized, so an untouched type 5 exercise keeps an
        // empty userKey and still counts as unanswered below.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isHasKey = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isHasKey = true;
                    }
                }
                if (isHasKey) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isHasKey = false;
                        for (int z = 0; z < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); z++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(z))) {
                                isHasKey = true;
                            }
                        }
                        if (isHasKey) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }
        // Unscored answers are handled first: "立即评分" pages to mIndex and stops there, while "放弃评分"
        // falls through to the unanswered check. calculateNotAnswerNum() is called twice in each
        // prompt and returns the same value both times.
        if (calculateStar()) {
            BaseDialog.showDialog(true, "本次考试仍有未评分的主观题，需手动评分，才能评估完成的练习结果", "放弃评分", "立即评分", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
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
            // With everything scored, the user is either told how many exercises are unanswered or
            // simply asked to confirm; each accepting path ends in submitLog().
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            } else {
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
     * Builds and sends the study log, grading each top-level exercise on the device. It runs from
     * the hand-in dialogs and also from the countdown's onFinish(); the latter reaches here
     * without going through submitPractice().
     */
    private void submitLog(){
        // lookType is a comma-terminated list, so its last character is cut: "1,2," becomes "1,2".
        if (!StringUtils.isEmpty(lookType)) {
            //去掉最后一个字符
            lookType = lookType.substring(0,lookType.length()-1);
        }
        // Paired with startTimeLog, which courseMockExam() set when the paper loaded.
        endTimeLog = TimeUtils.getNowString();

        CourseStudyLogSaveData studyLogSaveData = new CourseStudyLogSaveData();
        studyLogSaveData.setProductId(SPStaticUtils.getString("productId"));
        studyLogSaveData.setCourseId(SPStaticUtils.getString("courseId"));
        studyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        // Fixed codes for the default course log. Source "2" overrides the module with 1 and adds
        // cstId, a second reserve name and a link path built from mLinkName.
        studyLogSaveData.setModules(3);
        studyLogSaveData.setPlatform(3);
        studyLogSaveData.setSubmodule(3);
        studyLogSaveData.setRefId(mCourseMockExamDetailsBean.getSimID());
        studyLogSaveData.setStartTime(startTimeLog);
        studyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        studyLogsBean.setLinkPath("考试模式>"+mCourseMockExamDetailsBean.getProjectName());

        if(mSource.equals("2")){
            studyLogSaveData.setCstId(SPStaticUtils.getString("cstId"));
            studyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
            studyLogSaveData.setModules(1);
            studyLogsBean.setLinkPath("考试模式>"+mLinkName);
        }

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> examList = new ArrayList<>();
        // One log entry per top-level exercise, carrying its id, type, answer, correctness flag,
        // images and answered flag.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                // These types are correct only when userKey equals rightKey exactly: "AB" against
                // "AB" gives 1, and "BA" gives 0. rightKey must not be null, because equals() is
                // called on it.
                case 1 :
                case 2 :
                case 4 :
                case 6 :
                    if(mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())){
                        //答题正确
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 3 :
                    // A type 3 answer counts as correct when its score is at least half the exam
                    // score. With an exam score of 10, "5" gives 1 and "4.5" gives 0, and an empty
                    // score gives 0. Both strings must parse as numbers.
                    if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getScore())){
                        exerListBean.setIsCorrect(0);
                    } else {
                        if(Double.parseDouble(mBasePracticeBean.getExerList().get(i).getScore()) >= (Double.parseDouble(mBasePracticeBean.getExerList().get(i).getSimExamScore()) / 2.0)){
                            exerListBean.setIsCorrect(1);
                        } else {
                            exerListBean.setIsCorrect(0);
                        }
                    }
                    break;
                case 5 :
                    int matchCount = 0;
                    // Ordered matching compares slot j of the user's list with slot j of the right
                    // keys. A right key containing "#" lists alternatives, so "3#three" accepts
                    // "3" or "three". Right keys ["3#three", "blue"] against answers ["three",
                    // "red"] match once, so the exercise is wrong. The user's list must be at
                    // least as long as the right-key list.
                    if(mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0){
                        //有序匹配
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                            if(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")){
                                List<String> answerList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (String s : split) {
                                    answerList.add(s);
                                }
                                boolean isWhere = false;
                                for (int i1 = 0; i1 < answerList.size(); i1++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(answerList.get(i1))) {
                                        isWhere = true;
                                    }
                                }
                                if(isWhere){
                                    matchCount = matchCount + 1;
                                }
                            } else if(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j))){
                                matchCount = matchCount + 1;
                            }
                        }
                    } else {
                        //无序匹配
                        int time = 0;
                        // A copy of the right keys drives the loop below. For example, right keys
                        // ["a", "b"] against answers ["b", "a"] find each key once, so the count
                        // reaches 2, which equals the list size.
                        List<String> rightKeyList = new ArrayList<>();
                        rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        for (int j = 0; j < rightKeyList.size(); j++) {
                            // In unordered matching, entries with alternatives are still compared
                            // at the user's answer in the same position. Plain entries match any
                            // user entry, and the first equal user entry adds one to the count.
                            if(rightKeyList.get(j).contains("#")){
                                List<String> answerList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    answerList.add(split[i1]);
                                }
                                boolean isWhere = false;
                                for (int k = 0; k < answerList.size(); k++) {
                                    for (int l = 0; l < rightKeyList.size(); l++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(answerList.get(k))) {
                                            isWhere = true;
                                        }
                                    }
                                }
                                if(isWhere){
                                    matchCount = matchCount + 1;
                                    time = j;
                                    continue;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k).equals(rightKeyList.get(j))) {
                                        matchCount = matchCount + 1;
                                        time = j;
                                        break;
                                    }
                                }
                            }
                        }

                        rightKeyList.remove(time);
                    }

                    // The exercise is correct only when every right-key slot matched: 2 of 2 gives
                    // 1, and 1 of 2 gives 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == matchCount) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 7 :
                    // Each child entry gets its own id, type and answer, and the same image rule
                    // as its parent.
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeanList = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                        sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());
                        sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())){
                            sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                        } else {
                            sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                        }
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())){
                            sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                        } else {
                            sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                        }
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())){
                            sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                        } else {
                            sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                        }
                        sonExerBeanList.add(sonExerBean);
                    }
                    exerListBean.setSonExer(sonExerBeanList);

                    // A type 7 exercise is correct only when every child is. Children of types 1,
                    // 2, 4, 6 and of any type without its own case use exact matching. Type 3
                    // children need a non-empty key and more than three stars, so 4 stars pass and
                    // 3 fail. Type 5 children use the same matching as top-level ones.
                    boolean isRightLn = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            case 1 :
                            case 2 :
                            case 4 :
                            case 6 :
                            default :
                                if(!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())){
                                    isRightLn = false;
                                }
                                break;
                            case 3 :
                                if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) || mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3){
                                    isRightLn = false;
                                }
                                break;
                            case 5 :
                                int lnMatchCount = 0;
                                if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0){
                                    //有序匹配
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).contains("#")){
                                            List<String> answerList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                answerList.add(split[i1]);
                                            }
                                            boolean isWhere = false;
                                            for (int i1 = 0; i1 < answerList.size(); i1++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(answerList.get(i1))) {
                                                    isWhere = true;
                                                }
                                            }
                                            if(isWhere){
                                                lnMatchCount = lnMatchCount + 1;
                                            }
                                        } else if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k))){
                                            lnMatchCount = lnMatchCount + 1;
                                        }
                                    }
                                } else {
                                    //无序匹配
                                    int time = 0;
                                    List<String> rightKeyList = new ArrayList<>();
                                    rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    for (int k = 0; k < rightKeyList.size(); k++) {
                                        if(rightKeyList.get(k).contains("#")){
                                            List<String> answerList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                answerList.add(split[i1]);
                                            }
                                            boolean isWhere = false;
                                            for (int l = 0; l < answerList.size(); l++) {
                                                for (int m = 0; m < rightKeyList.size(); m++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(answerList.get(l))) {
                                                        isWhere = true;
                                                    }
                                                }
                                            }
                                            if(isWhere){
                                                lnMatchCount = lnMatchCount + 1;
                                                time = k;
                                                continue;
                                            }
                                        } else {
                                            for (int l = 0; l < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l).equals(rightKeyList.get(k))) {
                                                    lnMatchCount = lnMatchCount + 1;
                                                    time = k;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    rightKeyList.remove(time);
                                }

                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != lnMatchCount) {
                                    isRightLn = false;
                                }
                                break;
                        }
                    }


                    if(isRightLn){
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
            }

            // The parent's own images use the same rule as the save data.
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())){
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            } else {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());
            }
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())){
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            } else {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());
            }
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())){
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            } else {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());
            }

            // An exercise is answered when it has a key or any image. Without those, a type 7
            // exercise still counts as answered when every child has a key, which also holds for
            // one with no children at all.
            if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())){
                if(mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                    boolean isSon = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())){
                            isSon = false;
                        }
                    }
                    if(isSon){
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

            examList.add(exerListBean);
        }


        // Tallies correct and answered entries over the log list, which holds one entry per
        // exercise.
        int rightKeyCount = 0;
        int answerCount = 0;
        for (int i = 0; i < examList.size(); i++) {
            if(examList.get(i).getIsCorrect() == 1){
                rightKeyCount = rightKeyCount + 1;
            }
            if(examList.get(i).getIsAnswer() == 1){
                answerCount = answerCount + 1;
            }
        }

        // The answered share is rounded up to a whole percent: 7 of 9 answered gives 77.8, stored
        // as 78. courseMockExam() refuses empty papers, so the divisor is not zero on any path
        // that reaches here.
        afterRate = (int)Math.ceil((1.0*answerCount/examList.size()) * 100.0);

        studyLogsBean.setBeforRate(beforeRate+"");
        studyLogsBean.setAfterRate(afterRate+"");
        // Holds the number of correct exercises, not a percentage: 6 right out of 10 is sent as
        // "6".
        studyLogsBean.setCorrectRate(rightKeyCount+"");
        // simScore is assigned only in courseMockExamSubmit(), whose request starts after this
        // log's reply. The log therefore carries the value held at this moment, which is "0" on a
        // fresh screen.
        studyLogsBean.setSimScore(simScore+"");
        studyLogsBean.setAllScore(mCourseMockExamDetailsBean.getTotalScore());
        studyLogsBean.setExerList(examList);

        studyLogSaveData.setStudyLogs(studyLogsBean);
        // Supervision results gathered during the attempt: face and liveness entries, the count of
        // passed checks and the check types.
        studyLogSaveData.setControlLogList(mControlLogBeanList);
        studyLogSaveData.setLookNum(lookNum);
        studyLogSaveData.setLookType(lookType);

        String postData = GsonUtils.toJson(studyLogSaveData);
        // The reply arrives in studyLogSave(), which then submits the exam itself.
        mPresenter.studyLogSave(postData);

    }

    /**
     * 显示是否暂停考试
     */
    private void showDialogExamStop() {
        // Deducts the seconds counted since the countdown last started: with 4,800 seconds left at
        // start and 300 counted, 4,500 remain. examTime is then reset so the next pause deducts
        // only the new run.
        useTime = useTime - examTime;
        // Stopping the countdown before the dialog opens means no time passes while the exam is
        // paused.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        examTime = 0;
        // Progress is the number of exercises minus the unanswered ones, and the remaining time is
        // the text the countdown last drew.
        BaseDialog.showDialog("暂停考试", "当前做题进度：" + (mBasePracticeBean.getExerList().size() - calculateNotAnswerNum()) + "/" + mBasePracticeBean.getExerList().size() + "题\n当前还剩时间：" + mTvSubtitle.getText().toString(), "继续答题", view -> {
            BaseDialog.dismissDialog();
            // Resumes with a fresh timer over the remaining seconds. It counts ticks into examTime
            // and mExamTime as the first timer does, and hands in when it runs out.
            mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The final tick under one second is neither shown nor counted; onFinish()
                    // draws "0:00" instead.
                    if (millisUntilFinished > 1000) {
                        mTvSubtitle.setText(BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000) + "");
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
            }.start();
        });

    }


    /**
     * 单选按钮弹窗
     */
    private void showDialogSingle(String content, String title, String btstring, View.OnClickListener listener) {
        // Inflates a one-button dialog and keeps it in mDialogSingle so the button's listener can
        // dismiss it; each call replaces the previous reference.
        View view = ((LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_style_logout, null);
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(view);
        // Neither the back key nor an outside tap closes it, so the button is the only way out.
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView bt_left = view.findViewById(R.id.tv_confirm);
        tv_prompt.setText(content);
        bt_left.setText(btstring);

        // An empty title keeps whatever title the layout defines.
        if (!StringUtils.isEmpty(title)) tv_title.setText(title);
        bt_left.setOnClickListener(listener);
        mDialogSingle.show();
    }

    /**
     * 图片验证码弹窗
     */
    private void showDialogImgVerify(String content, String faceImg) {
        // Builds the captcha dialog; a new one is made for each captcha reply.
        View view = ((LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_style_img_verify, null);
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(view);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView bt_left = view.findViewById(R.id.tv_confirm);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Kept in a field so captchaVarError() can show the server's message under the input.
        tvVerifyPrompt = view.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = view.findViewById(R.id.et_answer);
        ImageView ivVerify = view.findViewById(R.id.iv_verify);
        // The captcha image arrives as base64 text and is decoded to bytes for Glide.
        Glide.with(view).load(EncodeUtils.base64Decode(faceImg)).into(ivVerify);
        if (!StringUtils.isEmpty(content)) tv_prompt.setText(content);
        // Sends the typed answer. The dialog stays open until captchaVar() reports success.
        bt_left.setOnClickListener(view1 -> mPresenter.captchaVar(etAnswer.getText().toString()));
        //点击标题刷新验证码
        tv_title.setOnClickListener(view1 -> {
            // Dismisses the dialog first, because the new reply builds a fresh one through
            // captcha().
            mDialogImgVerify.dismiss();
            mPresenter.captcha();
        });
        mDialogImgVerify.show();
    }

    /**
     * 显示在线学习监管
     */
    private void showLearningRegulation() {
        // Confirm opens the camera, and the picture comes back through onActivityResult() to the
        // face search. Declining closes the exam without saving.
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                view -> {
                    CameraUtils.openCamera(CourseMockExamActivity.this);
                }, view -> {
                    BaseDialog.dismissDialog();
                    CourseMockExamActivity.this.finish();
                });
    }

    /**
     * 显示在线学习监管-活体检测
     */
    private void showLearningRegulationBiopsy() {
        // Confirm opens the liveness screen, whose result comes back as message 202225 in
        // handleMessage(). Declining closes the exam.
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                view -> {
                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                }, view -> {
                    BaseDialog.dismissDialog();
                    CourseMockExamActivity.this.finish();
                });
    }


    /**
     * 设置在线学习监管开关
     */
    private void setLearningRegulation() {
        // There is nothing to set up when the course has no control entries; getData() must not be
        // null.
        if (mCourseControlBean.getData().getControlList().isEmpty()) return;

        // Each entry adds its control type to lookType, so two entries of type 1 give "1,1,".
        for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
            //缓存当前存在的监管类型
            lookType = lookType + mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";

            switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                case 1:
                    // Type 1 asks whether the learner is still studying every checkTime minutes,
                    // the first time after one full period: with 20, at 20, 40 and 60 minutes.
                    // isShowDialog1 skips ticks while a prompt is open, and confirming counts one
                    // passed check.
                    mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())               //在io线程进行
                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long mLong) throws Exception {
                                    if (isShowDialog1) {
                                        isShowDialog1 = false;
                                        showDialogSingle("在线学习抽查", "您是否还在学习？", "确定", v -> {
                                            lookNum++;
                                            isShowDialog1 = true;
                                            mDialogSingle.dismiss();
                                        });
                                    }
                                }
                            });
                    break;
                case 2:
                    // Type 2 asks for a captcha on the same schedule. isShowDialog2 is re-armed
                    // only when captchaVar() reports a correct answer, so a pending captcha blocks
                    // further ones.
                    mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())               //在io线程进行
                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long mLong) throws Exception {
                                    if (isShowDialog2) {
                                        isShowDialog2 = false;
                                        mPresenter.captcha();
                                    }
                                }
                            });
                    break;
                case 3:
                    //人脸识别次数大于0才监管
                    if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                        // checkType 1 checks once at start, 2 checks periodically, and 3 checks at
                        // start and also periodically.
                        switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                            case 1:
                                // With checkTime 1, area 1 prompts at start every time. Any other
                                // area prompts only while the stored "isControl" is false, and a
                                // successful face match sets it to true. Any other checkTime
                                // prompts only when isFace() is set.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                        showLearningRegulation();
                                    } else {
                                        if (!SPStaticUtils.getBoolean("isControl")) {
                                            showLearningRegulation();
                                        }
                                    }
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        showLearningRegulation();
                                    }
                                }
                                break;
                            case 2:
                                // mDisposable3 is also assigned by the type 4 timers, so when
                                // several entries start one, only the last subscription is held in
                                // this field; each is also kept in mCompositeDisposable, which
                                // releases them all at destroy.
                                isOutCertification = true;
                                //5分钟后弹窗，之后每天一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                // A tick takes over from the exit prompt: it clears
                                                // isOutCertification so leaving does not ask again.
                                                // isShowDialog3 stays false until
                                                // faceSetUserSearch() or a liveness result re-arms
                                                // it.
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
                                // Remembered for the liveness success path in handleMessage(),
                                // which builds a timer from this entry's checkHours.
                                mPosition3 = i;
                                isOutCertification = true;
                                //5分钟后弹窗，之后每天一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertification = false;
                                                    showLearningRegulation();
                                                }
                                            }
                                        });
                                mCompositeDisposable.add(mDisposable3);
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                        // Sets isCheckType3 before the camera opens, so that after
                                        // a successful match faceSetUserSearch() replaces
                                        // mDisposable3 with a new timer.
                                        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                view -> {
                                                    isCheckType3 = true;
                                                    CameraUtils.openCamera(CourseMockExamActivity.this);
                                                }, view -> {
                                                    BaseDialog.dismissDialog();
                                                    CourseMockExamActivity.this.finish();
                                                });
                                    } else {
                                        if (!SPStaticUtils.getBoolean("isControl")) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    view -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExamActivity.this);
                                                    }, view -> {
                                                        BaseDialog.dismissDialog();
                                                        CourseMockExamActivity.this.finish();
                                                    });
                                        }
                                    }
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                view -> {
                                                    isCheckType3 = true;
                                                    CameraUtils.openCamera(CourseMockExamActivity.this);
                                                }, view -> {
                                                    BaseDialog.dismissDialog();
                                                    CourseMockExamActivity.this.finish();
                                                });
                                    }
                                }
                                break;

                        }
                    }
                    break;
                case 4:
                    // Liveness supervision runs only while the real-name count from faceNumber()
                    // is above zero.
                    if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                        //判断抽查类型
                        switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                            case 1:
                                // checkType 1 prompts once at start when checkTime is 1; otherwise
                                // it prompts only when isFace() is set.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    showLearningRegulationBiopsy();
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        showLearningRegulationBiopsy();
                                    }

                                }
                                break;
                            case 2:
                                // Until a tick fires, leaving or handing in first demands a
                                // liveness check.
                                isOutCertificationBiopsy = true;
                                //按checkHours分钟间隔弹窗
                                mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                // Uses the same gating as the face timer: only one
                                                // prompt at a time, and the exit demand is cleared
                                                // when the prompt shows.
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertificationBiopsy = false;
                                                    showLearningRegulationBiopsy();
                                                }
                                            }
                                        });
                                mCompositeDisposable.add(mDisposable3);
                                break;
                            case 3:
                                mPosition3 = i;
                                // With a start prompt, isCheckType3 makes the liveness success
                                // path start the periodic timer afterwards. Without a start
                                // prompt, the periodic timer starts right away.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                            view -> {
                                                isCheckType3 = true;
                                                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                            }, view -> {
                                                BaseDialog.dismissDialog();
                                                CourseMockExamActivity.this.finish();
                                            });
                                } else if (mCourseControlBean.getData().isFace()) {
                                    BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                            view -> {
                                                isCheckType3 = true;
                                                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                            }, view -> {
                                                BaseDialog.dismissDialog();
                                                CourseMockExamActivity.this.finish();
                                            });
                                } else {
                                    isOutCertificationBiopsy = true;
                                    //按checkHours分钟间隔弹窗
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())               //在io线程进行
                                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long mLong) throws Exception {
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

    /**
     * Request code whose results onActivityResult() reads as a picture selection.
     */
    private static final int REQUEST_CODE_CHOOSE = 909;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    List<LocalMedia> mSelectList = PictureSelector.obtainSelectorList(data);
                    // Each picked picture is sent as its own "file" part from its compressed path,
                    // so several picks lead to several face searches.
                    for (LocalMedia localMedia : mSelectList) {
                        String fileName = localMedia.getCompressPath();
                        File file = new File(fileName);
                        RequestBody photo = RequestBody.create(file, MediaType.parse("image/png"));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photo);
                        mPresenter.faceSetUserSearch(part);
                    }
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是不是点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a face check is pending, back stops the countdown and asks for the check
            // instead of leaving. The flag is cleared first, so the next back press reaches the
            // save dialog unless the flag has been set again.
            if (isOutCertification) {
                isOutCertification = false;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                String title = "在线学习抽查";
                String text = "即将进行人脸识别，真人比对成功才能记录本次学习！";
                BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExamActivity.this);
                    }
                });
                return false;
            }

            // The liveness variant behaves the same way but does not stop the countdown.
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                String title = "在线学习抽查";
                String text = "即将进行活体检测，真人比对成功才能记录本次学习！";
                BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return false;
            }

            showDialogSave();
        }
        // Returns false for every key, including back, without calling super.onKeyDown().
        return false;
    }


    private void showXPopupQuestionAnswer() {
        // Builds a new centred popup on each call and fills it in onCreated().
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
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


    private void initXPopupQuestionAnswer(final BasePopupView popupView) {
        TextView tv_analyze = popupView.findViewById(R.id.tv_analyze);
        //题目解析
        String analyze = mBasePracticeBean.getExerList().get(mPosition).getAnalyze();
        // Renders the current exercise's analysis through BaseUtils.setLatex().
        BaseUtils.setLatex(tv_analyze, analyze);
        TextView tv_close = popupView.findViewById(R.id.tv_close);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cb_protocol = popupView.findViewById(R.id.cb_protocol);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Both buttons store the checkbox state as "isQuestion". Once it is true,
                // handleMessage() goes straight to the question screen without this popup.
                SPStaticUtils.put("isQuestion", cb_protocol.isChecked());

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cb_protocol.isChecked());
                // Only confirm continues to the question screen; close just dismisses the popup.
                startQuestionPublishAI();
            }
        });
    }

    private void startQuestionPublishAI() {
        // Opens the question screen for the current exercise, passing its id and type and the
        // exam's simID.
        Intent intent = new Intent(mActivity, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        // Source "1" sends question position "3" with an empty cstId; other sources send "1" with
        // the details bean's cstId.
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

    private void showXPopupSetting() {
        // Built anew on each call. initXPopupSetting() runs on creation and again on show, so the
        // switches reflect the current flags.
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


    private void initXPopupSetting(final BasePopupView popupView) {
        final SwitchButton sb_auto_show_answer = popupView.findViewById(R.id.sb_auto_show_answer);
        final SwitchButton sb_auto_switch_exercise = popupView.findViewById(R.id.sb_auto_switch_exercise);
        final SwitchButton sb_auto_switch_model = popupView.findViewById(R.id.sb_auto_switch_model);
        // The switches start from the fields, and the listeners below are attached afterwards, so
        // this preset does not trigger them.
        sb_auto_show_answer.setChecked(isAutoShowAnswer);
        sb_auto_switch_exercise.setChecked(isAutoSwitchExercise);
        sb_auto_switch_model.setChecked(isAutoSwitchModel);

        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // 自动切换模式与自动显示答案、自动切换下题互斥
        sb_auto_show_answer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Tracing one case: with auto mode on, turning auto-answer on flips auto mode off.
                // Auto mode's own listener then sees false and leaves the other two switches
                // alone.
                if (isChecked) {
                    sb_auto_switch_model.setChecked(false);
                }
            }
        });
        sb_auto_switch_exercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sb_auto_switch_model.setChecked(false);
                }
            }
        });
        sb_auto_switch_model.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sb_auto_show_answer.setChecked(false);
                    sb_auto_switch_exercise.setChecked(false);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switches are applied only on confirm; closing with the back icon discards
                // changes.
                popupView.dismiss();
                if (sb_auto_show_answer.isChecked()) {
                    isAutoShowAnswer = true;
                } else {
                    isAutoShowAnswer = false;
                }
                if (sb_auto_switch_exercise.isChecked()) {
                    isAutoSwitchExercise = true;
                } else {
                    isAutoSwitchExercise = false;
                }
                if (sb_auto_switch_model.isChecked()) {
                    isAutoSwitchModel = true;
                } else {
                    isAutoSwitchModel = false;
                }
                // Saved to SPStaticUtils under the same names as the fields.
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);


                // On the last page the next row is hidden. In auto mode the hand-in button becomes
                // invisible but keeps its space.
                if ((mPosition + 1) == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }


                // An exercise whose answer was viewed shows the question row. Otherwise, auto mode
                // shows the question row and hides the prompt, while the other mode shows the
                // look-answer button.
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

                // The current exercise takes the new mode at once, and its page is rebound.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });

    }

    private void showXPopupAnswerSheet() {
        // Built only once and kept. onShow() re-runs the setup, so the sheet reflects the latest
        // answers each time it opens.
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

    private void initXPopupAnswerSheet(final BasePopupView popupView) {
        // Collects each exercise's type; after BaseUtils.removeDuplicate() the list serves as the
        // sheet's section list.
        List<Integer> newKeyTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            newKeyTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(newKeyTypeList);
        LinearLayout ll_has_done = popupView.findViewById(R.id.ll_has_done);
        LinearLayout ll_not_done = popupView.findViewById(R.id.ll_not_done);
        LinearLayout ll_not_score = popupView.findViewById(R.id.ll_not_score);
        LinearLayout ll_correct = popupView.findViewById(R.id.ll_correct);
        LinearLayout ll_error = popupView.findViewById(R.id.ll_error);
        TextView tv_not = popupView.findViewById(R.id.tv_not);
        TextView tv_finish_up_job = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);

        // Scoring methods 2 and 3 hide the unscored legend.
        if (mScoringMethod == 2 || mScoringMethod == 3) {
            ll_not_score.setVisibility(View.GONE);
        } else {
            ll_not_score.setVisibility(View.VISIBLE);
        }

        tv_not.setText("未评分");
        tv_finish_up_job.setText("交卷");

        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        // The head adapter gets both the type list and the full exercise list; jumps from the
        // sheet arrive as message 202201 in handleMessage().
        BaseExerciseAnswerSheetHeadAdapter answerSheetHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, newKeyTypeList, mBasePracticeBean.getExerList(), 2);
        recycler_view.setAdapter(answerSheetHeadAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Handing in from the sheet follows the same pending-check rules as mTvPapers, but works
        // from any page.
        tv_finish_up_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                if (isOutCertification) {
                    isOutCertification = false;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    String title = "在线学习抽查";
                    String text = "即将进行人脸识别，真人比对成功才能记录本次学习！";
                    BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExamActivity.this);
                        }
                    });
                } else if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    String title = "在线学习抽查";
                    String text = "即将进行活体检测，真人比对成功才能记录本次学习！";
                    BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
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

    @Override
    public void courseMockExam(BaseCoursePracticeBean basePracticeBean) {
        // The paper and scoring method are stored before the empty check, so an empty paper still
        // leaves mBasePracticeBean set while the dialog closes the screen.
        mBasePracticeBean = basePracticeBean.getData();
        mScoringMethod = basePracticeBean.getData().getScoringMethod();
        if (basePracticeBean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该试卷没有试题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        // getExamTime() is a limit in minutes and getTime() the seconds already used: 90 minutes
        // with 600 seconds used leaves 5,400 - 600 = 4,800 seconds.
        if (basePracticeBean.getData().getExamTime() > 0) {
            mLlSubtitle.setVisibility(View.VISIBLE);
            // mExamTime resumes from the server's count, and the countdown ticks add to it.
            mExamTime = basePracticeBean.getData().getTime();
            useTime = basePracticeBean.getData().getExamTime() * 60 - basePracticeBean.getData().getTime();
            // With no time left, no countdown starts, but the header row stays visible.
            if (useTime > 0) {
                // Ticks once per second. Each shown tick adds a second to examTime (this run) and
                // mExamTime (the whole attempt).
                mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 1000) {
                            mTvSubtitle.setText("" + BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000));
                            examTime++;
                            mExamTime++;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, the paper is handed in straight away through
                        // submitLog(), without the confirmations of submitPractice().
                        mTvSubtitle.setText("0:00");
                        BaseUtils.showToast("时间到");
                        submitLog();
                    }
                }.start();
            }
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        // Start of this attempt, recorded for the study log.
        startTimeLog = TimeUtils.getNowString();
        // Starting over wipes every answer, image, score, viewed flag and marked flag. Each
        // exercise with right keys gets one empty slot per key, so three right keys give ["", "",
        // ""]. Children of type 7 exercises are wiped the same way.
        if (isRedo.equals("1")) {
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                basePracticeBean.getData().getExerList().get(i).setUserKey("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                basePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                basePracticeBean.getData().getExerList().get(i).setScore("");
                basePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                basePracticeBean.getData().getExerList().get(i).setMarker(false);
                if (basePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> stringList = new ArrayList<>();
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        stringList.add("");
                    }
                    basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                        basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                        if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null) {
                            List<String> stringList = new ArrayList<>();
                            for (int k = 0; k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            }
        } else {
            // Continuing keeps the server's answers. Empty scores become "", and a type 5 key is
            // parsed from JSON back into its list, or replaced by empty slots when there is none.
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getScore())) {
                    basePracticeBean.getData().getExerList().get(i).setScore("");
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    }
                    if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        // Gson reads into the untyped ArrayList, so a JSON array of strings comes
                        // back as String elements.
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                    } else {
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            stringList.add("");
                        }
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                    }
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getScore())) {
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                        }
                        if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        } else {
                            List<String> stringList = new ArrayList<>();
                            // Children guard against a null right-key list before getting an empty
                            // key and list.
                            for (int k = 0; basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            }
            // Progress before this session, truncated: 7 of 9 answered gives 77. It is recomputed
            // on every pass, so the value after the loop covers all exercises. Starting over
            // leaves it at 0.
            int answeredCount = 0;//已答题目数量
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                int num1 = 0;//本题是否已答
                // An exercise is answered when it has a key or any image, or, for type 7, when all
                // its children have keys.
                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) &&
                        StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {

                } else {
                    num1 = 1;
                }
                if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {//组合题
                    int num2 = 1;//子题是否全部已答
                    for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            num2 = 0;
                        }
                    }
                    if (num2 != 0)
                        num1 = 1;
                }
                answeredCount += num1;
                beforeRate = (int) ((double) answeredCount / basePracticeBean.getData().getExerList().size() * 100);
            }
        }
        mLlHead.setVisibility(View.VISIBLE);
        mTvPosition.setText("1");
        mTvAmount.setText("/" + basePracticeBean.getData().getExerList().size());
        // Called only after mScoringMethod is set, because the adapter takes that value in its
        // constructor.
        initViewPager();
        // Numbers are 1-based, and each exercise also receives the total count.
        for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
            basePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
            basePracticeBean.getData().getExerList().get(i).setExerNum(basePracticeBean.getData().getExerList().size());
        }
        mBaseExerciseAdapter.setNewData(basePracticeBean.getData().getExerList());
        // Continuing pages back to where the last attempt stopped; mLastPosition is 1-based.
        if (isRedo.equals("0")) {
            mViewPager.setCurrentItem(mLastPosition - 1, true);
        }
        // The control settings are requested only at this point, so supervision starts after the
        // paper is on screen; the reply goes to getControl().
        mPresenter.getControl(mCourseMockExamDetailsBean.getCourseID(), "4", "2", SPStaticUtils.getString("productId"));
    }

    @Override
    public void courseMockExamSave(CourseSubmitPracticeBean courseSubmitPracticeBean) {
        // The screen closes only after the save reply arrives.
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    @Override
    public void courseMockExamSubmit(CourseSubmitMockExamBean courseSubmitMockExamBean) {
        // Stores the score returned by the submit, then opens the result screen with the submit
        // data, the answered paper, the details bean and the same question extras as
        // startQuestionPublishAI(), and closes this screen.
        simScore = courseSubmitMockExamBean.getData().getScore();
        Intent intent = new Intent(CourseMockExamActivity.this, CourseExamResultActivity.class);
        intent.putExtra("courseSubmitMockExamBean", courseSubmitMockExamBean.getData());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("courseMockExamDetailsBean", mCourseMockExamDetailsBean);
        intent.putExtra("source", mSource);
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");
            intent.putExtra("cstId", "");
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
        } else {
            intent.putExtra("questionPositionType", "1");
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // Flips the state of whichever exercise mPosition points at when the reply arrives; "0"
        // means not collected.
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

    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("日志提交成功");
        // The exam submit starts only after the log is saved. manageData() also requests the OBS
        // key again, so pending images are uploaded in this step too.
        mPresenter.courseMockExamSubmit(manageData());
    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        // Must be stored before getControl() arrives, because setLearningRegulation() reads it for
        // control types 3 and 4.
        mCourseFaceNumberBean = courseFaceNumberBean;
    }

    @Override
    public void getControl(CourseControlBean courseControlBean) {
        // Each reply sets up the supervision again.
        mCourseControlBean = courseControlBean;
        setLearningRegulation();//学习法规
    }

    @Override
    public void captcha(BaseDataStringBean baseDataStringBean) {//图片验证码
        // Each captcha reply opens a new verify dialog with the decoded image.
        showDialogImgVerify("在线学习抽查", baseDataStringBean.getData());
    }

    @Override
    public void captchaVar(BaseBean baseBean) {//验证成功
        // Counts a passed check only when a dialog exists, and re-arms the captcha timer either
        // way.
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    @Override
    public void captchaVarError(BaseBean baseBean) {//验证错误
        // Shows the server's message under the input and leaves the dialog open for another try.
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(baseBean.getMessage());
        }
    }

    
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {
        // Every reply counts a check and adds a control log entry, even when the match failed.
        lookNum++;
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean controlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(bean.getData().getPicture());
        controlLogBean.setResult(bean.getData().getResult());
        controlLogBean.setMatchDegree(bean.getData().getMatchDegree());
        mControlLogBeanList.add(controlLogBean);
        BaseDialog.dismissDialog();
        // "1" means a match. Continuing stores "isControl" as true, which later start checks read.
        if (bean.getData().getResult().equals("1")) {
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习", R.drawable.icon_user_certification_success, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPStaticUtils.put("isControl", true);
                    BaseDialog.dismissDialog();
                    // After a start check, a fresh timer replaces mDisposable3: it fires after 5
                    // minutes and then every 1,440 minutes, requesting a captcha gated by
                    // isShowDialog2. isOutCertification is armed again before the timer starts.
                    if (isCheckType3) {
                        isCheckType3 = false;
                        isOutCertification = true;
                        if (mDisposable3 != null) {
                            mDisposable3.dispose();
                        }
                        mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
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
            // A failed match reopens the camera.
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUtils.openCamera(CourseMockExamActivity.this);
                }
            });
        }
    }
    
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {
        // A failed request is treated the same as a failed match.
        BaseDialog.dismissDialog();
        BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.openCamera(CourseMockExamActivity.this);
            }
        });
    }
    
    @Override
    public void obsDomain(ObsDomainBean bean) {
        // Stores the external domain. Each attached file is then uploaded either directly through
        // OBSUtils or, when isBackendUpload() is true, as multipart parts sent through the
        // presenter.
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (!bean.getData().isBackendUpload()) {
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
                        // Sends one request per child that has attachments, posted to the UI
                        // thread; a child with no attachments is skipped.
                        List<MultipartBody.Part> list = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestFile1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestFile1));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestFile2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestFile2));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestFile3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestFile3));
                        }
                        if (!list.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(list);
                                }
                            });
                        }
                    }
                }
            } else {
                if (!bean.getData().isBackendUpload()) {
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
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestFile1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestFile1));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestFile2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestFile2));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestFile3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestFile3));
                    }
                    // Unlike the child branch, this request is sent even when the list is empty.
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }
    
    @Override
    public void obsKey(ObsKeyBean bean) {
        // OBSUtils.initOBS() runs before the uploads. Each upload sends a non-null file under the
        // upload object name that manageData() has already placed in the JSON.
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        OBSUtils.initOBS(bean.getData());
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
    
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 提问：未看过解析且有解析时先展示解析，否则发起提问
        if (message.getId() == 202200) {
            // Messages can arrive before the paper is loaded.
            if (mBasePracticeBean == null) {
                return;
            }
            // Once "isQuestion" is stored as true, the analysis popup is not shown again and the
            // question screen opens directly.
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && !SPStaticUtils.getBoolean("isQuestion", false) && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        }
        // 答题卡跳转到指定题目
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object carries the page index as an Integer.
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        }
        // 活体检测结果
        if (message.getId() == 202225) {
            BaseDialog.dismissDialog();
            // The log entry is kept whatever the result. A success ("1") adds type "4" to lookType
            // once, counts a check and re-arms isShowDialog3.
            CourseStudyLogSaveData.ControlLogBean controlLogBean = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            mControlLogBeanList.add(controlLogBean);
            if (controlLogBean.getResult().equals("1")) {
                if (!lookType.contains("4")) {
                    lookType = lookType + "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                // After a start check, a periodic liveness timer starts from the entry remembered
                // in mPosition3.
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // The back icon follows the same rules as the back key in onKeyDown().
            if(isOutCertification){
                isOutCertification=false;
                if(mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                }
                BaseDialog.showDialog("在线学习抽查","即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExamActivity.this);
                    }
                });
            }else if(isOutCertificationBiopsy){
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查","即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
            }else {
                showDialogSave();
            }
        } else if (id == R.id.ll_exercise_marked) {
            // Only the exercise and the header change; the page itself is not rebound.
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
        } else if (id == R.id.ll_left) {
            if (mBasePracticeBean != null) {
                // ViewPager2 clamps the index, so previous on the first page and next on the last
                // page stay where they are.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);//更新数组

            }
        } else if (id == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);//更新数组

            }
        } else if (id == R.id.tv_papers) {//交卷
            // Handing in is accepted only from the last page.
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                if(isOutCertification){
                    isOutCertification=false;
                    if (mCountDownTimer != null) mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查","即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExamActivity.this);
                        }
                    });
                }else if(isOutCertificationBiopsy){
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查","即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                }else {
                    submitPractice();
                }
            }
        } else if (id == R.id.ll_look_answer) {//查看答案
            // Each exercise's answer can be opened once; the flag then hides the prompt, and the
            // page is rebound to show the answer.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);//更新数组

            }
        } else if (id == R.id.ll_collection_practice) {//收藏题目
            if (mBasePracticeBean != null) {
                // The request body is a JSON map with the project name, course ids and the current
                // exercise id; courseCollectAdd() updates the header when the reply arrives.
                Map<String, String> map = new HashMap<>();
                map.put("catalogName", mCourseMockExamDetailsBean.getProjectName());
                map.put("collectionType", "1");
                map.put("courseId", SPStaticUtils.getString("courseId"));//课程id
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());//题目id
                String s = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(s);
            }


        } else if (id == R.id.ll_answer_sheet) {//答题卡
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_subtitle) {//考试停止
            showDialogExamStop();
        } else if (id==R.id.iv_ai){
            // Swaps the AI icon for mAttachButton; iv_ai_closed swaps them back.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        }else if (id==R.id.iv_ai_closed){
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These contract replies are left empty; this screen does nothing with them.
     */
    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {
    }

    @Override
    public void courseMockExamList(CourseMockExamBean bean) {
    }

    /**
     * showDialogSave() closes the screen right after sending this request, so nothing is done with
     * the reply.
     */
    @Override
    public void courseMockExit(BaseBean bean) {
    }

    @Override
    public void courseWrongAddWrong(BaseBean bean) {
    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {
    }

    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {
    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean) {
    }

    /**
     * The multipart uploads sent from obsDomain() need no follow-up here.
     */
    @Override
    public void uploadImgList(UploadImageBean bean) {
    }

    @Override
    public void userFeedbackSave(BaseBean bean) {
    }
}

/*
 * Runs one chapter practice session: it asks the presenter for the exercise list, shows each
 * question as a ViewPager2 page, and lets the user mark, collect, reveal answers, change settings,
 * save progress or submit. All answers live in the shared mBasePracticeBean, which the adapter
 * pages, the answer sheet, the save JSON from manageData and the study log from submitLog all read
 * and change in place. Submitting runs submitPractice and then submitLog, and the studyLogSave
 * callback then sends the practice itself before the result screen opens. Once the exercise list
 * arrives, getControl returns supervision rules that setLearningRegulation turns into timed
 * presence prompts, captcha checks and face or liveness checks, whose results feed lookNum,
 * lookType and mControlLogBeanList. Back presses, the back icon and both finish buttons first show
 * a pending face or liveness prompt when one is flagged.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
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
 * Plays three roles: it is the contract View whose methods the presenter calls back with server
 * results; it is a UiMessageCallback that receives page events posted by id from the exercise and
 * answer-sheet adapters; and it is the click listener for the title bar and bottom bar views.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    //练习
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvTitleScore;
    protected TextView mTvKeyType;
    protected LinearLayout mLlKeyType;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected LinearLayout mLlExerciseMarked;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    /**
     * Shows elapsed time; its tick listener keeps mExamTime in whole seconds, and that value is
     * saved with the practice.
     */
    protected Chronometer mChronometer;
    protected LinearLayout mLlHead;
    /**
     * Each page is one entry of mBasePracticeBean.getExerList(), so a page index is also a list
     * index and equals the 1-based question number minus one.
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
    //练习
    private int mIndex = 0;
    /**
     * Whole seconds since the chronometer base, refreshed on every tick and sent as the time field
     * in manageData.
     */
    private long mExamTime;//做题总时间
    /**
     * Created by initViewPager, which coursePractice calls when the list arrives; it is null until
     * then, so page and refresh code must not run before that callback.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;//练习adapter
    // UiMessage获取数据
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;//界面传递的数据
    //试题最外层记录
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;  // 基本数据
    /**
     * Built once on the first answer-sheet open and reused; its callbacks rebuild the sheet
     * content each time it is shown.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Set by the getControl callback; setLearningRegulation reads its control list, and the 202225
     * message handler reads the entry at mPosition3 to reschedule liveness checks.
     */
    private CourseControlBean mCourseControlBean;
    /**
     * mDisposable1 holds the type 1 presence timer, mDisposable2 the type 2 captcha timer, and
     * mDisposable3 whichever face or liveness timer was created last.
     */
    private Disposable mDisposable1, mDisposable2, mDisposable3;
    /**
     * Every mDisposable3 subscription is also added here, so timers whose reference in
     * mDisposable3 was later replaced are still disposed in onDestroy.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //当前题目索引
    private int mPosition = 0;
    /**
     * Kept as a String because it goes straight into the request JSON; the resume dialog sets it
     * before getPractice, and coursePractice uses it to decide between clearing answers and
     * restoring saved ones.
     */
    private String isRedo = "1";  // 0 继续上次练习，1 重新做题
    /**
     * Taken from the intent bean and passed to the adapter, the request JSON, the save JSON and
     * the result screen.
     */
    private int mScoringMethod;//计分方式
    /**
     * Index into the control list of the last check-type 3 entry, so that a later liveness success
     * can reschedule with that entry's getCheckHours value.
     */
    private int mPosition3;
    /**
     * Latest captcha dialog; captchaVar dismisses it after a correct answer.
     */
    private Dialog mDialogImgVerify;
    /**
     * Latest presence dialog; each showDialogSingle call replaces the reference, and the confirm
     * click dismisses whatever this field holds.
     */
    private Dialog mDialogSingle;
    /**
     * Message line inside the latest captcha dialog; captchaVarError writes the server message
     * into it.
     */
    private TextView tvVerifyPrompt;
    /**
     * Filled by the faceNumber callback requested in initView; setLearningRegulation reads its
     * face and real-name counts to decide whether control types 3 and 4 apply.
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;
    /**
     * These three switches are loaded from SPStaticUtils in initView and written back only when
     * the settings popup is confirmed.
     */
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    private boolean isAutoSwitchModel;
    /**
     * 1-based page saved last time; 0 means there is nothing to resume, so initView requests the
     * list at once, otherwise it asks whether to continue. When continuing, coursePractice moves
     * to page mLastPosition - 1.
     */
    private int mLastPosition;
    /**
     * Set when the exercise list arrives, not when the screen opens.
     */
    private String startTimeLog = "";  // 开始时间
    private String endTimeLog = "";  // 结束时间
    /**
     * Assigned only when continuing a saved practice, in coursePractice; on a redo it stays 0.
     */
    private int beforeRate = 0;  // 正确率
    /**
     * Assigned in submitLog from the share of answered questions.
     */
    private int afterRate = 0;  // 完成率
    /**
     * Grows with each face result in faceSetUserSearch and each liveness result in message 202225,
     * and is sent whole with the study log.
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();  // 行为码
    /**
     * The three isShowDialog flags gate the timers: a tick that finds its flag false does nothing,
     * so dialogs do not stack while one is open; the matching confirm or result callback sets the
     * flag back to true.
     */
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    /**
     * When true, the next back press shows the face recognition prompt instead of the save dialog,
     * and clears this flag.
     *
     * True while a periodic check is scheduled but not yet shown.
     */
    private boolean isOutCertification = false;
    /**
     * Liveness counterpart of isOutCertification: while true, the next back press, back icon tap
     * or finish tap shows the liveness prompt and clears it.
     */
    private boolean isOutCertificationBiopsy = false;
    /**
     * Set when the user accepts an entry-time check-type 3 prompt; the success handlers read and
     * clear it to start the repeating schedule only after that first check passes.
     */
    private boolean isCheckType3 = false;
    /**
     * Counts how many times the user confirmed the type 1 presence check.
     *
     * These count successful checks during this session and collect their type codes as a
     * comma-separated list.
     */
    private int lookNum = 0;  // 显示答案的次数
    /**
     * Its last character is removed before the log is sent.
     *
     * Comma-terminated list of every control type seen. For example, control types 1 and 3 give
     * "1,3,". Each call to setLearningRegulation appends again.
     */
    private String lookType = "";  // 显示答案数据的格式||数据

    /**
     * Supplies the presenter that the View callbacks below answer to.
     */
    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    /**
     * Layout that holds every view bound in bindingLayoutViewId.
     */
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise;
    }

    /**
     * Binds each view once and routes the listed clicks to onClick; the title text gets its own
     * listener in initView instead.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvAnswerType = findViewById(R.id.tv_answer_type);
        mLlAnswerType = findViewById(R.id.ll_answer_type);
        mTvTitleScore = findViewById(R.id.tv_title_score);
        mTvKeyType = findViewById(R.id.tv_key_type);
        mLlKeyType = findViewById(R.id.ll_key_type);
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

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mLlExerciseMarked.setOnClickListener(this);
        mIvAiClosed.setOnClickListener(this);
        mIvAi.setOnClickListener(this);
        mLlLeft.setOnClickListener(this);
        mLlAnswerSheet.setOnClickListener(this);
        mLlLookAnswer.setOnClickListener(this);
        mLlCollectionPractice.setOnClickListener(this);
        mLlRight.setOnClickListener(this);
        mTvPapers.setOnClickListener(this);
    }

    /**
     * Order matters here: the message listener is registered before any request, the face counts
     * are requested before the practice list, and the intent bean must be read before
     * mLastPosition and mScoringMethod are used.
     */
    @Override
    protected void initView() {
        //监听消息
        UiMessageUtils.getInstance().addListener(this);
        //友盟统计
        BaseUtils.umBurialPoint("course_chapter_exercise");
        // The answer is stored by faceNumber and read by setLearningRegulation for control types 3
        // and 4, which run only after both the practice and the control requests return.
        mPresenter.faceNumber();
        //初始化配置信息
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);
        // The intent must carry this bean; nearly every request and the title rely on it.
        mUiCourseChapterExerciseBean = (UiCourseChapterExerciseBean) getIntent().getSerializableExtra("uiCourseChapterExerciseBean");
        mLastPosition = mUiCourseChapterExerciseBean.getLastPosition();
        mScoringMethod = mUiCourseChapterExerciseBean.getScoringMethod();
        mTvCenterTitle.setText(mUiCourseChapterExerciseBean.getName());
        //点击标题显示完整名称
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long titles may be cut in the bar, so a tap shows the full name in a toast.
                ToastUtils.showLong(mUiCourseChapterExerciseBean.getName());
            }
        });
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);
        // With no saved position the list is requested straight away with isRedo still at its
        // default "1".
        if (mLastPosition == 0) {
            Map<String, Object> map = new HashMap<>();
            // Unlike getPractice, courseId here comes from the intent bean rather than from stored
            // preferences.
            map.put("catId", mUiCourseChapterExerciseBean.getCatId());
            map.put("courseId", mUiCourseChapterExerciseBean.getCourseId());
            map.put("cstId", mUiCourseChapterExerciseBean.getCstId());
            map.put("isRedo", isRedo);
            map.put("linkName", mUiCourseChapterExerciseBean.getLinkName());
            map.put("name", mUiCourseChapterExerciseBean.getName());
            map.put("scoringMethod", "" + mScoringMethod);
            String ss = GsonUtils.toJson(map);
            // The reply arrives in coursePractice(BaseCoursePracticeBean), which builds the pages.
            mPresenter.coursePractice(ss);
        } else {
            //弹出是否显示上次位置
            initDialogIsContinue();
        }
        // Made visible here but only started in coursePractice.
        mChronometer.setVisibility(View.VISIBLE);
        //设置字体颜色
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // The base is set now while start comes later, so the tick value counts from this moment
        // and includes the time spent waiting for the list.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        // Each tick recomputes the elapsed time from the base, so mExamTime never drifts from the
        // displayed clock.
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //一直持续自动更新
                mExamTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                // Integer division truncates; 65,400 ms since the base gives 65 seconds.
                mExamTime = mExamTime / 1000;
            }
        });
        // When the stored user name equals either of two fixed account names, the floating AI
        // button is hidden for the whole session.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every timer is disposed before super.onDestroy so no tick can open a dialog on a finished
     * screen, and the listener is removed so no more messages reach it.
     */
    @Override
    protected void onDestroy() {
        //去除消息的监听
        UiMessageUtils.getInstance().removeListener(this);
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }
        // Covers every face and liveness timer added over the session, including ones no longer
        // held by mDisposable3.
        mCompositeDisposable.dispose();
        //chronometer停止自动更新
        if (mChronometer != null) {
            // Guarded in case the view was never bound.
            mChronometer.stop();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        //参数1,当前页面,参数2,滑动偏移的占比(从该页到下页的百分比).范围0-1.参数3,偏移的像素值
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);

        // Registered once per call, and coursePractice calls this method once per list it
        // receives.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks can fire before the list is set, so nothing is read until
                // mBasePracticeBean exists.
                if (mBasePracticeBean != null) {
                    // The current index is taken from the scroll callback, not from
                    // onPageSelected; ViewPager2 reports the leftmost visible page here, so
                    // mPosition follows the page under the left edge while a swipe is in progress,
                    // and every other method reads this value.
                    mPosition = position;
                    // A type 7 question shows the key-type row instead of the answer-type row.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // Uses the question's own answerType text when it is non-empty, otherwise the
                    // name that CoursePractise maps from newKeyType.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    // Score of the current question, wrapped in parentheses with the points
                    // suffix.
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    // The 1-based number written by coursePractice, so page index 0 shows 1.
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");

                    // The mark toggle in onClick changes the same isMarker flag, so the header
                    // matches after a swipe back.
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        /*当前题目已被标记*/
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        /*当前题目未被标记*/
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }


                    // A collection id of "0" means not collected; courseCollectAdd flips it
                    // between "0" and "1" after each server reply.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        /*当前题目未被收藏*/
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        /*当前题目已被收藏*/
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }


                    // The prompt shows for a type 3 question until its answer is revealed, for a
                    // type 7 question when any sub-question is type 3, and is hidden for every
                    // other type.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                            /*小题当前题目已查看答案*/
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                            boolean isLookAnswer = false;
                            // The loop does not stop at the first match; one type 3 sub-question
                            // is enough to set the flag.
                            for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                                if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                    isLookAnswer = true;
                                }
                            }

                            if (isLookAnswer) {
                                /*有单选小题*/
                                mTvPrompt.setVisibility(View.VISIBLE);
                            } else {
                                /*没有单选小题*/
                                mTvPrompt.setVisibility(View.GONE);
                            }
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }
                    // On the last page the next button is hidden and the finish button appears,
                    // except in model mode, where it is INVISIBLE so it keeps its space in the
                    // layout but cannot be tapped.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        /*没有下一个条目*/
                        if (isAutoSwitchModel) {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.INVISIBLE);
                        }else {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        /*有下一个条目*/
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                    // Runs after the branches above, so in model mode it hides the prompt for any
                    // unrevealed question even where they had just shown it.
                    if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()){
                        //小题没看
                        if (isAutoSwitchModel){
                            //智能模式
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }

                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                // Clears every other item's flag, so exactly one entry is selected; with 10
                // questions and position 3, only index 3 is true.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The rebind is posted 300 ms later on the main thread; position is captured by
                // the Runnable, so it refreshes the page chosen at this call even if the user has
                // moved on since.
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
     * Builds the save JSON from the in-memory answers; it also asks for an upload key, and the
     * obsKey callback then uploads each attached file, so the picture names written here refer to
     * files sent after this returns.
     */
    private String manageData() {
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        // Stored 1-based; with the user on index 4 the server gets 5, and a later resume moves to
        // 5 - 1 = 4.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setPrId(mBasePracticeBean.getPrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);
        // Seconds since the chronometer base, narrowed to int.
        courseSaveExerciseData.setTime((int) mExamTime);
        List<CourseSaveExerciseData.ExercisesBean> exercisesBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            // The score is sent as "0" for every question and sub-question in this payload.
            exercisesBean.setScore("0");
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Only type 7 questions get a sub-question list; other types leave it unset.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setScore("0");
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // A picture with a pending upload object is saved under the name built by
                    // getImageUrlHead from that object; otherwise the picture value already on the
                    // question is kept.
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }
            // The outer question's three pictures follow the same rule as sub-question pictures.
            exercisesBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            exercisesBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            exercisesBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            exercisesBeans.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesBeans);
        String json = GsonUtils.toJson(courseSaveExerciseData);
        return json;
    }

    /**
     * Used only after the resume dialog; unlike initView, courseId comes from stored preferences
     * and isRedo already holds the user's choice.
     */
    private void getPractice() {
        Map<String, String> map = new HashMap<>();
        map.put("catId", mUiCourseChapterExerciseBean.getCatId());
        map.put("courseId", SPStaticUtils.getString("courseId"));
        map.put("cstId", mUiCourseChapterExerciseBean.getCstId());
        map.put("isRedo", isRedo);
        map.put("linkName", mUiCourseChapterExerciseBean.getLinkName());
        map.put("name", mUiCourseChapterExerciseBean.getName());
        map.put("scoringMethod", mScoringMethod + "");
        String json = GsonUtils.toJson(map);
        mPresenter.coursePractice(json);
    }

    /**
     * Both buttons lead to getPractice: confirm sets isRedo to "0" to continue from the saved
     * answers, cancel sets it to "1" to start again.
     */
    private void initDialogIsContinue() {
        BaseDialog.showDialog(false, "您有未完成的练习，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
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
     * With no list loaded there is nothing to save, so the screen simply closes.
     */
    private void showDialogSave() {
        if(mBasePracticeBean == null) {
            finish();
            return;
        }
        // Matching answers live in userKeyList while editing; before saving, each type 5 question
        // whose list has at least one non-empty entry gets that list as a JSON array in userKey,
        // for example ["a",""] becomes the text ["a",""]. An all-empty list leaves userKey as it
        // was.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理最外层
            boolean isNotNull = false;
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); i1++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(i1))) {
                        isNotNull = true;
                    }
                }
                if (isNotNull) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            // 处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 5) {
                        boolean isNotNullSon = false;
                        for (int i2 = 0; i2 < mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().size(); i2++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().get(i2))) {
                                isNotNullSon = true;
                            }
                        }
                        if (isNotNullSon) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList()));
                        }
                    }
                }
            }
        }
        // Confirm saves through manageData and courseSavePractice, whose callback closes the
        // screen; cancel calls coursePracticeOut, whose callback also closes it.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.courseSavePractice(manageData());
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                mPresenter.coursePracticeOut(mBasePracticeBean.getPrId());
            }
        });
    }

    /**
     * Returns true when any answered type 3 question, outer or inside a type 7 question, still has
     * zero stars; answered means text or any of the three pictures is non-empty.
     */
    private boolean calculateStar() {
        boolean isStar = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 外层判断是主观题且答案不为空
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) ||
                    !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3()))) {
                if (mBasePracticeBean.getExerList().get(i).getStarCount() == 0) {
                    isStar = true;
                    // The loop keeps going, so mIndex ends at the last unrated question; with
                    // unrated questions at indexes 2 and 5 it is 5. For a sub-question the outer
                    // index is stored, since that is the page to open.
                    mIndex = i;
                }
            }
            //处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    // 子题判断是主观题且答案不为空
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKey()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg1()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg2()) ||
                            !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyImg3()))) {
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getStarCount() == 0) {
                            isStar = true;
                            mIndex = i;
                        }
                    }
                }
            }
        }
        return isStar;
    }

    /**
     * Counts outer questions, not sub-questions. A type 7 parent with an empty own key adds at
     * most 1, however many of its sub-questions are empty. Any outer question whose own key or
     * one of its answer pictures is filled is never counted.
     */
    private int calculateNotAnswerNum() {
        // For example, a type 1 with an answer, a type 1 without one, and a type 7 whose own key
        // is empty but one sub-question is blank give 2.
        int notAnswerNum = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())
                    && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1())
                    && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2())
                    && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                // 处理子题
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isNotNullSon = false;
                    for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKey())) {
                            isNotNullSon = true;
                        }
                    }
                    if (isNotNullSon) {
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
     * The type 5 conversion must run first, because calculateNotAnswerNum and submitLog read
     * userKey rather than userKeyList.
     */
    private void submitPractice() {

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理最外层
            boolean isNotNull = false;
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); i1++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(i1))) {
                        isNotNull = true;
                    }
                }
                if (isNotNull) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            // 处理子题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getNewKeyType() == 5) {
                        boolean isNotNullSon = false;
                        for (int i2 = 0; i2 < mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().size(); i2++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList().get(i2))) {
                                isNotNullSon = true;
                            }
                        }
                        if (isNotNullSon) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // 首先判断是否有未评星题
        boolean isStar = calculateStar();
        // Unrated subjective answers are handled before unanswered ones: confirm jumps to the page
        // at mIndex so the user can rate it, cancel goes on to the unanswered check.
        if (isStar) {
            BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // mIndex was set by calculateStar just above.
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    int i = calculateNotAnswerNum();
                    if (i > 0) {
                        // Only a confirm listener is given, and it submits; the message includes
                        // the current count of unanswered questions.
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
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
            // Without unrated questions the same unanswered check decides whether to ask before
            // submitting.
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                    }
                });
            } else {
                submitLog();
            }
        }
    }

    /**
     * Builds and sends the study log; the practice itself is only submitted after this log is
     * accepted, in studyLogSave.
     */
    private void submitLog() {
        if (!StringUtils.isEmpty(lookType)) {
            // Drops the trailing comma, so "1,3," becomes "1,3" before sending.
            lookType = lookType.substring(0, lookType.length() - 1);
        }

        // 提交数据
        endTimeLog = TimeUtils.getNowString();  // 获取结束时间
        CourseStudyLogSaveData logSaveData = new CourseStudyLogSaveData();
        logSaveData.setProductId(SPStaticUtils.getString("productId"));  // 产品ID
        logSaveData.setCourseId(SPStaticUtils.getString("courseId"));  // 课程ID
        logSaveData.setReserve1(SPStaticUtils.getString("courseName"));  // 课程名称
        logSaveData.setPlatform(3);  // 平台
        logSaveData.setModules(3);  // 模块
        logSaveData.setSubmodule(4);  // 子模块
        logSaveData.setRefId(mUiCourseChapterExerciseBean.getCatId());  // 章ID
        logSaveData.setStartTime(startTimeLog);  // 开始时间
        logSaveData.setEndTime(endTimeLog);  // 结束时间

        // 封装数据
        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();  // 学习记录
        studyLogsBean.setLinkPath(mUiCourseChapterExerciseBean.getLinkName());  // 链接路径

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> exerListBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();

            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());  // 试题ID
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());  // 试题类型
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());  // 用户答案
            // Grades each outer question for the log: types 1, 2, 4 and 6 by exact string match,
            // type 3 by stars, type 5 by counting matched blanks, and type 7 only when every
            // sub-question passes.
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                    // The right key must be non-null here; an empty user key simply compares
                    // unequal.
                    if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 3:
                    // More than 3 stars counts as correct, so 4 or 5 is right and 3 is wrong.
                    if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Matching type. matchCount2 counts matched entries. The question
                // is correct only when that count equals the size of rightKeyList exactly.
                case 5:
                    int matchCount2 = 0;
                    // Ordered mode compares blank j with right key j only; a right key holding "#"
                    // lists alternatives, and the blank counts when it equals any of them, so
                    // right "a#b" accepts "a" or "b".
                    if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                            if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")) {
                                List<String> array2 = new ArrayList<>();
                                String str2 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j);
                                String[] strArray2 = str2.split("#");
                                for (int k = 0; k < strArray2.length; k++) {
                                    array2.add(strArray2[k]);
                                }
                                boolean isRight2 = false;
                                for (int k = 0; k < array2.size(); k++) {
                                    // The user list must have at least as many entries as the
                                    // right list; coursePractice sizes it that way when it builds
                                    // empty lists.
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(array2.get(k))) {
                                        isRight2 = true;
                                    }
                                }
                                if (isRight2) {
                                    matchCount2 = matchCount2 + 1;
                                }
                            } else {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j))) {
                                    matchCount2 = matchCount2 + 1;
                                }
                            }
                        }
                    } else {
                        // Unordered mode works on a copy of the right keys; a plain right key
                        // counts when any user entry equals it, the first match ending the inner
                        // search, while a right key with "#" is still tested against the user
                        // entry at the same index.
                        List<String> list = new ArrayList<>();
                        list.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        int k = 0;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).contains("#")) {
                                List<String> array2 = new ArrayList<>();
                                String str2 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j);
                                String[] strArray2 = str2.split("#");
                                for (int m = 0; m < strArray2.length; m++) {
                                    array2.add(strArray2[m]);
                                }
                                boolean isRight2 = false;
                                for (int m = 0; m < array2.size(); m++) {
                                    for (int n = 0; n < list.size(); n++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(array2.get(m))) {
                                            isRight2 = true;
                                        }
                                    }
                                }
                                if (isRight2) {
                                    matchCount2 = matchCount2 + 1;
                                    k = j;
                                }
                            } else {
                                for (int m = 0; m < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); m++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(m).equals(list.get(j))) {
                                        matchCount2 = matchCount2 + 1;
                                        k = j;
                                        break;
                                    }
                                }
                            }
                        }
                        list.remove(k);
                    }
                    // Correct only when every right key was matched; with 3 blanks and 3 matches
                    // the question is marked 1, with 2 matches it is 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == matchCount2) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Copies each sub-question's id, type, answer and pictures into the log before
                // grading them.
                case 7:
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> exerBeans = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExer = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExer.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());  // 试题ID
                        sonExer.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());  // 试题类型
                        sonExer.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());  // 用户答案
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                            sonExer.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                        } else {
                            sonExer.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                        }
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                            sonExer.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                        } else {
                            sonExer.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                        }
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                            sonExer.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                        } else {
                            sonExer.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                        }
                        exerBeans.add(sonExer);
                    }
                    exerListBean.setSonExer(exerBeans);
                    // 任一子题答错即整题答错
                    boolean isRight2 = true;
                    // Any failing sub-question marks the whole question wrong; a type 7 question
                    // with no sub-questions keeps the initial true and is logged as correct.
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            // Only the text key is checked, so a subjective sub-question answered
                            // with pictures alone counts as wrong here; with text it still needs
                            // more than 3 stars.
                            case 3:
                                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isRight2 = false;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3) {
                                        isRight2 = false;
                                    }
                                }
                                break;
                            case 5:
                                int matchCount4 = 0;
                                // Sub-question matching follows the same ordered and unordered
                                // rules as outer type 5 questions above.
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).contains("#")) {
                                            List<String> array4 = new ArrayList<>();
                                            String str4 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k);
                                            String[] strArray4 = str4.split("#");
                                            for (int m = 0; m < strArray4.length; m++) {
                                                array4.add(strArray4[m]);
                                            }

                                            boolean isRight4 = false;
                                            for (int m = 0; m < array4.size(); m++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(array4.get(m))) {
                                                    isRight4 = true;
                                                }
                                            }

                                            if (isRight4) {
                                                matchCount4 = matchCount4 + 1;
                                            }

                                        } else {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k))) {
                                                matchCount4 = matchCount4 + 1;
                                            }
                                        }
                                    }
                                } else {
                                    List<String> list = new ArrayList<>();
                                    list.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    int k = 0;
                                    for (int l = 0; l < list.size(); l++) {
                                        if (list.get(l).contains("#")) {
                                            List<String> array4 = new ArrayList<>();
                                            String str4 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(l);
                                            String[] strArray4 = str4.split("#");
                                            for (int m = 0; m < strArray4.length; m++) {
                                                array4.add(strArray4[m]);
                                            }

                                            boolean isRight4 = false;
                                            for (int m = 0; m < array4.size(); m++) {
                                                for (int n = 0; n < list.size(); n++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l).equals(array4.get(m))) {
                                                        isRight4 = true;
                                                    }
                                                }
                                            }

                                            if (isRight4) {
                                                matchCount4 = matchCount4 + 1;
                                                k = l;
                                            }
                                        } else {
                                            for (int m = 0; m < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); m++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(m).equals(list.get(l))) {
                                                    matchCount4 = matchCount4 + 1;
                                                    k = l;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    list.remove(k);
                                }
                                // One unmatched blank is enough to fail the sub-question and with
                                // it the whole type 7 question.
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != matchCount4) {
                                    isRight2 = false;
                                }
                                break;
                            // Every other sub-question type, including 1, 2, 4 and 6, needs an
                            // exact string match.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isRight2 = false;
                                }
                                break;
                        }
                    }
                    if (isRight2) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
            }

            // Outer pictures follow the same pending-upload rule as in manageData.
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

            // A question counts as answered when its key or any picture is non-empty; a type 7
            // question with empty own fields counts only when every sub-question has a non-empty
            // key, and one with no sub-questions counts as answered.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isAnswer2 = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isAnswer2 = false;
                        }
                    }

                    if (isAnswer2) {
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

        // Totals are taken from the log entries just built, so they use the same grading as the
        // log.
        int correctNum = 0;
        int isAnswerNum = 0;
        for (int i = 0; i < exerListBeans.size(); i++) {
            if (exerListBeans.get(i).getIsCorrect() == 1) {
                correctNum++;
            }

            if (exerListBeans.get(i).getIsAnswer() == 1) {
                isAnswerNum++;
            }
        }

        // Rounded up to a whole percent: 2 answered of 3 gives 66.67, then 67.
        afterRate = (int) Math.ceil(isAnswerNum * 1.0 / exerListBeans.size() * 100);

        studyLogsBean.setBeforRate(beforeRate + "");  // 前测正确率
        studyLogsBean.setAfterRate(afterRate + "");  // 后测完成率
        studyLogsBean.setCorrectRate(correctNum + "");  // 后测答对题数
        studyLogsBean.setExerList(exerListBeans);  // 答案列表
        logSaveData.setStudyLogs(studyLogsBean);  // 学习记录
        logSaveData.setControlLogList(mControlLogBeanList);  // 行为码
        logSaveData.setLookNum(lookNum);  // 显示答案的次数
        logSaveData.setLookType(lookType);  // 显示答案数据
        String jsonLogStr = GsonUtils.toJson(logSaveData);
        // The studyLogSave callback continues the submit.
        mPresenter.studyLogSave(jsonLogStr);
    }

    /**
     * Builds a one-button dialog that back presses and outside taps cannot close, so the user must
     * tap confirm; the title view keeps its layout text when no title is given.
     */
    private void showDialogSingle(String Prompt, String title, String tvConfirm, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_style_logout, null);
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(view);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvConfirmText = (TextView) view.findViewById(R.id.tv_confirm);
        tvPrompt.setText(Prompt);
        tvConfirmText.setText(tvConfirm);
        if (!StringUtils.isEmpty(title)) tvTitle.setText(title);
        tvConfirmText.setOnClickListener(listener);
        mDialogSingle.show();
    }

    /***
     * 图形验证码
     */
    private void showDialogImgVerify(String Prompt, String base64) {
        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_style_img_verify, null);
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(view);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvVerifyPrompt = (TextView) view.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = (EditText) view.findViewById(R.id.et_answer);
        ImageView ivVerify = (ImageView) view.findViewById(R.id.iv_verify);
        Glide.with(view).load(EncodeUtils.base64Decode(base64)).into(ivVerify);
        if (!StringUtils.isEmpty(Prompt)) tvPrompt.setText(Prompt);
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
     * 设置学习监管
     */
    private void setLearningRegulation() {
        // An empty control list schedules nothing and leaves lookType empty.
        if (!mCourseControlBean.getData().getControlList().isEmpty()) {
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                // Every entry's type is appended, duplicates included, so types 1 and 1 give
                // "1,1,".
                lookType = lookType + mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                    case 1:
                        // Type 1 waits checkTime minutes for the first tick and repeats at the
                        // same period; with checkTime 30, ticks come at 30, 60 and 90 minutes.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long integer) {
                                        // A tick while the previous presence dialog is still open
                                        // does nothing.
                                        if (isShowDialog1) {
                                            isShowDialog1 = false;
                                            showDialogSingle("在线学习抽查", "您是否还在学习？", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Confirming counts the check and reopens the gate
                                                    // for the next tick.
                                                    lookNum++;
                                                    isShowDialog1 = true;
                                                    mDialogSingle.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    case 2:
                        // Type 2 asks the server for a captcha on each tick; captchaVar reopens
                        // the gate after a correct answer.
                        mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long integer) {
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            mPresenter.captcha();

                                        }
                                    }
                                });
                        break;
                    case 3:
                        // Face checks apply only when the face count from faceNumber is above 0;
                        // check type 1 prompts once now, 2 prompts on a timer, and 3 does both.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: {
                                    // With checkTime 1 and area 1 the prompt shows every time;
                                    // with checkTime 1 and another area it shows only until a face
                                    // success has stored isControl; with any other checkTime it
                                    // depends on isFace from the control data.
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
                                }

                                case 2: {
                                    // Flags a pending check at once, so leaving before the first
                                    // tick still asks for a face check.
                                    isOutCertification = true;
                                    // The first tick comes after 5 minutes, then every 24 * 60 =
                                    // 1440 minutes. Types 3 and 4 share mDisposable3 and
                                    // isShowDialog3. A later entry replaces the earlier
                                    // subscription reference (mCompositeDisposable still holds it
                                    // for destroy), and while either dialog is open the other's
                                    // ticks are skipped.
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    mCompositeDisposable.add(mDisposable3);
                                    break;
                                }
                                case 3: {
                                    // Remembered so that a later liveness success can reschedule
                                    // with this entry's getCheckHours value.
                                    mPosition3 = i;
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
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
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行人脸识别，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Marks that this prompt came from check type 3, so
                                                            // a successful match restarts the
                                                            // 5-minute-then-daily schedule in faceSetUserSearch.
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Giving up closes the screen without the save
                                                            // dialog.
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            if (!SPStaticUtils.getBoolean("isControl")) {
                                                BaseDialog.showDialog("在线学习监管",
                                                        "即将进行人脸识别，真人比对成功才能继续学习！",
                                                        "确定",
                                                        "放弃本次学习",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                isCheckType3 = true;
                                                                CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                                                            }
                                                        },
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                BaseDialog.dismissDialog();
                                                                finish();
                                                            }
                                                        });
                                            }
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行人脸识别，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    case 4:
                        // Liveness checks apply only when the real-name count from faceNumber is
                        // above 0, with the same check-type split as face checks.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: {
                                    // Check type 1 prompts now when checkTime is 1, otherwise only
                                    // when isFace is set.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        showLearningRegulationBiopsy();
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            showLearningRegulationBiopsy();
                                        }
                                    }
                                    break;
                                }

                                case 2: {
                                    isOutCertificationBiopsy = true;
                                    // The getCheckHours value is passed with TimeUnit.MINUTES, so
                                    // 60 gives a first prompt after 60 minutes and then one every
                                    // 60 minutes.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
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
                                    break;
                                }
                                case 3: {
                                    // Check type 3 prompts now when checkTime is 1 or isFace is
                                    // set; otherwise it only schedules the repeating check below.
                                    mPosition3 = i;
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管",
                                                "即将进行活体检测，真人比对成功才能继续学习！",
                                                "确定",
                                                "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A success reported by message 202225 then starts
                                                        // the repeating liveness schedule from this entry.
                                                        isCheckType3 = true;
                                                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行活体检测，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            isOutCertificationBiopsy = true;
                                            mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long integer) {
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
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 人脸识别
     */
    private void showLearningRegulation() {
        BaseDialog.showDialog("在线学习监管",
                "即将进行人脸识别，真人比对成功才能继续学习！",
                "确定",
                "放弃本次学习",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.dismissDialog();
                        finish();
                    }
                });
    }

    /**
     * 活体检测
     */
    private void showLearningRegulationBiopsy() {
        BaseDialog.showDialog("在线学习监管",
                "即将进行活体检测，真人比对成功才能继续学习！",
                "确定",
                "放弃本次学习",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.dismissDialog();
                        finish();
                    }
                });
    }

    //region 请求接口
    //答案错误加入错题,请求接口
    private void requestAddWrong() {
        Map<String, Object> param = new HashMap<>();
        param.put("catID", mUiCourseChapterExerciseBean.getCatId());
        param.put("prid", mBasePracticeBean.getPrId());
        param.put("courseId", mUiCourseChapterExerciseBean.getCourseId());
        param.put("cstId", SPStaticUtils.getString("cstId"));
        param.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        param.put("source", "1");
        param.put("result", "0");
        String json = GsonUtils.toJson(param);
        mPresenter.courseWrongAddWrong(json);
    }

    //endregion

    //region 答案处理
    private void addWrong() {

        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() != 3) {
            int newKeyType = mBasePracticeBean.getExerList().get(mPosition).getNewKeyType();
            // Types 1, 2, 4 and 6 are reported only when an answer was given and it differs from
            // the right key, so a blank answer is not reported.
            if (newKeyType == 4) {
                //答错加入错题
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 1 || newKeyType == 2) {
                //答错加入错题
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 5) {
                int standardCount = 0;
                // Ordered matching, as in submitLog: blank j against right key j, with "#"
                // separating accepted alternatives.
                if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); j++) {
                        //判断用户选择的答案是否在正确的答案中,如果在正确答案计数+1.
                        if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).contains("#")) {
                            List<String> listStandard = new ArrayList<>();

                            String[] strings = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");

                            for (String string : strings) {
                                listStandard.add(string);
                            }
                            boolean isRightAnswer = false;
                            for (int k = 0; k < listStandard.size(); k++) {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                    isRightAnswer = true;
                                }
                            }

                            if (isRightAnswer)
                                standardCount = standardCount + 1;
                        } else {
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j))) {
                                standardCount = standardCount + 1;
                            }
                        }
                    }
                } else {
                    // Unordered matching: a plain right key counts when any user entry equals it,
                    // while a right key with "#" is still tested against the user entry at the
                    // same index.
                    List<String> stringListPairs = new ArrayList<>();
                    stringListPairs.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());
                    int v = 0;
                    for (int j = 0; j < stringListPairs.size(); j++) {
                        if (stringListPairs.get(j).contains("#")) {
                            List<String> listStandard = new ArrayList<>();

                            String[] strings = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");

                            for (String string : strings) {
                                listStandard.add(string);
                            }
                            boolean isRightAnswer = false;
                            for (int k = 0; k < listStandard.size(); k++) {
                                for (int z = 0; z < stringListPairs.size(); z++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                        isRightAnswer = true;
                                    }
                                }
                            }

                            if (isRightAnswer) {
                                v = j;
                                standardCount = standardCount + 1;
                            }
                        } else {
                            // The first user entry equal to this right key adds one.
                            for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(stringListPairs.get(j))) {
                                    v = j;
                                    standardCount = standardCount + 1;
                                    break;
                                }
                            }

                        }
                    }
                    stringListPairs.remove(v);
                }
                // A type 5 question is wrong when the matched count differs from the number of
                // blanks. For example, with right keys ["a#b", "c"] and user keys ["b", "x"] in
                // ordered mode, the first blank matches and the second doesn't, and a count of 1
                // out of 2 triggers the request.
                if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != standardCount) {
                    requestAddWrong();
                }

            } else if (newKeyType == 6) {
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 7) {
                // Objective sub-questions are reported one by one, while type 5 and other
                // sub-question failures are gathered in isAnswer and reported once after the loop.
                boolean isAnswer = true;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {
                    int sonKeyType = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType();
                    // Each wrong objective sub-question sends its own request with the outer
                    // question's id, so two wrong sub-questions send two requests.
                    if (sonKeyType == 1 || sonKeyType == 2 || sonKeyType == 4 || sonKeyType == 6) {
                        //子题答错直接加入错题
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())
                                && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                            requestAddWrong();
                        }
                    } else if (sonKeyType == 5) {
                        int standardCount = 0;
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                            for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                                //判断用户选择的答案是否在正确的答案中,如果在正确答案计数+1.
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                    List<String> listStandard = new ArrayList<>();

                                    String[] strings = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");

                                    for (String string : strings) {
                                        listStandard.add(string);
                                    }
                                    boolean isRightAnswer = false;
                                    for (int k = 0; k < listStandard.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                            isRightAnswer = true;
                                        }
                                    }

                                    if (isRightAnswer)
                                        standardCount = standardCount + 1;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j))) {
                                        standardCount = standardCount + 1;
                                    }
                                }
                            }
                        } else {
                            List<String> stringListPairs = new ArrayList<>();
                            stringListPairs.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                            int v = 0;
                            for (int j = 0; j < stringListPairs.size(); j++) {
                                if (stringListPairs.get(j).contains("#")) {
                                    List<String> listStandard = new ArrayList<>();

                                    String[] strings = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");

                                    for (String string : strings) {
                                        listStandard.add(string);
                                    }
                                    boolean isRightAnswer = false;
                                    for (int k = 0; k < listStandard.size(); k++) {
                                        for (int z = 0; z < stringListPairs.size(); z++) {
                                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                                isRightAnswer = true;
                                            }
                                        }
                                    }

                                    if (isRightAnswer) {
                                        v = j;
                                        standardCount = standardCount + 1;
                                    }
                                } else {
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(k).equals(stringListPairs.get(j))) {
                                            v = j;
                                            standardCount = standardCount + 1;
                                            break;
                                        }
                                    }

                                }
                            }
                            stringListPairs.remove(v);
                        }
                        // A sub-question with any unmatched blank, empty blanks included, sets
                        // isAnswer to false.
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() != standardCount) {
                            isAnswer = false;
                        }
                    } else {
                        if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                            isAnswer = false;
                        }
                    }

                    // A type 3 sub-question sets isAnswer back to true, so the final value depends
                    // only on the sub-questions after the last type 3 one.
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                        isAnswer = true;
                    }
                }

                //答错加入错题
                if (!isAnswer) {
                    requestAddWrong();
                }
            }
        }
    }
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia localMedia : selectList) {
                        String compressPath = localMedia.getCompressPath();

                        File file = new File(compressPath);
                        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        mPresenter.faceSetUserSearch(body);
                    }
                    break;
            }
        }
    }

    /**
     * super.onKeyDown is not called, so the default back handling does not run and the screen can
     * only be left through the prompts and dialogs started here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A pending face or liveness check takes priority over the save dialog; clearing the flag
        // means a second back press reaches the save dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOutCertification) {
                //退出拍照
                isOutCertification = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动人脸识别
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                    }
                });
                return false;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                //退出拍照
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动活体检测
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return false;
            }
            showDialogSave();
        }
        return false;
    }

    //region XPopup
    private void startQuestionPublishAI() {
        //region 跳转到提问发布AI
        Intent intent = new Intent(mActivity, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        //题目的唯一标识,传题目id
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseChapterExerciseBean.getLinkName());
        //课程章节传2
        intent.putExtra("questionPositionType", "" + 2);
        intent.putExtra("cstId", mUiCourseChapterExerciseBean.getCstId());
        //章节传节点Id
        intent.putExtra("materialId", mUiCourseChapterExerciseBean.getCatId());
        //题型
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);
        //endregion
    }

    /**
     * The popup spans the full screen width, and its content is filled once when it is created.
     */
    private void showXPopupQuestionAnswer() {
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
    //endregion

    /**
     * 题目解析
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        BaseUtils.setLatex(((TextView) popupView.findViewById(R.id.tv_analyze)), mBasePracticeBean.getExerList().get(mPosition).getAnalyze());
        TextView tvClose = (TextView) popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        final CheckBox cbProtocol = (CheckBox) popupView.findViewById(R.id.cb_protocol);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                startQuestionPublishAI();
            }
        });

    }


    /**
     * 练习设置
     */
    private void showXPopupSetting() {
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
     * 初始化练习设置
     */
    private void initXPopupSetting(final BasePopupView popupView) {

        final SwitchButton sbAutoShowAnswer = (SwitchButton) popupView.findViewById(R.id.sb_auto_show_answer);
        final SwitchButton sbAutoSwitchExercise = (SwitchButton) popupView.findViewById(R.id.sb_auto_switch_exercise);
        final SwitchButton sbAutoSwitchModel = (SwitchButton) popupView.findViewById(R.id.sb_auto_switch_model);
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);
        final ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        final TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        //自动显示答案
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }

            }
        });
        //自动切换题
        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });
        //语录模式
        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoShowAnswer.setChecked(false);
                    sbAutoSwitchExercise.setChecked(false);
                }
            }
        });
        // Confirm copies the switches into the fields, stores them, and then updates the visible
        // page.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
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
                // Settings are saved even before the list loads; only the page update is skipped.
                if (mBasePracticeBean == null) return;
                // Same last-page button rule as in onPageScrolled, applied at once so the change
                // shows without a swipe.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    //开启了语录模式可以隐藏title上的按钮
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }

                }
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    if (isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // The current question takes the new mode, and its page is rebound to show it.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });

    }

    /**
     * 答题卡
     */
    private void showXPopupAnswerSheet() {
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
     * Builds the sheet from the current answers on each show: the header adapter gets the question
     * types after BaseUtils.removeDuplicate and the full list, so each type can group its
     * questions.
     */
    private void initXPopupAnswerSheet(final BasePopupView popupView) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            int newKeyType = mBasePracticeBean.getExerList().get(i).getNewKeyType();
            list.add(newKeyType);
        }
        BaseUtils.removeDuplicate(list);
        final LinearLayout llHasDone = (LinearLayout) popupView.findViewById(R.id.ll_has_done);
        final LinearLayout llNotDone = (LinearLayout) popupView.findViewById(R.id.ll_not_done);
        final LinearLayout llNotScore = (LinearLayout) popupView.findViewById(R.id.ll_not_score);
        final LinearLayout llCorrect = (LinearLayout) popupView.findViewById(R.id.ll_correct);
        final LinearLayout llError = (LinearLayout) popupView.findViewById(R.id.ll_error);
        final TextView tvNot = (TextView) popupView.findViewById(R.id.tv_not);
        final TextView tvFinishUpJob = (TextView) popupView.findViewById(R.id.tv_finish_up_job);
        final ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);
        // The finish button is hidden in model mode, like the last-page finish button.
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }
        tvNot.setText("未评星");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseExerciseAnswerSheetHeadAdapter appCompatQuestionHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, list, mBasePracticeBean.getExerList(), 1);
        recyclerView.setAdapter(appCompatQuestionHeadAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Finishing from the sheet follows the same order as the finish button: a pending face
        // check first, then a pending liveness check, then submitPractice.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                if (isOutCertification) {
                    isOutCertification = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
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
     * Stores the list as the shared state, starts timing, and either prepares answers for a fresh
     * attempt or restores saved ones before building the pages and requesting control rules.
     */
    @Override
    public void coursePractice(BaseCoursePracticeBean mBaseCoursePracticeBean) {
        mBasePracticeBean = mBaseCoursePracticeBean.getData();
        // Started before the empty check, so timing and the start time are set even when the
        // chapter has no questions.
        mChronometer.start();
        startTimeLog = TimeUtils.getNowString();
        // With no questions the dialog closes the screen and no pages or control rules are set up.
        if (mBaseCoursePracticeBean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该章节没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        //重做清空答案
        if (isRedo.equals("1")) {
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                mBaseCoursePracticeBean.getData().getExerList().get(i).setStarCount(0);
                mBaseCoursePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                mBaseCoursePracticeBean.getData().getExerList().get(i).setMarker(false);
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> mListCache = new ArrayList<>();
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); index++) {
                        mListCache.add("");
                    }
                    mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(mListCache);
                }
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKey("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg1("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg2("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyImg3("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setStarCount(0);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setLookAnswer(false);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setMarker(false);
                        if (mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList() != null) {
                            List<String> mListCache = new ArrayList<>();
                            for (int indexAnswer = 0; indexAnswer < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList().size(); indexAnswer++) {
                                mListCache.add("");
                            }
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(mListCache);
                        }
                    }
                }
            }
        }
        //查看
        else {
            // Continuing restores saved answers: null keys become "", type 5 keys are parsed from
            // their JSON array back into userKeyList, and empty ones get a blank list sized to the
            // right keys.
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                    mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                }
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (!StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        ArrayList<String> jsonKeyList = GsonUtils.fromJson(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class);
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(jsonKeyList);
                    } else {
                        List<String> mListCache = new ArrayList<>();
                        for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); index++) {
                            mListCache.add("");
                        }
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");
                        mBaseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(mListCache);
                    }

                }
                if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                        // For a sub-question with an empty key, a blank list is built from
                        // getRightKeyList whatever its type, so each such sub-question needs a
                        // non-null right key list from the server.
                        if (!StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey())) {
                            if (mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getNewKeyType() == 5) {
                                ArrayList<String> jsonKeyList = GsonUtils.fromJson(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey(), ArrayList.class);
                                mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(jsonKeyList);
                            }
                        } else {
                            List<String> mListCache = new ArrayList<>();
                            for (int indexAnswer = 0; indexAnswer < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getRightKeyList().size(); indexAnswer++) {
                                mListCache.add("");
                            }
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKey("");
                            mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).setUserKeyList(mListCache);
                        }
                    }
                }
            }
            double doneRate;
            double doneNum = 0;
            // Each question adds 1 when it counts as answered under the same rule as submitLog,
            // otherwise 0.
            for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKey())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg1())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg2())
                        && StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                    if (mBaseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        boolean sonIsAllDone = true;
                        for (int index = 0; index < mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); index++) {
                            if (StringUtils.isEmpty(mBaseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(index).getUserKey())) {
                                sonIsAllDone = false;
                            }
                        }
                        if (sonIsAllDone) {
                            doneRate = 1;
                        } else {
                            doneRate = 0;
                        }
                    } else {
                        doneRate = 0;
                    }
                } else {
                    doneRate = 1;
                }
                doneNum += doneRate;
            }
            // The share of done exercises, truncated to a whole percent: 1 done of 3 gives 33.
            beforeRate = (int) (doneNum * 100 / mBaseCoursePracticeBean.getData().getExerList().size());
        }

        // The header starts at question 1 of the total, before any scroll callback updates it.
        mLlHead.setVisibility(View.VISIBLE);
        mTvPosition.setText("1");
        mTvAmount.setText("/" + mBaseCoursePracticeBean.getData().getExerList().size());

        // Must run before setNewData, since it creates the adapter.
        initViewPager();
        // Numbers are 1-based and each question also carries the total, for display in its page.
        for (int i = 0; i < mBaseCoursePracticeBean.getData().getExerList().size(); i++) {
            mBaseCoursePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
            mBaseCoursePracticeBean.getData().getExerList().get(i).setExerNum(mBaseCoursePracticeBean.getData().getExerList().size());
        }
        mBaseExerciseAdapter.setNewData(mBaseCoursePracticeBean.getData().getExerList());

        // Continuing moves to the saved page: a saved position of 5 opens index 4 with a smooth
        // scroll.
        if (isRedo.equals("0")) {
            mViewPager.setCurrentItem(mLastPosition - 1, true);
        }

        // Control rules are requested only after the list is ready, so any prompt they open
        // appears over a built screen.
        mPresenter.getControl(mUiCourseChapterExerciseBean.getCourseId(), "2", "2",
                SPStaticUtils.getString("productId"));
    }


    /**
     * Reply to the save chosen in showDialogSave; the screen closes once progress is stored.
     */
    @Override
    public void courseSavePractice(BaseBean mBaseBean) {
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    /**
     * Reply to leaving without saving; it only closes the screen.
     */
    @Override
    public void coursePracticeOut(BaseBean mBaseBean) {
        finish();
    }

    /**
     * The last step of a submit: opens the result screen and closes this one.
     */
    @Override
    public void courseSubmitPractice(CourseSubmitPracticeBean mCourseSubmitPracticeBean) {
        Intent mIntent = new Intent(this, CourseExerciseResultActivity.class);
        // Lists of more than 100 questions are passed through stored preferences as JSON instead
        // of intent extras; 120 questions go to preferences, 100 go as extras.
        if (mBasePracticeBean.getExerList().size()>100){
            SPStaticUtils.put("basePracticeBean", GsonUtils.toJson(mBasePracticeBean));
            SPStaticUtils.put("courseSubmitPracticeBean",
                    GsonUtils.toJson(mCourseSubmitPracticeBean.getData()));
        }else {
            mIntent.putExtra("courseSubmitPracticeBean", mCourseSubmitPracticeBean.getData());
            mIntent.putExtra("basePracticeBean", mBasePracticeBean);
        }
        mIntent.putExtra("catName",mUiCourseChapterExerciseBean.getName());
        mIntent.putExtra("exerciseType", "1");
        mIntent.putExtra("scoringMethod", mScoringMethod);
        mIntent.putExtra("uiCourseChapterExerciseBean", mUiCourseChapterExerciseBean);
        mIntent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseChapterExerciseBean.getLinkName());
        mIntent.putExtra("questionPositionType", "2");
        mIntent.putExtra("cstId", mUiCourseChapterExerciseBean.getCstId());
        mIntent.putExtra("materialId", mUiCourseChapterExerciseBean.getCatId());
        startActivity(mIntent);
        finish();
    }

    /**
     * Flips the current question's collected state from its value at reply time, so it assumes the
     * user is still on the page that sent the request.
     */
    @Override
    public void courseCollectAdd(BaseBean mBaseBean) {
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
     * The log was accepted, so the practice itself is now submitted; manageData also requests an
     * upload key again for pending pictures.
     */
    @Override
    public void studyLogSave(BaseBean mBaseBean) {
        LogUtils.e("日志提交成功");
        mPresenter.courseSubmitPractice(manageData());
    }

    /**
     * Stored for setLearningRegulation, which reads its face and real-name counts.
     */
    @Override
    public void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean) {
        this.mCourseFaceNumberBean = mCourseFaceNumberBean;
    }

    /**
     * The control rules arrive after the list, so every timer starts from this point.
     */
    @Override
    public void getControl(CourseControlBean mCourseControlBean) {
        this.mCourseControlBean = mCourseControlBean;
        setLearningRegulation();
    }

    /**
     * Each captcha reply opens a new verify dialog with the returned base64 image.
     */
    @Override
    public void captcha(BaseDataStringBean mBaseDataStringBean) {
        showDialogImgVerify("在线学习抽查", mBaseDataStringBean.getData());
    }

    /**
     * A correct answer counts as a passed check only when a verify dialog exists; the gate reopens
     * either way so the next timer tick can ask again.
     */
    @Override
    public void captchaVar(BaseBean mBaseBean) {
        if (mDialogImgVerify != null) {
            lookNum++;
            mDialogImgVerify.dismiss();
        }
        isShowDialog2 = true;
    }

    /**
     * Leaves the dialog open and shows the server's message so the user can try again.
     */
    @Override
    public void captchaVarError(BaseBean mBaseBean) {
        if (tvVerifyPrompt != null){
            tvVerifyPrompt.setText(mBaseBean.getMessage());
        }
    }

    /**
     * Every face result, pass or fail, is counted in lookNum, logged in mControlLogBeanList and
     * reopens the face gate before the outcome dialog shows.
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean bean) {
        lookNum++;
        isShowDialog3 = true;
        CourseStudyLogSaveData.ControlLogBean mControlLogBean = new CourseStudyLogSaveData.ControlLogBean();
        mControlLogBean.setPicture(bean.getData().getPicture());
        mControlLogBean.setResult(bean.getData().getResult());
        mControlLogBean.setMatchDegree(bean.getData().getMatchDegree());
        mControlLogBeanList.add(mControlLogBean);

        BaseDialog.dismissDialog();

        // A result of "1" is a match; any other value shows a retry that opens the camera again.
        if (bean.getData().getResult().equals("1")) {
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习", R.drawable.icon_user_certification_success, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored so that later check type 1 and 3 entries with another area skip the
                    // entry-time prompt.
                    SPStaticUtils.put("isControl", true);
                    BaseDialog.dismissDialog();

                    // Schedule the next learning-regulation check: first after 5 minutes, then daily
                    if (isCheckType3) {
                        isCheckType3 = false;
                        isOutCertification = true;
                        // The earlier face timer is disposed before the new one replaces it, so
                        // the two never run side by side.
                        if (mDisposable3 != null) {
                            mDisposable3.dispose();
                        }
                        mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        if (isShowDialog3) {
                                            isShowDialog3 = false;
                                            isOutCertification = false;
                                            showLearningRegulation();
                                        }
                                    }
                                });
                        mCompositeDisposable.add(mDisposable3);
                    }
                }
            });
        } else {
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                }
            });
        }
    }

    /**
     * A failed request shows the same retry dialog as a non-matching result.
     */
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean bean) {
        BaseDialog.dismissDialog();
        BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.openCamera(CourseChapterExerciseActivity.this);
            }
        });
    }

    /**
     * For each question or sub-question with attached files, uploads them directly through
     * OBSUtils, or, when the server asks for backend upload, sends up to three "file" parts per
     * question through the presenter, each named by its upload object.
     */
    @Override
    public void obsDomain(ObsDomainBean bean) {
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
                        List<MultipartBody.Part> fileBodyList = new ArrayList<>();

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), fileBody));
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), fileBody));
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), fileBody));
                        }

                        if (!fileBodyList.isEmpty()) {
                            // Each batch is handed to the presenter on the main thread; the
                            // uploadImgList callback ignores the reply.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(fileBodyList);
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
                    List<MultipartBody.Part> fileBodyList = new ArrayList<>();

                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), fileBody));
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), fileBody));
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody fileBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        fileBodyList.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), fileBody));
                    }

                    if (!fileBodyList.isEmpty()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.uploadImgList(fileBodyList);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Reply to the request made in manageData: the key data sets up OBSUtils, then every attached
     * file on outer and sub-questions is uploaded under its upload object name, the same name
     * manageData wrote into the save JSON.
     */
    @Override
    public void obsKey(ObsKeyBean bean) {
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

    /**
     * Messages by id: 202200 asks the AI, 202201 jumps to a page chosen in the answer sheet,
     * 202203 follows an answer with auto-show and auto-switch, and 202225 carries a liveness
     * result.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            // The analysis popup comes first only when the answer is still hidden, the user has
            // not opted out and an analysis exists; otherwise the publishing screen opens
            // directly.
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()
                    && !SPStaticUtils.getBoolean("isQuestion", false)
                    && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        } else if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object is the Integer page index to open.
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        } else if (message.getId() == 202203) {
            // Auto-show reveals the answer right after it is given and reports it if wrong.
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            // Auto-switch stays on a wrong answer when auto-show is on so the answer can be read,
            // and otherwise moves to the next page.
            if (isAutoSwitchExercise) {
                if (isAutoShowAnswer && !mBasePracticeBean.getExerList().get(mPosition).getRightKey()
                        .equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                } else {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        } else if (message.getId() == 202225) {
            // A liveness result arrives from the liveness screen as a control log entry; a result
            // of "1" is a pass.
            BaseDialog.dismissDialog();
            CourseStudyLogSaveData.ControlLogBean object = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            mControlLogBeanList.add(object);
            if (object.getResult().equals("1")) {
                // Adds "4," only when lookType has no "4" yet, so "1,4," is left as it is.
                if (!lookType.contains("4")) lookType = lookType + "4,";
                lookNum++;
                isShowDialog3 = true;
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    // A pass after a check-type 3 prompt starts the repeating liveness timer,
                    // using the getCheckHours value of the entry at mPosition3 as minutes.
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean
                            .getData()
                            .getControlList()
                            .get(mPosition3)
                            .getCheckHours(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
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
     * Dispatches clicks by view id; page actions check for a loaded list first so taps before the
     * list arrives do nothing.
     */
    @Override
    public void onClick(View v) {
        // Same order as a back press: pending face check, then pending liveness check, then the
        // save dialog.
        if (v.getId() == R.id.iv_back) {
            if (isOutCertification) {
                isOutCertification = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                    }
                });
            } else {
                if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                } else {
                    showDialogSave();
                }
            }
        } else if (v.getId() == R.id.ll_exercise_marked) {
            // Marking only changes local state; it is not sent to the server.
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
            if (mBasePracticeBean != null) {
                // Going back jumps without animation, while going forward scrolls smoothly.
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            // Finishing is allowed only from the last page, matching where the finish button is
            // visible.
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                if (isOutCertification) {
                    isOutCertification = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                        }
                    });
                } else {
                    if (isOutCertificationBiopsy) {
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
            }
        } else if (v.getId() == R.id.ll_look_answer) {   //查看答案
            // The answer can be revealed once per question; later taps do nothing, so addWrong
            // runs at most once per question from here.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
        } else if (v.getId() == R.id.ll_collection_practice) {    //收藏练习
            // The collection toggle is applied only in courseCollectAdd, after the server replies.
            if (mBasePracticeBean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("catalogName", mUiCourseChapterExerciseBean.getLinkName());
                map.put("collectionType", "1");
                map.put("courseId", SPStaticUtils.getString("courseId"));
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String s = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(s);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {  //答题卡
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {   //设置
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {  //ai
            // Swaps the small AI icon for the full floating button, and the close icon swaps them
            // back.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {  //ai
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remaining contract callbacks have nothing to do on this screen, so their replies are
     * ignored.
     */
    @Override
    public void courseChapter(CourseChapterBean courseChapterBean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean baseBean) {

    }

    @Override
    public void courseDeletePractice(BaseBean baseBean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {

    }
}

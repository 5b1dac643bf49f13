/*
 * Runs one exercise practice session. It loads a set of exercises through the presenter, shows one
 * exercise per ViewPager2 page, and tracks answers, marks, collections and elapsed time. It ends
 * by saving progress, leaving, or submitting for a result screen. initView either requests a fresh
 * set or asks whether to resume, and the presenter's courseSpecialPractice callback fills
 * mBasePracticeBean, the model that every handler then reads and mutates. mPosition, kept current
 * by the page callbacks, selects the exercise each button acts on. Saving and submitting fold
 * fill-in answers into JSON, send a study log, request an upload key and post the serialized
 * answers; presenter callbacks then close the screen.
 */
package com.velroza.goldbg.ui.course_problem_sets;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the presenter's view, as its own click listener and as a UiMessageUtils listener.
 * Network results, taps and app-wide messages therefore all arrive as methods on this class and
 * share the fields below, with no other synchronisation between them.
 */
public class CourseProblemSetsActivity extends BaseActivity<CourseProblemSetsContract.Presenter> implements CourseProblemSetsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected LinearLayout mLlKeyType;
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

    /**
     * Built in initViewPager only after the first set arrives, so it is null before then. Every
     * call on it here sits either after loading or behind a null check on mBasePracticeBean.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;
    /**
     * Read from the launching intent in initView and used without a null check, so the caller must
     * always pass it. Every request here takes its course, section, catalogue, material and link
     * values from it.
     */
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * Null until courseSpecialPractice stores the loaded set. Its exercise list is the one handed
     * to the adapter, and it is what manageData, submitLog and the correctness checks read when
     * saving or submitting.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Whole seconds since the chronometer base, refreshed on every tick. manageData sends it, cast
     * to int, as the session time.
     */
    private long mExamTime;

    /**
     * Set by calculateStar to the top-level index of an answered but unstarred subjective item, so
     * that the rate-now choice in submitPractice can move the pager there.
     */
    private int mIndex = 0;
    /**
     * Zero-based index of the page last reported by onPageScrolled. Marking, collecting, answer
     * reveal, addWrong, the question flow and courseCollectAdd all act on the exercise at this
     * index.
     */
    private int mPosition = 0;
    /**
     * One-based position of the unfinished session, as given by the caller; 0 means there is none
     * and skips the resume dialog. A value of 4 resumes on page index 3, and manageData writes
     * mPosition + 1 back in the same one-based form.
     */
    private int mLastPosition;
    /**
     * Passed to the adapter, put into the save and submit payload and forwarded to the result
     * screen; this class never branches on its value.
     */
    private int mScoringMethod;
    /**
     * 是否重做（1：是；0：否）
     */
    private String isRedo = "1";

    /**
     * These three toggles are loaded from SPStaticUtils in initView and changed only by the
     * settings popup's confirm button, which also writes them back. In that popup, turning on auto
     * show answer or auto switch turns auto model off.
     */
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    private boolean isAutoSwitchModel;
    /**
     * Timestamps for the study log: the start is set when a set loads and the end when submitLog
     * runs.
     */
    private String startTimeLog = "";
    private String endTimeLog = "";
    /**
     * Percent of exercises already answered when a session is resumed, truncated; it stays 0 on
     * redo. afterRate is the rounded-up percent answered at the moment submitLog runs.
     */
    private int beforeRate = 0;
    private int afterRate = 0;
    /**
     * Built once on first use and then reused, so later showings keep the same popup. The
     * page-jump message dismisses it before moving the pager.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;

    @Override
    protected CourseProblemSetsContract.Presenter initPresenter() {
        return new CourseProblemSetsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_problem_sets;
    }

    /**
     * Binds every view by id and sends taps on the listed views to onClick, which tells them apart
     * by id. The title gets its own toast listener in initView instead.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout)findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvAnswerType = (TextView) findViewById(R.id.tv_answer_type);
        mLlAnswerType = (LinearLayout) findViewById(R.id.ll_answer_type);
        mTvKeyType = (TextView) findViewById(R.id.tv_key_type);
        mTvTitleScore = (TextView) findViewById(R.id.tv_title_score);
        mLlKeyType = (LinearLayout) findViewById(R.id.ll_key_type);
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
        mIvAi = (ImageView)findViewById(R.id.iv_ai);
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
     * Reads the settings and the caller's bean, then starts loading the set. The chronometer's
     * base is set here but it only starts ticking in courseSpecialPractice, so the time spent
     * loading is still included in mExamTime.
     */
    @Override
    protected void initView() {
        // Registered here and removed in onDestroy; until it is removed, every UiMessage reaches
        // handleMessage.
        UiMessageUtils.getInstance().addListener(this);

        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer",false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise",false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel",false);
        Intent intent = getIntent();
        mUiCourseSpecialBean = (UiCourseSpecialBean) intent.getSerializableExtra("uiCourseSpecialBean");
        mLastPosition = mUiCourseSpecialBean.getLastPosition();
        mScoringMethod = mUiCourseSpecialBean.getScoringMethod();

        mTvCenterTitle.setText(mUiCourseSpecialBean.getName());
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(mUiCourseSpecialBean.getName());
            }
        });


        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // With no unfinished session, this posts the same request that getPractice builds, with
        // isRedo fixed at "1", which matches the field's default. Otherwise the resume dialog sets
        // isRedo before it calls getPractice.
        if (mLastPosition == 0) {
            Map<String,String> map = new HashMap<>();
            map.put("courseId",mUiCourseSpecialBean.getCourseId());
            map.put("cstId",mUiCourseSpecialBean.getCstId());
            map.put("catId",mUiCourseSpecialBean.getCatId());
            map.put("isRedo","1");
            map.put("linkName",mUiCourseSpecialBean.getLinkName());
            map.put("materialId",mUiCourseSpecialBean.getMaterialId());
            map.put("name",mUiCourseSpecialBean.getName());
            map.put("scoringMethod",mUiCourseSpecialBean.getScoringMethod()+"");
            String rawJson = GsonUtils.toJson(map);
            mPresenter.courseSpecialPractice(rawJson);
        } else {
            initDialogIsContinue();
        }

        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // Counting from now, the tick listener derives seconds as elapsed milliseconds divided by
        // 1000, truncated; for example, 125,400 ms gives 125.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                mExamTime = (SystemClock.elapsedRealtime() - chronometer.getBase());
                mExamTime = mExamTime / 1000;
            }
        });

        // Hides the floating AI button only when the stored userName equals one of two fixed
        // account names.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")){
            mAttachButton.setVisibility(View.GONE);
        }

    }

    /**
     * Removes the UiMessage listener so messages stop reaching this activity, and stops the
     * chronometer's ticks before the base class cleanup runs.
     */
    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        if (mChronometer != null) {
            mChronometer.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the adapter with no data, because courseSpecialPractice calls this method before
     * setNewData. It then attaches a page callback that keeps mPosition, the header and the bottom
     * buttons in step with the visible page.
     */
    private void initViewPager() {
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise,null, 1,mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Runs on every scroll frame, not only when a page settles, so the header is repainted
            // throughout a swipe. ViewPager2 reports the leftmost visible page here, so while
            // swiping toward the next page mPosition still names the current one.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;

                    //切换题型
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }
                    // Composites, the type 7 items that hold sonExer, show the key-type row, while
                    // all other types show the answer-type row. The item's own answerType text
                    // wins; when it is empty, the label comes from CoursePractise for the type
                    // code.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    // The score is shown in brackets with the points suffix, so a score of 5
                    // becomes (5分). The position text below is the one-based number set in
                    // courseSpecialPractice, not the page index.
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");

                    //题序位置
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition()+"");

                    //是否标记试题
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    }else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }

                    //是否收藏练习
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    }else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }


                    //主观题显示底部提示语
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        // A subjective item shows the bottom prompt until its answer has been
                        // viewed.
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            //底部提示语
                            mTvPrompt.setVisibility(View.GONE);
                        }else {
                            mTvPrompt.setVisibility(View.VISIBLE);

                        }
                    }else {
                        // A composite shows the prompt when any of its sub-items is subjective,
                        // whether or not anything was viewed; every other type hides it.
                        if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                            boolean isLookTable = false;
                            for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                                if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                    isLookTable = true;
                                }
                            }
                            if (isLookTable){
                                mTvPrompt.setVisibility(View.VISIBLE);
                            }else {
                                mTvPrompt.setVisibility(View.GONE);
                            }
                        }else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }

                    //切换下一题按钮
                    if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                        // On the last page, the next button gives way to the submit text. In auto
                        // model that text is INVISIBLE rather than GONE, so it keeps its space
                        // without being tappable; with 10 exercises, this applies at mPosition 9.
                        if (isAutoSwitchModel) {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.INVISIBLE);
                        }else {
                            mLlRight.setVisibility(View.GONE);
                            mTvPapers.setVisibility(View.VISIBLE);
                        }

                    }else {
                        mLlRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }

                    //底部提示语
                    if (!mBasePracticeBean.getExerList().get(position).isLookAnswer() && isAutoSwitchModel) {
                        // This runs after the type checks above, so in auto model it overrides
                        // them and hides the prompt for any item whose answer has not been viewed.
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }

                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Stamps the current auto model flag on the newly selected item and makes it the only
            // selected one, then redraws that page 300 ms later. mBasePracticeBean is already set
            // here, because this pager is only configured from courseSpecialPractice.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //设置是否是自测模式
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                // Every other item is cleared, so selecting page index 2 of 4 leaves the flags
                // false, false, true, false.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }

                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseExerciseAdapter.notifyItemChanged(position);
                    }
                },300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    //保存参数
    private String manageData(){
        // Builds the JSON body that save and submit share, from the current answers. The upload
        // key is requested first, but this method does not wait for the obsKey callback, which is
        // where the picked images are actually uploaded.
        mPresenter.obsKey();

        CourseSaveExerciseData data = new CourseSaveExerciseData();
        // Stored one-based so that resuming with mLastPosition - 1 lands on the same page: index 6
        // is saved as 7.
        data.setLastPosition(mPosition+1);
        data.setPrId(mBasePracticeBean.getPrId());
        data.setScoringMethod(mScoringMethod);
        data.setTime((int) mExamTime);

        List<CourseSaveExerciseData.ExercisesBean> list = new ArrayList<>();

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean bean = new CourseSaveExerciseData.ExercisesBean();
            bean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            bean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            // Every score goes out as "0", sub-items included; star counts and user answers are
            // sent alongside it.
            bean.setScore("0");
            bean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());

            //设置大题里的小题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                // Only composites get a sonExer list. Each sub-item's image fields follow the same
                // rule as the top-level fields below.
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> list1 = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setScore("0");
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    sonExerBean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    sonExerBean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    sonExerBean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    list1.add(sonExerBean);
                }
                bean.setSonExer(list1);
            }

            // Each image slot sends the URL built from the pending upload object when one is set,
            // and otherwise the image value already stored. A newly picked picture therefore
            // replaces the old link.
            bean.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            bean.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            bean.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));

            list.add(bean);
        }


        data.setExercises(list);

        return GsonUtils.toJson(data);
    }

    //获取练习
    private void getPractice(){
        // Builds the practice request from the caller's bean and the current isRedo, then posts
        // it; the result arrives in courseSpecialPractice.
        Map<String, String> map = new HashMap<>();
        map.put("catId", mUiCourseSpecialBean.getCatId());
        map.put("courseId", mUiCourseSpecialBean.getCourseId());
        map.put("cstId", mUiCourseSpecialBean.getCstId());
        map.put("isRedo", isRedo);
        map.put("linkName", mUiCourseSpecialBean.getLinkName());
        map.put("materialId", mUiCourseSpecialBean.getMaterialId());
        map.put("name", mUiCourseSpecialBean.getName());
        map.put("scoringMethod", mUiCourseSpecialBean.getScoringMethod() + "");
        String rawJson = GsonUtils.toJson(map);
        mPresenter.courseSpecialPractice(rawJson);
    }

    /**
     * Asks whether to resume the unfinished session. Confirming sets isRedo to "0" and cancelling
     * sets it to "1", and either choice then requests the set, so nothing loads until the user
     * answers.
     */
    private void initDialogIsContinue(){
        BaseDialog.showDialog(false, "您有未完成的练习，是否继续上次练习?", "重新做题", "继续做题", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //继续做题
                isRedo = "0";
                getPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                //重新做题
                isRedo = "1";
                getPractice();

            }
        });
    }

    /**
     * Serves both the back key and the back icon. Before any set has loaded, it just closes.
     * Otherwise it folds fill-in answers into userKey and then offers two choices: saving, which
     * logs and posts the saved state, or leaving without saving.
     */
    private void showDialogSave(){
        if (mBasePracticeBean == null) {
            finish();
            return;
        }

        //把填空题的答案列表转成json保存
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Fill-in answers live in userKeyList. This copies them into userKey as a JSON array
            // when at least one blank is non-empty, so a, empty, c becomes ["a","","c"]; a list
            // with every blank empty leaves userKey as it was. Composite sub-items get the same
            // treatment.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                //填空题
                boolean isSelected = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isSelected = true;
                    }
                }

                if (isSelected) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().size(); k++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getNewKeyType() == 5) {
                        //填空题
                        boolean isSelected = false;
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList().size(); j++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList().get(j))) {
                                isSelected = true;
                            }
                        }

                        if (isSelected) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // Confirming sends the study log first and then the save body, and
        // courseSpecialPracticeSave closes the screen when that save returns.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitLog();
                mPresenter.courseSpecialPracticeSave(manageData());
            }
        }, new OnCancelListener() {
            // Leaving without saving passes the practice record id to the presenter, and
            // courseSpecialPracticeOut then finishes the activity.
            @Override
            public void onCancel() {
                //不保存退出
                mPresenter.courseSpecialPracticeOut(mBasePracticeBean.getPrId());
            }
        });
    }

    //计算有没有已作答但未评星的主观题
    private boolean calculateStar(){
        // Returns true when any answered subjective item, whether top-level or inside a composite,
        // still has zero stars. An item counts as answered if its text or any of its three image
        // fields is non-empty. The scan does not stop at the first hit, so mIndex ends at the last
        // one: unstarred items at indexes 2 and 5 leave mIndex at 5.
        boolean isNotStar = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3) {
                //判断主观题是否有填写答案;没有就continue
                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                    continue;
                }
                //判断是否未评星
                if (mBasePracticeBean.getExerList().get(i).getStarCount() == 0) {
                    mIndex = i;
                    isNotStar = true;
                }
            }

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3) {
                        //判断主观题是否有填写答案;没有就continue
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3())) {
                            continue;
                        }
                        //判断是否未评星
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() == 0) {
                            // For a sub-item, mIndex points at its parent composite, which is the
                            // page the pager can show.
                            mIndex = i;
                            isNotStar = true;
                        }
                    }
                }
            }
        }

        return isNotStar;
    }

    //计算未答题数量
    private int calculateNotAnswerNum(){
        // Counts top-level items whose userKey is empty. A composite in that state counts only if
        // at least one sub-item also has an empty userKey, so a composite with no sub-items never
        // counts. Only the text answer is checked here.
        int notAnswer = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    //大题存在小题有没有作答的情况
                    List<Boolean> sonExer = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            sonExer.add(true);
                        }else {
                            sonExer.add(false);
                        }
                    }
                    if (sonExer.contains(true)) {
                        notAnswer++;
                    }
                }else {
                    //不是大题只有没作答
                    notAnswer++;
                }
            }
        }

        return notAnswer;
    }

    /**
     * Submits the session after folding fill-in answers the same way showDialogSave does. It first
     * looks for unstarred subjective answers, then for unanswered items, and asks before going on.
     * Each path that reaches the submit request sends the study log just before it.
     */
    private void submitPractice(){
        //把填空题的答案列表转成json保存
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                //填空题
                boolean isSelected = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isSelected = true;
                    }
                }

                if (isSelected) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().size(); k++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getNewKeyType() == 5) {
                        //填空题
                        boolean isSelected = false;
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList().size(); j++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList().get(j))) {
                                isSelected = true;
                            }
                        }

                        if (isSelected) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(k).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(k).getUserKeyList()));
                        }
                    }
                }
            }
        }

        //计算那题有没有评星
        if (calculateStar()) {
            // Rating now moves the pager to mIndex and submits nothing. Giving up falls through to
            // the same unanswered check as the branch below.
            BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    //跳转到未评星的那题
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    //判断用户有没有没作答的题目
                    if (calculateNotAnswerNum() > 0) {
                        // The count is computed again for the message text, so 3 blank items give
                        // 您还有3题未作答. Continuing to answer simply closes the dialog.
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitLog();
                                mPresenter.courseSpecialPracticeSubmit(manageData());
                            }
                        });
                    } else {
                        //提交再上传
                        submitLog();
                        mPresenter.courseSpecialPracticeSubmit(manageData());
                    }
                }
            });
        }else {
            //判断用户有没有没作答的题目
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitLog();
                        mPresenter.courseSpecialPracticeSubmit(manageData());
                    }
                });
            } else {
                //提交再上传
                submitLog();
                mPresenter.courseSpecialPracticeSubmit(manageData());
            }
        }

    }

    /**
     * Builds and posts the study log: one entry per top-level item with its answer, images,
     * correctness and answered flag, plus the before, after and correct figures. It reads userKey
     * as it stands, so both callers fold fill-in answers into userKey before calling it.
     */
    private void submitLog(){
        endTimeLog = TimeUtils.getNowString();
        CourseStudyLogSaveData data = new CourseStudyLogSaveData();
        data.setCourseId(mUiCourseSpecialBean.getCourseId());
        data.setCstId(mUiCourseSpecialBean.getCstId());
        data.setReserve1(SPStaticUtils.getString("courseName"));
        data.setReserve2(SPStaticUtils.getString("courseSpecialName"));
        // platform, modules and submodule are fixed codes sent as they are, and refId carries the
        // catalogue id.
        data.setPlatform(3);
        data.setModules(1);
        data.setSubmodule(4);
        data.setRefId(mUiCourseSpecialBean.getCatId());
        data.setStartTime(startTimeLog);
        data.setEndTime(endTimeLog);
        CourseStudyLogSaveData.StudyLogsBean bean = new CourseStudyLogSaveData.StudyLogsBean();
        bean.setLinkPath(mUiCourseSpecialBean.getLinkName());

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> list = new ArrayList<>();

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean bean1 = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            bean1.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            bean1.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());
            bean1.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());

            // Correctness by type: the choice and judgement codes need an exact string match with
            // the right key, subjective items need more than 3 stars, fill-in items need every
            // right key matched, and composites need every sub-item to pass.
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                    //单选、多选、单选仿真、判断
                    if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                        bean1.setIsCorrect(1);
                    } else {
                        bean1.setIsCorrect(0);
                    }
                    break;
                // A star count of 4 counts as correct and 3 does not; the text answer itself is
                // not checked in this case.
                case 3:
                    //主观题
                    if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                        //星级大于3
                        bean1.setIsCorrect(1);
                    } else {
                        bean1.setIsCorrect(0);
                    }
                    break;
                case 5:
                    //填空题
                    int count = 0;
                    // Ordered matching compares blank j with right key j, and a right key holding
                    // # lists alternatives, any of which matches. For example, right keys
                    // cat#kitten and dog with answers kitten and dog give a count of 2.
                    if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                        //有序
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                            if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")) {
                                //多个正确答案
                                List<String> right = new ArrayList<>();
                                String[] split1 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < split1.length; k++) {
                                    right.add(split1[k]);
                                }
                                boolean isNotRight = false;
                                for (int k = 0; k < right.size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(right.get(k))) {
                                        isNotRight = true;
                                    }
                                }
                                if (isNotRight) {
                                    count++;
                                }
                            } else {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j))) {
                                    count++;
                                }

                            }
                        }
                    } else {
                        //无序
                        List<String> right = new ArrayList<>();
                        // Unordered matching walks the right keys. A plain key counts once if any
                        // blank equals it, while a key with # alternatives is checked only against
                        // the blank at the same index. index remembers the last right key that
                        // matched. For example, right keys a and b with answers b and a give a
                        // count of 2.
                        right.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        int index = 0;
                        for (int j = 0; j < right.size(); j++) {
                            if (right.get(j).contains("#")) {
                                //正确答案有多个#分隔的值
                                List<String> right1 = new ArrayList<>();
                                String[] split2 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < split2.length; k++) {
                                    right1.add(split2[k]);
                                }
                                boolean isNotRight = false;
                                for (int k = 0; k < right1.size(); k++) {
                                    //用户答案有等于其中一个值
                                    for (int l = 0; l < right.size(); l++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(right1.get(k))) {
                                            isNotRight = true;
                                        }
                                    }
                                }

                                if (isNotRight) {
                                    count++;
                                    index = j;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k).equals(right.get(j))) {
                                        count++;
                                        index = j;
                                        break;
                                    }
                                }
                            }
                        }
                        right.remove(index);
                    }

                    // The item is correct only when the count equals the number of right keys, so
                    // 2 matches out of 3 blanks gives isCorrect 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == count) {
                        bean1.setIsCorrect(1);
                    } else {
                        bean1.setIsCorrect(0);
                    }
                    break;
                case 7:
                    // Composite entries carry their sub-items with answers and image URLs, chosen
                    // by the same rule manageData uses.
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> list2 = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean bean2 = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        bean2.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                        bean2.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());
                        bean2.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                        bean2.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                        bean2.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                        bean2.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                        list2.add(bean2);
                    }
                    bean1.setSonExer(list2);


                    // Starts true, and any failing sub-item clears it. Unlisted type codes share
                    // the exact-match branch. Subjective sub-items fail when the text answer is
                    // empty or the stars are 3 or fewer. Fill-in sub-items use the same count rule
                    // as top-level ones.
                    boolean result = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            case 1:
                            case 2:
                            case 4:    //单选、多选、单选仿真
                            case 6:  //判断
                            default:
                                if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    result = false;
                                }
                                break;
                            case 3:
                                //主观题
                                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    result = false;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3) {
                                        //星级不大于3
                                        result = false;
                                    }
                                }
                                break;
                            case 5:
                                //填空题
                                int count1 = 0;
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    //有序
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).contains("#")) {
                                            //多个正确答案
                                            List<String> right = new ArrayList<>();
                                            String[] split1 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int l = 0; l < split1.length; l++) {
                                                right.add(split1[l]);
                                            }
                                            boolean isNotRight = false;
                                            for (int l = 0; l < right.size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(right.get(l))) {
                                                    isNotRight = true;
                                                }
                                            }
                                            if (isNotRight) {
                                                count1++;
                                            }
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k))) {
                                                count1++;
                                            }

                                        }
                                    }
                                } else {
                                    //无序
                                    List<String> right = new ArrayList<>();
                                    right.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    int index1 = 0;
                                    for (int k = 0; k < right.size(); k++) {
                                        if (right.get(k).contains("#")) {
                                            //正确答案有多个#分隔的值
                                            List<String> right1 = new ArrayList<>();
                                            String[] split1 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int l = 0; l < split1.length; l++) {
                                                right1.add(split1[l]);
                                            }
                                            boolean isNotRight = false;
                                            for (int l = 0; l < right1.size(); l++) {
                                                //用户答案有等于其中一个值
                                                for (int m = 0; m < right.size(); m++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(right1.get(l))) {
                                                        isNotRight = true;
                                                    }
                                                }
                                            }

                                            if (isNotRight) {
                                                count1++;
                                                index1 = k;
                                            }
                                        } else {
                                            for (int l = 0; l < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l).equals(right.get(k))) {
                                                    count1++;
                                                    index1 = k;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    right.remove(index1);
                                }

                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != count1) {
                                    result = false;
                                }
                                break;
                        }
                    }
                    if (result) {
                        bean1.setIsCorrect(1);
                    } else {
                        bean1.setIsCorrect(0);
                    }
                    break;
            }

            bean1.setUserKeyImg1(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg1() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            bean1.setUserKeyImg2(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg2() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            bean1.setUserKeyImg3(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3()) ? mBasePracticeBean.getExerList().get(i).getUserKeyImg3() : BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));

            // An item counts as answered when its text or any image is set. With none of these
            // set, a composite still counts as answered when all its sub-items have text, and so
            // does a composite without sub-items.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    //大题存在小题有没有作答的情况
                    List<Boolean> sonExer = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            sonExer.add(true);
                        }else {
                            sonExer.add(false);
                        }
                    }
                    if (sonExer.contains(true)) {
                        bean1.setIsAnswer(0);
                    }else {
                        bean1.setIsAnswer(1);
                    }
                }else {
                    bean1.setIsAnswer(0);
                }
            }else {
                bean1.setIsAnswer(1);
            }

            list.add(bean1);
        }


        // correctRate is a count of correct items, not a percent.
        int correctRate = 0;
        int finishRate = 0;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsCorrect() == 1) {
                correctRate++;
            }

            if (list.get(i).getIsAnswer() == 1) {
                finishRate++;
            }
        }

        // Rounded up, so 7 answered of 9 gives 77.8, which is sent as 78. With an empty list, 0 /
        // 0 is NaN, and the int cast turns NaN into 0.
        afterRate = (int) Math.ceil((double)finishRate / (double)list.size() * 100);

        bean.setBeforRate(beforeRate+"");
        bean.setAfterRate(afterRate+"");
        bean.setCorrectRate(correctRate+"");

        bean.setExerList(list);
        data.setStudyLogs(bean);
        String rawJson = GsonUtils.toJson(data);
        mPresenter.studyLogSave(rawJson);

    }

    //添加错题
    private void requestAddWrong(){
        // Posts the current exercise to the wrong-item list with fixed source and result values,
        // together with the practice record and catalogue ids. courseWrongAddWrong does nothing
        // with the response.
        Map<String,String> map = new HashMap<>();
        map.put("catID", mUiCourseSpecialBean.getCatId());
        map.put("prid", mBasePracticeBean.getPrId());
        map.put("courseId", mUiCourseSpecialBean.getCourseId());
        map.put("cstId", mUiCourseSpecialBean.getCstId());
        map.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        map.put("source", "4");
        map.put("result", "0");
        String rawJson = GsonUtils.toJson(map);
        mPresenter.courseWrongAddWrong(rawJson);
    }

    //加入错题集
    private void addWrong(){
        // Decides, from the item at mPosition, whether to record a wrong answer; subjective items
        // are skipped entirely. Choice items are reported only when answered and different from
        // the right key. Fill-in items are reported whenever the matched count falls short, with
        // no emptiness check, so an empty blank matches only an empty right key.
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() != 3) {
            switch (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()) {
                case 1:    //单选
                case 2:    //多选
                case 4:    //单选仿真
                case 6:    //判断
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                            requestAddWrong();
                        }
                    }
                    break;
                case 5:    //填空题
                    int count = 0;
                    // Matching here follows submitLog's fill-in rule: ordered blanks compare by
                    // index and accept # alternatives, while unordered plain keys search all
                    // blanks.
                    if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                        //有序
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); j++) {
                            if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).contains("#")) {
                                //多个正确答案
                                List<String> right = new ArrayList<>();
                                String[] split1 = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < split1.length; k++) {
                                    right.add(split1[k]);
                                }
                                boolean isNotRight = false;
                                for (int k = 0; k < right.size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(right.get(k))) {
                                        isNotRight = true;
                                    }
                                }
                                if (isNotRight) {
                                    count++;
                                }
                            } else {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j))) {
                                    count++;
                                }

                            }
                        }
                    } else {
                        //无序
                        List<String> right = new ArrayList<>();
                        right.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());
                        int index = 0;
                        for (int j = 0; j < right.size(); j++) {
                            if (right.get(j).contains("#")) {
                                //正确答案有多个#分隔的值
                                List<String> right1 = new ArrayList<>();
                                String[] split2 = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < split2.length; k++) {
                                    right1.add(split2[k]);
                                }
                                boolean isNotRight = false;
                                for (int k = 0; k < right1.size(); k++) {
                                    //用户答案有等于其中一个值
                                    for (int l = 0; l < right.size(); l++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(right1.get(k))) {
                                            isNotRight = true;
                                        }
                                    }
                                }

                                if (isNotRight) {
                                    count++;
                                    index = j;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(right.get(j))) {
                                        count++;
                                        index = j;
                                        break;
                                    }
                                }
                            }
                        }
                        right.remove(index);
                    }

                    // Any right key left unmatched sends one request; for example, 1 match out of
                    // 2 blanks reports the item.
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != count) {
                        requestAddWrong();
                    }
                    break;
                // A composite can send several requests. Each wrong, answered choice sub-item
                // reports at once, and one more report follows at the end if a fill-in or other
                // sub-item failed.
                case 7:
                    boolean isAllRight = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); j++) {
                        // Saved before each sub-item so that a subjective one, which falls to the
                        // default exact-match branch, can be restored afterwards and never changes
                        // isAllRight.
                        boolean wasAllRight = isAllRight;
                        switch (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getNewKeyType()) {
                            case 1:    //单选
                            case 2:    //多选
                            case 4:    //单选仿真
                            case 6:    //判断
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKey())) {
                                    if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKey())) {
                                        requestAddWrong();
                                    }
                                }
                                break;
                            case 5:    //填空题
                                int count1 = 0;
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    //有序
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().get(k).contains("#")) {
                                            //多个正确答案
                                            List<String> right = new ArrayList<>();
                                            String[] split1 = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int l = 0; l < split1.length; l++) {
                                                right.add(split1[l]);
                                            }
                                            boolean isNotRight = false;
                                            for (int l = 0; l < right.size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKeyList().get(k).equals(right.get(l))) {
                                                    isNotRight = true;
                                                }
                                            }
                                            if (isNotRight) {
                                                count1++;
                                            }
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKeyList().get(k).equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().get(k))) {
                                                count1++;
                                            }

                                        }
                                    }
                                } else {
                                    //无序
                                    List<String> right = new ArrayList<>();
                                    right.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList());
                                    int index1 = 0;
                                    for (int k = 0; k < right.size(); k++) {
                                        if (right.get(k).contains("#")) {
                                            //正确答案有多个#分隔的值
                                            List<String> right1 = new ArrayList<>();
                                            String[] split1 = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int l = 0; l < split1.length; l++) {
                                                right1.add(split1[l]);
                                            }
                                            boolean isNotRight = false;
                                            for (int l = 0; l < right1.size(); l++) {
                                                //用户答案有等于其中一个值
                                                for (int m = 0; m < right.size(); m++) {
                                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKeyList().get(k).equals(right1.get(l))) {
                                                        isNotRight = true;
                                                    }
                                                }
                                            }

                                            if (isNotRight) {
                                                count1++;
                                                index1 = k;
                                            }
                                        } else {
                                            for (int l = 0; l < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKeyList().size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKeyList().get(l).equals(right.get(k))) {
                                                    count1++;
                                                    index1 = k;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    right.remove(index1);
                                }

                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKeyList().size() != count1) {
                                    isAllRight = false;
                                }
                                break;
                            default:
                                if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getUserKey())) {
                                    isAllRight = false;
                                }
                                break;
                        }

                        //遇到主观题时恢复此前的结果
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(j).getNewKeyType() == 3) {
                            isAllRight = wasAllRight;
                        }
                    }

                    if (!isAllRight) {
                        requestAddWrong();
                    }
                    break;
            }
        }

    }

    /**
     * The back key opens the save dialog instead of closing the screen. The method returns false
     * for every key without calling super.onKeyDown, so the base Activity key handling does not
     * run from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showDialogSave();
        }
        return false;
    }

    //发布提问
    private void startQuestionPublishAI(){
        // Opens the question screen for the current exercise. It passes the exercise id and type
        // code, a path made of the stored course name, > and the link name, and the section and
        // material ids.
        Intent intent1 = new Intent(mActivity, QuestionPublishAIActivity.class);
        intent1.putExtra("qType", "1");
        intent1.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent1.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName());
        intent1.putExtra("questionPositionType", "1");
        intent1.putExtra("cstId", mUiCourseSpecialBean.getCstId());
        intent1.putExtra("materialId", mUiCourseSpecialBean.getMaterialId());
        intent1.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent1);
    }

    /**
     * Shows the analysis prompt as a centred popup at full screen width; its views are bound once,
     * in onCreated.
     */
    private void showXPopupQuestionAnswer(){
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupQuestionAnswer(popupView);
                    }
                })
                .asCustom(new XPopupCenter(mActivity,R.layout.item_popupwindow_question_answer))
                .show();
    }

    /**
     * Renders the current exercise's analysis through BaseUtils.setLatex. Both buttons close the
     * popup and store the checkbox as isQuestion, and only confirm goes on to the question screen.
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView){
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);


        BaseUtils.setLatex(tvAnalyze,mBasePracticeBean.getExerList().get(mPosition).getAnalyze());
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Once isQuestion is stored as true, handleMessage skips this popup and opens the
                // question screen directly.
                SPStaticUtils.put("isQuestion",cbProtocol.isChecked());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion",cbProtocol.isChecked());
                startQuestionPublishAI();
            }
        });
    }

    /**
     * Builds a new settings popup each time. initXPopupSetting runs on both create and show, so
     * the switches load the current field values.
     */
    private void showXPopupSetting(){
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback(){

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
                .asCustom(new XPopupBottom(mActivity,R.layout.item_popupwindow_exerice_setting))
                .show();
    }

    /**
     * Binds the settings switches to the three toggles. Nothing changes in the fields until
     * confirm is tapped, and the back icon only dismisses, which discards any switch changes.
     */
    private void initXPopupSetting(BasePopupView popupView){
        SwitchButton sbAutoShowAnswer = popupView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = popupView.findViewById(R.id.sb_auto_switch_exercise);
        SwitchButton sbAutoSwitchModel = popupView.findViewById(R.id.sb_auto_switch_model);
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);
        ImageView ivBack =popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Turning on auto show answer or auto switch turns auto model off, and turning auto model
        // on turns the other two off.
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoShowAnswer.setChecked(false);
                    sbAutoSwitchExercise.setChecked(false);
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();

                // Copies each switch state into its field and persists all three, so initView
                // restores them next time.
                if (sbAutoShowAnswer.isChecked()) {
                    isAutoShowAnswer = true;
                }else {
                    isAutoShowAnswer = false;
                }

                if (sbAutoSwitchExercise.isChecked()) {
                    isAutoSwitchExercise = true;
                }else {
                    isAutoSwitchExercise = false;
                }

                if (sbAutoSwitchModel.isChecked()) {
                    isAutoSwitchModel = true;
                }else {
                    isAutoSwitchModel = false;
                }

                SPStaticUtils.put("isAutoShowAnswer",isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise",isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel",isAutoSwitchModel);

                // Without a loaded set, only the settings are stored, because the page controls
                // below need the exercise list.
                if (mBasePracticeBean == null) {
                    return;
                }


                //底部是否为交卷
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    // Reapplies the last-page button rule from onPageScrolled, so switching auto
                    // model takes effect without scrolling; on other pages the buttons are left as
                    // they are.
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    }else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }

                }

                //底部提示语
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && isAutoSwitchModel) {
                    mTvPrompt.setVisibility(View.GONE);
                }

                // Stamps the new model on the current item and redraws it, so its page reflects
                // the change at once.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    /**
     * Builds the answer-sheet popup on first use and reuses it afterwards. initXPopupAnswerSheet
     * runs on create and on every show, so the sheet is rebuilt from the current answers each time
     * it opens.
     */
    private void showXPopupAnswerSheet(){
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

    private void initXPopupAnswerSheet(BasePopupView popupView){
        // Collects every exercise's type code, duplicates included, and removeDuplicate is then
        // applied to this same list. The list is handed with the whole exercise list to the head
        // adapter.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            list.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }

        BaseUtils.removeDuplicate(list);

        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = (TextView) popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);

        // The submit button is hidden in auto model; otherwise it closes the sheet and calls
        // submitPractice.
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        }else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, list,mBasePracticeBean.getExerList(),1));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                submitPractice();
            }
        });
    }

    /**
     * Receives the loaded set: it stores the set, starts the chronometer and the log start time,
     * and then blanks or restores the answers depending on isRedo. After that it numbers the items
     * and builds the pager. An empty set stops early with a notice whose confirm closes the
     * screen.
     */
    @Override
    public void courseSpecialPractice(BaseCoursePracticeBean bean) {
        mBasePracticeBean = bean.getData();
        mChronometer.start();
        startTimeLog = TimeUtils.getNowString();
        //如果集合为空，就直接退出
        if (bean.getData().getExerList().isEmpty()) {
            // The set is already stored at this point, so other handlers see a non-null bean with
            // an empty list.
            BaseDialog.showDialog("该题组没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });

            return;
        }

        int count = 0;
        //重做时清空作答数据
        if (isRedo.equals("1")) {
            // Redo clears text, images, stars, and the viewed and marked flags. Every item that
            // has right keys gets a blank answer list of the same length, so three right keys give
            // three empty strings. Composite sub-items are reset the same way.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0);
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);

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
                        bean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);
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
        } else {
            // Resume keeps the saved answers. A null or empty userKey becomes "", and a fill-in
            // item's JSON userKey is parsed back into userKeyList, the reverse of the fold done
            // before saving. An unanswered fill-in item gets a blank list sized to its right keys.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                    bean.getData().getExerList().get(i).setUserKey("");
                }

                if (bean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                        // GsonUtils.fromJson with a raw ArrayList yields the elements of the
                        // parsed JSON array, so a saved ["a",""] restores two entries.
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

                // Sub-items with saved answers keep them, and only the fill-in ones have their
                // JSON parsed back into a list.
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                        if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            if (bean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        }else {
                            // A sub-question with no saved answer gets a blank list sized to its
                            // right keys whatever its type; with no rightKeyList the list is
                            // empty.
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

            //计算答题初始进度
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                // An item counts toward the starting progress when its text or any image is set. A
                // composite with nothing set at its own level counts only when all of its
                // sub-items have text.
                boolean isAnswer = false;
                if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())) {
                    isAnswer = true;
                }else {
                    if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        //大题存在小题有没有作答的情况
                        List<Boolean> sonExer = new ArrayList<>();
                        for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                sonExer.add(true);
                            }else {
                                sonExer.add(false);
                            }
                        }
                        if (!sonExer.contains(true)) {
                            isAnswer = true;
                        }
                    }
                }

                if (isAnswer) {
                    count++;
                }
            }

            // beforeRate is truncated, not rounded: 2 answered of 3 gives 0.666..., which is sent
            // as 66.
            double num = (double)count/bean.getData().getExerList().size();
            beforeRate = (int) (num  * 100);
        }

        // The header becomes visible and starts at item 1 of the total, for example 1 and /12,
        // until the pager's first callback repaints it.
        mLlHead.setVisibility(View.VISIBLE);

        mTvPosition.setText("1");
        mTvAmount.setText("/"+bean.getData().getExerList().size());

        // The pager is set up only now, so its callbacks never run before a set has loaded.
        initViewPager();

        // Items are numbered 1 to n and each is told the total n; the header shows this number
        // rather than the page index.
        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
            bean.getData().getExerList().get(i).setPosition(i+1);
            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
        }

        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        // Resuming converts the saved one-based position to an index and scrolls there smoothly,
        // so a lastPosition of 1 stays on the first page.
        if (isRedo.equals("0")) {
            mViewPager.setCurrentItem(mLastPosition - 1,true);
        }
    }

    /**
     * A successful save shows a toast and closes the screen.
     */
    @Override
    public void courseSpecialPracticeSave(BaseBean bean) {
        BaseUtils.showToast("保存进度成功");
        finish();
    }

    /**
     * Opens the result screen with the server result, the full answered set and the caller's bean,
     * then closes this screen so that back does not return to the submitted session.
     */
    @Override
    public void courseSpecialPracticeSubmit(CourseSubmitPracticeBean bean) {
        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
        intent.putExtra("courseSubmitPracticeBean",bean.getData());
        intent.putExtra("basePracticeBean",mBasePracticeBean);
        intent.putExtra("catName", mUiCourseSpecialBean.getName());
        intent.putExtra("exerciseType","3");
        intent.putExtra("scoringMethod",mScoringMethod);
        intent.putExtra("uiCourseSpecialBean",mUiCourseSpecialBean);
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName());
        intent.putExtra("questionPositionType", "1");
        intent.putExtra("cstId", mUiCourseSpecialBean.getCstId());
        intent.putExtra("materialId", mUiCourseSpecialBean.getMaterialId());
        startActivity(intent);
        finish();
    }


    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    /**
     * Leaving without saving closes the screen once the presenter reports back.
     */
    @Override
    public void courseSpecialPracticeOut(BaseBean bean) {
        finish();
    }

    @Override
    public void courseWrongAddWrong(BaseBean bean) {

    }

    /**
     * Toggles the collected state of the item at mPosition when the request returns. It decides
     * from the item's local id rather than from the response: "0" becomes "1" with a success
     * toast, and any other value becomes "0".
     */
    @Override
    public void courseCollectAdd(BaseBean bean) {
        if (mBasePracticeBean.getExerList().get(mPosition).getMyCollectionId().equals("0")) {
            BaseUtils.showToast("收藏成功");
            mTvCollectionPractice.setText("取消收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("1");
        }else {
            BaseUtils.showToast("取消收藏");
            mTvCollectionPractice.setText("收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("0");
        }
    }

    /**
     * Only logs that the study log request returned; nothing else waits on it.
     */
    @Override
    public void studyLogSave(BaseBean bean) {
        LogUtils.e("日志提交成功");
    }

    /**
     * Stores the returned external domain, then uploads every picked image of every item and
     * sub-item. With the backend flag set, the files go through the presenter as multipart parts;
     * otherwise OBSUtils uploads each file directly under its upload object name.
     */
    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain",bean.getData().getExternalDomain());

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // For sub-items, the backend request is posted on the UI thread and only when
                    // at least one file is present, making one request per sub-item.
                    if (bean.getData().isBackendUpload()) {
                        //后台上传
                        List<MultipartBody.Part> list = new ArrayList<>();

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            // Each part is named file, carries the upload object name as its file
                            // name and is typed image/png.
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestBody);
                            list.add(part);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestBody);
                            list.add(part);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestBody);
                            list.add(part);
                        }

                        if (!list.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(list);
                                }
                            });
                        }
                    }else {
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                        }
                    }
                }
            }else {
                // Top-level items send one backend request each, carrying up to three parts.
                if (bean.getData().isBackendUpload()) {
                    //后台上传
                    List<MultipartBody.Part> list = new ArrayList<>();

                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestBody);
                        list.add(part);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestBody);
                        list.add(part);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestBody);
                        list.add(part);
                    }

                    mPresenter.uploadImgList(list);
                }else {
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(),mBasePracticeBean.getExerList().get(i).getFile1());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(),mBasePracticeBean.getExerList().get(i).getFile2());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(),mBasePracticeBean.getExerList().get(i).getFile3());
                    }
                }
            }
        }

    }



    /**
     * Reached after manageData requests a key. It stores the domain, initialises OBSUtils with the
     * returned data and uploads every non-null file under the object name that manageData already
     * placed in the payload.
     */
    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain",bean.getData().getExternalDomain());
        OBSUtils.initOBS(bean.getData());

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2());
                    }

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(),mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3());
                    }
                }
            }else {
                if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(),mBasePracticeBean.getExerList().get(i).getFile1());
                }

                if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(),mBasePracticeBean.getExerList().get(i).getFile2());
                }

                if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                    OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(),mBasePracticeBean.getExerList().get(i).getFile3());
                }
            }
        }

    }

    /**
     * Reacts to three message ids; each one acts on the exercise at mPosition or on the pager.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // The question request shows the analysis popup first only when the answer has not been
        // viewed, isQuestion is not stored as true and an analysis exists. Otherwise it opens the
        // question screen straight away.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            //未看解析时先弹出解析提示
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && !SPStaticUtils.getBoolean("isQuestion",false) && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            }else {
                //跳转到提问
                startQuestionPublishAI();
            }
        }

        // Closes the answer sheet and then moves the pager to the index the message carries, which
        // must be an Integer for the cast to succeed.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }

            if (mViewPager != null) {
                mViewPager.setCurrentItem((int) message.getObject(),true);
            }
        }

        // With auto show answer on, the item is marked viewed, redrawn and checked by addWrong.
        // With auto switch on, the pager then moves to the next page. When both toggles are on, a
        // userKey that differs from the right key keeps the user on this page instead.
        if (message.getId() == 202203) {
            //是否自动显示解析
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);

                mBaseExerciseAdapter.notifyItemChanged(mPosition);

                //加入错题集
                addWrong();
            }

            //是否自动切换下一题
            if (isAutoSwitchExercise) {
                //如果是自动显示解析
                if (isAutoShowAnswer) {
                    //如果回答正确才跳题，否则就停留此页
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        //答题错误
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);

                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                        return;
                    }
                }

                // ViewPager2 clamps the target to the last page, so on the final item the pager
                // stays where it is.
                mViewPager.setCurrentItem(mPosition+1,true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition+1);
            }

        }

    }

    /**
     * Dispatches taps by view id and returns after the matching branch, so each tap runs exactly
     * one action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            showDialogSave();
            return;
        }

        if (v.getId() == R.id.ll_exercise_marked) {
            // Marking toggles only the item's local flag and the header; no request is made.
            if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                //取消标记
                mBasePracticeBean.getExerList().get(mPosition).setMarker(false);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                mTvExerciseMarked.setText("标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
            }else {
                //标记
                mBasePracticeBean.getExerList().get(mPosition).setMarker(true);
                mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                mTvExerciseMarked.setText("已标记");
                mTvExerciseMarked.setTextColor(getColor(R.color.orange));
            }
            return;
        }

        // Moves one page back and redraws the target page. ViewPager2 clamps the index, so on the
        // first page the pager stays put.
        if (v.getId() == R.id.ll_left) {
            if (mBasePracticeBean != null) {
                //上一题
                mViewPager.setCurrentItem(mPosition - 1,true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition-1);
            }
            return;
        }

        // Moves one page forward and redraws the target page, with the same clamping on the last
        // page.
        if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                //下一题
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition+1);
            }

            return;
        }

        // Submitting is allowed only from the last page, which matches where onPageScrolled shows
        // this button.
        if (v.getId() == R.id.tv_papers) {
            if (mBasePracticeBean != null && (mPosition + 1) == mBasePracticeBean.getExerList().size()) {
                //交卷
                submitPractice();
            }
            return;
        }

        // Reveals the answer once, hides the prompt and redraws the page. addWrong runs on every
        // tap, including when the answer was already shown.
        if (v.getId() == R.id.ll_look_answer) {
            if (mBasePracticeBean != null) {
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);

                    mTvPrompt.setVisibility(View.GONE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                }

                //加入错题集
                addWrong();

            }

            return;
        }

        // Sends a collect request for the current exercise; the visible state changes only in
        // courseCollectAdd, when the request returns.
        if (v.getId() == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                Map<String, String> map = new HashMap<>();
                map.put("catalogName", mUiCourseSpecialBean.getLinkName());
                map.put("collectionType", "1");
                map.put("courseId", mUiCourseSpecialBean.getCourseId());
                map.put("cstId", mUiCourseSpecialBean.getCstId());
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String rawJson = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(rawJson);
            }
            return;
        }

        // The answer sheet opens only after a set has loaded, because it is built from the
        // exercise list.
        if (v.getId() == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                //答题卡
                showXPopupAnswerSheet();
            }

            return;
        }

        // Settings can be opened before loading; confirming then stores the toggles without
        // touching any page.
        if (v.getId() == R.id.ll_subtitle){
            //设置
            showXPopupSetting();
            return;
        }

        // The small AI icon brings the floating AI button back after it was closed.
        if (v.getId() == R.id.iv_ai) {
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
            return;
        }

        // Closing the floating AI button swaps in the small icon, the reverse of the branch above.
        if (v.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
            return;
        }

    }
}

/*
 * Runs one after-class homework session in a ViewPager2, from loading the exercises to scoring and
 * saving them. The estimate reply either leads to a request for a fresh set or offers a choice
 * between continuing and redoing, and the returned exercises are then reset or restored, numbered
 * and handed to BaseExerciseAdapter. The exercise list in mBasePracticeBean is shared state: the
 * adapter is given this list, handlers read the entry at mPosition, and the scoring code walks all
 * of it. submitPractice serialises fill-in answers, may prompt about unstarred or unanswered
 * items, then sends submitLog's study log and manageData's save payload; courseHomeworkSave then
 * closes the screen.
 */
package com.velroza.goldbg.ui.course_homework;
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
import com.blankj.utilcode.util.UiMessageUtils;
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
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.course.CourseSaveHomeworkData;
import com.velroza.goldbg.model.course.CourseSaveHomeworkListData;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements three interfaces. The contract View receives every presenter reply, UiMessageCallback
 * receives app-wide messages between initView and onDestroy, and OnClickListener serves the
 * controls wired in bindingLayoutViewId.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * The view fields below are assigned in bindingLayoutViewId and are only read after that. The
     * two visibility pairs that change most often are the answer-type and key-type rows, switched
     * per page, and the right button and hand-in text, switched on the last page.
     */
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
    protected TextView mTvPosition;  //当前第几题
    protected TextView mTvAmount;  //共几题
    protected Chronometer mChronometer;  //计时器
    protected LinearLayout mLlHead;
    protected ViewPager2 mViewPager;  //viewPage2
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
    protected ImageView mIvCollectionPractice;  //收藏练习
    protected TextView mTvCollectionPractice;  //收藏练习
    protected LinearLayout mLlCollectionPractice;
    protected TextView mTvRight;
    protected LinearLayout mLlRight;
    protected TextView mTvPapers;
    /**
     * Created in initViewPager, which runs only after an exercise list arrives, so it stays null
     * while the estimate or continue dialog is pending. Code that refreshes pages through it runs
     * only after data has loaded.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;
    /**
     * When true, the 202203 message in handleMessage reveals the current answer and runs addWrong.
     * Read from SPStaticUtils in initView and rewritten only by the settings popup's confirm
     * button.
     */
    private boolean isAutoShowAnswer;  //自动展示作业答案
    /**
     * When true, the 202203 message moves to the next page, unless the answer is revealed and the
     * current exercise's userKey differs from its rightKey. The settings switches keep it off
     * whenever isAutoSwitchModel is switched on in the popup.
     */
    private boolean isAutoSwitchExercise;  //自动切换做下一题
    /**
     * Passed to each selected exercise through setModel. It also makes the last-page hand-in text
     * INVISIBLE rather than VISIBLE, hides the answer-sheet hand-in button, and hides the prompt
     * for exercises whose answer has not been viewed.
     */
    private boolean isAutoSwitchModel;  //是否为无痕模式
    //原始数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Whole seconds counted from the chronometer base set in initView, so the time spent on the
     * estimate request and the continue dialog is included. manageData casts it to int for the
     * save payload.
     */
    private long mExamTime;
    /**
     * Holds the prId of the loaded set. manageData runs it through Integer.parseInt, so a
     * non-numeric prId throws NumberFormatException while the save is being built.
     */
    private String mHomeworkId;  //作业id
    /**
     * The 0-based page saved by the server as lastPosition. It is only used when isRedo is "2",
     * for the jump after the adapter is filled.
     */
    private int mLastPosition;
    /**
     * Copied from the loaded data before initViewPager builds the adapter, so the adapter and the
     * result screen both get the value from the current response.
     */
    private int mScoringMethod;
    /**
     * This bean supplies the course, section and category ids and the link name written into the
     * log.
     */
    //对应小类bean
    private UiCourseSpecialBean mUiCourseSpecialBean;  //跳转传递的数据
    /**
     * Built once on the first answer-sheet tap and then reused. Its onShow callback rebuilds the
     * sheet's content, so each showing reflects the current answers.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Written only by calculateStar. After that call it holds the index of the last exercise (the
     * parent index for grouped sub-items) whose subjective answer has no stars, and
     * submitPractice's "rate now" choice jumps there.
     */
    private int mIndex = 0;
    //答题位置
    /**
     * 当前题在 getExerList() 中的下标，从 0 开始，需小于题目数量。
     *
     * This is the index into the exercise list that the collection toggle changes.
     *
     * Index of the current page in getExerList(). It is not changed in this file, so the "+1" and
     * "-1" uses below address the neighbouring page.
     */
    private int mPosition = 0;  //当前页面
    /**
     * Only the value 1 turns on the confirmation prompts in submitPractice. The values 2 and 3
     * come from the exit dialog.
     *
     * 只取 0 或 1，答题卡点交卷时置为 1。
     *
     * Set to 1 only when the save comes from the hand-in button. It decides whether the result
     * screen opens.
     *
     * Set to 1 only when the paper is submitted from the last exercise.
     */
    //判断是否点击的交卷提交，0不是 1是
    private int isFinish = 0;  //是否交卷（默认不交卷）
    /**
     * Starts at "1", is replaced by the dialog choice, and keeps the last one.
     *
     * "1" clears all answers on load, "2" also jumps to the last position, and any other value
     * except "1" restores saved answers. The default is "1".
     *
     * "1" resets all answers for a redo. "2" continues from saved answers and jumps to
     * mLastPosition.
     */
    //进入模式
    private String isRedo = "1";  //是否为重做
    //时间
    //做题时间
    private String startTimeLog = "";  //答题开始时间
    /**
     * Set in submitLog at the moment of sending. Together with startTimeLog, set when the exercise
     * data arrived, it bounds the study log's time span, both as TimeUtils.getNowString text.
     */
    private String endTimeLog = "";
    //保存正确率使用
    /**
     * Whole percent, 0 to 100, of items with an answer. It is only computed when answers are
     * restored; otherwise it stays 0.
     *
     * This is a whole-number percentage from 0 to 100, truncated rather than rounded.
     */
    private int beforeRate = 0;  //答题完成率
    /**
     * Answered share at save time, rounded up with Math.ceil. For example, 1 of 3 answered gives
     * 33.33 and then 34, while beforeRate for the same state truncates to 33.
     */
    private int afterRate = 0;

    /**
     * The presenter is given this activity as its View, and every reply comes back through the
     * overridden contract methods further down.
     */
    @Override
    protected CourseHomeworkContract.Presenter initPresenter() {
        return new CourseHomeworkPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_homework;
    }

    /**
     * Looks up every view once. Only the controls given a listener at the end can reach onClick.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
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

        // Each of these views uses this activity as its listener, and onClick tells them apart by
        // view id. A control left off this list never reaches that dispatcher.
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
     * Sets up listeners, preferences, the title and the timer, then starts the load by asking for
     * the homework estimate. Exercise data only arrives later, in courseHomeworkExercise or
     * courseHomeworkContinueExercise.
     */
    @Override
    protected void initView() {
        // Registration here is paired with removal in onDestroy, so handleMessage only runs while
        // this screen exists.
        UiMessageUtils.getInstance().addListener(this);
        // All three switches default to false when never saved. The settings popup writes them
        // back under the same keys.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);

        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // The bean is dereferenced right below with getName, so an Intent without the
        // "uiCourseSpecialBean" extra fails here. Every later request reads its ids from this
        // bean.
        mUiCourseSpecialBean = (UiCourseSpecialBean) getIntent().getSerializableExtra("uiCourseSpecialBean");

        mTvCenterTitle.setText(mUiCourseSpecialBean.getName());
        mTvCenterTitle.setSelected(true);

        //课后作业预估
        Map<String, String> map = new HashMap<>();
        // The request's catId takes the bean's parentId and bindParentId takes the bean's catId.
        // courseHomeworkEstimate repeats exactly this mapping for the fresh-set request, so both
        // must change together.
        map.put("cstId", mUiCourseSpecialBean.getCstId());
        map.put("courseId", mUiCourseSpecialBean.getCourseId());
        map.put("pptId", mUiCourseSpecialBean.getPptId());
        map.put("catId", mUiCourseSpecialBean.getParentId());
        map.put("bindParentId", mUiCourseSpecialBean.getCatId());
        // The reply arrives in courseHomeworkEstimate, which decides between a fresh set and the
        // continue-or-redo dialog.
        mPresenter.courseHomeworkEstimate(map);

        // The chronometer is made visible and given its base here but is only started when
        // exercise data arrives, so its first tick already counts from this moment.
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed milliseconds since the base are turned into whole seconds by integer
                // division. For example, 95,400 ms becomes 95.
                mExamTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                mExamTime = mExamTime / 1000;
            }
        });

        // When the stored user name equals either of two fixed account names, the floating attach
        // button is hidden for the whole session.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the message listener and stops the timer before the base class tears the screen
     * down.
     */
    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    /**
     * Builds the adapter with no data. The caller fills it through setNewData right after. The
     * page callback registered here keeps the header, marker, collection state, prompt and
     * last-page buttons in step with the visible page.
     */
    private void initViewPager() {
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Runs repeatedly while a page moves, with the position of the page on the left side
            // of the scroll. All header updates come from the exercise at that position.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page events can come before any data is loaded, so the header update is skipped
                // until the exercise list exists.
                if (mBasePracticeBean != null) {
                    // This is where mPosition follows the visible page. Click handlers, messages,
                    // addWrong and the lastPosition in manageData all read the value set here.
                    mPosition = position;

                    // A type 7 exercise shows the key-type row with its score, and other types
                    // show the answer-type row.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // The exercise's own answerType text wins. When it is empty, the name comes
                    // from CoursePractise for the numeric type.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());

                    //题类型
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());

                    //设置分数
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");

                    //设置题数
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");

                    // Mirrors the marker flag kept in the exercise, which onClick toggles for
                    // ll_exercise_marked, so returning to a page shows its saved state.
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }

                    // "0" is read as not collected and shows the collect label. courseCollectAdd
                    // writes "0" or "1" back after each toggle request.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }

                    // The prompt shows for a type 3 exercise until its answer has been viewed. For
                    // type 7 it shows whenever any sub-item is type 3, whatever the look-answer
                    // flag, and it is hidden for other types.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }

                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        // Becomes true as soon as one sub-item is type 3. The loop still checks
                        // all sub-items but only the yes-or-no result is used.
                        boolean b = false;
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(position).getSonExer().size(); j++) {
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(j).getNewKeyType() == 3) {
                                b = true;
                            }
                        }
                        if (b) {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    // Detects the last page: with 10 exercises, position 9 gives 9 + 1 == 10.
                    // There the right button is replaced by the hand-in text, which
                    // isAutoSwitchModel makes INVISIBLE so it keeps its space but cannot be seen.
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

                    // Runs after the type rules above, so with isAutoSwitchModel on, an exercise
                    // whose answer is not yet viewed never shows the prompt, even a type 3 one.
                    if (!mBasePracticeBean.getExerList().get(position).isLookAnswer() && isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // The base call comes after the header work, which has to be done first so the
                // header matches the new position.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Runs once the page settles. It pushes the current isAutoSwitchModel into the newly
            // selected exercise and marks only that exercise as selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);

                // Clears the selected flag on every other exercise, so at most one entry in the
                // list reports selected at a time.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The refresh of the selected page is posted to the UI thread 300 ms later instead
                // of running inside the callback.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBaseExerciseAdapter.notifyItemChanged(position);
                    }
                }, 300);
            }

            // Only passes the state change to the base class.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 提交做题记录接口所需参数
     *
     * @return
     */
    private String manageData() {
        // Requests the OBS key first. Its reply, obsKey, uploads each picked image under its
        // upload object name, while the payload built below already refers to those names through
        // BaseImageUtils.getImageUrlHead.
        mPresenter.obsKey();
        // todo  提交做的答案入传
        CourseSaveHomeworkData courseSaveHomeworkData = new CourseSaveHomeworkData();
        // Integer.parseInt throws NumberFormatException when prId holds anything other than a
        // decimal integer, and the save is then never sent.
        courseSaveHomeworkData.setId(Integer.parseInt(mHomeworkId));
        courseSaveHomeworkData.setTime((int) mExamTime);
        // lastPosition is the 0-based mPosition. When the attempt is continued,
        // courseHomeworkContinueExercise passes it back to setCurrentItem.
        courseSaveHomeworkData.setLastPosition(mPosition);
        courseSaveHomeworkData.setIsFinish(isFinish);
        // One result entry per exercise, in list order. The nested items of a type 7 exercise are
        // only used to decide its isCorrect and isAnswer, not sent one by one.
        List<CourseSaveHomeworkListData.ExamResultBean> examResultBeanList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveHomeworkListData.ExamResultBean answerCommit = new CourseSaveHomeworkListData.ExamResultBean();
            // userAnswer and userKey both get getUserKey. For a fill-in item that is the JSON
            // array submitPractice wrote into userKey just before this runs.
            answerCommit.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());   // todo 主题id
            answerCommit.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());  // todo 用户答案
            answerCommit.setType(mBasePracticeBean.getExerList().get(i).getNewKeyType());  // todo 类型
            answerCommit.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount()); // todo 星数
            answerCommit.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());  // todo 用户答案key
            // todo 实逻辑做判断
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                // Choice-like types 1, 2, 4 and 6 need an exact string match. For example,
                // rightKey "A,B" with userKey "A,B" gives 1, while "B,A" gives 0.
                case 1:
                case 2:
                case 4:
                case 6:
                    if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                // A subjective item counts as correct only with four or more stars. Three stars
                // give 0, and so does an item never rated, which still has 0 stars.
                case 3:
                    if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                // Fill-in items count matched blanks in size. The item is correct only when every
                // right key is matched, as checked after the two branches.
                case 5:
                    // todo  实逻辑做判断 有序无序
                    int size = 0;
                    // isUnorderedMate 0 means positional matching: the user entry at index ii is
                    // compared only with the right key at the same index. userKeyList must be at
                    // least as long as rightKeyList, which the load code ensures by padding with
                    // empty strings.
                    if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                        for (int ii = 0; ii < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); ii++) {
                            boolean isRight = false;
                            // A right key with '#' lists accepted alternatives. For "x#y", a user
                            // entry of "x" or "y" at this index counts once.
                            if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).contains("#")) {
                                List<String> rightKeyList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).split("#");
                                for (int k = 0; k < split.length; k++) {  // todo  赋值
                                    rightKeyList.add(split[k]);
                                }
                                for (int j = 0; j < rightKeyList.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(ii).equals(rightKeyList.get(j))) {
                                        isRight = true;
                                    }
                                }
                                if (isRight) size++;
                            } else {
                                // A blank without '#' compares the user's entry for this blank
                                // with its right key.
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(ii).equals(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii))) {
                                    size++;
                                }
                            }
                        }
                    } else {
                        // Unordered scoring: each blank is checked against the user entries not yet
                        // matched, so each user entry adds at most one to size.
                        List<String> rightKeyList = new ArrayList<>();  //用来取临时与答案进行判定
                        // Copies are used so the removals below do not change the exercise's own
                        // lists.
                        rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        // Every user entry starts as unmatched. A positional blank match takes its
                        // user entry out of this copy.
                        List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(i).getUserKeyList());
                        int index = 0;
                        for (int ii = 0; ii < rightKeyList.size(); ii++) {
                            boolean isRight = false;
                            // A '#' blank still checks only the user entry at the same index
                            // against its alternatives, and it does not take an entry out of
                            // userKeyLeft.
                            if (rightKeyList.get(ii).contains("#")) {
                                List<String> userAnswer = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).split("#");
                                for (int k = 0; k < split.length; k++) {  // todo  赋值
                                    userAnswer.add(split[k]);
                                }
                                for (int j = 0; j < userAnswer.size(); j++) {
                                    for (int k = 0; k < rightKeyList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(ii).equals(userAnswer.get(j))) {
                                            isRight = true;
                                        }
                                    }
                                }
                                if (isRight) {
                                    index = ii;
                                    size++;
                                }
                            } else {
                                // Any unmatched user entry in any position may match this blank.
                                for (int k = 0; k < userKeyLeft.size(); k++) {
                                    // Example with a repeated key: rightKeyList ["A","A"] and
                                    // userKeyList ["A","B"]. The first "A" uses up the user "A",
                                    // the second finds nothing left, so size ends at 1 of 2 and
                                    // isCorrect is 0.
                                    if (userKeyLeft.get(k).equals(rightKeyList.get(ii))) {
                                        index = ii;
                                        size++;
                                        userKeyLeft.remove(k);
                                        break;
                                    }

                                }
                            }
                        }
                        rightKeyList.remove(index);
                    }
                    // Compared with the full right-key count, so an item with three blanks needs
                    // size 3. An item with an empty rightKeyList counts as correct with size 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == size) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                // A grouped item is correct only when every sub-item passes. Any failing sub-item
                // sets isCorrect to false, and later sub-items cannot set it back.
                case 7:
                    boolean isCorrect = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            // A subjective sub-item needs both a non-empty userKey and more than
                            // three stars, so a rated but blank sub-item fails.
                            case 3:
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())
                                        && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() > 3) {
                                } else {
                                    isCorrect = false;
                                }
                                break;
                            // Same counting as the top-level fill-in case above, applied to the
                            // sub-item's own lists, with count in place of size.
                            case 5:
                                // todo  实逻辑做判断 有序无序
                                int count = 0;
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    for (int ii = 0; ii < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); ii++) {
                                        boolean isOk = false;
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).contains("#")) {
                                            List<String> rightKeyList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).split("#");
                                            for (int k = 0; k < split.length; k++) {  // todo  赋值
                                                rightKeyList.add(split[k]);
                                            }
                                            for (int jj = 0; jj < rightKeyList.size(); jj++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(ii).equals(rightKeyList.get(jj))) {
                                                    isOk = true;
                                                }
                                            }
                                            if (isOk) count++;
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(ii).equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii))) {
                                                count++;
                                            }
                                        }
                                    }
                                } else {
                                    List<String> rightKeyList = new ArrayList<>();  //用来取临时与答案进行判定
                                    rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList());
                                    int index = 0;
                                    for (int ii = 0; ii < rightKeyList.size(); ii++) {
                                        boolean isOk = false;
                                        if (rightKeyList.get(ii).contains("#")) {
                                            List<String> userAnswer = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).split("#");
                                            for (int k = 0; k < split.length; k++) {  // todo  赋值
                                                userAnswer.add(split[k]);
                                            }
                                            for (int jj = 0; jj < userAnswer.size(); jj++) {
                                                for (int k = 0; k < rightKeyList.size(); k++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(ii).equals(userAnswer.get(jj))) {
                                                        isOk = true;
                                                    }
                                                }
                                            }
                                            if (isOk) {
                                                index = ii;
                                                count++;
                                            }
                                        } else {
                                            for (int k = 0; k < userKeyLeft.size(); k++) {
                                                if (userKeyLeft.get(k).equals(rightKeyList.get(ii))) {
                                                    index = ii;
                                                    count++;
                                                    userKeyLeft.remove(k);
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                    rightKeyList.remove(index);
                                }
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() == count) {

                                } else {
                                    isCorrect = false;
                                }
                                break;
                            // All other sub-item types, including 1, 2, 4 and 6, need rightKey to
                            // equal userKey exactly. An unanswered sub-item fails unless its
                            // rightKey is also empty.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey()
                                        .equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isCorrect = false;
                                }

                                break;
                        }
                    }
                    if (isCorrect) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                default:
                    break;
            }

            // A non-empty uploadObject means a newly picked image, sent as
            // BaseImageUtils.getImageUrlHead of that object name. Otherwise the earlier userKeyImg
            // value is sent unchanged, for each of the three image slots.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                answerCommit.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());  // todo  用户答案
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                answerCommit.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());  // todo  用户答案
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                answerCommit.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());  // todo  用户答案
            }
            // isAnswer is 1 when the text answer or any stored image field is present. This test
            // reads userKeyImg, not the upload objects, so an image picked but not yet saved does
            // not count here.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                answerCommit.setIsAnswer(1);
            } else {
                // With no top-level answer, a grouped item still counts as answered (1) only when
                // every sub-item has a non-empty userKey. Otherwise isAnswer is 2, which is the
                // unanswered value in this payload, while submitLog uses 0.
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isAli = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isAli = false;
                        }
                    }
                    if (isAli) {
                        answerCommit.setIsAnswer(1);
                    } else {
                        answerCommit.setIsAnswer(2);
                    }
                } else {
                    answerCommit.setIsAnswer(2);
                }
            }
            examResultBeanList.add(answerCommit);
        }
        // examResult is a JSON string placed inside the outer JSON object, so the result list
        // arrives encoded twice, as in {"examResult":"[{...}]"}.
        courseSaveHomeworkData.setExamResult(GsonUtils.toJson(examResultBeanList));
        return GsonUtils.toJson(courseSaveHomeworkData);
    }

    /**
     * initDialogIsContinue 是否继续上次练习
     */
    private void initDialogIsContinue(CourseHomeworkEstimateBean courseHomeworkEstimateBean) {
        // Both choices send the same request with the estimate's id, the pptId and the link name
        // as pathName. They differ only in isContinue, and the reply goes to
        // courseHomeworkContinueExercise.
        BaseDialog.showDialog(false, "您有未完成的练习，是否继续上次练习?", "重新做题", "继续做题"
                , new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // isRedo is set before the request so that courseHomeworkContinueExercise,
                        // on seeing "2", keeps saved answers and jumps to mLastPosition.
                        isRedo = "2";
                        Map<String, String> map = new HashMap<>();
                        map.put("isContinue", isRedo);
                        map.put("id", courseHomeworkEstimateBean.getData().getId());
                        map.put("pptId", mUiCourseSpecialBean.getPptId());
                        map.put("pathName", mUiCourseSpecialBean.getLinkName());
                        mPresenter.courseHomeworkContinueExercise(map);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // "1" makes courseHomeworkContinueExercise clear every answer, star,
                        // score, marker and look-answer flag before showing the pages.
                        isRedo = "1";
                        Map<String, String> map = new HashMap<>();
                        map.put("isContinue", isRedo);
                        map.put("id", courseHomeworkEstimateBean.getData().getId());
                        map.put("pptId", mUiCourseSpecialBean.getPptId());
                        map.put("pathName", mUiCourseSpecialBean.getLinkName());
                        mPresenter.courseHomeworkContinueExercise(map);
                    }
                });

    }

    /**
     * @description 退出前询问是否保存
     */
    private void showDialogSave() {
        // With nothing loaded there is nothing to save, so the screen just closes.
        if (mBasePracticeBean == null) {
            this.finish();
            return;
        }
        // Before asking, each fill-in answer list with at least one non-empty entry is copied into
        // userKey as JSON. For example, ["x",""] becomes the string ["x",""], while an all-empty
        // list leaves userKey as it was.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            //填空
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 5:
                    //判断填空是否已答
                    boolean isNo = false;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                            isNo = true;
                    }
                    if (isNo)
                        mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                    break;
                // Inside a grouped item only the fill-in sub-items are serialised. Other sub-items
                // already keep their answer in userKey.
                case 7:
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        //判断填空是否已答
                        boolean isNo1 = false;
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                            for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                    isNo1 = true;
                            }
                            if (isNo1)
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                    break;
            }
        }
        // Both choices go through submitPractice and end in a save and courseHomeworkSave. Because
        // isFinish is not 1 there, no star or unanswered prompts appear and the result screen is
        // not opened.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The confirm listener marks the save with isFinish 2, which is also sent in the
                // save payload.
                isFinish = 2;
                submitPractice();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                // The cancel listener marks the save with isFinish 3 and still sends it.
                isFinish = 3;
                submitPractice();
            }
        });
    }

    /**
     * Returns true when some subjective item, top-level or inside a group, has a text or image
     * answer but zero stars. Items left blank are not reported. mIndex is left at the last such
     * exercise, or at its parent group.
     */
    private boolean calculateStar() {
        boolean input = false;
        // Scans the whole list without stopping early, so with exercises 2 and 5 both unrated,
        // mIndex ends at 5.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            //主观
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3
                    && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())))
                if (mBasePracticeBean.getExerList().get(i).getStarCount() == 0) {
                    // The nested if without braces is the whole body of the type-and-answered test
                    // above it, so mIndex only moves for answered, unrated items.
                    mIndex = i;
                    input = true;
                }
            //组合
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                // For a group, mIndex records the parent's index, since pages exist only for
                // top-level exercises.
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    // 主观题
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3
                            && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2())
                            || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3())))
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() == 0) {
                            mIndex = i;
                            input = true;
                        }
                }
            }
        }
        return input;
    }

    /**
     * Counts top-level exercises whose userKey is empty. Images are not considered here, so a
     * subjective item answered only by photo still counts as unanswered.
     */
    private int calculateNotAnswerNum() {
        int notAnswerNum = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                // A grouped item with an empty top-level key is skipped only when every sub-item
                // has a userKey. One blank sub-item makes the group count as unanswered.
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isEmpty = false;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isEmpty = true;
                        }
                    }
                    if (!isEmpty)
                        continue;
                }
                notAnswerNum++;
            }
        }
        return notAnswerNum;
    }

    /**
     * Scores and saves the attempt. isFinish decides whether the star and unanswered prompts can
     * stop it. When the exercise list is empty nothing is sent and the screen stays open.
     */
    private void submitPractice() {
        // With no data loaded the screen closes at once without any request.
        if (mBasePracticeBean == null) {
            this.finish();
            return;
        }
        if (!mBasePracticeBean.getExerList().isEmpty()) {
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                //填空
                switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                    // Same serialisation as in showDialogSave, repeated because the answer sheet
                    // and the hand-in text call this method without going through that dialog.
                    case 5:
                        //判断填空是否已答
                        boolean isNo = false;
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j)))
                                isNo = true;
                        }
                        if (isNo)
                            mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                        break;
                    case 7:
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                            //判断填空是否已答
                            boolean isNo1 = false;
                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k)))
                                        isNo1 = true;
                                }
                                if (isNo1)
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                            }
                        }
                        break;
                }
            }
            //是否有评星
            if (calculateStar() && isFinish == 1) {
                // Only a hand-in (isFinish 1) with an unrated subjective answer shows this. The
                // confirm listener jumps to the page at mIndex for rating, and the cancel listener
                // carries on to the unanswered check.
                BaseDialog.showDialog(true, "本次练习仍有未评星的主观题，需手动评星，才能评估完成的练习结果", "放弃评星", "立即评星", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mViewPager.setCurrentItem(mIndex);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // calculateNotAnswerNum runs again for the message text. The list has not
                        // changed in between, so both calls return the same count.
                        if (calculateNotAnswerNum() > 0) {
                            // This three-argument dialog only has a confirm listener, so only that
                            // choice saves. The other choice closes the dialog and leaves the
                            // attempt open.
                            BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？", "继续答题", "提交练习", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The study log goes first, then the save. The save is built
                                    // by manageData, which also starts the OBS key request.
                                    submitLog();
                                    mPresenter.courseHomeworkSave(manageData());
                                }
                            });
                        } else {
                            submitLog();
                            mPresenter.courseHomeworkSave(manageData());
                        }
                    }
                });
                // Returns so that nothing is saved until the user picks a choice in the dialog.
                return;
            }
            //是否有未答题目
            if (calculateNotAnswerNum() > 0) {
                // For isFinish 2 or 3 the unanswered count is ignored and the code falls through
                // to the direct save below.
                if (isFinish == 1) {
                    BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习", "继续答题", "提交练习",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitLog();
                                    mPresenter.courseHomeworkSave(manageData());
                                }
                            });
                    // Stops here so that only the dialog's confirm listener saves.
                    return;
                }
            }
            // Reached for every non-hand-in save, and for a hand-in with nothing unrated and
            // nothing unanswered.
            submitLog();
            mPresenter.courseHomeworkSave(manageData());
        }
    }

    /**
     * Builds the study-log payload: course identity, time span, per-exercise correctness and
     * answered flags, the answered rate at load and at save, and a count of correct items. It then
     * sends it through studyLogSave.
     */
    private void submitLog() {
        //1.获取结束时间
        endTimeLog = TimeUtils.getNowString();

        //2.保存答题记录
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        // The ids come from the Intent bean, while reserve1 and reserve2 take the course and
        // special names stored in SPStaticUtils.
        courseStudyLogSaveData.setCourseId(mUiCourseSpecialBean.getCourseId());
        courseStudyLogSaveData.setCstId(mUiCourseSpecialBean.getCstId());
        courseStudyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        courseStudyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
        // platform, modules and submodule are fixed numbers sent as they stand, and refId carries
        // the bean's catId.
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setModules(1);
        courseStudyLogSaveData.setSubmodule(2);
        courseStudyLogSaveData.setRefId(mUiCourseSpecialBean.getCatId());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);
        // All exercise entries go into one StudyLogsBean, whose linkPath is the bean's link name.
        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        studyLogsBean.setLinkPath(mUiCourseSpecialBean.getLinkName());
        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> mDatas = new ArrayList<>();
        // Walks the list in order. Each ExerListBean records the id, type and userKey, and the
        // correctness rules below match manageData's.
        for (int i1 = 0; i1 < mBasePracticeBean.getExerList().size(); i1++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i1).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i1).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i1).getUserKey());
            switch (mBasePracticeBean.getExerList().get(i1).getNewKeyType()) {
                // Exact string match for types 1, 2, 4 and 6, as in manageData.
                case 1:
                case 2:
                case 4:
                case 6:
                    if (mBasePracticeBean.getExerList().get(i1).getRightKey().equals(mBasePracticeBean.getExerList().get(i1).getUserKey())) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // More than three stars counts as correct, the same threshold as manageData.
                case 3:
                    if (mBasePracticeBean.getExerList().get(i1).getStarCount() > 3) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 5:
                    // Despite its name, noAnswer counts matched blanks. The item is correct when
                    // it equals the number of right keys.
                    int noAnswer = 0;
                    if (mBasePracticeBean.getExerList().get(i1).getIsUnorderedMate() == 0) {
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(i1).getRightKeyList().size(); i++) {
                            // Positional matching. A '#' key accepts any of its alternatives at
                            // this index, and a plain key needs an exact match. A mismatch skips
                            // the increment through continue.
                            if (mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).contains("#")) {
                                List<String> arrUserKey = new ArrayList<>();
                                String[] arrUser = mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < arrUser.length; j++) {
                                    arrUserKey.add(arrUser[j]);
                                }
                                boolean exists = false;
                                for (int j = 0; j < arrUserKey.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(i).equals(arrUserKey.get(j))) {
                                        exists = true;
                                    }
                                }
                                if (!exists) {
                                    continue;
                                }
                            } else {
                                if (!mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(i).equals(mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i))) {
                                    continue;
                                }
                            }
                            noAnswer++;
                        }
                    } else {
                        // Unordered matching on copies, so the exercise's own lists stay as they
                        // are.
                        List<String> arrRightKeyList = new ArrayList<>();
                        arrRightKeyList.addAll(mBasePracticeBean.getExerList().get(i1).getRightKeyList());
                        List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(i1).getUserKeyList());
                        int positionDel = 0;
                        for (int i = 0; i < arrRightKeyList.size(); i++) {
                            // A '#' blank here also checks only the user entry at the same index
                            // and does not take anything out of userKeyLeft.
                            if (arrRightKeyList.get(i).contains("#")) {
                                List<String> arrUserKey = new ArrayList<>();
                                String[] arrUser = mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).split("#");
                                for (int k = 0; k < arrUser.length; k++) {
                                    arrUserKey.add(arrUser[k]);
                                }
                                boolean exists = false;
                                for (int j = 0; j < arrUserKey.size(); j++) {
                                    for (int k = 0; k < arrRightKeyList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(i).equals(arrUserKey.get(j))) {
                                            exists = true;
                                        }
                                    }
                                }
                                if (exists) {
                                    noAnswer++;
                                    positionDel = i;
                                }
                            } else {
                                // The first unmatched user entry equal to this right key adds one
                                // and is used up, so a repeated entry is counted once.
                                for (int j = 0; j < userKeyLeft.size(); j++) {
                                    if (userKeyLeft.get(j).equals(arrRightKeyList.get(i))) {
                                        noAnswer++;
                                        positionDel = i;
                                        userKeyLeft.remove(j);
                                        break;
                                    }
                                }
                            }
                        }
                        arrRightKeyList.remove(positionDel);
                    }
                    // Example: three blanks with noAnswer 3 give 1, and noAnswer 2 gives 0.
                    if (mBasePracticeBean.getExerList().get(i1).getRightKeyList().size() == noAnswer) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Sub-items are copied into the log with their answers and image fields, and then
                // the group is scored.
                case 7:
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeans = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getExerID());
                        sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getNewKeyType());
                        sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey());
                        // The same image rule as the top level: a picked upload object wins,
                        // converted by BaseImageUtils.getImageUrlHead, otherwise the stored
                        // userKeyImg is kept.
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject1())) {
                            sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg1());
                        } else {{
                            sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject1()));
                        }
                        }
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject2())) {
                            sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg2());
                        } else {{
                            sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject2()));
                        }
                        }
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject3())) {
                            sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg3());
                        } else {
                            sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject3()));
                        }
                        sonExerBeans.add(sonExerBean);
                    }
                    exerListBean.setSonExer(sonExerBeans);
                    // The group starts as correct and any failing sub-item clears it for good.
                    boolean isTr = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getNewKeyType()) {
                            case 1:
                            case 2:
                            case 4:
                            case 6:
                            // The listed types and every unlisted type share this exact-match
                            // rule. Case 3 and case 5 below take the sub-items of those types.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                                    isTr = false;
                                }
                                break;
                            // A blank subjective sub-item fails. An answered one needs more than
                            // three stars, the same as manageData.
                            case 3:
                                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                                    isTr = false;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getStarCount() <= 3) {
                                        isTr = false;
                                    }
                                }
                                break;
                            // Same counting as the top-level fill-in case, on the sub-item's
                            // lists.
                            case 5:
                                int noAnswerSon = 0;
                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    for (int i = 0; i < mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().size(); i++) {
                                        if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).contains("#")) {
                                            List<String> arrUserKey = new ArrayList<>();
                                            String[] arrUser = mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).split("#");
                                            for (int k = 0; k < arrUser.length; k++) {
                                                arrUserKey.add(arrUser[k]);
                                            }
                                            boolean exists = false;
                                            for (int e = 0; e < arrUserKey.size(); e++) {
                                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(i).equals(arrUserKey.get(e))) {
                                                    exists = true;
                                                }
                                            }
                                            if (!exists) {
                                                continue;
                                            }
                                        } else {
                                            if (!mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(i).equals(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i))) {
                                                continue;
                                            }
                                        }
                                        noAnswerSon++;
                                    }
                                } else {
                                    List<String> arrRightKeyList = new ArrayList<>();
                                    arrRightKeyList.addAll(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList());
                                    List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList());
                                    int positionDel = 0;
                                    for (int i = 0; i < arrRightKeyList.size(); i++) {
                                        if (arrRightKeyList.get(i).contains("#")) {
                                            List<String> arrUserKey = new ArrayList<>();
                                            String[] arrUser = mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).split("#");
                                            for (int k = 0; k < arrUser.length; k++) {
                                                arrUserKey.add(arrUser[k]);
                                            }
                                            boolean exists = false;
                                            for (int e = 0; e < arrUserKey.size(); e++) {
                                                for (int o = 0; o < arrRightKeyList.size(); o++) {
                                                    if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(i).equals(arrUserKey.get(e))) {
                                                        exists = true;
                                                    }
                                                }
                                            }
                                            if (exists) {
                                                noAnswerSon++;
                                                positionDel = i;

                                            }
                                        } else {
                                            for (int k = 0; k < userKeyLeft.size(); k++) {
                                                if (userKeyLeft.get(k).equals(arrRightKeyList.get(i))) {
                                                    noAnswerSon++;
                                                    positionDel = i;
                                                    userKeyLeft.remove(k);
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                    arrRightKeyList.remove(positionDel);
                                }
                                // Any sub-item with fewer matched blanks than right keys makes the
                                // whole group incorrect.
                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().size() != noAnswerSon) {
                                    isTr = false;
                                }
                                break;
                        }
                    }
                    if (isTr) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                default:
            }

            // Image URLs follow the same rule as in manageData, so the log and the save refer to
            // the same images.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject1())) {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i1).getUserKeyImg1());
            } else {
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject1()));
            }
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject2())) {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i1).getUserKeyImg2());
            } else {
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject2()));
            }
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject3())) {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i1).getUserKeyImg3());
            } else {
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject3()));
            }
            // isAnswer is 0 when text and all three stored images are empty. A group still counts
            // as answered when every sub-item has a userKey, and any non-empty top-level field
            // gives 1.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg3())) {
                if (mBasePracticeBean.getExerList().get(i1).getNewKeyType() == 7) {
                    boolean isTr = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                            isTr = false;
                        }
                    }
                    if (isTr) {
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
            mDatas.add(exerListBean);
        }

        // Totals over all logged entries. isTrue counts isCorrect 1 and isAnswer counts answered
        // entries.
        int isTrue = 0;
        int isAnswer = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIsCorrect() == 1) {
                isTrue++;
            }
            if (mDatas.get(i).getIsAnswer() == 1) {
                isAnswer++;
            }
        }

        // submitPractice only gets here with a non-empty list, so the divisor is never zero.
        // Example: 2 of 3 answered gives 66.67, rounded up to 67.
        afterRate = (int) Math.ceil(isAnswer * 1.0 / mDatas.size() * 100);
        // beforeRate stays 0 for a redo, because only the restore branches compute it.
        studyLogsBean.setBeforRate(beforeRate + "");
        studyLogsBean.setAfterRate(afterRate + "");
        // correctRate receives the number of correct entries as text, not a percentage. Seven
        // correct out of ten gives "7".
        studyLogsBean.setCorrectRate(isTrue + "");
        studyLogsBean.setExerList(mDatas);

        courseStudyLogSaveData.setStudyLogs(studyLogsBean);
        String logStr = GsonUtils.toJson(courseStudyLogSaveData);
        // The reply only reaches studyLogSave, which logs it. Nothing on screen waits for it.
        mPresenter.studyLogSave(logStr);
    }

    /**
     * Files the exercise at mPosition as a wrong answer. The ids come from the Intent bean and the
     * loaded set, and source and result are fixed values sent as they stand.
     */
    private void requestAddWrong() {
        Map<String, Object> params = new HashMap<>();
        // The key here is "catID" and it takes the bean's parentId, the same value sent as catId
        // in the estimate request.
        params.put("catID", mUiCourseSpecialBean.getParentId());
        params.put("prid", mBasePracticeBean.getPrId());
        params.put("courseId", mUiCourseSpecialBean.getCourseId());
        params.put("cstId", mUiCourseSpecialBean.getCstId());
        params.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        params.put("source", "3");
        params.put("result", "0");
        String jsonParam = GsonUtils.toJson(params);
        mPresenter.courseWrongAddWrong(jsonParam);
    }

    /**
     * Decides from the current page only whether to call requestAddWrong. Subjective type 3 items
     * are never filed, and a grouped item can lead to more than one request.
     */
    private void addWrong(){
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() != 3) {
            // Choice types are filed only when answered and different from rightKey, so a blank
            // answer is never filed.
            switch (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                    //用户答案不为空且答错
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        //保存进错题
                        requestAddWrong();
                    }
                    break;
                // For fill-in items there is no blank-answer check. An unanswered item with
                // non-empty right keys ends with cont 0 and is filed.
                case 5: {
                    //为了处理有序匹配，复制一份集合进行操作
                    List<String> rightKeyList2 = new ArrayList<>();
                    //计数
                    int cont = 0;
                    int tempPosition = 0;
                    //有序匹配：答案必须也要在对应位置
                    if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                        // Positional matching, the same rule as manageData: each index is compared
                        // with its own right key or '#' alternatives.
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); i++) {
                            boolean isRight = false;
                            // A '#' key is split into alternatives. For "x#y", the entry at this
                            // index must be "x" or "y".
                            if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).contains("#")) {
                                List<String> rightKeyList3 = new ArrayList<>();
                                String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < str2Array.length; j++) {
                                    rightKeyList3.add(str2Array[j]);
                                }
                                for (int j = 0; j < rightKeyList3.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyList3.get(j))) {
                                        isRight = true;
                                    }
                                }
                                if (isRight) {
                                    cont++;
                                }
                            } else {
                                // A slot without "#" is counted by comparing the slot's own
                                // value with its right key.
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i))) {
                                    cont++;
                                }
                            }
                        }
                    }
                    //无序匹配
                    else {
                        // The unordered branch works on copies, so the exercise's lists are not
                        // changed by the removals.
                        rightKeyList2.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());
                        List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(mPosition).getUserKeyList());
                        // Each right entry adds one for the first unmatched equal entry anywhere in
                        // userKeyList. For example, rightKeyList ["A","B"] and userKeyList ["B","A"]
                        // give cont 2 and count as correct. A duplicated user answer adds one only.
                        for (int i = 0; i < rightKeyList2.size(); i++) {
                            // As in the scoring methods, a '#' blank checks only the entry at its
                            // own index and does not use up an item of userKeyLeft.
                            if (rightKeyList2.get(i).contains("#")) {
                                List<String> rightKeyList3 = new ArrayList<>();
                                String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < str2Array.length; j++) {
                                    rightKeyList3.add(str2Array[j]);
                                }
                                boolean isRight = false;
                                for (int j = 0; j < rightKeyList3.size(); j++) {
                                    for (int k = 0; k < rightKeyList2.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyList3.get(j))) {
                                            isRight = true;
                                        }
                                    }
                                }
                                if (isRight) {
                                    cont++;
                                    tempPosition = i;
                                }
                            } else {
                                for (int k = 0; k < userKeyLeft.size(); k++) {
                                    if (userKeyLeft.get(k).equals(rightKeyList2.get(i))) {
                                        cont++;
                                        tempPosition = i;
                                        userKeyLeft.remove(k);
                                        break;
                                    }
                                }
                            }
                        }
                        //删除掉已经选中的答案
                        rightKeyList2.remove(tempPosition);
                    }
                    // Any shortfall in matched blanks counts as wrong, even with just one blank
                    // missed.
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != cont) {
                        //保存进错题
                        requestAddWrong();
                    }
                    break;
                }
                // isReult collects failures from fill-in and unlisted sub-item types. Choice
                // sub-items are handled directly inside the loop instead.
                case 7:
                    boolean isReult = true;
                    for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {
                        // wasReult remembers the flag before this sub-item, so the type 3 reset
                        // after the switch can undo only this sub-item's effect.
                        boolean wasReult = isReult;
                        //为了处理有序匹配，复制一份集合进行操作
                        List<String> rightKeyList2 = new ArrayList<>();
                        //计数
                        int cont = 0;
                        int tempPosition = 0;
                        //做题类型
                        switch (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType()) {
                            // Types not listed below, including subjective type 3, come here. Type
                            // 3's result is then thrown away by the reset after the switch.
                            default:
                                //判断对错
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {

                                }
                                //错题
                                else {
                                    isReult=false;
                                }
                                break;
                            // Same fill-in matching as the top-level case, on this sub-item's
                            // lists. A shortfall marks the whole group wrong.
                            case 5:
                                //有序匹配：答案必须也要在对应位置
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                                    for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                                        boolean isRight = false;
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                            List<String> rightKeyList3 = new ArrayList<>();
                                            String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                            for (int k = 0; k < str2Array.length; k++) {
                                                rightKeyList3.add(str2Array[k]);
                                            }
                                            for (int k = 0; k < rightKeyList3.size(); k++) {
                                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyList3.get(k))) {
                                                    isRight = true;
                                                }
                                            }
                                            if (isRight) {
                                                cont++;
                                            }
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j))) {
                                                cont++;
                                            }
                                        }
                                    }
                                }
                                //无序匹配
                                else {
                                    rightKeyList2.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                                    List<String> userKeyLeft = new ArrayList<>(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList());
                                    for (int j = 0; j < rightKeyList2.size(); j++) {
                                        if (rightKeyList2.get(j).contains("#")) {
                                            List<String> rightKeyList3 = new ArrayList<>();
                                            String[] str2Array = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                            for (int k = 0; k < str2Array.length; k++) {
                                                rightKeyList3.add(str2Array[k]);
                                            }
                                            boolean isRight = false;
                                            for (int k = 0; k < rightKeyList3.size(); k++) {
                                                for (int l = 0; l < rightKeyList2.size(); l++) {
                                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyList3.get(k))) {
                                                        isRight = true;
                                                    }
                                                }
                                            }
                                            if (isRight) {
                                                cont++;
                                                tempPosition = j;
                                            }
                                        } else {
                                            for (int k = 0; k < userKeyLeft.size(); k++) {
                                                if (userKeyLeft.get(k).equals(rightKeyList2.get(j))) {
                                                    cont++;
                                                    tempPosition = j;
                                                    userKeyLeft.remove(k);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    //删除掉已经选中的答案
                                    rightKeyList2.remove(tempPosition);
                                }
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() == cont) {

                                    //正确
                                } else {
                                    //错题
                                    isReult=false;
                                }
                                break;
                            // A wrong, answered choice sub-item sends requestAddWrong at once and
                            // leaves isReult as it is. The filing always uses the parent
                            // exercise's id from mPosition.
                            case 1:
                            case 2:
                            case 4:
                            case 6:
                                //用户答案不为空且答错
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                                    //错题
                                    requestAddWrong();
                                }
                                break;
                        }
                        // A sub-exercise of type 3 puts isReult back to its value before that
                        // sub, so it neither fails the group nor discards an earlier failure.
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                            isReult = wasReult;
                        }
                    }
                    /**
                     * 判断总体题目
                     * 只要有一个错误 记录错题
                     */
                    if (!isReult){
                        // One request for the group after all sub-items are checked, in addition
                        // to any sent for choice sub-items.
                        requestAddWrong();
                    }
                    break;
            }
        }
    }

    /**
     * Turns the hardware back key into the save dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. super.onKeyDown is not called for any key, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogSave();
        }
        return false;
    }


    /**
     * 跳转录题页面
     */
    private void startQuestionPublishAI(){
        // Opens the question-publish screen for the current page's exercise.
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        // qType and questionPositionType are fixed strings. fromPosition joins the stored course
        // name and the link name with ">", the same format courseHomeworkSave builds.
        intent.putExtra("qType", "1");
        //考点
            intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        // refId is the current exercise's id. The cstId extra further down comes from
        // SPStaticUtils, not from the Intent bean.
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName());//录题位置


        //练习或者考试提问
        //位置类型
        intent.putExtra("questionPositionType", "7");
        //课程ID
        intent.putExtra("cstId",  SPStaticUtils.getString("cstId"));
        //专业ID
        intent.putExtra("catId", mUiCourseSpecialBean.getCatId());
        //章节考节点ID
        intent.putExtra("materialId",mUiCourseSpecialBean.getMaterialId());
        //题型
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        // This screen stays open underneath, so the attempt continues on return.
        startActivity(intent);

    }

    //显示考点点评弹窗
    private void showXPopupQuestionAnswer() {

        // A new popup is built on each call, capped at the screen width. Its views are wired once
        // in onCreated.
        new XPopup.Builder(mActivity).maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    // onCreated runs once per popup instance, so the buttons get their listeners
                    // exactly once.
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

    //初始化考点点评弹窗
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        // Fills the popup with the current exercise's analysis, rendered by BaseUtils.setLatex.
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        // Reads mPosition when the popup is created, so it shows the exercise that was on screen
        // when the message arrived.
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);

        // Both buttons save the checkbox as "isQuestion". Once it is true, handleMessage skips
        // this popup and opens the publish screen directly.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });
        // Confirm does the same and then opens the question-publish screen.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                //录题
                startQuestionPublishAI();
            }
        });

    }

    //显示设置弹窗
    private void showXPopupSetting() {

        // A fresh bottom popup on every tap. initXPopupSetting runs on both create and show, so
        // the switches always start from the current fields.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSetting(popupView);
                    }

                    // Running init again on show refreshes the switch states and replaces the
                    // listeners set in onCreated.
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
     * Binds the three display switches and keeps them mutually consistent while open. The fields
     * and preferences change only on confirm, and back dismisses without touching them.
     */
    private void initXPopupSetting(BasePopupView basePopupView) {
        SwitchButton sbAutoShowAnswer = basePopupView.findViewById(R.id.sb_auto_show_answer);//自动展示作业答案
        SwitchButton sbAutoSwitchExercise = basePopupView.findViewById(R.id.sb_auto_switch_exercise);//自动切换做下一题
        SwitchButton sbAutoSwitchModel = basePopupView.findViewById(R.id.sb_auto_switch_model);//是否为无痕模式

        // The switches take the field values first, then listeners are attached. Nothing in the
        // fields changes until tvConfirm is tapped.
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivBack = basePopupView.findViewById(R.id.iv_back);//返回上一页
        TextView tvConfirm = basePopupView.findViewById(R.id.tv_confirm);//确定

        // Back only dismisses, so switch changes made before it are dropped.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();
            }
        });

        // Turning on auto show switches model mode off. Auto show and auto switch may be on
        // together.
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        // Turning on auto switch also switches model mode off.
        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });

        // Turning on model mode switches both other options off, so model mode is never saved
        // together with either of them from this popup.
        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoShowAnswer.setChecked(false);
                    sbAutoSwitchExercise.setChecked(false);
                }
            }
        });

        // Copies the switch states into the fields, saves them under the keys initView reads, and
        // then applies them to the visible page when data is loaded.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();

                // Each field simply takes the isChecked value of its switch.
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

                // Saved at once, so the next homework screen starts with these values.
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);//自动展示作业答案
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);//自动切换做下一题
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);//是否为无痕模式
                // Before any data arrives only the settings are kept, and the page-dependent
                // updates below are skipped.
                if (mBasePracticeBean == null) return;

                // On the last page the hand-in text is set by the new model flag, the same rule as
                // onPageScrolled. Other pages need no change here.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                // Only hides the prompt. Switching model mode off does not bring the prompt back
                // until the page callback runs again.
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    if (isAutoSwitchModel) {//做题提示（无痕模式不展示做题提示）
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // Only the current exercise gets the new model flag here. Other pages pick it up
                // in onPageSelected when they are reached.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    /**
     * Creates the answer-sheet popup on first use and reuses it afterwards, and handleMessage can
     * dismiss the same instance.
     */
    private void showXPopupAnswerSheet() {
        // The null check keeps a single popup instance for the whole screen.
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAnswerSheet(popupView);
                        }

                        // Re-running init on every show rebuilds the list from the current
                        // exercises, so newly given answers appear.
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
        // Shows either the new or the kept popup.
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Lays out the answer sheet grouped by exercise type, sets the legend, and wires back and
     * hand-in.
     */
    private void initXPopupAnswerSheet(BasePopupView basePopupView) {
        // Collects each exercise's type and then reduces the list through
        // BaseUtils.removeDuplicate, so the head adapter gets each type once.
        List<Integer> newKeyTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            int newKeyType = mBasePracticeBean.getExerList().get(i).getNewKeyType();
            newKeyTypeList.add(newKeyType);
        }
        BaseUtils.removeDuplicate(newKeyTypeList);

        LinearLayout llHasDone = basePopupView.findViewById(R.id.ll_has_done);//已做/已评星
        LinearLayout llNotDone = basePopupView.findViewById(R.id.ll_not_done);//未做/未评星
        LinearLayout llNotScore = basePopupView.findViewById(R.id.ll_not_score);//未评分
        LinearLayout llCorrect = basePopupView.findViewById(R.id.ll_correct);//正确
        LinearLayout llError = basePopupView.findViewById(R.id.ll_error);//错误
        TextView tvNot = basePopupView.findViewById(R.id.tv_not);

        TextView tvFinishUpJob = basePopupView.findViewById(R.id.tv_finish_up_job);//交卷
        ImageView ivBack = basePopupView.findViewById(R.id.iv_back);//返回上一页
        RecyclerView recyclerView = basePopupView.findViewById(R.id.recycler_view);

        // The correct and error legend rows are always visible on this screen.
        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);

        // In model mode the hand-in button is hidden, so the sheet offers no hand-in then.
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        // The not-done legend label is set to the unrated-stars wording.
        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The head adapter receives the distinct types, the full exercise list and the fixed value
        // 1.
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, newKeyTypeList, mBasePracticeBean.getExerList(), 1));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();
            }
        });

        // Hand-in from the sheet: isFinish becomes 1 before submitPractice, so the star and
        // unanswered prompts apply and courseHomeworkSave opens the result screen.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basePopupView.dismiss();

                isFinish = 1;
                submitPractice();
            }
        });
    }

    /**
     * Reply to the estimate request from initView. The estimate's data id decides between starting
     * fresh and asking whether to continue.
     */
    @Override
    public void courseHomeworkEstimate(CourseHomeworkEstimateBean courseHomeworkEstimateBean) {
        // With no id, a fresh set is requested with the same id mapping as initView plus pathName.
        // Its reply arrives in courseHomeworkExercise.
        if (courseHomeworkEstimateBean.getData().getId() == null) {
            Map<String, String> map = new HashMap<>();
            map.put("courseId", mUiCourseSpecialBean.getCourseId());
            map.put("cstId", mUiCourseSpecialBean.getCstId());
            map.put("pptId", mUiCourseSpecialBean.getPptId());
            map.put("catId", mUiCourseSpecialBean.getParentId());
            map.put("bindParentId", mUiCourseSpecialBean.getCatId());
            map.put("pathName", mUiCourseSpecialBean.getLinkName());

            mPresenter.courseHomeworkExercise(map);
            isRedo = "1";
        } else {
            // With an id, the dialog lets the user pick continue or redo, and its reply goes to
            // courseHomeworkContinueExercise.
            initDialogIsContinue(courseHomeworkEstimateBean);
        }
    }

    /**
     * Loads a fresh set. The exercises are cleared or restored depending on isRedo, then numbered
     * and shown in the pager.
     */
    @Override
    public void courseHomeworkExercise(BaseCoursePracticeBean basePracticeBean) {
        // Stored before the null check and the timer starts in any case, so even an empty reply
        // starts the chronometer and sets startTimeLog.
        mBasePracticeBean = basePracticeBean.getData();
        mChronometer.start();
        startTimeLog = TimeUtils.getNowString();
        // A null data object shows the no-exercises dialog at the end and closes on confirm.
        if (basePracticeBean.getData() != null) {
            // prId, scoringMethod and lastPosition are read before the empty check so the fields
            // reflect this reply.
            mHomeworkId = basePracticeBean.getData().getPrId();
            mScoringMethod = basePracticeBean.getData().getScoringMethod();
            mLastPosition = basePracticeBean.getData().getLastPosition();
            // An empty list shows the no-exercises dialog and returns before initViewPager, so the
            // adapter is never created for it.
            if (basePracticeBean.getData().getExerList().isEmpty()) {
                BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }
            // "1" wipes every answer, image, star count, score, marker and look-answer flag, so
            // the pages open blank.
            if (isRedo.equals("1")) {
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");
                    basePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");
                    basePracticeBean.getData().getExerList().get(i).setStarCount(0);
                    basePracticeBean.getData().getExerList().get(i).setScore("");
                    basePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                    basePracticeBean.getData().getExerList().get(i).setMarker(false);
                    // Each fill-in slot starts as an empty string, one per right key. Three blanks
                    // give ["","",""], the lengths the scoring loops index into.
                    if (basePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                        List<String> stringList = new ArrayList<>();
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            stringList.add("");
                        }
                        basePracticeBean.getData().getExerList().get(i).setUserKeyList(stringList);
                    }
                    // Sub-items of a group are reset the same way, and a null rightKeyList gives
                    // an empty answer list through the loop condition.
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);
                            List<String> stringList = new ArrayList<>();
                            for (int k = 0; basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                stringList.add("");
                            }
                            basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                        }
                    }
                }
            } else {
                //已完成
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    // An empty userKey is normalised to "" so the later isEmpty checks and equals
                    // calls work on a string.
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        basePracticeBean.getData().getExerList().get(i).setUserKey("");
                    }
                    // A saved fill-in answer is parsed back from the JSON array that
                    // submitPractice wrote. Without one, a blank list the size of rightKeyList is
                    // made.
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                        if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey())) {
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
                    if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            // Only fill-in sub-items with an answer are parsed. Other answered
                            // sub-items keep their userKey, and unanswered ones get "" and a blank
                            // list.
                            if (!StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                if (basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                    basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                                }
                            } else {
                                List<String> stringList = new ArrayList<>();
                                for (int k = 0; basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                    stringList.add("");
                                }
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                                basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(stringList);
                            }
                        }
                    }
                }

                // 已作答的题目数
                int answeredCount = 0;
                // Counts answered exercises the same way as submitLog's isAnswer and sets
                // beforeRate as a truncated percentage. Three of eight answered gives 37.5 and
                // then 37.
                for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                    int num = 0;
                    if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKey()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) &&
                            StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                        // A group with empty top-level fields counts only when every sub-item has
                        // a userKey. A single blank sub-item leaves num at 0.
                        if (basePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                            int count = 1;
                            for (int j = 0; j < basePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                                if (StringUtils.isEmpty(basePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    count = 0;
                                }
                            }
                            if (count == 1) {
                                num = 1;
                            }
                        }
                    } else {
                        num = 1;
                    }
                    answeredCount += num;
                    // Recomputed on every pass, so the value after the last exercise is the one
                    // kept.
                    beforeRate = (int) (((double) answeredCount / basePracticeBean.getData().getExerList().size()) * 100);
                }
            }

            // The header starts at "1" of "/N". The page callback replaces the position text as
            // pages move.
            mLlHead.setVisibility(View.VISIBLE);
            mTvPosition.setText("1");
            mTvAmount.setText("/" + basePracticeBean.getData().getExerList().size());
            // Called only after mScoringMethod is set from this reply, because the adapter takes
            // it in its constructor.
            initViewPager();
            // Positions are 1-based and each exercise also carries the total. The header and
            // adapter read these instead of the list index.
            for (int i = 0; i < basePracticeBean.getData().getExerList().size(); i++) {
                basePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
                basePracticeBean.getData().getExerList().get(i).setExerNum(basePracticeBean.getData().getExerList().size());
            }
            // The adapter gets the same list object as mBasePracticeBean, so changes made in the
            // pages are seen by the scoring code.
            mBaseExerciseAdapter.setNewData(basePracticeBean.getData().getExerList());
            // 获取接口时 如果是已完成状态 直接跳转到上次做的位置
            if(isRedo.equals("2")) {
                mViewPager.setCurrentItem(mLastPosition, true);
            }
        } else {
            BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }

    /**
     * Reply to the continue-or-redo choice. It follows the same steps as courseHomeworkExercise:
     * reset for "1", restore and compute beforeRate otherwise, then number and show the pages.
     */
    @Override
    public void courseHomeworkContinueExercise(BaseCoursePracticeBean baseCoursePracticeBean) {
        //数据回显
        mBasePracticeBean = baseCoursePracticeBean.getData();

        //开启计时器
        mChronometer.start();
        //记录本次开始答题时间
        startTimeLog = TimeUtils.getNowString();

        // A null data object skips to the no-exercises dialog at the end, after the timer has
        // already started.
        if (baseCoursePracticeBean.getData() != null) {
            //获取作业id
            mHomeworkId = baseCoursePracticeBean.getData().getPrId();
            //获取评分方式
            mScoringMethod = baseCoursePracticeBean.getData().getScoringMethod();

            //获取上次进入位置 只有进入是继续答题 这个才有效
            mLastPosition =baseCoursePracticeBean.getData().getLastPosition();

            //首先判断数据是否为空，如果为空则提示并关闭页面，否则正常进入答题页面
            if (baseCoursePracticeBean.getData().getExerList().isEmpty()) {
                // An empty list closes the screen on confirm and never builds the adapter.
                BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }

            //重做
            if (isRedo.equals("1")) {

                //清空每道题的作答状态
                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {

                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");        //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg1("");   //学生答案图片1
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg2("");   //学生答案图片2
                    baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyImg3("");   //学生答案图片3
                    baseCoursePracticeBean.getData().getExerList().get(i).setStarCount(0);    //得星数
                    baseCoursePracticeBean.getData().getExerList().get(i).setScore("");  //得分
                    baseCoursePracticeBean.getData().getExerList().get(i).setLookAnswer(false);
                    baseCoursePracticeBean.getData().getExerList().get(i).setMarker(false);

                    // Exercises without a right-key list keep whatever userKeyList arrived.
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList() != null) {
                        List<String> userKeyList = new ArrayList<>();
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            userKeyList.add("");
                        }
                        baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(userKeyList);                 //学生答案，填空题信息
                    }

                    //判断是否为数据分析题
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");        //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");   //学生答案图片1
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");   //学生答案图片2
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");   //学生答案图片3
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);    //得星数
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setScore("");  //得分
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);

                            List<String> userKeyList = new ArrayList<>();
                            for (int k = 0; baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                userKeyList.add("");
                            }
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                        }
                    }
                }
            } else { //继续答题

                // Restoring saved answers: empty keys become "", and fill-in answers are parsed
                // back into slot lists.
                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                    //如果用户答案为空
                    if (StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                        baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");     //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                    }

                    //类型5：有答案则解析成列表，否则初始化空答案
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 5) {
                        if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey())) {
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey(), ArrayList.class));//学生答案，填空题信息
                        } else {
                            List<String> userKeyList = new ArrayList<>();
                            for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                                userKeyList.add("");
                            }
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKey("");     //学生答案    如果是单选题、 判断题得值为“A”,多选题得值为“A,B,C ”
                            baseCoursePracticeBean.getData().getExerList().get(i).setUserKeyList(userKeyList);
                        }
                    }

                    //判断是否为数据分析题
                    if (baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            // A sub-item counts as answered when its userKey is non-empty. Blank
                            // ones get "" and a list sized to rightKeyList, or an empty list when
                            // that is null.
                            if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {

                                //子题为类型5时解析答案列表
                                if (baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                    baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));//学生答案，填空题信息
                                }
                            } else {
                                List<String> userKeyList = new ArrayList<>();
                                for (int k = 0; baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                    userKeyList.add("");
                                }
                                baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                                baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                            }
                        }
                    }


                }
                //数据处理，获取数据返回的练习现在情况
                int done = 0;
                // done counts answered exercises, by text or stored image, or groups whose
                // sub-items are all answered. The truncated rate after the loop matches
                // courseHomeworkExercise.
                for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                    boolean isDone = false;
                    //判断是否不为空
                    if (!StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getUserKeyImg3())) {
                        isDone = true;
                    }

                    //如果未作答且为数据分析题，就判断子题是否都已作答
                    if (!isDone && baseCoursePracticeBean.getData().getExerList().get(i).getNewKeyType() == 7) {
                        // Starts true and drops to false on the first sub-item with an empty
                        // userKey.
                        boolean sonDone = true; //判断数据分析子题是否都做了
                        for (int j = 0; j < baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().size(); j++) {
                            if (StringUtils.isEmpty(baseCoursePracticeBean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                sonDone = false;
                            }
                        }

                        isDone = sonDone;
                    }

                    done += isDone ? 1 : 0;
                }
                //当前的答题完成率，没有四舍五入
                beforeRate = (int) (done / (double) baseCoursePracticeBean.getData().getExerList().size() * 100);
            }

            //处理状态更新
            mLlHead.setVisibility(View.VISIBLE);
            // Same header setup, adapter creation and numbering as courseHomeworkExercise.
            mTvPosition.setText("1");
            mTvAmount.setText("/" + baseCoursePracticeBean.getData().getExerList().size());
            //初始化viewPage2
            initViewPager();

            //给每个习题进行编号
            for (int i = 0; i < baseCoursePracticeBean.getData().getExerList().size(); i++) {
                baseCoursePracticeBean.getData().getExerList().get(i).setPosition(i + 1);
                baseCoursePracticeBean.getData().getExerList().get(i).setExerNum(baseCoursePracticeBean.getData().getExerList().size());
            }

            //数据刷新
            mBaseExerciseAdapter.setNewData(baseCoursePracticeBean.getData().getExerList());

            //如果是继续答题，需要跳转指定位置
            if (isRedo.equals("2")) {
                // The jump happens after setNewData, since ViewPager2 can only move to a page the
                // adapter already holds.
                mViewPager.setCurrentItem(mLastPosition, true);
            }
        } else {
            //数据为空则提示并关闭页面
            BaseDialog.showDialog("该课后练习没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }


    /**
     * Save reply. It opens the result screen only for a hand-in (isFinish 1) and always closes
     * this screen afterwards.
     */
    @Override
    public void courseHomeworkSave(CourseSubmitPracticeBean courseSubmitPracticeBean) {

        // Saves from the exit dialog (isFinish 2 or 3) skip the result screen and just finish.
        if (isFinish == 1) {
            Intent intent = new Intent(this, CourseExerciseResultActivity.class);
            // The result screen receives the server reply, the full exercise list with this
            // session's answers, the title, the scoring method and the Intent bean.
            intent.putExtra("courseSubmitPracticeBean", courseSubmitPracticeBean.getData());
            intent.putExtra("basePracticeBean", mBasePracticeBean);
            intent.putExtra("catName", mUiCourseSpecialBean.getName());
            intent.putExtra("exerciseType", "2");//1为课堂练习，2为课后练习
            intent.putExtra("scoringMethod", mScoringMethod);
            intent.putExtra("uiCourseSpecialBean", mUiCourseSpecialBean);
            //拼接进入位置：课程名>章节名
            String fromPosition = SPStaticUtils.getString("courseName") + ">" + mUiCourseSpecialBean.getLinkName();
            intent.putExtra("fromPosition", fromPosition);  //答题结果预览页进入位置
            //问题位置
            intent.putExtra("questionPositionType", "7");
            // The extras for questions use the same values as startQuestionPublishAI, so questions
            // raised from the result screen point to this homework.
            intent.putExtra("cstId", SPStaticUtils.getString("cstId"));
            intent.putExtra("catId", mUiCourseSpecialBean.getCatId());
            intent.putExtra("materialId", mUiCourseSpecialBean.getMaterialId());
            startActivity(intent);
        }

        // Runs for every save reply, whatever the isFinish value.
        finish();
    }

    /**
     * Collect or un-collect reply. The new state is the opposite of the stored collection id at
     * mPosition, whatever baseBean holds.
     */
    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        //当做成功来进行处理
        if (mBasePracticeBean.getExerList().get(mPosition).getMyCollectionId().equals("0")) {
            // "0" turns into "1", and any other value turns into "0". The toggle applies to
            // whichever exercise is at mPosition when the reply arrives.
            BaseUtils.showToast("收藏成功");
            mTvCollectionPractice.setText("取消收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            // Stored locally so that onPageScrolled shows the new state when this page comes back.
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("1");
        } else {
            BaseUtils.showToast("取消收藏");
            mTvCollectionPractice.setText("收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("0");
        }
    }

    /**
     * The study-log reply is only written to the log.
     */
    @Override
    public void studyLogSave(BaseBean baseBean) {
        LogUtils.e("日志提交成功");
    }

    /**
     * Upload-domain reply. It stores the external domain and sends every picked image, either
     * through OBSUtils or as multipart parts through the presenter, depending on isBackendUpload.
     */
    @Override
    public void obsDomain(ObsDomainBean data) {
        // Stored under "obsDomain", the same key obsKey writes.
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int i1 = 0; i1 < mBasePracticeBean.getExerList().get(i).getSonExer().size(); i1++) {
                    // Without backend upload each non-null file goes straight to OBSUtils.upload
                    // under its upload object name.
                    if (!data.getData().isBackendUpload()) {
                        if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1() != null)) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2());
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3() != null) {
                            OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3());
                        }
                    } else {
                        // With backend upload, each sub-item's picked files become "file" form
                        // parts named by their upload objects.
                        List<MultipartBody.Part> list = new ArrayList<>();
                        if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1() != null)) {
                            // The parts are built with the image/png media type whatever the
                            // picked file holds.
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile1(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject1(), photoRequestBody));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2() != null) {
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile2(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject2(), photoRequestBody));
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3() != null) {
                            RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getFile3(), MediaType.parse("image/png"));
                            list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(i1).getUploadObject3(), photoRequestBody));
                        }
                        // For sub-items the upload request is posted to the UI thread and only
                        // sent when at least one file was picked.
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
                // Top-level exercises use the same two routes.
                if (!data.getData().isBackendUpload()) {
                    if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject1(), mBasePracticeBean.getExerList().get(i).getFile1());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject2(), mBasePracticeBean.getExerList().get(i).getFile2());
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(mBasePracticeBean.getExerList().get(i).getUploadObject3(), mBasePracticeBean.getExerList().get(i).getFile3());
                    }
                } else {
                    // Up to three "file" parts, one per picked image.
                    List<MultipartBody.Part> list = new ArrayList<>();
                    if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), photoRequestBody));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), photoRequestBody));
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody photoRequestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        list.add(MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), photoRequestBody));
                    }
                    // For top-level exercises the request is sent straight away, even when the
                    // part list is empty.
                    mPresenter.uploadImgList(list);
                }
            }
        }
    }


    /**
     * Reply to the key request made in manageData. It sets up OBSUtils with the returned
     * credentials and then uploads every picked image.
     */
    @Override
    public void obsKey(ObsKeyBean data) {
        // The domain is stored before the uploads, under the same key obsDomain uses.
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());
        // initOBS runs before any upload call, so every upload in the loop uses the credentials
        // from this reply.
        OBSUtils.initOBS(data.getData());
        // Walks top-level exercises, and for groups every sub-item. Each non-null file goes up
        // under its upload object name, the same name manageData turned into a URL.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if ((mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null)) {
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
                if ((mBasePracticeBean.getExerList().get(i).getFile1() != null)) {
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
     * Handles three message ids: 202200 opens question publishing, 202201 jumps from the answer
     * sheet to a page, and 202203 applies the after-answer settings.
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // With no data loaded there is no current exercise, so the message is ignored.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            // The analysis popup is skipped when the answer was already viewed, when the user
            // ticked the checkbox earlier, or when there is no analysis. Otherwise it is shown
            // before publishing.
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() || SPStaticUtils.getBoolean("isQuestion", false) || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }
        }
        // Closes the answer sheet first so the jump to the chosen page can be seen.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object is unboxed with an int cast, so it must hold an Integer page
                // index.
                mViewPager.setCurrentItem((int) message.getObject(), true);
            }
        }
        //202203  做题结束监听
        if (message.getId() == 202203) {
            // Reveals the answer on the current page and checks it for filing in the wrong list.
            // Both need auto show on.
            if (isAutoShowAnswer) {
                //设置做题完显示答案
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            // With auto show also on, a userKey that differs from rightKey keeps the user on this
            // page with the answer shown. Otherwise the pager moves on.
            if (isAutoSwitchExercise) {
                //设置自动切换做下一题
                //有设置自动显示答案，按照自动显示答案的逻辑，否则切换下一题
                if (isAutoShowAnswer) {
                    //判断当前题目对错
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        //当前做题错误，并开启了自动显示答案
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                        return;
                    }
                }
                // On the last page ViewPager2 clamps the target to the last index, so the pager
                // stays where it is.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        }
    }

    /**
     * One dispatcher for every control wired in bindingLayoutViewId, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            showDialogSave();
        } else if (v.getId() == R.id.ll_exercise_marked) {
            // Toggles the marker flag on the current exercise and its header look. onPageScrolled
            // applies the same look when pages change.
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
                // ViewPager2 clamps the index, so on the first page -1 becomes 0 and the pager
                // stays put.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            if (mBasePracticeBean != null) {
                // Hand-in only counts on the last page, the same test onPageScrolled uses to show
                // this text. It then sets isFinish to 1.
                if ((mPosition + 1) == mBasePracticeBean.getExerList().size()) {
                    isFinish = 1;
                    submitPractice();
                }
            }
        } else if (v.getId() == R.id.ll_look_answer) {
            if (mBasePracticeBean != null) {
                // Viewing the answer is one-way: the flag is set once, the prompt hidden, and
                // addWrong runs on that first view only.
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mTvPrompt.setVisibility(View.GONE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                    addWrong();
                }
            }
        } else if (v.getId() == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                // Sends a collect request for the current exercise. The reply in courseCollectAdd
                // flips the local state.
                Map<Object, Object> mapObject1 = new HashMap<>();
                // The "catalogName" field carries the path name. collectionType is always "1", and
                // the exercise id is taken from the current page.
                mapObject1.put("catalogName", mUiCourseSpecialBean.getLinkName());
                mapObject1.put("collectionType", "1");
                mapObject1.put("courseId", mUiCourseSpecialBean.getCourseId());
                mapObject1.put("cstId", mUiCourseSpecialBean.getCstId());
                mapObject1.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String data = GsonUtils.toJson(mapObject1);
                mPresenter.courseCollectAdd(data);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {
            // The settings popup opens even before data arrives, and its confirm button checks for
            // loaded data itself.
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {
            // The AI icon and the floating button take turns: tapping the icon shows the button,
            // and the close icon below reverses it.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void courseWrongAddWrong(BaseBean data) {

    }

    @Override
    public void uploadImgList(UploadImageBean data) {

    }
}

package com.velroza.goldbg.ui.course_homework;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that pages through after-class homework questions in a ViewPager2. It also receives UI
 * messages and handles the click listeners wired in bindingLayoutViewId.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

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
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    private boolean isAutoSwitchModel;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private long mExamTime;
    private String mHomeworkId;
    private int mLastPosition;
    private int mScoringMethod;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private int mIndex = 0;
    private int mPosition = 0;
    private int isFinish = 0;
    private String isRedo = "1";
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int beforeRate = 0;
    private int afterRate = 0;

    @Override
    protected CourseHomeworkContract.Presenter initPresenter() {
        return new CourseHomeworkPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_homework;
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
        // This registration is paired with removeListener in onDestroy. Both must stay, or the
        // destroyed activity keeps receiving UI messages.
        UiMessageUtils.getInstance().addListener(this);
        // These three flags are read once when the view is built and default to false when they
        // were never stored.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);

        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // Every later line in this method dereferences this bean, so the launching intent must
        // carry the "uiCourseSpecialBean" extra.
        mUiCourseSpecialBean = (UiCourseSpecialBean) getIntent().getSerializableExtra("uiCourseSpecialBean");

        mTvCenterTitle.setText(mUiCourseSpecialBean.getName());
        mTvCenterTitle.setSelected(true);

        //课后作业预估
        Map<String, String> map = new HashMap<>();
        map.put("cstId", mUiCourseSpecialBean.getCstId());
        map.put("courseId", mUiCourseSpecialBean.getCourseId());
        map.put("pptId", mUiCourseSpecialBean.getPptId());
        map.put("catId", mUiCourseSpecialBean.getParentId());
        // The keys do not match the getter names: catId is filled from getParentId and
        // bindParentId from getCatId. Keep this pairing when editing the request.
        map.put("bindParentId", mUiCourseSpecialBean.getCatId());
        mPresenter.courseHomeworkEstimate(map);

        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // Setting the base to the current elapsed time makes the elapsed time count from when this
        // screen opened.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed milliseconds are turned into whole seconds by integer division, which
                // truncates. For example, 125400 ms becomes 125 s.
                mExamTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                mExamTime = mExamTime / 1000;
            }
        });

        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        // The chronometer is stopped before super.onDestroy so no tick updates mExamTime while the
        // activity is torn down.
        mChronometer.stop();
        super.onDestroy();
    }

    private void initViewPager() {
        // The adapter starts with no data and captures mScoringMethod at construction.
        // mScoringMethod therefore has to be set before this method is called.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled can fire before the practice data has arrived, so all header
                // updates wait until mBasePracticeBean is set.
                if (mBasePracticeBean != null) {
                    mPosition = position;

                    // Type 7 questions carry sub-questions (getSonExer). For them the header shows
                    // the key type instead of the answer type.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // When the question has no answer type text, the type name derived from
                    // getNewKeyType is shown instead.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());

                    //题类型
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());

                    //设置分数
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");

                    //设置题数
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

                    // A collection id of "0" means the question is not in the collection. Any
                    // other value shows the uncollect label.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }

                    // For a type 3 question, the prompt is shown until its answer has been looked
                    // at.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }

                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        // A type 7 question shows the prompt if any of its sub-questions is type
                        // 3.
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

                    // On the last question the next button is hidden. In auto-switch mode the
                    // papers button becomes INVISIBLE, which keeps its layout space, rather than
                    // VISIBLE.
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

                    // This runs after the question-type checks above, so it overrides them. In
                    // auto-switch mode the prompt is always hidden for a question whose answer has
                    // not been looked at, even for type 3 or type 7.
                    if (!mBasePracticeBean.getExerList().get(position).isLookAnswer() && isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // The parent is called only after the header has been updated for the current
                // position.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The current auto-switch setting is copied onto the question being shown.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);

                // Exactly one question is flagged as selected: the one at the new position.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The page refresh is deferred by 300 ms. The position is captured here, so the
                // delayed call refreshes this page even if the user has moved on.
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

}

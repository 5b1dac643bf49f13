/*
 * Runs a timed checkpoint quiz for one course: it loads the checkpoint's exercises through the
 * presenter, pages through them in a ViewPager2, scores the user's answers and submits the result
 * before opening the result screen. initView asks for the exercises, courseEmigratedExer resets
 * and loads them into the adapter and starts the timer, and the page callback keeps the header,
 * mark, collection and next/submit controls in step with the current exercise. mBasePracticeBean
 * and mPosition are the shared state that nearly every handler reads. Leaving by back, by submit
 * or from the answer sheet all go through manageData and courseEmigratedSave, whose response opens
 * CourseEmigratedResultActivity and closes this screen. Answer-sheet jumps and AI-question
 * requests arrive as UiMessageUtils messages handled in handleMessage.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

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
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.model.course.CourseSaveEmigratedData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseEmigratedResultActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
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

/**
 * Acts as the presenter's view, as a UiMessageUtils listener and as the single click handler for
 * the toolbar and bottom bar, dispatching clicks by view id.
 */
public class CourseEmigratedAnswerActivity extends BaseActivity<CourseEmigratedAnswerContract.Presenter> implements CourseEmigratedAnswerContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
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
     * Index of the exercise on screen, set from onPageScrolled; it is zero-based, while the number
     * shown in mTvPosition is the exercise's one-based position.
     */
    private int mPosition = 0;
    /**
     * Null until courseEmigratedExer runs, so click handlers check it before reading the exercise
     * list.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    /**
     * Starts at 1 and is only read when the adapter is built in initViewPager.
     */
    private int mScoringMethod = 1; //评分方式
    private String mCourseId; //课程Id
    /**
     * Taken from the "checkpoint" intent extra, defaulting to 0; sent as a string in the exercise
     * request and passed on unchanged to the result screen.
     */
    private int mCheckpoint = 0;
    /**
     * Elapsed milliseconds since the chronometer base, refreshed on each tick and sent as the
     * attempt duration.
     */
    private long mExamTime; //考试时间
    /**
     * Kept after the first creation so that later answer-sheet openings reuse one popup and the
     * 202201 message can dismiss it.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;

    @Override
    protected CourseEmigratedAnswerContract.Presenter initPresenter() {
        return new CourseEmigratedAnswerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_emigrated_answer;
    }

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
        mTvKeyType = findViewById(R.id.tv_key_type);
        mTvTitleScore = findViewById(R.id.tv_title_score);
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

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage only receives messages while
        // this activity exists.
        UiMessageUtils.getInstance().addListener(this);
        //埋点
        BaseUtils.umBurialPoint("course_emigrated_answer");
        // Both preferences are stored by the settings popup's confirm button and default to false
        // on first use.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        mCourseId = getIntent().getStringExtra("courseId");
        mTvCenterTitle.setText("闯关答题");
        mTvCenterTitle.setSelected(true);
        mAttachButton.setVisibility(View.GONE);
        mLlLookAnswer.setVisibility(View.GONE);
        mCheckpoint = getIntent().getIntExtra("checkpoint", 0);
        //闯关答题
        mPresenter.courseEmigratedExer(mCourseId, mCheckpoint + "");
        mLlExerciseMarked.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // The base is fixed here, not when the exercises arrive, so mExamTime measures from
        // activity start, including the time spent loading.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        //当计时器开始计时后onChronometerTick将每秒被调用一次
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                // Worked example: if the base was 10 000 ms of elapsed realtime and this tick
                // fires at 95 000 ms, mExamTime becomes 85 000, which manageData reports as the
                // duration.
                mExamTime = SystemClock.elapsedRealtime() - cArg.getBase(); //毫秒
            }
        });
        //审核账号不显示AI问答
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the chronometer ends the tick callbacks that update mExamTime.
        UiMessageUtils.getInstance().removeListener(this);
        if (mChronometer != null) {
            mChronometer.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        //自定义适配器
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 3, mScoringMethod);
        // The adapter starts with no data; courseEmigratedExer supplies the list with setNewData
        // right after this method returns.
        mViewPager.setAdapter(mBaseExerciseAdapter);
        //设置监听
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            /**
             * 初始化显示的那个位置,position是当前的位置
             * positionOffset 是当前页面滑动比例，如果页面向右翻动，这个值不断变大，最后在趋近1的情况后突变为0。如果页面向左翻动，这个值不断变小，
             * 最后变为0。
             * positionOffsetPixels是当前页面滑动像素，变化情况和positionOffset一致。
             * @param position
             * @param positionOffset
             * @param positionOffsetPixels
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Guarded because ViewPager2 can report scroll events before any data is loaded.
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    //根据题型展示每道题的标题
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    //当前题型
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");
                    //习题标记
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }
                    //判断是否收藏了此习题
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        //未收藏
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        //已收藏
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    //查看答案显隐
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    //如果是最后一道题就显示交卷，否则显示下一题
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        mTvRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    } else {
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            //onPageSelected是页面选中的时候执行的回调
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one exercise is flagged as selected, the chosen page, and that page is
                // redrawn after a 300 ms delay so the adapter can render the selected state.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    //遍历习题，有一道习题满足当前题号则改变习题的状态
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                //延时刷新当前页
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

    //准备提交数据
    private String manageData() {
        // Unanswered exercises hold an empty user key after the reset in courseEmigratedExer, so
        // they count as errors unless the right key is also empty.
        int correct = 0;
        int error = 0;
        double accuracy;
        //计算正确、错误数量和正确率
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                correct++;
            } else {
                error++;
            }
        }
        // Example: 7 correct out of 10 gives 70.0, which passes; 6 out of 10 gives 60.0, which
        // fails. With an empty list the double division yields NaN, the >= 70 test is false and
        // isPass is 0.
        accuracy = ((double) correct / mBasePracticeBean.getExerList().size()) * 100;
        //闯关结果
        CourseSaveEmigratedData data = new CourseSaveEmigratedData();
        data.setId(mBasePracticeBean.getUserEmigrated().getId());
        // 70 percent is the pass threshold; the boundary value 70.0 itself counts as passed.
        if (accuracy >= 70) {
            data.setIsPass(1); //是否通关是
        } else {
            data.setIsPass(0); //是否通关否
        }
        data.setAccuracy(accuracy);
        data.setDuration(mExamTime);
        data.setErrorNum(error); //错误数量
        data.setRightNum(correct); //正确数量
        // The JSON holds the attempt id from getUserEmigrated plus the pass flag, accuracy,
        // duration and the right and error counts.
        return GsonUtils.toJson(data);
    }

    //提示-保存后退出
    private void showDialogSave() {
        // The confirm button saves and exits, while the cancel button finishes the activity
        // without sending anything.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出",
                "不保存", "保存后退出", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (mBasePracticeBean != null) {
                            // The save response arrives in courseEmigratedSave, which opens the
                            // result screen and then finishes this one.
                            mPresenter.courseEmigratedSave(manageData());
                        }
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    //判断是否还有未做的题，如果有提示，没有就提交
    private void submitPractice() {
        // Unanswered means a null or empty user key, as counted by calculateNotAnswerNum; with
        // none left the attempt is submitted without asking.
        if (calculateNotAnswerNum() > 0) {
            // Only the "submit" button sends the save; "continue answering" just closes the
            // dialog.
            BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否提交练习？",
                    "继续答题", "提交练习", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (mBasePracticeBean != null) {
                                mPresenter.courseEmigratedSave(manageData());
                            }
                        }
                    });
        } else {
            if (mBasePracticeBean != null) {
                mPresenter.courseEmigratedSave(manageData());
            }
        }
    }

    //计算未做题数量
    private int calculateNotAnswerNum() {
        int num = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                num++;
            }
        }
        return num;
    }

    //拦截物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens the save-or-leave dialog; the activity finishes from that
            // dialog's buttons.
            showDialogSave();
        }
        // Returns false for every key, including back.
        return false;
    }

    //跳转提问页面
    private void startQuestionPublishAI() {
        // The question is tied to the current exercise through its exercise id and key type, and
        // fromPosition is the stored course name followed by ">" and the quiz title.
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        intent.putExtra("courseId", mCourseId); //课程id
        intent.putExtra("qType", "1"); //提问类型
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID()); //关联id
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + "闯关答题"); //提问来源位置
        intent.putExtra("questionPositionType", "8"); //提问形式
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()); //试题类型
        startActivity(intent);
    }

    //初始化题目解析
    private void showXPopupQuestionAnswer() {

        // Opened from handleMessage when the current exercise has an analysis the user has not yet
        // seen; it shows that analysis before offering to ask a question.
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

    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);

        // The analysis text is rendered through BaseUtils.setLatex for the exercise at mPosition.
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Both buttons store the checkbox as "isQuestion"; once it is true, handleMessage
                // skips this popup and goes straight to the question page.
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

    //初始化设置
    private void showXPopupSetting() {
        // A new settings popup is built on every click; initXPopupSetting runs on create and again
        // on show, so the switches reflect the current flags.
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

    private void initXPopupSetting(BasePopupView popupView) {
        SwitchButton sbAutoShowAnswer = popupView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = popupView.findViewById(R.id.sb_auto_switch_exercise);

        // Switches are loaded from the in-memory flags, which initView read from preferences.
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);

        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Changes apply only through the confirm button; dismissing with the back icon
                // leaves both flags and preferences unchanged.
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
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
            }
        });
    }

    //答题纸
    private void showXPopupAnswerSheet() {

        // Built once and reused; because onShow calls initXPopupAnswerSheet each time, the sheet's
        // contents are rebuilt from the latest answers on every opening.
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

    private void initXPopupAnswerSheet(BasePopupView popupView) {
        // One entry per exercise, then deduplicated, giving the key types the head adapter groups
        // the sheet by.
        List<Integer> examType = new ArrayList<>(); //用来记录题号下的题类型
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            examType.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }

        // BaseUtils.removeDuplicate is called for its effect on examType; its return value is not
        // used.
        BaseUtils.removeDuplicate(examType);//去重

        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        // The not-scored legend is hidden but keeps its space, and the label is set to "未评星".
        llNotScore.setVisibility(View.INVISIBLE);
        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The head adapter gets both the distinct key types and the full exercise list, so each
        // group can show the exercises of its type.
        BaseExerciseAnswerSheetHeadAdapter baseAnswerSheetHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, examType, mBasePracticeBean.getExerList(), 3);
        recyclerView.setAdapter(baseAnswerSheetHeadAdapter);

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
                // Finishing from the sheet goes through the same unanswered-count check as the
                // submit button.
                submitPractice();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            showDialogSave();
        } else if (view.getId() == R.id.ll_exercise_marked) {
            // Marking is stored only on the exercise object; onPageScrolled reads it back when the
            // page is shown again.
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
        } else if (view.getId() == R.id.ll_left) {
            //上一题
            if (mBasePracticeBean != null) {
                // Moves one page back; notifyItemChanged redraws the target page at once rather
                // than waiting for onPageSelected's delayed refresh.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (view.getId() == R.id.ll_right) {
            //下一题
            if (mBasePracticeBean != null) {
                // Moves one page forward; the button is hidden on the last page by onPageScrolled,
                // where the submit button takes its place.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (view.getId() == R.id.tv_papers) {
            //交卷
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                // Reached only when the current exercise is the last one, which repeats the
                // visibility rule from onPageScrolled.
                submitPractice();
            }
        } else if (view.getId() == R.id.ll_look_answer) {
            //查看答案和解析

        } else if (view.getId() == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                //收藏题
                Map<String, String> map = new HashMap<>();
                // The catalog name uses the one-based exercise number, for example "第3题" when
                // mPosition is 2.
                map.put("catalogName", "闯关答题>第" + (mPosition + 1) + "题");
                map.put("collectionType", "1");
                map.put("courseId", mCourseId);
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String jsonString = GsonUtils.toJson(map);
                // The same request is sent whether the exercise is collected or not;
                // courseCollectAdd decides on the response whether it was an add or a removal.
                mPresenter.courseCollectAdd(jsonString);
            }
        } else if (view.getId() == R.id.ll_answer_sheet) {
            //答题纸
            if (mBasePracticeBean != null) {
                // Requires loaded exercises because initXPopupAnswerSheet reads the exercise list.
                showXPopupAnswerSheet();
            }
        } else if (view.getId() == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (view.getId() == R.id.iv_ai) {
            // The AI icon and the floating attach button swap visibility, so only one of them is
            // on screen at a time.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These presenter callbacks are part of the view contract but need no handling on this screen.
     */
    @Override
    public void courseAllEmigratedList(CourseAllEmigratedListBean bean) {
    }

    @Override
    public void courseEmigratedList(CourseEmigratedListBean bean) {
    }

    @Override
    public void courseEmigratedExer(BaseCoursePracticeBean bean) {
        // Stored before the empty check, so with no exercises mBasePracticeBean is set with an
        // empty list and the back dialog can still call manageData.
        mBasePracticeBean = bean.getData();
        //启动时间
        mChronometer.start();
        // With no exercises a dialog is shown and confirming it finishes the activity; the pager
        // is never initialised in that case.
        if (bean.getData().getExerList().isEmpty()) {
            //没有练习题时提示后退出
            BaseDialog.showDialog("该章节没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            //循环重置标记
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                // Each exercise starts with no answer, no images, no stars, answer not viewed and
                // not marked, and records the total count, whatever the server sent.
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0);
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);
                bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
            }
            // The header shows "1" and "/N" before any scroll event; onPageScrolled then takes
            // over both.
            mLlHead.setVisibility(View.VISIBLE);
            //初始化对应的是第几道题
            mTvPosition.setText("1");
            //题目总数量
            mTvAmount.setText("/" + mBasePracticeBean.getExerList().size());
            // The pager and its callback are set up before the data is set, so the callback is in
            // place when the first page appears.
            initViewPager();
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                // Positions are one-based and are what the header shows, so the first exercise
                // displays 1.
                mBasePracticeBean.getExerList().get(i).setPosition(i + 1);
            }
            // The same list object is shared by the adapter and mBasePracticeBean, so marks,
            // answers and selection set on one are seen through the other.
            mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        }
    }

    @Override
    public void courseRankingList(CourseEmigratedRankingBean bean) {

    }

    @Override
    public void courseEmigratedSave(CourseEmigratedSaveBean bean) {
        // Runs after a successful save, whether it came from the back dialog, the submit button or
        // the answer sheet.
        Intent intent = new Intent(this, CourseEmigratedResultActivity.class);
        if (mBasePracticeBean != null) {
            // manageData runs again here, so the duration is read at the moment the response
            // arrives rather than when the save was sent.
            intent.putExtra("courseEmigratedExerSubmitBean", manageData());
        }
        intent.putExtra("courseEmigratedSaveBean", bean.getData());
        // The whole practice bean, with the user's answers, is passed on so the result screen can
        // show them.
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("checkpoint", mCheckpoint);
        intent.putExtra("courseId", mCourseId);
        startActivity(intent);
        // Finishing here removes the quiz from the back stack, so back on the result screen does
        // not return to it.
        finish();
    }

    @Override
    public void courseCollectAdd(BaseBean bean) {
        // The toggle is applied to the exercise at mPosition when the response arrives; a
        // collection id of "0" becomes "1" with a success toast, any other value becomes "0".
        if (mBasePracticeBean.getExerList().get(mPosition).getMyCollectionId().equals("0")) {
            BaseUtils.showToast("收藏成功");
            mTvCollectionPractice.setText("取消收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
            // The local id is only a flag ("1" or "0") so that onPageScrolled can show the right
            // state later.
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("1");
        } else {
            BaseUtils.showToast("取消收藏");
            mTvCollectionPractice.setText("收藏");
            mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
            mBasePracticeBean.getExerList().get(mPosition).setMyCollectionId("0");
        }
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Messages with id 202200 start the question flow for the current exercise; nothing
        // happens before the exercises are loaded.
        if (message.getId() == 202200) {
            //问答
            if (mBasePracticeBean == null) {
                return;
            }
            //1、解析是否为空  为空直接到提问页面
            //2、是否提示过查看答案解析提示语(本地配置保存)
            //3、有查看答案则直接到提问页面 且不提示查看答案和解析
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && !SPStaticUtils.getBoolean("isQuestion", false) && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                // The analysis popup is shown only when the answer has not been viewed,
                // "isQuestion" is still false and the analysis is not empty; otherwise the
                // question page opens directly.
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        }
        // Messages with id 202201 carry a page index as an Integer object; the cached answer sheet
        // is closed and the pager scrolls to that index.
        if (message.getId() == 202201) {
            //答题纸
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The cast assumes the message object is an Integer holding a zero-based page
                // index.
                mViewPager.setCurrentItem((int) message.getObject(), true);
            }
        }
    }
}

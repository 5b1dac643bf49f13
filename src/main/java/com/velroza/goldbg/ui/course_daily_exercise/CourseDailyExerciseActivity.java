/*
 * Runs a daily practice session for the course whose id and name are stored in SPStaticUtils.
 * initView asks the presenter for the questions, and coursePracticeDailyExercise wipes earlier
 * answers and pages the questions through a ViewPager2 backed by BaseExerciseAdapter.
 * submitPractice serialises the same list with the elapsed seconds for the presenter to save,
 * after which the result screen opens and this one finishes. The question list in
 * mBasePracticeBean and the page index mPosition are shared state that clicks, popups and
 * UiMessageUtils messages read and change in place. Three preference-backed settings flags shape
 * page refreshes, the submit buttons and message handling, and many handlers check the bean for
 * null because it stays null until the questions arrive.
 */
package com.velroza.goldbg.ui.course_daily_exercise;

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
import com.velroza.goldbg.model.course.CourseExerciseDailyListBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseDailyData;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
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
 * @description: 每日一练
 */
public class CourseDailyExerciseActivity extends BaseActivity<CourseDailyExerciseContract.Presenter> implements CourseDailyExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Null until coursePracticeDailyExercise stores the response. Its exercise list is the same
     * list the adapter and answer sheet display, so flags set here (look answer, marker, model,
     * selection, collection id) show up after a notifyItemChanged. The whole list is sent back on
     * submit.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;//练习题

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlKeyType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvAnswerType, mTvKeyType, mTvTitleScore;
    protected LinearLayout mLlExerciseMarked;
    protected TextView mTvExerciseMarked, mTvPosition, mTvAmount;//当前题位置和总数
    protected Chronometer mChronometer;
    protected LinearLayout mLlHead;
    protected ImageView mIvExerciseMarked;//标记图片

    protected ViewPager2 mViewPager;//练习题页面
    protected ImageView mIvAiClosed, mIvAi;
    protected AttachButton mAttachButton;
    protected TextView mTvPrompt;//底部做题状态提示
    protected TextView mTvLeft, mTvCollectionPractice, mTvRight, mTvStuQuestion, mTvLookAnswer, mTvPapers;
    protected ImageView mIvStuQuestion, mIvLookAnswer, mIvCollectionPractice;
    protected LinearLayout mLlLeft, mLlAnswerSheet, mLlLookAnswer, mLlQuestion, mLlCollectionPractice, mLlRight;

    /**
     * Zero-based index into the exercise list. onPageScrolled sets it during scrolling. The
     * marker, collection, look-answer, AI and auto-advance code all use it to pick the question
     * they act on.
     */
    private int mPosition = 0; //当前题位置

    /**
     * Created only in initViewPager, which runs after a non-empty question list arrives, so it is
     * null before that.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;

    //设置中
    private boolean isAutoShowAnswer;//立即显示答案
    /**
     * These flags are read from preferences in initView with a default of false. They change only
     * when the settings popup is confirmed, which also writes them back under the same keys.
     */
    private boolean isAutoSwitchExercise;//自动切换题目
    private boolean isAutoSwitchModel;//切换做题模式

    /**
     * Whole seconds since the chronometer base, recomputed on every tick and narrowed to int when
     * the practice is submitted.
     */
    private long mExamTime;
    /**
     * Starts at 1 and is replaced by the server value in coursePracticeDailyExercise before
     * initViewPager passes it to the adapter constructor.
     */
    private int mScoringMethod = 1;  //得分计算方式

    /**
     * Built once on the first answer-sheet open and then reused. handleMessage dismisses it before
     * jumping to a chosen question.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;//答题卡底部

    @Override
    protected CourseDailyExerciseContract.Presenter initPresenter() {
        return new CourseDailyExercisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_daily_exercise;
    }

    /**
     * Binds every view used by the screen and registers this activity as the click listener for
     * eleven of them; onClick tells them apart by view id.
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

    /**
     * Sets up the title bar, loads the three settings flags and starts the question request. It
     * also prepares the chronometer and hides the floating AI button for two fixed user names.
     */
    @Override
    protected void initView() {
        // Registration is undone in onDestroy. Without that removal, messages would keep reaching
        // a finished activity.
        UiMessageUtils.getInstance().addListener(this);

        BaseUtils.umBurialPoint("course_practice_daily");

        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);

        // 设置标题栏
        mTvCenterTitle.setText(SPStaticUtils.getString("courseName"));
        mTvCenterTitle.setSelected(true);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // The response arrives in coursePracticeDailyExercise, which fills the pager and starts
        // the chronometer.
        mPresenter.coursePracticeDailyExercise(SPStaticUtils.getString("courseId"));

        mLlExerciseMarked.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // The base is set here, but start() is called only when the questions arrive. Because
        // start() keeps the base, the elapsed time counts from this point, including the wait for
        // the response.
        mChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Example: 125,400 ms after the base gives 125400 / 1000 = 125 seconds. Integer
                // division drops the partial second.
                mExamTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                mExamTime = mExamTime / 1000;
            }
        });

        // When the stored user name equals either of these two fixed account names, the floating
        // AI entry is hidden for the whole session.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") ||
                SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addListener call in initView. Stopping the chronometer ends the tick
        // callbacks that update mExamTime.
        UiMessageUtils.getInstance().removeListener(this);
        if (mChronometer != null) {
            mChronometer.stop();
        }
        super.onDestroy();
    }

    //设置答题视图
    private void initViewPager() {
        // The adapter starts with no data. coursePracticeDailyExercise fills it through setNewData
        // right after this method returns.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 3, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager2 calls this repeatedly while a swipe is in progress, passing the page
                // at the left edge of the view. It keeps mPosition current and redraws the header
                // and footer for that question: type label, score, number, marker, collection
                // state, prompt and the next or submit buttons.
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    // Questions with key type 7 show the key-type row instead of the answer-type
                    // row.
                    int type = mBasePracticeBean.getExerList().get(mPosition).getNewKeyType();

                    if (type == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // Uses the question's own answerType text when it has one. Otherwise it falls
                    // back to the CoursePractise label for its key type.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());

                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    // Shows the 1-based number assigned in coursePracticeDailyExercise, not the
                    // raw page index.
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
                    // A collection id of "0" is treated as not collected; any other value counts
                    // as collected. courseCollectAdd flips it between "0" and "1".
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    //题型为3且没有查看过答案时,显示提示语句
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        // For key type 3, the bottom prompt stays visible until the answer for
                        // that question has been viewed.
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // Last-page check. With 10 questions, position 9 gives 9 + 1 == 10, so the
                    // next button is hidden. In switch-model mode the submit button is INVISIBLE,
                    // which keeps its space; otherwise it is shown.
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

                    //切换做题模式下,未查看答案时不展示提示语句
                    if (!mBasePracticeBean.getExerList().get(position).isLookAnswer() && isAutoSwitchModel) {
                        // This runs after the key-type-3 check, so in switch-model mode it hides
                        // the prompt even when that check had just shown it.
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The model flag is copied to a question only when its page is selected. That is
                // why the settings confirm handler also updates the current question directly.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);

                // Exactly one question ends up selected: the new page is set and every other one
                // is cleared.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    if (i == position) {
                        mBasePracticeBean.getExerList().get(i).setSelected(true);
                    } else {
                        mBasePracticeBean.getExerList().get(i).setSelected(false);
                    }
                }

                // The refresh is posted 300 ms later on the UI thread. The page then re-binds with
                // the model and selection flags set above.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延时刷新当前题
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

    //键盘监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same save-or-leave dialog as the back arrow. Confirming saves and
        // submits the practice through submitPractice, and cancelling finishes without saving. The
        // method never calls super and returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitPractice();
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();//退出本次练习
                }
            });
        }
        return false;
    }

    //进入AI提问界面
    private void startQuestionPublishAI() {
        // Opens the AI question screen for the question at mPosition. The extras carry its
        // exercise id and key type, plus a breadcrumb made from the course name and the
        // daily-practice label.
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">每日一练");
        intent.putExtra("questionPositionType", "6");
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);
    }

    //题目解析弹窗
    private void showXPopupQuestionAnswer() {
        // Centre popup as wide as the screen. Its content is wired in onCreated from the question
        // at mPosition when the popup is built.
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

        // The question's analysis text is rendered through BaseUtils.setLatex.
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                // Both buttons store the checkbox state under "isQuestion". Once it is true, the
                // AI message in handleMessage skips this popup and opens the AI screen directly.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                // Unlike close, confirm goes on to the AI question screen after saving the
                // checkbox state.
                startQuestionPublishAI();
            }
        });
    }

    //设置底部弹窗
    private void showXPopupSetting() {
        // A new popup is built on each call. initXPopupSetting runs in both onCreated and onShow,
        // so the switches always start from the current flag values.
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
     * Fills the settings switches from the activity flags and wires their mutual exclusion.
     * Changes reach the flags only when confirm is pressed; closing with the back icon discards
     * any toggling.
     */
    private void initXPopupSetting(BasePopupView popupView) {
        SwitchButton sbAutoShowAnswer = popupView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = popupView.findViewById(R.id.sb_auto_switch_exercise);
        SwitchButton sbAutoSwitchModel = popupView.findViewById(R.id.sb_auto_switch_model);

        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        //"切换做题模式"与另外两项设置互斥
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
            public void onClick(View view) {
                // Copies each switch into its flag and persists all three. The rest needs the
                // question list, so it is skipped before the data has loaded.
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

                if (mBasePracticeBean == null) return;

                // The button swap only runs when the current page is the last one. On other pages
                // the next button stays as onPageScrolled last set it.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                //修改设置以后更新当前题状态,切换做题模式下未查看答案时不展示提示语句
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && isAutoSwitchModel) {
                    mTvPrompt.setVisibility(View.GONE);
                }

                // Applies the new mode to the current question right away, because other questions
                // receive it only when their page is selected. The refresh then re-binds that
                // page.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);

                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    //创建答题卡
    private void showXPopupAnswerSheet() {
        // Built lazily and kept. onShow calls initXPopupAnswerSheet again, so each time the sheet
        // opens it shows the list's current answer state.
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
        // Takes one key type per question in list order and passes that list through
        // BaseUtils.removeDuplicate. The result goes to the head adapter along with the full
        // exercise list.
        List<Integer> mData = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            mData.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(mData);

        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        // INVISIBLE rather than GONE, so the legend keeps its spacing while this entry is hidden.
        llNotScore.setVisibility(View.INVISIBLE);


        // In switch-model mode the sheet offers no finish button, and on the last page the submit
        // button is invisible too. The exit dialog's save path still calls submitPractice.
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }


        tvNot.setText("未评星");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, mData, mBasePracticeBean.getExerList(), 3));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });

        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                // Submitting from the sheet asks for confirmation first and then takes the same
                // submitPractice path as the last-page button.
                BaseDialog.showDialog("是否确定提交练习", "确认提交", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitPractice();
                    }
                });

            }
        });
    }

    //交卷
    private void submitPractice() {
        // Without loaded data there is nothing to save. The user sees an error dialog, and the
        // screen finishes when it is confirmed.
        if (mBasePracticeBean == null) {
            BaseDialog.showDialog("数据异常", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        // The payload carries the practice id, elapsed whole seconds, the course id from
        // preferences and the full exercise list with the answers, marks and flags changed during
        // the session. The presenter's reply arrives in coursePracticeDailySaveExercise.
        CourseSaveExerciseDailyData data = new CourseSaveExerciseDailyData();
        data.setId(mBasePracticeBean.getId());
        data.setExamTime((int) mExamTime);
        data.setCourseId(SPStaticUtils.getString("courseId"));
        data.setExerList(mBasePracticeBean.getExerList());

        String json = GsonUtils.toJson(data);
        mPresenter.coursePracticeDailySaveExercise(json);
    }

    @Override
    public void coursePracticeDailyExercise(BaseCoursePracticeBean bean) {
        // The bean is stored and the chronometer started before the empty check. The scoring
        // method is read before initViewPager because the adapter constructor takes it.
        mBasePracticeBean = bean.getData();
        mChronometer.start();

        mScoringMethod = bean.getData().getScoringMethod();

        // An empty list shows a dialog that finishes the activity. initViewPager never runs in
        // that case, so the pager and adapter stay unset.
        if (bean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该章节没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        } else {
            //重置每道题的作答数据
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                // Each question's answer text, the three answer images, the star count, the
                // look-answer flag and the marker are cleared. Each question also gets the total
                // question count, so every session starts blank whatever the server returned.
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0); //清空星星数量
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);
                bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
            }
            mLlHead.setVisibility(View.VISIBLE);
            mTvPosition.setText("1");//设置第几题
            mTvAmount.setText("/" + mBasePracticeBean.getExerList().size());//设置总共多少题

            // The adapter must exist before setNewData is called a few lines below.
            initViewPager();// 展示内容
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                // Numbers are 1-based: index 0 becomes question 1, and with 10 questions index 9
                // becomes question 10, matching the "1" and "/10" set in the header.
                mBasePracticeBean.getExerList().get(i).setPosition(i + 1);
            }
            mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        }
    }

    @Override
    public void coursePracticeDailySaveExercise(CourseSubmitPracticeBean bean) {
        // Hands the save result, the full practice bean and fixed labels to the result screen.
        // This activity then finishes, so back from the results does not return to the finished
        // practice.
        Intent intent = new Intent(this, CourseExerciseResultActivity.class);
        intent.putExtra("courseSubmitPracticeBean", bean.getData());
        intent.putExtra("basePracticeBean", mBasePracticeBean);
        intent.putExtra("catName", "每日一练");
        intent.putExtra("exerciseType", "4");
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">每日一练");
        intent.putExtra("questionPositionType", "6");
        startActivity(intent);
        finish();
    }

    @Override
    public void coursePracticeDailyList(CourseExerciseDailyListBean bean) {

    }

    @Override
    public void courseCollectAdd(BaseBean bean) {
        // The response body is not inspected. The current question's local collection state is
        // simply flipped, using mPosition at the time the response arrives: "0" becomes "1" with
        // the collected icon, and anything else becomes "0".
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
    public void coursePracticeDailySettingExercise(BaseBean bean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message 202200 leads to the AI question screen. The analysis popup is shown first only
        // when the current answer has not been viewed, "isQuestion" has not been saved as true,
        // and the question has a non-empty analysis.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) return;
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && !SPStaticUtils.getBoolean("isQuestion", false) && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        }
        // Message 202201 carries the target page index as an Integer. The answer sheet closes, and
        // the smooth scroll then updates mPosition and the selection through the page callbacks.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) mXPopupBottomAnswerSheet.dismiss();

            if (mViewPager != null) mViewPager.setCurrentItem((Integer) message.getObject(), true);
        }
        // Message 202203 is handled by the two auto settings. Show-answer reveals the answer of
        // the current question. When auto-switch is also on and the user key does not exactly
        // equal the right key (for example "A" against "B"), the method returns and stays on the
        // question with its answer shown; otherwise it moves to the next page.
        if (message.getId() == 202203) {
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
            if (isAutoSwitchExercise) {
                if (isAutoShowAnswer) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                        return;
                    }
                }
                // Also reached when auto-switch is on but show-answer is off, in which case the
                // pager advances whatever the answer was.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the eleven views registered in bindingLayoutViewId by view id.
        // The back arrow shows the same save-or-leave dialog as the back key.
        switch (v.getId()) {
            case R.id.iv_back:
                BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitPractice();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();//退出本次练习
                    }
                });
                break;
            case R.id.ll_exercise_marked:
                // Toggles the marker on the current question and updates the marker icon, label
                // and colour to match. The flag travels with the list on submit.
                if (mBasePracticeBean == null) break;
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
                break;
            case R.id.ll_left:
                if (mBasePracticeBean != null) {
                    // Moves one page back and refreshes the target item. The page callbacks then
                    // update mPosition and the header.
                    mViewPager.setCurrentItem(mPosition - 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
                }
                break;
            case R.id.ll_right:
                if (mBasePracticeBean != null) {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
                break;
            case R.id.ll_look_answer:
                if (mBasePracticeBean != null) {
                    // Viewing an answer only ever turns the flag on; nothing on this screen turns
                    // it off again. Hiding the prompt right away matches what onPageScrolled shows
                    // for a viewed question.
                    if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mTvPrompt.setVisibility(View.GONE);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);

                    }
                }
                break;
            case R.id.ll_collection_practice:
                if (mBasePracticeBean == null) break;
                // Builds the collection request for the current question from course data in
                // preferences and the question's exercise id. The reply is handled by
                // courseCollectAdd.
                Map<String, Object> map = new HashMap<>();
                map.put("catalogName", SPStaticUtils.getString("courseName") + ">每日一练");
                map.put("collectionType", "1");
                map.put("courseId", SPStaticUtils.getString("courseId"));
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String json = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(json);
                break;
            case R.id.ll_answer_sheet:

                if (mBasePracticeBean != null) {
                    showXPopupAnswerSheet();
                }

                break;
            case R.id.tv_papers:
                //最后一题交卷
                if (mBasePracticeBean != null) {
                    // Submission is accepted only while the pager is on the last question, the
                    // only page where onPageScrolled shows this button.
                    if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                        BaseDialog.showDialog("是否确定提交练习", "确认提交", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitPractice();
                            }
                        });
                    }
                }
                break;
            case R.id.ll_subtitle:
                showXPopupSetting();
                break;
            case R.id.iv_ai:
                // Swaps the small AI icon for the draggable AI button; the closed icon below
                // reverses the swap.
                mAttachButton.setVisibility(View.VISIBLE);
                mIvAi.setVisibility(View.GONE);
                break;
            case R.id.iv_ai_closed:
                mAttachButton.setVisibility(View.GONE);
                mIvAi.setVisibility(View.VISIBLE);
                break;
        }
    }

}

/*
 * Runs a practice session over a course's wrong-answer book: it asks the presenter for the book's
 * exercises, shows them one per page in a ViewPager2, and turns the user's answers into a JSON
 * body for saving or submitting. The loaded data sits in mBasePracticeBean, and its exercise list
 * is read and changed by the page callbacks, the click handlers, the answer-sheet popup and the
 * serializer, while mPosition tracks the page on screen. Presenter replies come back through the
 * contract's view methods, and UiMessageUtils messages from the exercise pages drive AI questions,
 * answer reveal and page jumps. The back key, the back icon, the answer sheet and the last-page
 * submit button all end in manageData, which also starts the answer-image upload through obsKey;
 * the submit reply then either opens the result screen or just finishes.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import android.content.Intent;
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
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.course.CourseWrongListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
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
 * Screen implementing the wrong-book contract's view; it also receives UiMessageUtils messages and
 * handles every wired click through one onClick. The view fields below are assigned only in
 * bindingLayoutViewId, so code touching them must run after that binding step.
 */
public class CourseWrongBookActivity
        extends BaseActivity<CourseWrongBookContract.Presenter>
        implements CourseWrongBookContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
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
     * Used in the load request, the AI question intent, the remove request, the save payload and
     * the result intent.
     */
    private String mCourseId;// 课程ID
    private String mCourseName;// 课程名称
    /**
     * Optional intent filters: when non-empty they go into the load request and pick learningType
     * in initView. Together with mCourseId and mCourseName they are forwarded unchanged to the
     * result screen.
     */
    private String mNewKeyType;
    private String mSource;
    private String mType;
    /**
     * Built on the first answer-sheet open and reused afterwards; handleMessage dismisses it when
     * an item inside it asks for a page jump.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Zero-based page index written by onPageScrolled; it is saved as mPosition + 1 because the
     * server's lastPosition is one-based.
     */
    private int mPosition = 0;// 当前题目位置
    /**
     * Each flag is stored under a SharedPreferences key of the same name, read in initView and
     * rewritten only by the settings popup's confirm button. The popup keeps isAutoSwitchModel
     * exclusive of the other two flags.
     */
    private boolean isAutoShowAnswer;// 自动显示解析
    private boolean isAutoSwitchExercise;// 自动切换题目
    private boolean isAutoSwitchModel;// 直接切换到试卷/切题模式
    /**
     * Handed to the pager adapter, the save payload and the result screen; nothing in this class
     * assigns it after initialization, so it stays 1.
     */
    private int mScoringMethod = 1;// 计分方式
    /**
     * All three values travel in the save payload; courseWrongSubmitExercise opens the result
     * screen only when the value is 1.
     */
    private int isFinish = 0; // 0保存后退出，1交卷，2不保存退出

    /**
     * Kept only when neither newKeyType nor source arrives; initView prefixes the chosen filter
     * value, and source wins because it is applied second.
     */
    private String learningType = "12";// 学习类型，随来源或题型变化
    private BaseExerciseAdapter mBaseExerciseAdapter; // 题目适配器
    /**
     * One-based page from the server's lastPosition; 0 means nothing to resume and skips the
     * continue dialog.
     */
    private int mLastPosition; // 开始题目
    /**
     * Null until courseWrongExercise runs; handlers that can fire before data arrives check it,
     * and the save dialog simply finishes while it is still null.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean; // 题目bean

    @Override
    protected CourseWrongBookContract.Presenter initPresenter() {
        // The presenter performs the network calls and reports back through the contract methods
        // further down.
        return new CourseWrongBookPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_wrong_book;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks every view up once; eleven of them then send clicks to this activity's onClick,
        // which dispatches on view id.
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
        // Registers with the process-wide UiMessageUtils singleton so exercise pages can reach
        // handleMessage; onDestroy removes the listener again.
        UiMessageUtils.getInstance().addListener(this);
        // 获取配置的设置
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);
        // 设置标题
        mTvCenterTitle.setText("错题练习");
        // 设置视图
        mLlSubtitle.setVisibility(View.VISIBLE);
        // The subtitle area becomes an icon-only settings button, and the collection button is
        // relabeled so that its click removes the current exercise from the book.
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);
        mIvCollectionPractice.setImageResource(R.drawable.icon_move_error_book);
        mTvCollectionPractice.setText("移出错题本");
        // 获取数据
        mType = getIntent().getStringExtra("type");
        mSource = getIntent().getStringExtra("source");
        mNewKeyType = getIntent().getStringExtra("newKeyType");
        mCourseId = getIntent().getStringExtra("courseId");
        mCourseName = getIntent().getStringExtra("courseName");

        // The optional filters go into the request only when non-empty, while type and courseId
        // are always put, even when those extras are absent. Each filter also rewrites
        // learningType: newKeyType "4" gives "34", and if source "1" is present too the value
        // becomes "21".
        Map<String, String> map = new HashMap<>();
        if (!StringUtils.isEmpty(mNewKeyType)) {
            map.put("newKeyType", mNewKeyType);
            learningType = "3" + mNewKeyType;
        }
        if (!StringUtils.isEmpty(mSource)) {
            map.put("source", mSource);
            learningType = "2" + mSource;

        }
        map.put("type", mType);
        map.put("courseId", mCourseId);
        // The reply arrives asynchronously in courseWrongExercise, which builds the pager.
        mPresenter.courseWrongExercise(map);
    }

    @Override
    protected void onDestroy() {
        // The singleton keeps its listeners, so without removal messages would keep reaching this
        // destroyed screen; the chronometer is stopped before the base class tears down.
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    // viewPager
    private void initViewPager() {
        // The adapter starts without data and callers fill it with setNewData right after this
        // method returns. Each call registers another page callback, so each load path calls it
        // exactly once: the fresh-start branch of courseWrongExercise or one of the two
        // continue-dialog callbacks.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Page callbacks can arrive before data is loaded; without this guard the list
                // lookups below would fail.
                if (mBasePracticeBean == null) {
                    return;
                }
                // 换题
                mPosition = position;
                // 设置题型
                if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                    mLlAnswerType.setVisibility(View.GONE);
                    mLlKeyType.setVisibility(View.VISIBLE);
                } else {
                    mLlAnswerType.setVisibility(View.VISIBLE);
                    mLlKeyType.setVisibility(View.GONE);
                }
                mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());

                // 设置题目分数
                mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                // 设置题目位置
                mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");
                // 设置是否标记
                if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                    mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                    mTvExerciseMarked.setText("已标记");
                    mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                } else {
                    mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                    mTvExerciseMarked.setText("标记");
                    mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                }
                // 设置解析
                if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                    if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mTvPrompt.setVisibility(View.VISIBLE);
                    }
                } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                    int aBoolean = 0;
                    for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                        if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                            aBoolean = 1;
                        }
                    }
                    if (aBoolean != 0) {
                        mTvPrompt.setVisibility(View.VISIBLE);
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                } else {
                    mTvPrompt.setVisibility(View.GONE);
                }

                // 设置布局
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
                // Under auto-switch-model the prompt is also hidden for items whose answer is
                // still hidden, overriding the type-based choice made above.
                if (!mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                    if (isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                // 设置选中
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The item refresh is posted to the UI thread 300 ms later instead of running
                // inside the callback; the runnable keeps the selected position it was created
                // with.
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
        // 审核专属
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }

    }

    // 物理键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the save dialog instead of finishing right away; the method returns
        // false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogSave();
        }
        return false;
    }

    // 千题千析
    private void startQuestionPublishAI() {
        // Opens the AI question screen for the exercise on the current page, passing its id and
        // type. fromPosition joins the course name and the book label, so a course named "Algebra"
        // gives "Algebra>错题本".
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        intent.putExtra("courseId", mCourseId);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", mCourseName + ">" + "错题本");
        intent.putExtra("questionPositionType", "4");
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);
    }

    private void showXPopupQuestionAnswer() {
        // A centered popup as wide as the screen; its views are wired once, in onCreated.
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
        // Renders the current item's analysis through BaseUtils.setLatex. Both buttons store the
        // checkbox state under isQuestion, which handleMessage reads to skip this popup on later
        // taps; only the confirm button goes on to the AI screen.
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());
        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);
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

    // 是否继续做题
    private void initDialogIsContinue(BaseCoursePracticeBean bean) {
        // Asks whether to resume a saved attempt. The confirm listener turns the saved answers
        // back into the forms the pages edit, while the cancel listener wipes them. Both then
        // build the pager, number the items from 1 to n with total n, and hand the list to the
        // adapter.
        BaseDialog.showDialog(
                false,
                "您有未完成的练习，是否继续上次练习?",
                "重新做题",
                "继续做题",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 兼容后台解析题答案
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            // 用户答案为空用空字符串 提交用
                            if  (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())){
                                // A missing saved answer becomes an empty string, so later code
                                // and the save payload see "" rather than null.
                                bean.getData().getExerList().get(i).setUserKey("");
                            }
                            // Type 5 answers are stored as a JSON array string and are parsed back
                            // into userKeyList here. With no saved answer a list of blanks is
                            // built, one per right key, so three right keys give ["", "", ""].
                            if (bean.getData().getExerList().get(i).getNewKeyType() == 5) {
                                // 转换 多选
                                if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                                    bean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                                } else {
                                    List<String> list = new ArrayList<>();
                                    for (int k = 0; k < bean.getData().getExerList().get(i).getRightKeyList().size(); k++) {
                                        list.add("");
                                    }
                                    bean.getData().getExerList().get(i).setUserKey("");
                                    bean.getData().getExerList().get(i).setUserKeyList(list);
                                }
                            }
                            // 转换 听力题
                            if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                                // Sub-exercises follow the same rule, but only sub-exercises of
                                // type 5 get their JSON parsed. An empty sub-answer of any type
                                // gets a blank list sized to its rightKeyList, which is empty
                                // when rightKeyList is null.
                                for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().size(); k++) {
                                    // 用户答案
                                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(k).getUserKey())) {
                                        //多选
                                        if (bean.getData().getExerList().get(i).getSonExer().get(k).getNewKeyType() == 5) {
                                            bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(k).getUserKey(), ArrayList.class));
                                        }
                                    } else {
                                        List<String> list = new ArrayList<>();
                                        for (int l = 0; bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList() != null && l < bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList().size(); l++) {
                                            list.add("");
                                        }
                                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKey("");
                                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyList(list);
                                    }
                                }
                            }
                        }

                        // 兼容后台意外退出
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())
                                    &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1())
                                    &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2())
                                    &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())
                                    &&
                                    bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                                // 听力题
                                for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().size(); k++) {
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(k).getUserKey());
                                }
                            }
                        }

                        // initViewPager creates mBaseExerciseAdapter, so it must run before the
                        // setNewData call below.
                        initViewPager();

                        // 设置题目位置
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            bean.getData().getExerList().get(i).setPosition(i + 1);
                            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
                        }

                        // The pager jumps to the saved page only once the data is in place; a
                        // lastPosition of 3 opens index 2, the third item.
                        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
                        // The resumed page is taken from mLastPosition, which is stored 1-based.
                        mViewPager.setCurrentItem(mLastPosition - 1);

                    }
                },
                new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // 数据重置
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            // Restarting clears every answer field, the star count and the reveal
                            // and mark flags, and rebuilds userKeyList as blanks sized to
                            // rightKeyList; an item with a null rightKeyList keeps its current
                            // list. Type 7 items get the same reset on each sub-exercise.
                            bean.getData().getExerList().get(i).setUserKey("");
                            bean.getData().getExerList().get(i).setUserKeyImg1("");
                            bean.getData().getExerList().get(i).setUserKeyImg2("");
                            bean.getData().getExerList().get(i).setUserKeyImg3("");
                            bean.getData().getExerList().get(i).setStarCount(0);
                            bean.getData().getExerList().get(i).setLookAnswer(false);
                            bean.getData().getExerList().get(i).setMarker(false);
                            if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                                List<String> list = new ArrayList<>();
                                for (int k = 0; k < bean.getData().getExerList().get(i).getRightKeyList().size(); k++) {
                                    list.add("");
                                }
                                bean.getData().getExerList().get(i).setUserKeyList(list);
                            }
                            // 听力题答案
                            if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                                for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().size(); k++) {
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setUserKey("");
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg1("");
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg2("");
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg3("");
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setStarCount(0);
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setLookAnswer(false);
                                    bean.getData().getExerList().get(i).getSonExer().get(k).setMarker(false);
                                    if (bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList() != null) {
                                        List<String> list = new ArrayList<>();
                                        for (int l = 0; l < bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList().size(); l++) {
                                            list.add("");
                                        }
                                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyList(list);
                                    }
                                }
                            }
                        }

                        // No setCurrentItem call follows here, so a restarted attempt opens on the
                        // first page.
                        initViewPager();

                        // 设置题目位置
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            bean.getData().getExerList().get(i).setPosition(i + 1);
                            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
                        }

                        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
                    }
                }
        );

    }

    // 数据处理
    private String manageData() {
        // Builds the JSON body sent to courseWrongSubmitExercise. First, each type 5 answer list
        // with at least one non-blank entry is written back into userKey as a JSON array, and an
        // all-blank list leaves userKey as it was. Type 7 items apply the same rule to their type
        // 5 sub-exercises.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理多选类型
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                // isEmpty becomes 1 as soon as any entry is non-blank: ["A", "", "C"] sets it and
                // the list is written to userKey, while ["", ""] leaves it at 0.
                int isEmpty = 0;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isEmpty = 1;
                    }
                }
                if (isEmpty != 0) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }
            // 处理听力题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        int isEmpty = 0;
                        for (int l = 0; l < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); l++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l))) {
                                isEmpty = 1;
                            }
                        }
                        if (isEmpty != 0) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // Requests upload credentials; the reply arrives in obsKey, which uploads the picked
        // answer images. The payload built below refers to each image only through its upload
        // object name passed through BaseImageUtils.getImageUrlHead.
        mPresenter.obsKey();
        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();
        courseSaveExerciseData.setCourseId(mCourseId);
        // The type is fixed at 1, and isFinish carries the exit choice that was set before this
        // call.
        courseSaveExerciseData.setType(1);
        courseSaveExerciseData.setIsFinish(isFinish);
        courseSaveExerciseData.setLearningType(learningType);// 传字符串
        // Saved one-based: on the fifth page mPosition is 4, so 5 is sent, and a resume turns it
        // back into index 4.
        courseSaveExerciseData.setLastPosition(mPosition + 1); // 当前题目位置
        courseSaveExerciseData.setPrId(mBasePracticeBean.getPrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);// 计分方式
        List<CourseSaveExerciseData.ExercisesBean> exercisesList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Every exercise is sent with its id, star count, userKey and a score of "0"; type 7
            // items also get a sub-exercise list built the same way.
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            // 公共属性
            exercisesBean.setExerID(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            exercisesBean.setScore("0");
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());
            // 听力题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeanList = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerID(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setScore( "0");
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // 上传图片连接
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                        // Each of the three image slots gets the URL built from its upload object
                        // name when one is set, and an empty string otherwise; top-level items
                        // follow the same rule below.
                        sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    } else {
                        sonExerBean.setUserKeyImg1("");
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                        sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    } else {
                        sonExerBean.setUserKeyImg2("");
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                        sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    } else {
                        sonExerBean.setUserKeyImg3("");
                    }
                    sonExerBeanList.add(sonExerBean);
                }
                // The sub-exercise list is attached only to type 7 items; other items leave it
                // unset.
                exercisesBean.setSonExer(sonExerBeanList);
            }
            // 上传图片连接
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                exercisesBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            } else {
                exercisesBean.setUserKeyImg1("");
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                exercisesBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            } else {
                exercisesBean.setUserKeyImg2("");
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                exercisesBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            } else {
                exercisesBean.setUserKeyImg3("");
            }
            exercisesList.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercisesList);
        return GsonUtils.toJson(courseSaveExerciseData);
    }

    private void showDialogSave() {
        // The exit dialog used by the back key and the back icon. With no data loaded it just
        // finishes. Otherwise it performs the same type 5 JSON write-back as manageData before the
        // dialog appears, and both dialog actions then submit through manageData;
        // courseWrongSubmitExercise finishes the screen when the reply comes back.
        if (mBasePracticeBean == null) {
            finish();
            return;
        }

        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // 处理多选类型
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                int isEmpty = 0;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isEmpty = 1;
                    }
                }
                if (isEmpty != 0) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }
            // 处理听力题
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        int isEmpty = 0;
                        for (int l = 0; l < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); l++) {
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l))) {
                                isEmpty = 1;
                            }
                        }
                        if (isEmpty != 0) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }

        BaseDialog.showDialog(
                true,
                "还没有完成本次练习，若要下次继续练习，请保存后退出",
                "不保存",
                "保存后退出",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // isFinish must be set before manageData runs, because manageData copies
                        // it into the payload; 0 saves the attempt for later.
                        isFinish = 0;
                        // 提交所有的当前数据
                        mPresenter.courseWrongSubmitExercise(manageData());
                    }
                },
                new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Discarding still sends the payload, with isFinish 2, and the screen
                        // closes only once the reply arrives.
                        isFinish = 2;
                        mPresenter.courseWrongSubmitExercise(manageData());
                    }
                }
        );
    }

    // 设置
    private void showXPopupSetting() {
        // Settings sheet; initXPopupSetting runs in both onCreated and onShow, so the switches
        // show the current fields each time the sheet opens.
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
        SwitchButton sbAutoSwitchModel = popupView.findViewById(R.id.sb_auto_switch_model);
        // 同步设置
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        // The switches start from the fields, not from stored preferences, so unconfirmed edits
        // from an earlier opening are dropped.
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // These listeners keep auto-switch-model exclusive: turning on either auto option turns it
        // off, and turning it on turns both auto options off. Turning a switch off changes nothing
        // else.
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
            public void onClick(View v) {
                // Only the confirm button applies changes: the three switch states are copied into
                // the fields and persisted, so closing with the back icon discards the edits.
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

                // Settings can be saved before data loads; the layout step below needs the
                // exercise list, so it stops here.
                if (mBasePracticeBean == null) {
                    return;
                }

                // 设置布局
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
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
                // Only the current item receives the new mode and is refreshed; the others pick it
                // up in onPageSelected when they are shown.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    private void showXPopupAnswerSheet() {
        // The popup is built once; its onShow callback rebuilds the contents, so later openings
        // still show the current answers.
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
        // 要显示头部的数据源
        List<Integer> stringHeadList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            stringHeadList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        // Leaves one header entry per distinct newKeyType, so types 1, 1, 5, 7, 5 reduce to three
        // entries.
        BaseUtils.removeDuplicate(stringHeadList);

        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        // The correct and wrong legends are always shown; the finish button is hidden under
        // auto-switch-model.
        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        tvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new header adapter gets both the header list and the full exercise list each time the
        // sheet opens.
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, stringHeadList, mBasePracticeBean.getExerList(), 1));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing from the sheet submits with isFinish 1, so the result screen opens
                // once the server replies.
                popupView.dismiss();
                isFinish = 1;
                // 提交所有的当前数据
                mPresenter.courseWrongSubmitExercise(manageData());
            }
        });
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
        // 点击AI提问
        if (uiMessage.getId() == 202200) {
            // 判断是否显示答案解析了
            if (mBasePracticeBean == null) {
                return;
            }
            // Goes straight to the AI screen when the answer is already revealed, when isQuestion
            // is set, or when the item has no analysis. Only an unrevealed answer that has an
            // analysis, with isQuestion unset, gets the confirmation popup first.
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() == false) {
                if (!SPStaticUtils.getBoolean("isQuestion", false)) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                        showXPopupQuestionAnswer();
                    } else {
                        startQuestionPublishAI();
                    }
                } else {
                    startQuestionPublishAI();
                }
            } else {
                startQuestionPublishAI();
            }
        }
        // 试卷页面点击试题直接跳转题目
        if (uiMessage.getId() == 202201) {
            // The message object is the target page index, cast to int; the cached sheet is
            // dismissed before the pager scrolls there with animation.
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem((int) uiMessage.getObject(), true);
            }
        }
        // 显示答案
        if (uiMessage.getId() == 202203) {
            // 设置答案
            if (isAutoShowAnswer == true) {
                // With auto-show on, the current item's answer is revealed and its page refreshed.
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }

            // With auto-switch on, a wrong answer under auto-show stays on the page and is
            // revealed; anything else moves on. Example: rightKey "A", userKey "B" with both flags
            // on stays put; equal keys, or auto-show off, move to mPosition + 1 and refresh that
            // item.
            if (isAutoSwitchExercise == true) {
                // 自动换题
                // 显示答案中，判断对错没有选对的题，显示对错和解析
                if (isAutoShowAnswer == true &&
                        !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                } else {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler for every click wired in bindingLayoutViewId, chosen by view id.
        if (view.getId() == R.id.iv_back) {
            showDialogSave();
        } else if (view.getId() == R.id.ll_exercise_marked) { // 标记
            // Toggles the current item's mark flag and updates the title-bar marker to match;
            // onPageScrolled shows the stored flag again whenever the page changes.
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
        } else if (view.getId() == R.id.ll_left) { // 上一个
            if (mBasePracticeBean != null) {
                // Previous and next move one page with animation and refresh the item at mPosition
                // - 1 or mPosition + 1.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (view.getId() == R.id.ll_right) { // 下一个
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (view.getId() == R.id.tv_papers) { // 直接交卷
            // Submit acts only on the last page, where the button is visible, and uses isFinish 1
            // so the result screen follows.
            if (mBasePracticeBean != null) { // 最后的才行
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    isFinish = 1;
                    // 提交所有的当前数据
                    mPresenter.courseWrongSubmitExercise(manageData());
                }
            }
        } else if (view.getId() == R.id.ll_look_answer) { // 看解析
            if (mBasePracticeBean != null) {
                // Reveals the current answer once and hides the prompt; a second tap does nothing.
                if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() == false) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mTvPrompt.setVisibility(View.GONE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                }
            }
        } else if (view.getId() == R.id.ll_collection_practice) { // 移出错题本
            // Confirming asks the server to drop the current exercise from the book;
            // courseWrongRemove updates the pages on success.
            BaseDialog.showDialog(
                    "我会了，是否同时删除本错题？",
                    "是",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Map<String, String> map = new HashMap<>();
                            // The course id sent here is the book's own (the intent's mCourseId).
                            // wrongID is the current exercise's id.
                            map.put("courseId", mCourseId);
                            map.put("type", "0");
                            map.put("wrongID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                            mPresenter.courseWrongRemove(map);
                        }
                    }
            );
        } else if (view.getId() == R.id.ll_answer_sheet) { // 答题卡
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (view.getId() == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (view.getId() == R.id.iv_ai) {
            // The AI icon and the close icon swap between the collapsed icon and the floating
            // AttachButton.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Contract callbacks that this screen has no use for are left empty.
     */
    @Override
    public void courseList(CourseListBean bean) {
    }

    @Override
    public void aiTeacher(BaseDataBooleanBean baseBean) {

    }

    @Override
    public void courseWrongList(CourseWrongListBean bean) {

    }

    @Override
    public void courseWrongExercise(BaseCoursePracticeBean bean) {
        mLastPosition = bean.getData().getLastPosition();
        mBasePracticeBean = bean.getData();

        if (bean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog(
                    "该错题本没有练习题",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    }
            );
            return;
        }

        // The header starts at item "1" of the total, so twelve exercises show "/12".
        mLlHead.setVisibility(View.VISIBLE);
        // 设置题目位置
        mTvPosition.setText("1");
        mTvAmount.setText("/" + bean.getData().getExerList().size());

        if (mLastPosition > 0) {
            initDialogIsContinue(bean);
        } else {
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                // 数据重置
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0);
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);
                if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> list = new ArrayList<>();
                    for (int k = 0; k < bean.getData().getExerList().get(i).getRightKeyList().size(); k++) {
                        list.add("");
                    }
                    bean.getData().getExerList().get(i).setUserKeyList(list);
                }
                // 听力题答案
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                    for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().size(); k++) {
                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKey("");
                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg1("");
                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg2("");
                        bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyImg3("");
                        bean.getData().getExerList().get(i).getSonExer().get(k).setStarCount(0);
                        bean.getData().getExerList().get(i).getSonExer().get(k).setLookAnswer(false);
                        bean.getData().getExerList().get(i).getSonExer().get(k).setMarker(false);
                        if (bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList() != null) {
                            List<String> list = new ArrayList<>();
                            for (int l = 0; l < bean.getData().getExerList().get(i).getSonExer().get(k).getRightKeyList().size(); l++) {
                                list.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(k).setUserKeyList(list);
                        }
                    }
                }
            }

            // Must run before setNewData below, because it creates the adapter that call uses.
            initViewPager();

            // 设置题目位置
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setPosition(i + 1);
                bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
            }

            mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        }
    }

    @Override
    public void courseWrongRemove(BaseBean bean) {
        BaseUtils.showToast("移除成功");

        if (mBasePracticeBean.getExerList().size() == 1) {
            finish(); // 最后一个直接退出页面
            return;
        }

        // 设当前题目位置
        mTvPosition.setText((mPosition + 1) + "");
        // 设原剩余题目
        mBaseExerciseAdapter.remove(mPosition);
        mTvAmount.setText("/" + mBasePracticeBean.getExerList().size());

        // 设置题目位置
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Renumbering keeps the one-based positions that onPageScrolled and the answer sheet
            // display contiguous after the removal.
            mBasePracticeBean.getExerList().get(i).setPosition(i + 1);
        }
    }

    @Override
    public void courseWrongSubmitExercise(CourseSubmitPracticeBean bean) {
        // Reply to every submit. Only isFinish 1 opens the result screen, passing the server's
        // result data, the full practice data, exerciseType "5", the scoring method and all of the
        // intent's filters; the screen finishes in every case.
        if (isFinish == 1) { //结束页
            Intent intentResult = new Intent(this, CourseExerciseResultActivity.class);
            intentResult.putExtra("courseSubmitPracticeBean", bean.getData());
            intentResult.putExtra("basePracticeBean", mBasePracticeBean);
            intentResult.putExtra("exerciseType", "5");// 做题模式
            intentResult.putExtra("scoringMethod", mScoringMethod);// 计分方式
            intentResult.putExtra("type", mType);
            intentResult.putExtra("source", mSource);
            intentResult.putExtra("courseId", mCourseId);
            intentResult.putExtra("courseName", mCourseName);
            intentResult.putExtra("newKeyType", mNewKeyType);
            // Built the same way as the AI question screen's fromPosition, course name followed by
            // the book label.
            intentResult.putExtra("fromPosition", mCourseName + ">" + "错题本");
            intentResult.putExtra("questionPositionType", "4");
            startActivity(intentResult);
        }

        finish();
    }

    @Override
    public void courseWrongSetting(BaseBean baseBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        // 上传答题图片
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (bean.getData().isBackendUpload() == false) {
                        // obs
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            OBSUtils.upload(
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(),
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1()
                            );
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            OBSUtils.upload(
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(),
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2()
                            );
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            OBSUtils.upload(
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(),
                                    mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3()
                            );
                        }
                    } else {
                        List<MultipartBody.Part> files = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            // Each part is named "file", typed image/png and uses the upload
                            // object name as its file name.
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            files.add(
                                    MultipartBody.Part.createFormData(
                                            "file",
                                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(),
                                            requestBody
                                    )
                            );
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            files.add(
                                    MultipartBody.Part.createFormData(
                                            "file",
                                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(),
                                            requestBody
                                    )
                            );
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            files.add(
                                    MultipartBody.Part.createFormData(
                                            "file",
                                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(),
                                            requestBody
                                    )
                            );
                        }
                        // One request per sub-exercise: a sub-exercise with file1 and file3 set
                        // sends two parts, and one with no files sends nothing because of this
                        // check. The call is posted to the UI thread.
                        if (!files.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(files);
                                }
                            });
                        }
                    }
                }
            } else {
                if (bean.getData().isBackendUpload() == false) {
                    // obs
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getUploadObject1(),
                                mBasePracticeBean.getExerList().get(i).getFile1()
                        );
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getUploadObject2(),
                                mBasePracticeBean.getExerList().get(i).getFile2()
                        );
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getUploadObject3(),
                                mBasePracticeBean.getExerList().get(i).getFile3()
                        );
                    }
                } else {
                    // The same packing for a top-level item, giving one request per item.
                    List<MultipartBody.Part> files = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        files.add(
                                MultipartBody.Part.createFormData(
                                        "file",
                                        mBasePracticeBean.getExerList().get(i).getUploadObject1(),
                                        requestBody
                                )
                        );
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        files.add(
                                MultipartBody.Part.createFormData(
                                        "file",
                                        mBasePracticeBean.getExerList().get(i).getUploadObject2(),
                                        requestBody
                                )
                        );
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestBody = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        files.add(
                                MultipartBody.Part.createFormData(
                                        "file",
                                        mBasePracticeBean.getExerList().get(i).getUploadObject3(),
                                        requestBody
                                )
                        );
                    }

                    mPresenter.uploadImgList(files);
                }
            }
        }
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        OBSUtils.initOBS(bean.getData());
        // 上传答题图片
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(),
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1()
                        );
                    }

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(),
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2()
                        );
                    }

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                        OBSUtils.upload(
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(),
                                mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3()
                        );
                    }
                }
            } else {
                // obs
                if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                    OBSUtils.upload(
                            mBasePracticeBean.getExerList().get(i).getUploadObject1(),
                            mBasePracticeBean.getExerList().get(i).getFile1()
                    );
                }

                if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                    OBSUtils.upload(
                            mBasePracticeBean.getExerList().get(i).getUploadObject2(),
                            mBasePracticeBean.getExerList().get(i).getFile2()
                    );
                }

                if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                    OBSUtils.upload(
                            mBasePracticeBean.getExerList().get(i).getUploadObject3(),
                            mBasePracticeBean.getExerList().get(i).getFile3()
                    );
                }
            }
        }
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void aiTeacherQuestionType(QuestionTypeBean bean) {

    }
}

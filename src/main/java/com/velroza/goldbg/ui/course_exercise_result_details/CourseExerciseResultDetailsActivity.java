/*
 * Shows a read-only review of finished course exercises, one exercise per page in a ViewPager2,
 * with every answer revealed. initView loads the exercise set from the intent, or from JSON saved
 * in SPStaticUtils, and initViewPager installs the adapter and a page callback. That callback
 * keeps the header, marker, collection and prev/next/finish controls in step with mPosition, the
 * current page index. Clicks and UiMessageUtils messages then act on the exercise at mPosition:
 * marking it locally, collecting it through the presenter (whose courseCollectAdd callback flips
 * the local flag), opening an answer-sheet popup, or starting QuestionPublishAIActivity directly
 * or after an analysis popup. The message listener is added in initView and removed in onDestroy.
 */
package com.velroza.goldbg.ui.course_exercise_result_details;

import android.content.Intent;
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
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's View (courseCollectAdd), as the receiver of app-wide UiMessageUtils
 * messages (handleMessage), and as the single click listener for the views wired in
 * bindingLayoutViewId.
 */
public class CourseExerciseResultDetailsActivity extends BaseActivity<CourseExerciseResultDetailsContract.Presenter> implements CourseExerciseResultDetailsContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * View references below are filled once in bindingLayoutViewId and stay null until then.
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
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected Chronometer mChronometer;
    protected LinearLayout mLlHead;
    protected ViewPager2 mViewPager;
    protected ImageView mIvAiClosed;
    protected AttachButton mAttachButton;
    protected ImageView mIvAi;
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
     * Exercise set under review. Items of getExerList() are changed in place here (lookAnswer,
     * selected, marker, collection id), and that list is also handed to the pager and answer-sheet
     * adapters, so later binds show these flags.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Chosen in initView from the isExam extra: "0" gives 4 and any other value gives 5. It is
     * used only as an argument to BaseExerciseAdapter.
     */
    private int mCourseType;
    /**
     * Index of the current page. It is written by onPageScrolled and read by every per-exercise
     * action: marking, collecting, prev/next, finishing, showing the analysis and starting the AI
     * screen.
     */
    private int mPosition = 0;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private XPopupBottom mXPopupBottomSetting;
    private XPopupBottom mXPopupBottomAnswerSheet;
    /**
     * Read from the scoringMethod extra with default 1. It is only passed on to
     * BaseExerciseAdapter.
     */
    private int mScoringMethod = 1;
    /**
     * Like questionPositionType, this is taken from the intent and forwarded unchanged to
     * QuestionPublishAIActivity.
     */
    private String fromPosition = "";
    private String questionPositionType = "";

    @Override
    protected CourseExerciseResultDetailsContract.Presenter initPresenter() {
        return new CourseExerciseResultDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exercise_result_details;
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

        // Every registered view routes to onClick, which tells them apart by view id.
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
        // Registered before any data is read, so a message can reach handleMessage while
        // mBasePracticeBean is still null. That case is why the 202200 branch checks for null
        // first.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("答案解析");
        mLlLookAnswer.setVisibility(View.GONE);
        mBasePracticeBean = (BaseCoursePracticeBean.DataBean) getIntent().getSerializableExtra("basePracticeBean");
        fromPosition = getIntent().getStringExtra("fromPosition");
        questionPositionType = getIntent().getStringExtra("questionPositionType");
        mScoringMethod = getIntent().getIntExtra("scoringMethod", 1);
        // Picks the mode passed to BaseExerciseAdapter. initXPopupAnswerSheet reads the same extra
        // again to choose its unrated label.
        if (getIntent().getStringExtra("isExam").equals("0")) {
            LogUtils.e("11");
            mCourseType = 4;
        } else {
            LogUtils.e("22");
            mCourseType = 5;
        }
        // Fallback for an intent without the serializable extra: the bean is rebuilt from JSON
        // stored under the same key. If neither source yields a bean, the pager is never set up.
        if (mBasePracticeBean == null) {
            mBasePracticeBean = GsonUtils.fromJson(SPStaticUtils.getString("basePracticeBean"), BaseCoursePracticeBean.DataBean.class);
        }
        if (mBasePracticeBean != null) {
            // Every exercise starts with its answer revealed. This keeps the look-answer button
            // hidden on every page (see onPageScrolled), and the lookAnswer flag is the first
            // check in handleMessage.
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                mBasePracticeBean.getExerList().get(i).setLookAnswer(true);
            }
            mLlHead.setVisibility(View.VISIBLE);
            // Header counter shows the current position over the total. With 10 exercises it reads
            // "1" and "/10" until the first scroll callback replaces the position text.
            mTvPosition.setText("1");
            mTvAmount.setText("/" + mBasePracticeBean.getExerList().size());
            initViewPager();
        }
        // For these two stored user names the draggable AI button is hidden. Tapping iv_ai in
        // onClick can still make it visible.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        // Pairs with the addListener call in initView, so no messages are delivered to a destroyed
        // activity.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Builds the pager over the exercise list. The first branch sets the initial finish/next
     * buttons before any scroll callback runs: a one-item list shows only the finish button from
     * the start.
     */
    private void initViewPager() {
        //显示按钮
        if (mBasePracticeBean.getExerList().size() == 1) {
            mTvRight.setVisibility(View.GONE);
            mTvPapers.setVisibility(View.VISIBLE);
            mTvPapers.setText("完成");
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvPapers.setVisibility(View.GONE);
        }
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, mBasePracticeBean.getExerList(), mCourseType, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        // A single callback drives all per-page UI. onPageScrolled refreshes the toolbar and
        // header, and onPageSelected updates the selection flags and redraws the page.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;
                    // Key type 7 swaps the answer-type row for the key-type row. Every other type
                    // shows the answer-type row.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }
                    // Falls back to the label that CoursePractise derives from the key type when
                    // the exercise has no answer type text of its own.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());//答案类型
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());//基本题型
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");//分数
                    // The header shows the exercise's own position field, not position + 1.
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
                    // cancel-collection state; courseCollectAdd writes "1" or "0" here.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }
                    // On the last page the next button is swapped for the finish button. For 5
                    // exercises, position 4 gives 4 + 1 == 5, so the finish button shows.
                    if (position + 1 == mBasePracticeBean.getExerList().size()) {
                        mTvRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                        mTvPapers.setText("完成");
                    } else {
                        mTvRight.setVisibility(View.VISIBLE);
                        mTvPapers.setVisibility(View.GONE);
                    }
                    //根据状态进行UI处理
                    if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                        mLlLookAnswer.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                    }

                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }

                // The settled page is rebound 300 ms later on the UI thread. The runnable uses the
                // position captured when the page was selected, even if the user has moved on
                // since.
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
     * Created on first use and reused after that. The settings layout is shown as is, since its
     * callbacks add no behaviour.
     */
    private void showXPopupSetting() {
        if (mXPopupBottomSetting == null) {
            mXPopupBottomSetting = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting));
        }
        mXPopupBottomSetting.show();
    }

    /**
     * Created lazily and cached. On later opens onShow runs initXPopupAnswerSheet again, so the
     * sheet's adapter is rebuilt from the current exercise flags.
     */
    private void showXPopupAnswerSheet() {
        if (mXPopupBottomAnswerSheet == null) {
            mXPopupBottomAnswerSheet = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupAnswerSheet(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupAnswerSheet(popupView);//第二次进入
                }

                @Override
                public void onDismiss(BasePopupView popupView) {

                }
            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_answer_sheet));
        }
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * Fills the answer-sheet popup. The key types of all exercises are collected in list order,
     * passed through BaseUtils.removeDuplicate, and then used with the full exercise list by the
     * head adapter.
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        List<Integer> typeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            typeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(typeList);
        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        // Fixes which legend rows show for a result view: done and unscored are hidden; not-done,
        // correct and error are shown.
        llHasDone.setVisibility(View.GONE);
        llNotDone.setVisibility(View.VISIBLE);
        llNotScore.setVisibility(View.GONE);
        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);
        // Exam mode ("1") labels ungraded items as unscored, and any other value as unrated. This
        // reads the same extra that set mCourseType.
        if (getIntent().getStringExtra("isExam").equals("1")) {
            tvNot.setText("未评分");
        } else {
            tvNot.setText("未评星");
        }
        tvFinishUpJob.setText("完成");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseExerciseAnswerSheetHeadAdapter baseExerciseAnswerSheetHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, typeList, mBasePracticeBean.getExerList(), 0);
        recyclerView.setAdapter(baseExerciseAnswerSheetHeadAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // The finish button closes both the sheet and this activity.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                finish();
            }
        });

    }

    /**
     * Opens the AI question screen for the exercise at mPosition. cstId, catId and materialId are
     * passed through as whatever serializable values this activity received, possibly null.
     */
    private void startQuestionPublishAI() {
        Intent intent = new Intent(this, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", fromPosition);
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        intent.putExtra("questionPositionType", questionPositionType);
        intent.putExtra("cstId", getIntent().getSerializableExtra("cstId"));
        intent.putExtra("catId", getIntent().getSerializableExtra("catId"));
        intent.putExtra("materialId", getIntent().getSerializableExtra("materialId"));
        startActivity(intent);
    }

    /**
     * Built anew on every call and shown centred at full screen width. Its content is filled in
     * onCreated.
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
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_question_answer))
                .show();
    }

    /**
     * Shows the current exercise's analysis, rendered through BaseUtils.setLatex.
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        TextView tvAnalyze = popupView.findViewById(R.id.tv_analyze);
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = popupView.findViewById(R.id.cb_protocol);
        // Both buttons store the checkbox state under isQuestion before acting. Once it is stored
        // as true, handleMessage skips this popup and goes straight to the AI screen.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });
        // Confirm does the same as close and then starts the AI question screen.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                startQuestionPublishAI();

            }
        });
    }

    @Override
    public void courseCollectAdd(BaseBean data) {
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
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Goes straight to the AI screen when the current answer is already revealed, when
        // isQuestion is stored as true, or when there is no analysis text. Otherwise the analysis
        // popup is shown first.
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) return;
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() || SPStaticUtils.getBoolean("isQuestion", false) || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }
        }
        // The message object must be an Integer page index. The answer sheet is dismissed first,
        // then the pager scrolls to that page with animation.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(((int) message.getObject()), true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // resource ids are not compile-time constants, so no switch
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_exercise_marked) {
            // Toggles the marker flag on the current exercise and mirrors it in the icon, label
            // and colour. The same states are redrawn by onPageScrolled when the page changes.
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
                // Steps one page back and rebinds the target item. The next button below does the
                // same forward.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.tv_papers) {
            if (mBasePracticeBean != null) {
                // The finish button only closes the activity when the last page is current.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    finish();
                }
            }
        } else if (id == R.id.ll_look_answer) {
            if (mBasePracticeBean != null) {
                // Reveals the answer on the current page only if it was hidden, then rebinds that
                // page.
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                }
            }
        } else if (id == R.id.ll_collection_practice) {
            // Builds the collect request as JSON. courseId and cstId come from SPStaticUtils
            // rather than the intent, and id is the current exercise's ID. The result returns
            // through courseCollectAdd.
            Map<String, Object> mapCollection = new HashMap<>();
            mapCollection.put("catalogName", "");
            mapCollection.put("collectionType", "1");
            mapCollection.put("courseId", SPStaticUtils.getString("courseId"));
            mapCollection.put("cstId", SPStaticUtils.getString("cstId"));
            mapCollection.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
            String jsonCollection = GsonUtils.toJson(mapCollection);
            mPresenter.courseCollectAdd(jsonCollection);
        } else if (id == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (id == R.id.iv_ai) {
            // The two AI icons swap visibility, so only one of the draggable button and the small
            // icon is shown at a time.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (id == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Runs a practice session over a saved (favorited) set of exercises. The screen asks the presenter
 * for the exercise list using the intent extras, then shows one exercise per ViewPager2 page and
 * keeps the header, bottom buttons and favorite state in step with the page in view. Every popup,
 * button and callback reads and changes the one shared mBasePracticeBean and the current index
 * mPosition, so the list must arrive through courseWrongExercise before the pager, answer sheet or
 * submit paths run. Leaving or submitting goes through manageData, which folds per-slot answers
 * into JSON, starts the image upload through obsKey and builds the save payload. The presenter's
 * courseWrongSubmitExercise callback then closes the screen.
 */
package com.velroza.goldbg.ui.course_favorites;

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
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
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
 * 收藏列表  类
 */
public class CourseFavoritesActivity extends BaseActivity<CourseFavoritesListContract.Presenter> implements CourseFavoritesListContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;                                   ///< 状态栏
    protected ImageView mIvBack;                                                ///< 返回
    protected TextView mTvCenterTitle;                                          ///< 标题
    protected ImageView mIvSubtitle;                                            ///< 二级标题图片（设置）
    protected TextView mTvSubtitle;                                             ///< 二级标题
    protected LinearLayout mLlSubtitle;                                         ///< 二级标题
    protected LinearLayout mLlTitleBar;                                         ///< titelbar
    protected TextView mTvAnswerType;                                           ///< 试题类型
    protected LinearLayout mLlAnswerType;                                       ///< 试题类型
    protected TextView mTvKeyType;                                              ///< 合并类型
    protected TextView mTvTitleScore;                                           ///< 试题分数
    protected LinearLayout mLlKeyType;                                          ///< 合并类型
    protected ImageView mIvExerciseMarked;                                      ///< 做题标记图标
    protected TextView mTvExerciseMarked;                                       ///< 做题标记文本
    protected LinearLayout mLlExerciseMarked;                                   ///< 做题标记布局
    protected TextView mTvPosition;                                             ///< 位置
    protected TextView mTvAmount;                                               ///< 总数
    protected Chronometer mChronometer;                                         ///< 时间
    protected LinearLayout mLlHead;                                             ///< head
    protected ViewPager2 mViewPager;                                            ///< vp
    protected ImageView mIvAiClosed;                                            ///< ai关闭
    protected AttachButton mAttachButton;                                       ///< ai
    protected ImageView mIvAi;                                                  ///< ai
    protected TextView mTvPrompt;                                               ///< 提示
    protected TextView mTvLeft;                                                 ///< 上一题
    protected LinearLayout mLlLeft;                                             ///< 上一题
    protected LinearLayout mLlAnswerSheet;                                      ///< 答题卡
    protected ImageView mIvLookAnswer;                                          ///< 查看答案
    protected TextView mTvLookAnswer;                                           ///< 查看答案
    protected LinearLayout mLlLookAnswer;                                       ///< 查看答案
    protected ImageView mIvStuQuestion;                                         ///< 提问
    protected TextView mTvStuQuestion;                                          ///< 提问
    protected LinearLayout mLlQuestion;                                         ///< 提问
    protected ImageView mIvCollectionPractice;                                  ///< 收藏|取消收藏
    protected TextView mTvCollectionPractice;                                   ///< 收藏|取消收藏
    protected LinearLayout mLlCollectionPractice;                               ///< 收藏|取消收藏
    protected TextView mTvRight;                                                ///< 下一题
    protected LinearLayout mLlRight;                                            ///< 下一题
    protected TextView mTvPapers;                                               ///< 交卷
    private String mType;                                                       ///< 类型
    private String mCollectionType;                                             ///< 收藏类型
    private String mCourseId;                                                   ///< 课程id
    private String mCourseName;                                                 ///< 课程名称
    private String mMyCollectionId;                                             ///< 收藏id
    /**
     * Zero-based index of the page in view. onPageScrolled overwrites it on every scroll step, and
     * every button handler, popup and manageData reads the exercise at this index.
     */
    private int mPosition = 0;                                                  ///< l列表的位置
    private BaseExerciseAdapter mBaseExerciseAdapter;                           ///< l列表的适配器
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;                  ///< 练习
    /**
     * Passed unchanged to the exercise adapter, the save payload and the result screen. Nothing in
     * this class assigns it another value.
     */
    private int mScoringMethod = 1;                                             ///< 答案显示方式
    /**
     * One-based, because manageData saves mPosition + 1. A value of 0 or less means there is no
     * saved progress, and courseWrongExercise then starts fresh instead of asking whether to
     * continue.
     */
    private int mLastPosition;                                                  ///< 上次做题位置
    private int isFinish = 0;                                                   ///< 0保存 1交卷 2不保存
    /**
     * Sent unchanged as learningType in every save payload built by manageData.
     */
    private String learningType = "11";                                         ///< 学习类型
    /**
     * Loaded in initView and written back by the settings popup under the same SPStaticUtils key
     * names, so the choice carries over to later sessions.
     */
    private boolean isAutoShowAnswer;                                           ///< 自动显示答案
    private boolean isAutoSwitchExercise;                                       ///< 自动切换试题
    /**
     * Model mode excludes the other two switches in the settings popup. It also hides the submit
     * button on the last page and hides the prompt while the answer is unseen.
     */
    private boolean isAutoSwitchModel;                                          ///< 模拟模式
    /**
     * Built on the first show and kept for reuse. Its onShow callback refills the contents each
     * time, so the answer sheet reflects the latest answers.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;                              ///< 答题卡

    @Override
    protected CourseFavoritesListContract.Presenter initPresenter() {
        return new CourseFavoritesListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_favorites;
    }

    /**
     * Finds every view, then sends the clicks of eleven views to onClick. This method registers no
     * listener for mLlQuestion, mLlTitleBar or the text and icon children, so those views get no
     * click handling here.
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
     * Registers for UI messages, restores the three practice switches and fills the title bar. It
     * then requests the exercise list; the response comes back asynchronously in
     * courseWrongExercise.
     */
    @Override
    protected void initView() {
        // Paired with removeListener in onDestroy, so handleMessage stops receiving messages once
        // the screen is gone.
        UiMessageUtils.getInstance().addListener(this);

        // Each switch defaults to false when it has never been saved.
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);

        mTvCenterTitle.setText("收藏练习");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);

        // The favorite button starts in the selected state. onPageScrolled later sets it from each
        // exercise's myCollectionId.
        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
        mTvCollectionPractice.setText("取消收藏");

        mType = getIntent().getStringExtra("type");
        mCollectionType = getIntent().getStringExtra("collectionType");
        mCourseId = getIntent().getStringExtra("courseId");
        mCourseName = getIntent().getStringExtra("courseName");
        mMyCollectionId = getIntent().getStringExtra("myCollectionId");

        // The list request carries the four intent extras as given, including any that are null.
        // courseName is kept only for building labels later.
        Map<String, String> map = new HashMap<>();
        map.put("type", mType);
        map.put("collectionType", mCollectionType);
        map.put("courseId", mCourseId);
        map.put("myCollectionId", mMyCollectionId);
        mPresenter.courseWrongExercise(map);

        // For two fixed stored user names, the floating AI button is hidden from the start. The
        // iv_ai and iv_ai_closed clicks can still change it later.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so that no posted message reaches this
        // activity after teardown. The chronometer is stopped here as well.
        UiMessageUtils.getInstance().removeListener(this);
        mChronometer.stop();
        super.onDestroy();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        // The adapter starts with no data. Callers must set mBasePracticeBean and then call
        // setNewData, because the page callbacks below read the shared bean. Each call creates a
        // new adapter and a new page callback.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 1, mScoringMethod);


        mViewPager.setAdapter(mBaseExerciseAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on every scroll step, including the programmatic setCurrentItem jumps, so
                // all header and bottom-bar state is rebuilt here from the exercise at the
                // reported position. The null check covers scroll events that arrive before the
                // data loads.
                if (mBasePracticeBean != null) {
                    mPosition = position;

                    // Exercises of type 7 show the merged-type row instead of the answer-type row.
                    // Every other type shows the answer-type row.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    } else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // Uses the server's answerType text when it is present. Otherwise it falls
                    // back to the name that CoursePractise maps from newKeyType.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ? CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    // A score of 5 shows as "(5分)".
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    // Shows the item's own position field, which the loaders number from 1,
                    // instead of mPosition. Index 0 therefore shows "1".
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

                    // A myCollectionId of "0" means the exercise is not favorited. Any other value
                    // shows the selected state. courseCollectAdd flips this field between "0" and
                    // "1".
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }

                    // Type 3 shows the prompt until its answer has been looked at. Type 7 shows
                    // the prompt whenever any child is type 3, whatever its look state. All other
                    // types hide it.
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        }
                    } else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7) {
                        boolean isPrompt = false;
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++) {
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3) {
                                isPrompt = true;
                            }
                        }

                        if (isPrompt) {
                            mTvPrompt.setVisibility(View.VISIBLE);
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }

                    // On the last page the next button is hidden. The submit button is shown, or
                    // made INVISIBLE in model mode so that it keeps its layout space without being
                    // tapped. Example: with 10 exercises, position 9 gives 9 + 1 == 10.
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

                    // Runs after the type checks above, so model mode always hides the prompt
                    // while the current answer is unseen.
                    if (!mBasePracticeBean.getExerList().get(position).isLookAnswer() && isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }

                }


                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Unlike onPageScrolled, this has no null check, so it relies on data being set before
            // any page is selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Only the newly selected exercise receives the current model flag. The settings
                // popup updates the page in view directly.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);

                // Leaves exactly one exercise marked as selected, the one at the new position.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }

                // The rebind is posted 300 ms later on the UI thread, so the new model and
                // selected flags reach the page after this callback returns.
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
     * The back key opens the save dialog instead of closing the screen. The dialog's callbacks
     * then submit, and courseWrongSubmitExercise closes the screen. The method returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDialogSave();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * @描述 启动提问 页面
     */
    private void startQuestionPublishAI() {
        Intent intent = new Intent(mActivity, QuestionPublishAIActivity.class);
        intent.putExtra("courseId", mCourseId);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        intent.putExtra("fromPosition", mCourseName + ">收藏夹");
        intent.putExtra("questionPositionType", "5");
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);
    }

    /**
     * @描述 显示 Q&A 明细 小界面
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
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_question_answer)).show();
    }

    /**
     * @描述 显示 Q&A 明细 小界面  数据填充
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {


        BaseUtils.setLatex((TextView) popupView.findViewById(R.id.tv_analyze), mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView mTvClose = popupView.findViewById(R.id.tv_close);
        TextView mTvConfirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox mCbProtocol = popupView.findViewById(R.id.cb_protocol);


        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", mCbProtocol.isChecked());
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", mCbProtocol.isChecked());
                startQuestionPublishAI();
            }
        });
    }

    /**
     * 未完成练习
     */
    private void initDialogIsContinue(BaseCoursePracticeBean bean) {
        BaseDialog.showDialog(false,
                "您有未完成的练习，是否继续上次练习?",
                "重新做题", "继续做题",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // First pass: a missing userKey becomes "", so the later checks and the
                        // save payload never see null.
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                                bean.getData().getExerList().get(i).setUserKey("");
                            }

                            // Type 5 keeps one answer per slot in userKeyList. Saved JSON such as
                            // ["x",""] is parsed back into a list of two entries. With nothing
                            // saved, the list is filled with one blank per right key, so 3 right
                            // keys give ["","",""].
                            if (bean.getData().getExerList().get(i).getNewKeyType() == 5) {
                                if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                                    bean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                                } else {
                                    List<String> userList = new ArrayList<>();
                                    for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                                        userList.add("");

                                    }
                                    bean.getData().getExerList().get(i).setUserKey("");
                                    bean.getData().getExerList().get(i).setUserKeyList(userList);
                                }
                            }

                            // For type 7, only children of type 5 have their saved JSON parsed
                            // back into a list. Other children with saved answers keep the plain
                            // userKey string. Children without an answer get a blank list, and a
                            // null rightKeyList gives an empty list.
                            if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                                for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {

                                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                        if (bean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                                        }
                                    } else {
                                        List<String> userList = new ArrayList<>();
                                        for (int k = 0; bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                            userList.add("");

                                        }
                                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userList);
                                    }
                                }
                            }
                        }

                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey()) &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1()) &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2()) &&
                                    StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())) {
                                if (bean.getData().getExerList().get(i).getNewKeyType() == 7) {
                                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++) {
                                        StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey());
                                    }
                                }

                            }
                        }


                        // The pager is created before the data is set. Each exercise is numbered
                        // from 1 and given the total count, which the header and the pages read.
                        initViewPager();

                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            bean.getData().getExerList().get(i).setPosition(i + 1);
                            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
                        }

                        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
                        // mLastPosition is one-based, so a saved 5 opens the page at index 4. This
                        // jump drives onPageScrolled, which then updates mPosition and the header.
                        mViewPager.setCurrentItem(mLastPosition - 1);

                    }

                }
                , new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Starting over clears every answer, image, star count, look-answer flag
                        // and marker on the exercises and on the children of type 7. It rebuilds
                        // blank slot lists sized to the right keys, as a first visit does.
                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {

                            bean.getData().getExerList().get(i).setUserKey("");
                            bean.getData().getExerList().get(i).setUserKeyImg1("");
                            bean.getData().getExerList().get(i).setUserKeyImg2("");
                            bean.getData().getExerList().get(i).setUserKeyImg3("");
                            bean.getData().getExerList().get(i).setStarCount(0);
                            bean.getData().getExerList().get(i).setLookAnswer(false);
                            bean.getData().getExerList().get(i).setMarker(false);

                            if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                                List<String> userList = new ArrayList<>();
                                for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                                    userList.add("");

                                }
                                bean.getData().getExerList().get(i).setUserKeyList(userList);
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

                                    List<String> userList = new ArrayList<>();
                                    for (int k = 0; bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null && k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        userList.add("");

                                    }
                                    bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userList);
                                }
                            }
                        }
                        // No jump follows, so the session opens at the first page.
                        initViewPager();

                        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                            bean.getData().getExerList().get(i).setPosition(i + 1);
                            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
                        }

                        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());

                    }
                });
    }

    /**
     * 提示
     */
    private void showDialogSave() {

        if (mBasePracticeBean == null) {
            finish();
            return;
        }

        // Writes each type-5 slot list into userKey as JSON before the dialog appears. The flag
        // turns true once any slot is non-empty, so ["a",""] is stored and an all-blank list
        // leaves userKey as it was. manageData repeats the same step, so running it twice gives
        // the same result.
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isAllEmpty = false;
                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {

                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k))) {
                        isAllEmpty = true;
                    }
                }
                if (isAllEmpty) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }


            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {

                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isAllEmpty = false;

                        for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {

                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k))) {
                                isAllEmpty = true;
                            }
                        }
                        if (isAllEmpty) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // Confirm sets isFinish to 0 and cancel sets it to 2. Both send a payload, and the screen
        // closes only when the presenter's response reaches courseWrongSubmitExercise. The result
        // page opens only for isFinish 1.
        BaseDialog.showDialog(true, "还没有完成本次练习，若要下次继续练习，请保存后退出", "不保存", "保存后退出",
                new OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        isFinish = 0;

                        mPresenter.courseWrongSubmitExercise(manageData());
                    }
                }
                , new OnCancelListener() {

                    @Override
                    public void onCancel() {
                        isFinish = 2;

                        mPresenter.courseWrongSubmitExercise(manageData());

                    }
                });
    }

    /**
     * 数据整理
     */
    private String manageData() {


        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isAllEmpty = false;
                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {

                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k))) {
                        isAllEmpty = true;
                    }
                }
                if (isAllEmpty) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }

            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {

                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {

                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        boolean isAllEmpty = false;

                        for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {

                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k))) {
                                isAllEmpty = true;
                            }
                        }
                        if (isAllEmpty) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }

        // Starts the key request whose response, obsKey, uploads the local image files. The
        // payload below does not wait for that upload; it names the images through getImageUrlHead
        // of each upload object name.
        mPresenter.obsKey();


        CourseSaveExerciseData courseSaveExerciseData = new CourseSaveExerciseData();

        courseSaveExerciseData.setCourseId(mCourseId);
        // Every exercise is saved with type 0 and a score of "0". Scoring of the answers is not
        // done here.
        courseSaveExerciseData.setType(0);
        courseSaveExerciseData.setIsFinish(isFinish);
        courseSaveExerciseData.setLearningType(learningType);
        // Stored one-based, so index 2 saves 3. That is the value courseWrongExercise later reads
        // as lastPosition.
        courseSaveExerciseData.setLastPosition(mPosition + 1);
        courseSaveExerciseData.setPrId(mBasePracticeBean.getPrId());
        courseSaveExerciseData.setScoringMethod(mScoringMethod);

        List<CourseSaveExerciseData.ExercisesBean> exercises = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {

            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();

            exercisesBean.setExerID(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            exercisesBean.setScore("0");
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());

            // Only type 7 exercises get a sonExer list. Each child carries its own ID, stars,
            // answer and three image URLs.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {

                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerID(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setScore("0");
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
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

                    sonExerBeans.add(sonExerBean);
                }


                exercisesBean.setSonExer(sonExerBeans);
            }
            // Each of the three image fields is an empty string when there is no upload object
            // name, never null.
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
            exercises.add(exercisesBean);
        }
        courseSaveExerciseData.setExercises(exercises);

        return GsonUtils.toJson(courseSaveExerciseData);
    }

    /**
     * 设置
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
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting)).show();
    }

    /**
     * 设置  数据填充
     */
    private void initXPopupSetting(BasePopupView popupView) {

        SwitchButton sbAutoShowAnswer = popupView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = popupView.findViewById(R.id.sb_auto_switch_exercise);
        SwitchButton sbAutoSwitchModel = popupView.findViewById(R.id.sb_auto_switch_model);

        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView mIvBack = popupView.findViewById(R.id.iv_back);
        TextView mTvConfirm = popupView.findViewById(R.id.tv_confirm);


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Keeps model mode exclusive. Turning on auto-show-answer or auto-switch turns model off,
        // and turning model on turns both of them off. Example: model on, then auto-show-answer
        // on, leaves model off when confirmed.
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

        // Copies the switch states into the fields and persists them even before the data has
        // loaded. The steps after the null check need the list.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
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
                if (mBasePracticeBean == null) {
                    return;
                }

                // Only the last-page case is redrawn here. On other pages the next button stays as
                // onPageScrolled left it.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() && isAutoSwitchModel) {
                    mTvPrompt.setVisibility(View.GONE);
                }

                // Applies the new model flag to the page in view and rebinds it at once. Other
                // pages pick up the flag when onPageSelected runs for them.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });


    }

    /**
     * 显示答题卡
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
     * 设置答题卡  数据填充
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {

        List<Integer> exerTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            exerTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(exerTypeList);

        LinearLayout mLlHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout mLlNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout mLlNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout mLlCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout mLlError = popupView.findViewById(R.id.ll_error);
        TextView mTvNot = popupView.findViewById(R.id.tv_not);
        TextView mTvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView mIvBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        mLlCorrect.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.VISIBLE);

        // In model mode the sheet offers no submit button, which matches the INVISIBLE submit
        // button on the last page.
        if (isAutoSwitchModel) {
            mTvFinishUpJob.setVisibility(View.GONE);
        } else {
            mTvFinishUpJob.setVisibility(View.VISIBLE);
        }

        mTvNot.setText("未评星");

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head,
                exerTypeList, mBasePracticeBean.getExerList(), 1));

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        // Submitting from the sheet sets isFinish to 1, so the presenter's response opens the
        // result page. This works from any page, not only the last one.
        mTvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                isFinish = 1;
                mPresenter.courseWrongSubmitExercise(manageData());
            }
        });
    }

    @Override
    public void aiTeacher(BaseDataBooleanBean bean) {

    }

    @Override
    public void aiTeacherQuestionType(QuestionTypeBean bean) {

    }

    /**
     * Entry point for the list loaded by initView. The bean and lastPosition are stored first, so
     * later paths have data even when the list is empty.
     */
    @Override
    public void courseWrongExercise(BaseCoursePracticeBean bean) {

        mBasePracticeBean = bean.getData();
        mLastPosition = bean.getData().getLastPosition();

        // An empty list shows a message, and its confirm closes the screen. The pager is never
        // created in this case.
        if (bean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该收藏夹没有练习题",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
            return;
        }

        mLlHead.setVisibility(View.VISIBLE);
        // The header starts at "1" and "/N"; 12 exercises give "/12". onPageScrolled then keeps
        // the position text current.
        mTvPosition.setText("1");
        mTvAmount.setText("/" + bean.getData().getExerList().size());


        // Saved progress hands control to the continue dialog, which sets up the pager itself.
        // Otherwise every answer is wiped here, as the dialog's restart option does.
        if (mLastPosition > 0) {
            initDialogIsContinue(bean);
        } else {
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {

                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0);
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);

                // Slot lists are rebuilt only where rightKeyList is non-null. An exercise without
                // right keys keeps whatever userKeyList it arrived with.
                if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> userList = new ArrayList<>();
                    for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        userList.add("");

                    }
                    bean.getData().getExerList().get(i).setUserKeyList(userList);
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
                            List<String> userList = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                userList.add("");

                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userList);
                        }
                    }

                }
            }

            // The pager is created, then every exercise is numbered from 1 with the total count
            // before the data reaches the adapter.
            initViewPager();

            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setPosition(i + 1);
                bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
            }


            mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        }
    }

    /**
     * Called after each submit. Only isFinish 1 opens the result page, passing the submit result,
     * the whole practice bean and the original session extras. Every outcome then closes this
     * screen.
     */
    @Override
    public void courseWrongSubmitExercise(CourseSubmitPracticeBean bean) {

        if (isFinish == 1) {
            Intent intent = new Intent(this, CourseExerciseResultActivity.class);

            intent.putExtra("courseSubmitPracticeBean", bean.getData());
            intent.putExtra("basePracticeBean", mBasePracticeBean);
            intent.putExtra("exerciseType", "6");
            intent.putExtra("scoringMethod", mScoringMethod);
            intent.putExtra("type", mType);
            intent.putExtra("courseId", mCourseId);
            intent.putExtra("courseName", mCourseName);
            intent.putExtra("collectionType", mCollectionType);
            intent.putExtra("myCollectionId", mMyCollectionId);
            intent.putExtra("fromPosition", mCourseName + ">收藏夹");
            intent.putExtra("questionPositionType", "5");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Handles the favorite toggle response. The branch follows mCollectionType from the intent,
     * not the "1" sent in the request.
     */
    @Override
    public void courseCollectAdd(BaseBean bean) {

        // In this mode the exercise leaves the set. When it was the only one, the screen closes
        // instead of showing an empty pager.
        if (mCollectionType.equals("1")) {
            BaseUtils.showToast("取消收藏成功");
            if (mBasePracticeBean.getExerList().size() == 1) {
                finish();
                return;
            }

            // mPosition + 1 is the one-based number of the exercise that moves into the current
            // slot after the removal.
            mTvPosition.setText((mPosition + 1) + "");

            mBaseExerciseAdapter.remove(mPosition);

            // The total is read from the practice list after the adapter removal.
            mTvAmount.setText("/" + mBasePracticeBean.getExerList().size());

            // Renumbers the remaining exercises from 1. Removing the second of four leaves numbers
            // 1, 2, 3.
            for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                mBasePracticeBean.getExerList().get(i).setPosition(i + 1);
            }

        } else {
            // In other modes the exercise stays, and only its local myCollectionId flips between
            // "0" and "1". The button follows, as onPageScrolled does for the same field.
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

    }

    @Override
    public void courseCollectList(CourseFavoritesListBean bean) {

    }

    @Override
    public void courseCollectRemoved(BaseBean bean) {

    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean bean) {

    }

    @Override
    public void liveEventTrack(BaseBean bean) {

    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void playLive(CourseSpecialPlayVideoBean bean) {

    }

    @Override
    public void studyLogSave(BaseBean bean) {

    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {

    }

    /**
     * Stores the external domain, then uploads each exercise's local image files. The children of
     * type 7 are handled instead of their parent. When isBackendUpload is false, each file goes
     * straight through OBSUtils under its upload object name. Otherwise the files become multipart
     * parts sent through the presenter.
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
                        // Each part is named "file", typed image/png and uses the upload object
                        // name as the file name. A child with three images sends one request with
                        // three parts.
                        List<MultipartBody.Part> fileList = new ArrayList<>();

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestFile =
                                    RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));

                            MultipartBody.Part body =
                                    MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestFile);

                            fileList.add(body);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestFile =
                                    RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));

                            MultipartBody.Part body =
                                    MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestFile);

                            fileList.add(body);
                        }

                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestFile =
                                    RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));

                            MultipartBody.Part body =
                                    MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestFile);

                            fileList.add(body);
                        }

                        // For children, the request is made only when there is at least one part,
                        // and it is posted to the UI thread.
                        if (!fileList.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadImgList(fileList);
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
                    List<MultipartBody.Part> fileList = new ArrayList<>();

                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestFile =
                                RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestFile);
                        fileList.add(body);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestFile =
                                RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestFile);
                        fileList.add(body);
                    }

                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestFile =
                                RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestFile);
                        fileList.add(body);
                    }

                    // For exercises other than type 7, the request is made whether or not any part
                    // was added.
                    mPresenter.uploadImgList(fileList);
                }

            }
        }
    }

    /**
     * Response to the mPresenter.obsKey() call in manageData. It stores the domain and initializes
     * OBSUtils with the returned key data before any upload. Then it uploads every non-null local
     * file under its upload object name, the same names manageData sends as image URLs.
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

    @Override
    public void handleMessage(UiMessageUtils.UiMessage uiMessage) {

        // Question request: goes straight to the question page when the answer has been seen, when
        // "isQuestion" was saved as true, or when there is no analysis. Otherwise the analysis
        // popup is shown first.
        if (uiMessage.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()
                    || SPStaticUtils.getBoolean("isQuestion", false)
                    || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }


        }

        // Jump request: closes the answer sheet if it was ever built, then scrolls to the page
        // index carried as an Integer in the message object.
        if (uiMessage.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem((Integer) uiMessage.getObject(), true);
            }
        }

        // Handles the message that applies the auto switches to the current exercise.
        // Auto-show-answer reveals the answer at once. Auto-switch moves to the next page.
        if (uiMessage.getId() == 202203) {

            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }

            if (isAutoSwitchExercise) {

                // With both switches on, a wrong answer stops the advance so the revealed answer
                // stays in view. Example: right key "A" with user key "B" stays on the page, while
                // "A" with "A" moves on.
                if (isAutoShowAnswer) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                        return;
                    }
                }

                // ViewPager2 keeps the requested index within the item range, so on the last page
                // this stays where it is.
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);


            }

        }

    }

    /**
     * Central click handler for the views registered in bindingLayoutViewId. Most branches check
     * for loaded data first.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            showDialogSave();
        } else if (id == R.id.ll_exercise_marked) {
            // Toggles the local marker flag and redraws the header. onPageScrolled redraws from
            // the same flag when the page is shown again.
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
                // Moves one page back. ViewPager2 keeps the index within range, so from the first
                // page it stays on index 0.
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
                // Submits only from the last page, with isFinish 1, so the response opens the
                // result page.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    isFinish = 1;
                    mPresenter.courseWrongSubmitExercise(manageData());
                }
            }
        } else if (id == R.id.ll_look_answer) {

            // Revealing the answer works one way and only once. A second tap does nothing until
            // the answer is reset by a restart.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }

        } else if (id == R.id.ll_collection_practice) {

            // Sends collectionType "1" with the current exercise's cstId and ID, and an empty
            // catalogName. The response is handled in courseCollectAdd.
            Map<String, String> map = new HashMap<>();
            map.put("catalogName", "");
            map.put("collectionType", "1");
            map.put("courseId", mCourseId);
            map.put("cstId", mBasePracticeBean.getExerList().get(mPosition).getCstId());
            map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
            String json = GsonUtils.toJson(map);
            mPresenter.courseCollectAdd(json);

        } else if (id == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }

        } else if (id == R.id.ll_subtitle) {

            showXPopupSetting();

        } else if (id == R.id.iv_ai) {
            // The two AI views swap visibility, so only one of the floating button and the small
            // icon shows at a time.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);

        } else if (id == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);

        }
    }

}

package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    protected ViewPager2 mViewPager;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected LinearLayout mLlExerciseMarked;
    protected TextView mTvPosition;
    protected TextView mTvAmount;
    protected LinearLayout mLlHead;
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
    protected TextView mTvAnswerType;
    protected LinearLayout mLlAnswerType;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected LinearLayout mLlKeyType;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private int mLastPosition;
    private int mScoringMethod;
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

        // Click handlers are attached only after all views are bound. The center title gets its
        // own listener in initView, once the project name is known.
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

    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private String mSource;
    private String mLinkName;
    private int mIndex = 0;
    private int mPosition = 0;
    private int useTime = 0;
    private int mExamTime;
    private int examTime;
    private int mPosition3;
    private boolean isAutoSwitchModel;
    /*** 开关状态  自动显示答案  */
    private boolean isAutoShowAnswer = false;
    /*** 开关状态 自动跳转下一题 */
    private boolean isAutoSwitchExercise = false;
    /**
     * Kept as strings because they are passed on as text values, not numbers.
     */
    private String isRedo = "1";
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int beforeRate = 0;
    private int afterRate = 0;
    private String simScore = "0";

    /**
     * Collects control log entries during the attempt, for the study log.
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();

    private CountDownTimer mCountDownTimer;
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private Dialog mDialogImgVerify;
    private Dialog mDialogSingle;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private TextView tvVerifyPrompt;
    /**
     * Each dialog flag starts true and controls whether its dialog may be shown. Clearing one
     * stops that dialog from appearing again.
     */
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private int lookNum = 0;
    private String lookType = "";

    @Override
    protected void initView() {
        // Paired with removeListener in onDestroy, so UI messages stop reaching this activity once
        // it is destroyed.
        UiMessageUtils.getInstance().addListener(this);
        // Requests the face verification count as soon as the screen opens, before any questions
        // are loaded.
        mPresenter.faceNumber();
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_exercise_countdown);
        mTvSubtitle.setTextColor(getColor(R.color.black));
        mTvSubtitle.setTextSize(11);
        mLlLookAnswer.setVisibility(View.GONE);
        mLlQuestion.setVisibility(View.GONE);
        mTvTitleScore.setVisibility(View.VISIBLE);
        mAttachButton.setVisibility(View.GONE);

        mCourseMockExamDetailsBean = (CourseMockExamDetailsBean.DataBean.SimExamStoreBean) getIntent().getSerializableExtra("courseMockExamDetailsBean");
        mSource = getIntent().getStringExtra("source");
        mLinkName = getIntent().getStringExtra("linkName");
        // Source "1" is the course practice test and shows the countdown subtitle; any other
        // source is the special practice test, which counts elapsed time upward from now instead.
        if (mSource.equals("1")) {
            BaseUtils.umBurialPoint("course_practice_test");
            int doTimes = mCourseMockExamDetailsBean.getDoTimes();
            // The countdown subtitle and its icon appear only when the exam has been taken at
            // least once before.
            mTvSubtitle.setVisibility(doTimes > 0 ? View.VISIBLE : View.GONE);
            mIvSubtitle.setVisibility(doTimes > 0 ? View.VISIBLE : View.GONE);
        } else {
            BaseUtils.umBurialPoint("special_practice_test");
            mTvSubtitle.setVisibility(View.GONE);
            mIvSubtitle.setVisibility(View.GONE);
            mChronometer.setVisibility(View.VISIBLE);
            mChronometer.setTextColor(getColor(R.color.activity_bg));
            // The base is the moment the exam opens, so mExamTime counts seconds spent on this
            // attempt only.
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
        if (mCourseMockExamDetailsBean != null) {
            mTvCenterTitle.setText(mCourseMockExamDetailsBean.getProjectName());
            // The title may be too long to show in full, so tapping it shows the whole project
            // name in a toast.
            mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showLong(mCourseMockExamDetailsBean.getProjectName());
                }
            });
            mLastPosition = mCourseMockExamDetailsBean.getLastPosition();
            // A saved last position above zero means an earlier attempt can be resumed, so the
            // user is asked first. Otherwise the questions load directly.
            if (mLastPosition > 0) {
                initDialogIsContinue(); // 是否继续上次练习 dialog
            } else {
                getPractice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Every timer and subscription is stopped before super.onDestroy, so none of them can call
        // back into views that have been torn down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mChronometer != null) {
            mChronometer.stop(); //暂停计时器
        }
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void initViewPager() {
        // The adapter starts with no data and fills in once the questions load. mScoringMethod
        // must already be set when this runs, because it is passed in here.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 2, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback can fire before the question data has arrived, so the header is
                // only refreshed once mBasePracticeBean is set.
                if (mBasePracticeBean != null) {
                    // onPageScrolled fires repeatedly while swiping, and position is the page at
                    // the left edge, so the header follows the drag and not just the final
                    // selection.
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

                    // A collection id of "0" means the question is not yet in the user's
                    // collection.
                    if (mBasePracticeBean.getExerList().get(position).getMyCollectionId().equals("0")) {
                        mTvCollectionPractice.setText("收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_unselected);
                    } else {
                        mTvCollectionPractice.setText("取消收藏");
                        mIvCollectionPractice.setImageResource(R.drawable.icon_collection_selected);
                    }

                    // For type 3 questions the look-answer button and prompt stay visible until
                    // the answer has been viewed.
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
                        // A type 7 question offers look-answer if any of its sub-questions is type
                        // 3.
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

                    // On the last question the next button is replaced by the submit button.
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
                // The selected page takes the current auto-switch mode flag.
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                // Exactly one question is flagged as selected: the current page.
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The selected page is rebound 300 ms later on the UI thread, after the mode and
                // selection flags above have been updated.
                ThreadUtils.runOnUiThreadDelayed(() -> mBaseExerciseAdapter.notifyItemChanged(position), 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


}

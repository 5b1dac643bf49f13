package com.velroza.goldbg.ui.course_chapter_exercise;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chapter exercise screen. It receives UI messages through UiMessageUtils, and the activity itself
 * handles clicks on the views registered in bindingLayoutViewId.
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
    //练习
    private int mIndex = 0;
    /**
     * In seconds. Rewritten on each chronometer tick rather than accumulated.
     */
    private long mExamTime;//做题总时间
    private BaseExerciseAdapter mBaseExerciseAdapter;//练习adapter
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;//界面传递的数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private CourseControlBean mCourseControlBean;
    private Disposable mDisposable1, mDisposable2, mDisposable3;
    private int mPosition = 0;
    /**
     * Sent as "isRedo" in the practice request built in initView.
     */
    private String isRedo = "1";
    private int mScoringMethod;//计分方式
    private int mPosition3;
    private Dialog mDialogImgVerify;
    private Dialog mDialogSingle;
    private TextView tvVerifyPrompt;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    private boolean isAutoSwitchModel;
    private int mLastPosition;
    private String startTimeLog = "";
    private String endTimeLog = "";
    private int beforeRate = 0;
    private int afterRate = 0;
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private int lookNum = 0;
    private String lookType = "";

    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise;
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

        // All of these go to this activity's onClick. The title's listener is set separately in
        // initView.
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
        //监听消息
        UiMessageUtils.getInstance().addListener(this);
        //友盟统计
        BaseUtils.umBurialPoint("course_chapter_exercise");
        // The face-number request is sent before the intent data is read, so it does not depend on
        // it.
        mPresenter.faceNumber();
        //初始化配置信息
        isAutoShowAnswer = SPStaticUtils.getBoolean("isAutoShowAnswer", false);
        isAutoSwitchExercise = SPStaticUtils.getBoolean("isAutoSwitchExercise", false);
        isAutoSwitchModel = SPStaticUtils.getBoolean("isAutoSwitchModel", false);
        // The starting screen must put a UiCourseChapterExerciseBean under
        // "uiCourseChapterExerciseBean"; if it is absent the cast yields null and the next line
        // throws.
        mUiCourseChapterExerciseBean = (UiCourseChapterExerciseBean) getIntent().getSerializableExtra("uiCourseChapterExerciseBean");
        mLastPosition = mUiCourseChapterExerciseBean.getLastPosition();
        mScoringMethod = mUiCourseChapterExerciseBean.getScoringMethod();
        mTvCenterTitle.setText(mUiCourseChapterExerciseBean.getName());
        //点击标题显示完整名称
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong(mUiCourseChapterExerciseBean.getName());
            }
        });
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_set);
        mTvSubtitle.setVisibility(View.GONE);
        // A last position of 0 means there is nothing to resume, so practice data is requested at
        // once; any other value asks the user first and leaves the request to that dialog.
        if (mLastPosition == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("catId", mUiCourseChapterExerciseBean.getCatId());
            map.put("courseId", mUiCourseChapterExerciseBean.getCourseId());
            map.put("cstId", mUiCourseChapterExerciseBean.getCstId());
            map.put("isRedo", isRedo);
            map.put("linkName", mUiCourseChapterExerciseBean.getLinkName());
            map.put("name", mUiCourseChapterExerciseBean.getName());
            // The scoring method goes into the request as a string, e.g. 2 becomes "2", like the
            // other values in this map.
            map.put("scoringMethod", "" + mScoringMethod);
            String ss = GsonUtils.toJson(map);
            mPresenter.coursePractice(ss);
        } else {
            //弹出是否显示上次位置
            initDialogIsContinue();
        }
        mChronometer.setVisibility(View.VISIBLE);
        //设置字体颜色
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // Setting the base to the current elapsed time makes the clock and mExamTime count from
        // zero at the moment this screen opens.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //一直持续自动更新
                mExamTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                mExamTime = mExamTime / 1000;
            }
        });
        // For the two listed user names the attach button is hidden; any other stored name leaves
        // it as laid out.
        if (SPStaticUtils.getString("userName").equals("安卓应用市场审核账号") || SPStaticUtils.getString("userName").equals("华为审核账号")) {
            mAttachButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        //去除消息的监听
        UiMessageUtils.getInstance().removeListener(this);
        // Each subscription is only assigned once its task starts, so any of the three may still
        // be null here.
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }
        //chronometer停止自动更新
        if (mChronometer != null) {
            mChronometer.stop();
        }
        // The parent's teardown runs only after listeners, subscriptions and the chronometer are
        // released.
        super.onDestroy();
    }

}

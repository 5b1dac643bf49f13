/*
 * Runs a timed online exam screen: initView reports the exam status, and updateExamStatus then
 * either closes the screen or requests the exercises and, when getIsRname() is 1, asks for face
 * verification through the camera. getExamMaterList receives the exercises, starts an elapsed-time
 * chronometer and a countdown, resets or restores the answers, and fills a ViewPager2 whose page
 * callback keeps the header (type, score, position, mark state) in step with the visible exercise.
 * Leaving or submitting goes through submitPractice. It packs list answers into JSON, warns about
 * unscored or unanswered items, and then sends the JSON built by manageData to the presenter. Each
 * face-check result is appended to mLogControlBeanList and sent with that payload. Answer images
 * are uploaded through OBSUtils or multipart requests when the presenter answers obsKey or
 * obsDomain.
 */
package com.velroza.goldbg.ui.user_exam;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.enumeration.CoursePractise;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseSaveExerciseData;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view, as a receiver of app-wide UiMessageUtils messages (page jumps and
 * post-answer actions), and as the click handler for the title bar and bottom bar buttons
 * registered in bindingLayoutViewId.
 */
public class UserExamActivity extends BaseActivity<UserExamContract.Presenter> implements UserExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected Chronometer mChronometer;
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
     * Holds the exam's exercises and the user's in-progress answers; null until getExamMaterList
     * runs, which is why most click handlers check it before use.
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Created in initViewPager with no data and filled by setNewData once the exercises are
     * prepared.
     */
    private BaseExerciseAdapter mBaseExerciseAdapter;
    /**
     * Comes from the "userExamListDetails" intent extra and supplies the name, ids, duration and
     * real-name flag; it is dereferenced without a null check throughout.
     */
    private UserExamListBean.DataBean mUserExamListDetails;
    /**
     * Only scoring method 1 makes calculateStar look for unscored answers, and the answer sheet
     * hides its "not scored" legend for methods 2 and 3.
     */
    private int mScoringMethod;                // 1分数 2星级 3有无
    /**
     * Written by calculateStar with the last exercise index that still needs a score, so the
     * "score now" dialog can jump there.
     */
    private int mIndex = 0;
    /**
     * Zero-based index of the page the header describes, updated from onPageScrolled; submission
     * stores it plus one as the last position.
     */
    private int mPosition = 0;
    /**
     * Seeded from getExamDate in getExamMaterList and then rewritten by the chronometer tick and
     * incremented by the countdown tick; manageData sends it as both time and examWhen.
     */
    private int mExamTime;                      //考试经过时间
    /**
     * Countdown length in seconds; a value of zero or less means no countdown timer is created.
     */
    private int useTime = 0;                    //考试时间
    /**
     * Auto-reveal flag: when set, handleMessage marks the current exercise as answer-looked after
     * message 202203.
     */
    private boolean isAutoShowAnswer = false;
    /**
     * Auto-advance flag: when set, handleMessage moves to the next page after message 202203,
     * gated by a correctness check when auto-reveal is also on.
     */
    private boolean isAutoSwitchExercise = false;
    /**
     * Applied per exercise through setModel; while it is set, the last page shows no submit
     * button. The settings popup keeps it exclusive with the two flags above.
     */
    private boolean isAutoSwitchModel;
    /**
     * Only "1" clears all answers in getExamMaterList; "0" restores saved answers and jumps to
     * mLastPosition.
     */
    private String isRedo = "1";                 // 1重做 0继续作答
    /**
     * Page index the ViewPager jumps to after loading when isRedo is "0".
     */
    private int mLastPosition;
    /**
     * Copied into every face-check log entry; becomes "1" once the user confirms a successful
     * match, so later entries carry "1".
     */
    private String logStatus = "0";             //0默认 1刷脸成功
    /**
     * While true and the exam needs real-name checks, leaving or submitting shows the spot-check
     * dialog instead. It turns false when that dialog is confirmed or when the mid-exam timer
     * fires.
     */
    private boolean isOutCertification = true;   //是否进入真人比对
    /**
     * Exam countdown; its onFinish submits automatically, so onDestroy cancels it to stop a submit
     * after the screen is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Every face-check result, success or failure, in arrival order; the whole list goes into each
     * submission payload.
     */
    private List<CourseSaveExerciseData.LogControlBean> mLogControlBeanList = new ArrayList<>();
    /**
     * Answer sheet popup, built on first use and reused for later openings.
     */
    private XPopupBottom mXPopupBottomAnswerSheet;
    private int examTime;
    /**
     * Mid-exam check timer, started after the first successful face match; it runs for half the
     * exam duration and then triggers the spot-check dialog.
     */
    private CountDownTimer mCountDownTimer2;

    @Override
    protected UserExamContract.Presenter initPresenter() {
        return new UserExamPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam;
    }

    /**
     * Only the views registered here send clicks to onClick; any other id handled there needs its
     * own listener set.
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
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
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

    /**
     * Prepares the header from the intent data, then asks the presenter for the exam status; the
     * rest of the loading continues in updateExamStatus when that reply arrives.
     */
    @Override
    protected void initView() {
        // Registration is needed for handleMessage to receive page-jump and answer messages;
        // onDestroy removes it again.
        UiMessageUtils.getInstance().addListener(this);
        // A missing extra yields null here, and the next line would then throw a
        // NullPointerException.
        mUserExamListDetails = (UserExamListBean.DataBean) getIntent().getSerializableExtra("userExamListDetails");
        mTvCenterTitle.setText(mUserExamListDetails.getName());
        // The title is tappable so the full exam name can be read as a long toast.
        mTvCenterTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showLong(mUserExamListDetails.getName());
                    }
                });
        // The subtitle row becomes the countdown display; the countdown's onTick writes the
        // remaining time into mTvSubtitle.
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_exercise_countdown);
        mTvSubtitle.setTextColor(getColor(R.color.black));
        mTvSubtitle.setTextSize(11);
        //隐藏控件
        mAttachButton.setVisibility(View.GONE);
        mLlLookAnswer.setVisibility(View.GONE);
        mLlCollectionPractice.setVisibility(View.GONE);
        //上报考试状态
        mPresenter.updateExamStatus(mUserExamListDetails.getKid(), mUserExamListDetails.getTid());
    }

    /**
     * Stops both timers and the chronometer before removing the message listener, so no countdown
     * finish (which submits) or spot-check dialog fires on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer2 != null) {
            mCountDownTimer2.cancel();
        }
        if (mChronometer != null) {
            mChronometer.stop();
        }
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The 6 and mScoringMethod arguments configure BaseExerciseAdapter; the null list is
        // replaced later by setNewData in getExamMaterList.
        mBaseExerciseAdapter = new BaseExerciseAdapter(R.layout.item_base_exercise, null, 6, mScoringMethod);
        mViewPager.setAdapter(mBaseExerciseAdapter);
        // initViewPager runs only from getExamMaterList after mBasePracticeBean is assigned, so
        // the callbacks below see loaded data. Each further call would register one more callback.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Fires on every scroll frame with the index of the leftmost visible page. During a
            // swipe from page 2 to 3, mPosition stays 2 until page 3 fully settles, and the header
            // is redrawn each frame.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBasePracticeBean != null) {
                    mPosition = position;

                    // A type 7 exercise (one with child exercises) shows the key-type label with
                    // its score; every other type shows the answer-type label.
                    if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7){
                        mLlAnswerType.setVisibility(View.GONE);
                        mLlKeyType.setVisibility(View.VISIBLE);
                    }else {
                        mLlAnswerType.setVisibility(View.VISIBLE);
                        mLlKeyType.setVisibility(View.GONE);
                    }

                    // Uses the exercise's own answerType text when present; otherwise it falls
                    // back to the type name CoursePractise derives from getNewKeyType.
                    mTvAnswerType.setText(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnswerType()) ?
                            CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType() : mBasePracticeBean.getExerList().get(mPosition).getAnswerType());
                    mTvKeyType.setText(CoursePractise.setExerciseType(mBasePracticeBean.getExerList().get(mPosition).getNewKeyType()).getExerciseType());
                    // Score is shown in brackets with the points suffix, e.g. score "5" displays
                    // as "(5分)".
                    mTvTitleScore.setText("(" + mBasePracticeBean.getExerList().get(mPosition).getScore() + "分)");
                    // Shows the 1-based position stored by getExamMaterList, not mPosition.
                    mTvPosition.setText(mBasePracticeBean.getExerList().get(mPosition).getPosition() + "");
                    // Mark state is per exercise, so the header must be refreshed on every page
                    // change to match the page now visible.
                    if (mBasePracticeBean.getExerList().get(mPosition).isMarker()) {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_marked);
                        mTvExerciseMarked.setText("已标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.orange));
                    } else {
                        mIvExerciseMarked.setImageResource(R.drawable.icon_course_exercise_not_marked);
                        mTvExerciseMarked.setText("标记");
                        mTvExerciseMarked.setTextColor(getColor(R.color.gray_999));
                    }
                    if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 3) {
                        if (mBasePracticeBean.getExerList().get(position).isLookAnswer()) {
                            mTvPrompt.setVisibility(View.GONE);
                        } else {
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    }else if (mBasePracticeBean.getExerList().get(position).getNewKeyType() == 7){
                        Boolean isTypeThree = false;
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(position).getSonExer().size(); i++){
                            if (mBasePracticeBean.getExerList().get(position).getSonExer().get(i).getNewKeyType() == 3){
                                isTypeThree = true;
                            }
                        }
                        if (isTypeThree){
                            mTvPrompt.setVisibility(View.GONE);
                        }else{
                            mTvPrompt.setVisibility(View.GONE);
                        }
                    } else {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                    // On the last page the next button is hidden. Example with 10 exercises:
                    // position 9 gives 9 + 1 == 10. The submit button is then INVISIBLE in
                    // auto-switch model mode, which keeps its layout space, and VISIBLE otherwise.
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
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Runs once per settled page change: it applies the current model flag to the newly
            // selected exercise and marks only that one as selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBasePracticeBean.getExerList().get(position).setModel(isAutoSwitchModel);
                for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
                    mBasePracticeBean.getExerList().get(i).setSelected(i == position);
                }
                // The redraw of the selected item is posted 300 ms later on the UI thread instead
                // of happening inside the callback.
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
     * 刷脸弹窗
     */
    private void showStartExam() {
        // The confirm button opens the camera, and its picture returns through onActivityResult.
        // The cancel button closes the screen, abandoning the exam.
        BaseDialog.showDialog(false, "开始考试前，请先完成人脸识别，识别成功才能进行考试", "放弃本次考试", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //调起刷脸
                CameraUtils.openCamera(UserExamActivity.this);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 学不动学习规律提醒
     */
    private void showLearningRegulation() {
        // Confirming clears isOutCertification before opening the camera, so the next back press
        // or submit goes straight to submitPractice. A success reached this way starts no further
        // timer in faceSetUserSearch.
        BaseDialog.showDialog("在线考试抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOutCertification = false;
                CameraUtils.openCamera(UserExamActivity.this);
            }
        });
    }

    /**
     * Handles only a successful result for request code 909. Each picked item's compressed image
     * is sent as a multipart "file" part typed image/png, with one faceSetUserSearch request per
     * item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                for (LocalMedia media : selectList) {
                    String path = media.getCompressPath();
                    File file = new File(path);
                    RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    mPresenter.faceSetUserSearch(filePart);
                }
            }
        }
    }

    /**
     * Handles the back key exactly as the back icon in onClick does; the method returns false in
     * every path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For real-name exams whose spot check is still pending, the mid-exam timer is
            // cancelled so the dialog cannot show twice, and leaving is blocked until the check is
            // confirmed.
            if (mUserExamListDetails.getIsRname() == 1 && isOutCertification) {
                if (mCountDownTimer2 != null) {
                    mCountDownTimer2.cancel();
                }
                showLearningRegulation();
                return false;
            }
            // Once exercises are loaded, leaving always goes through the submission dialogs;
            // before that the screen just closes.
            if (mBasePracticeBean != null) {
                submitPractice();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * XPopup侧拉
     */
    private void showXPopupSetting() {
        // initXPopupSetting runs both on creation and on every show, so the switches always start
        // from the current field values.
        new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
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
        }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting)).show();
    }

    /**
     * 设置
     */
    private void initXPopupSetting(BasePopupView popupView) {
        // Switch changes stay local to the popup until confirm; the back icon dismisses without
        // touching the fields.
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
        // Auto-reveal and auto-advance both exclude the model switch. For example, with the model
        // on, enabling auto-reveal turns the model switch off, while enabling the model turns both
        // other switches off.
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
                // Copies the switches into the fields and persists them with SPStaticUtils under
                // the same key names. It then reapplies the last-page button rule from
                // onPageScrolled and redraws the current page with the new model flag.
                popupView.dismiss();
                isAutoShowAnswer = sbAutoShowAnswer.isChecked();
                isAutoSwitchExercise = sbAutoSwitchExercise.isChecked();
                isAutoSwitchModel = sbAutoSwitchModel.isChecked();
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);
                // mBasePracticeBean must already be loaded here; unlike the click handlers, this
                // code has no null check.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    /**
     * XPopup侧拉
     */
    private void showXPopupAnswerSheet() {
        // The popup is built once; its onShow callback rebuilds the contents on every opening, so
        // the sheet reflects the current answers.
        if (mXPopupBottomAnswerSheet == null)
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
        mXPopupBottomAnswerSheet.show();
    }

    /**
     * 答题卡弹窗
     */
    private void initXPopupAnswerSheet(BasePopupView popupView) {
        // Collects every exercise's type and deduplicates the list with BaseUtils.removeDuplicate;
        // BaseExerciseAnswerSheetHeadAdapter receives these types together with the full exercise
        // list.
        List<Integer> keyTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            keyTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(keyTypeList);
        LinearLayout llHasDone = popupView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = popupView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = popupView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = popupView.findViewById(R.id.ll_correct);
        LinearLayout llError = popupView.findViewById(R.id.ll_error);
        TextView tvNot = popupView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        // The "not scored" legend shows for any scoring method other than 2 or 3, which in
        // practice means method 1.
        if (mScoringMethod == 2 || mScoringMethod == 3) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }
        // Legend and button labels are set to exam wording: "not scored" and "hand in paper".
        tvNot.setText("未评分");
        tvFinishUpJob.setText("交卷");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, keyTypeList, mBasePracticeBean.getExerList(), 2));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        // The sheet is dismissed first. The same real-name gate as the back button then applies
        // before submitPractice runs.
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                if (mUserExamListDetails.getIsRname() == 1 && isOutCertification) {
                    if (mCountDownTimer2 != null) {
                        mCountDownTimer2.cancel();
                    }
                    showLearningRegulation();
                    return;
                }
                submitPractice();
            }
        });
    }

    /**
     * 查询非类型3与7里的类型3是否有未评分
     */
    private boolean calculateStar() {
        // Returns true if any type 3 exercise, at the top level or as a child of a type 7
        // exercise, has answer text or any of three images but an empty score, and only under
        // scoring method 1. Score strings of such answered items must be non-null.
        boolean isStar = false;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3 && (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3()))
                    && mScoringMethod == 1
                    && mBasePracticeBean.getExerList().get(i).getScore().isEmpty()) {
                isStar = true;
                // Later matches overwrite earlier ones, so mIndex ends at the last match; if
                // exercises 1 and 3 are unscored, mIndex becomes 3. A child match records its
                // parent's index.
                mIndex = i;
            }
            //复合类型里的类型3是否有未评分
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
                    BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean courseBaseExerSonExer = mBasePracticeBean.getExerList().get(i).getSonExer().get(j);
                    if (courseBaseExerSonExer.getNewKeyType() == 3 && (!StringUtils.isEmpty(courseBaseExerSonExer.getUserKey()) || !StringUtils.isEmpty(courseBaseExerSonExer.getUserKeyImg1()) || !StringUtils.isEmpty(courseBaseExerSonExer.getUserKeyImg2()) || !StringUtils.isEmpty(courseBaseExerSonExer.getUserKeyImg3()))
                            && mScoringMethod == 1
                            && courseBaseExerSonExer.getScore().isEmpty()) {
                        isStar = true;
                        mIndex = i;
                    }
                }

            }
        }
        return isStar;
    }

    /**
     * 计算未做题数量
     */
    private int calculateNotAnswerNum() {
        // Counts exercises whose userKey is empty; images alone do not count as an answer. An
        // empty type 7 parent counts only if at least one child's userKey is also empty. Example:
        // answered A, empty B, and empty type 7 C with all children answered gives 1.
        int num = 0;
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                if(mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                    Boolean isNotSon = false;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
                        if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())){
                            isNotSon = true;
                        }
                    }
                    if(!isNotSon) continue;
                }
                num++;
            }
        }
        return num;
    }

    /**
     * 提交练习
     */
    private void submitPractice() {
        //保存用户答案
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            // Serialisation has to happen before calculateNotAnswerNum, which reads only userKey.
            // A type 5 list such as ["", "a"] becomes its JSON text. A list of only blanks leaves
            // userKey untouched, so the item still counts as unanswered.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                boolean isValue = false;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); j++) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j))) {
                        isValue = true;
                    }
                }
                if (isValue) {
                    mBasePracticeBean.getExerList().get(i).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getUserKeyList()));
                }
            }
            // Type 7 children of type 5 are packed the same way, so manageData finds their answers
            // in userKey.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5){
                        boolean isValue = false;
                        for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++){
                            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k))) {
                                isValue = true;
                            }
                        }
                        if (isValue) {
                            mBasePracticeBean.getExerList().get(i).getSonExer().get(j).setUserKey(GsonUtils.toJson(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList()));
                        }
                    }
                }
            }
        }

        //如果有类型3未评分
        if (calculateStar()) {
            // Confirming jumps to the exercise in mIndex so it can be scored. Cancelling moves on
            // to the unanswered-count check and the submit choice.
            BaseDialog.showDialog(true, "本次练习仍有未评分的主观题，需手动评分，才能评估完成的练习结果", "放弃评分", "立即评分", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mViewPager.setCurrentItem(mIndex);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    if (calculateNotAnswerNum() > 0) {
                        BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mPresenter.getUserIdList(manageData());
                            }
                        });
                    } else {
                        mPresenter.submitExam(manageData());
                    }
                }
            });
        } else {
            // Each confirmation sends manageData's JSON to submitExam. The reply arrives in
            // submitExam(UserExamResultsBean), which opens the results screen.
            if (calculateNotAnswerNum() > 0) {
                BaseDialog.showDialog("您还有" + calculateNotAnswerNum() + "题未作答，是否交卷？", "继续答题", "提交试卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.submitExam(manageData());
                    }
                });
            } else {
                BaseDialog.showDialog("是否交卷", "取消", "交卷", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.submitExam(manageData());
                    }
                });
            }
        }
    }

    /**
     * 数据处理
     */
    private String manageData() {
        // Requests OBS credentials first; the images themselves are uploaded in the obsKey
        // callback, not in this method.
        mPresenter.obsKey();
        CourseSaveExerciseData data = new CourseSaveExerciseData();
        // Last position is stored 1-based, so page index 4 is saved as 5.
        data.setLastPosition(mPosition + 1);
        data.setScoringMethod(mScoringMethod);
        // Time and examWhen both carry the current mExamTime value in seconds.
        data.setTime(mExamTime);
        data.setExamWhen(mExamTime);
        data.setTid(mUserExamListDetails.getTid());
        // The kid field takes getSkid, while the status request in initView used getKid.
        data.setKid(mUserExamListDetails.getSkid());
        data.setLogControl(mLogControlBeanList);
        List<CourseSaveExerciseData.ExercisesBean> exercises = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveExerciseData.ExercisesBean exercisesBean = new CourseSaveExerciseData.ExercisesBean();
            // Each exercise id is written through both setExerId and setExerID.
            exercisesBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setExerID(mBasePracticeBean.getExerList().get(i).getExerID());
            exercisesBean.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount());
            exercisesBean.setUserScore(mBasePracticeBean.getExerList().get(i).getScore());
            exercisesBean.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Type 7 children are packed in the same shape as top-level exercises, with their own
            // score, stars, key and images.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                List<CourseSaveExerciseData.ExercisesBean.SonExerBean> sonExerBeans = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
                    CourseSaveExerciseData.ExercisesBean.SonExerBean sonExerBean = new CourseSaveExerciseData.ExercisesBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setExerID(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setStarCount(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount());
                    sonExerBean.setUserScore(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getScore());
                    sonExerBean.setUserKey(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // A non-empty upload object name means a new image was picked, so its URL is
                    // built with BaseImageUtils.getImageUrlHead. Otherwise the previously stored
                    // image value is kept.
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                        sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    }else {
                        sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                        sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    }else {
                        sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                        sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    }else {
                        sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                    }
                    sonExerBeans.add(sonExerBean);
                }
                exercisesBean.setSonExer(sonExerBeans);
            }
            // Top-level images follow the same rule: a fresh upload name wins over the existing
            // userKeyImg value.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                exercisesBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            }else {
                exercisesBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                exercisesBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            }else {
                exercisesBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                exercisesBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            }else {
                exercisesBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());
            }
            exercises.add(exercisesBean);
        }
        data.setExercises(exercises);
        return GsonUtils.toJson(data);
    }

    /**
     * Left empty; this screen does not act on the exam list reply.
     */
    @Override
    public void getExamList(UserExamListBean bean) {

    }

    @Override
    public void getUserIdList(UserExamDetailsBean bean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean bean) {

    }

    @Override
    public void takeTheExam(BaseBean bean) {

    }

    /**
     * Builds the exam once the exercises arrive. It starts the timers, then stops early for an
     * empty list, and otherwise prepares answers, positions and the pager in that order.
     */
    @Override
    public void getExamMaterList(BaseCoursePracticeBean bean) {
        mBasePracticeBean = bean.getData();
        mChronometer.setVisibility(View.VISIBLE);
        mChronometer.setTextColor(getColor(R.color.activity_bg));
        // Setting the base to the current elapsed time makes the chronometer count from zero.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed milliseconds since the base are converted to whole seconds; for example,
                // 65,432 ms becomes 65.
                mExamTime = (int) (SystemClock.elapsedRealtime() - chronometer.getBase());
                mExamTime /= 1000;
            }
        });
        mChronometer.start();

        // getExamDate is treated as seconds, since the countdown below multiplies it by 1000.
        mExamTime = mUserExamListDetails.getExamDate();
        useTime = mUserExamListDetails.getExamDate();
        if (useTime > 0) {
            // The 1000L factor makes the multiplication long. For 3600 seconds the timer runs
            // 3,600,000 ms with one tick per second.
            mCountDownTimer = new CountDownTimer(useTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The tick that falls inside the last second is skipped, so "0:00" appears
                    // only from onFinish.
                    if (millisUntilFinished > 1000) {
                        mTvSubtitle.setText("" + BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000));
                        examTime++;
                        mExamTime++;
                    }
                }

                // When time runs out, the exam is submitted straight away. This skips the unscored
                // and unanswered dialogs and the real-name gate.
                @Override
                public void onFinish() {
                    mTvSubtitle.setText("0:00");
                    BaseUtils.showToast("时间到");
                    mPresenter.submitExam(manageData());
                }
            }.start();
        }
        // The countdown has already started at this point; when this dialog closes the screen,
        // onDestroy's cancel stops it.
        if (bean.getData().getExerList().isEmpty()) {
            BaseDialog.showDialog("该考试没有练习题", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        // Redo wipes every answer, star count, reveal and mark, and gives list answers one empty
        // slot per correct key. For example, three correct keys give ["", "", ""].
        if (isRedo.equals("1")) {
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                bean.getData().getExerList().get(i).setUserKey("");
                bean.getData().getExerList().get(i).setUserKeyImg1("");
                bean.getData().getExerList().get(i).setUserKeyImg2("");
                bean.getData().getExerList().get(i).setUserKeyImg3("");
                bean.getData().getExerList().get(i).setStarCount(0);
                bean.getData().getExerList().get(i).setLookAnswer(false);
                bean.getData().getExerList().get(i).setMarker(false);

                if (bean.getData().getExerList().get(i).getRightKeyList() != null) {
                    List<String> userKeyList = new ArrayList<>();
                    for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                        userKeyList.add("");
                    }
                    bean.getData().getExerList().get(i).setUserKeyList(userKeyList);
                }
                // Children of type 7 exercises are cleared the same way, so no earlier answer
                // survives in a nested item.
                if(bean.getData().getExerList().get(i).getNewKeyType() == 7){
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++){
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg1("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg2("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyImg3("");
                        bean.getData().getExerList().get(i).getSonExer().get(j).setStarCount(0);
                        bean.getData().getExerList().get(i).getSonExer().get(j).setLookAnswer(false);
                        bean.getData().getExerList().get(i).getSonExer().get(j).setMarker(false);

                        if (bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList() != null) {
                            List<String> userKeyList = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                userKeyList.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                        }
                    }
                }
            }
        } else {
            // Continue mode keeps saved answers and normalises empty keys to "". A saved type 5
            // key is parsed back from JSON into its list; without one, a blank list sized to
            // rightKeyList is built.
            for (int i = 0; i < bean.getData().getExerList().size(); i++) {
                if (StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())) {
                    bean.getData().getExerList().get(i).setUserKey("");
                }
                if (bean.getData().getExerList().get(i).getNewKeyType() == 5) {
                    if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())){
                        bean.getData().getExerList().get(i).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getUserKey(), ArrayList.class));
                    }else {
                        List<String> userKeyList = new ArrayList<>();
                        for (int j = 0; j < bean.getData().getExerList().get(i).getRightKeyList().size(); j++) {
                            userKeyList.add("");
                        }
                        bean.getData().getExerList().get(i).setUserKey("");
                        bean.getData().getExerList().get(i).setUserKeyList(userKeyList);
                    }
                }
                // A child with a saved key gets its type 5 list rebuilt. A child without one gets
                // "" and a blank list, so its rightKeyList must be non-null.
                if (bean.getData().getExerList().get(i).getNewKeyType() == 7){
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++){
                        if (!StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            if (bean.getData().getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                                bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(GsonUtils.fromJson(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey(), ArrayList.class));
                            }
                        }else {
                            List<String> userKeyList = new ArrayList<>();
                            for (int k = 0; k < bean.getData().getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                userKeyList.add("");
                            }
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKey("");
                            bean.getData().getExerList().get(i).getSonExer().get(j).setUserKeyList(userKeyList);
                        }
                    }
                }
            }
            for (int i = 0; i < bean.getData().getExerList().size(); i++){
                if ((StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKey())&&
                        StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg1()) &&
                        StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg2()) &&
                        StringUtils.isEmpty(bean.getData().getExerList().get(i).getUserKeyImg3())) &&
                        bean.getData().getExerList().get(i).getNewKeyType() == 7){
                    for (int j = 0; j < bean.getData().getExerList().get(i).getSonExer().size(); j++){
                        StringUtils.isEmpty(bean.getData().getExerList().get(i).getSonExer().get(j).getUserKey());
                    }
                }
            }
        }
        // Counters start at "1" and "/N", for example "/20" for 20 exercises, before any page
        // callback has run.
        mTvPosition.setText("1");
        mTvAmount.setText("/" + bean.getData().getExerList().size());
        // The pager and its callback are set up only now, after mBasePracticeBean has been
        // assigned.
        initViewPager();
        // Each exercise gets its 1-based position and the total count before the list is handed to
        // the adapter.
        for (int i = 0; i < bean.getData().getExerList().size(); i++) {
            bean.getData().getExerList().get(i).setPosition(i + 1);
            bean.getData().getExerList().get(i).setExerNum(bean.getData().getExerList().size());
        }
        mBaseExerciseAdapter.setNewData(bean.getData().getExerList());
        // Only continue mode jumps to mLastPosition; redo starts on the first page.
        if (isRedo.equals("0")) {
            //切换到最新进度
            mViewPager.setCurrentItem(mLastPosition, true);
        }
    }

    /**
     * Opens the results screen with the exam name and the result data, then closes this one, which
     * also stops the timers in onDestroy.
     */
    @Override
    public void submitExam(UserExamResultsBean userExamResultsBean) {
        Intent intent = new Intent(this, UserExamResultsActivity.class);
        intent.putExtra("examName", mUserExamListDetails.getName());
        intent.putExtra("userExamResultsBean", userExamResultsBean.getData());
        startActivity(intent);
        finish();
    }

    /**
     * Status 5 means outside the open period: after the dialog the screen closes and nothing
     * loads. Any other status requests the exercises, and then shows the face dialog for real-name
     * exams.
     */
    @Override
    public void updateExamStatus(UserExamStatusBean userExamStatusBean) {
        if (userExamStatusBean.getData().getStatus() == 5) {
            BaseDialog.showDialog("当前不在开放时间内！", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            // The exercise request goes out before the face dialog opens, so the questions may
            // load behind it.
            mPresenter.getExamMaterList(mUserExamListDetails.getTid());
            if (mUserExamListDetails.getIsRname() == 1) {
                showStartExam();
            }
        }
    }

    /**
     * Every result is logged with the current logStatus and a timestamp before the outcome is
     * checked, so failed attempts are submitted too. The pending loading dialog is dismissed
     * first.
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        CourseSaveExerciseData.LogControlBean logControlBean = new CourseSaveExerciseData.LogControlBean();
        logControlBean.setPicture(courseFaceSetUserSearchBean.getData().getPicture());
        logControlBean.setResult(courseFaceSetUserSearchBean.getData().getResult());
        logControlBean.setMatchDegree(courseFaceSetUserSearchBean.getData().getMatchDegree());
        logControlBean.setLogStatusTime(TimeUtils.getNowString());
        logControlBean.setLogStatus(logStatus);
        mLogControlBeanList.add(logControlBean);
        BaseDialog.dismissDialog();
        // Only a result string of exactly "1" counts as a match; any other value shows the retry
        // dialog.
        if (courseFaceSetUserSearchBean.getData().getResult().equals("1")) {
            //设置为已刷脸
            BaseDialog.showDialog("识别成功，请继续学习", "继续学习", R.drawable.icon_user_certification_success, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming the success dialog stores isControl and switches logStatus to "1"
                    // for later log entries.
                    SPStaticUtils.put("isControl", true);
                    logStatus = "1";
                    BaseDialog.dismissDialog();
                    // Only the first check, while isOutCertification is still true, schedules the
                    // mid-exam spot check. It uses half the duration in whole seconds; for
                    // example, 3601 becomes 1800 seconds, which is 30 minutes.
                    if (isOutCertification) {
                        mCountDownTimer2 = new CountDownTimer(mUserExamListDetails.getExamDate() / 2 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                isOutCertification = false;
                                showLearningRegulation();
                            }
                        }.start();
                    }
                }
            });
        } else {
            // Retry opens the camera again, and there is no limit on attempts.
            BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //调起刷脸
                    CameraUtils.openCamera(UserExamActivity.this);
                }
            });
        }
    }

    /**
     * An error reply logs nothing and offers the same retry as a failed match.
     */
    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        BaseDialog.dismissDialog();
        BaseDialog.showDialog("识别失败，请重新识别", "重新识别", R.drawable.icon_user_certification_failure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调起刷脸
                CameraUtils.openCamera(UserExamActivity.this);
            }
        });
    }

    /**
     * Stores the external domain, then uploads every picked image. If isBackendUpload is false,
     * each file goes straight to OBSUtils under its upload object name. Otherwise the files become
     * multipart "file" parts named after that object and go to presenter.uploadImgList.
     */
    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
                    // For type 7 exercises the upload mode is decided per child, and each child
                    // with at least one file sends its own uploadImgList request, posted to the UI
                    // thread.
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
                        List<MultipartBody.Part> fileList = new ArrayList<>();
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1() != null) {
                            RequestBody requestBody1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile1(), MediaType.parse("image/png"));
                            MultipartBody.Part imageBody1 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1(), requestBody1);
                            fileList.add(imageBody1);
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2() != null) {
                            RequestBody requestBody2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile2(), MediaType.parse("image/png"));
                            MultipartBody.Part imageBody2 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2(), requestBody2);
                            fileList.add(imageBody2);
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3() != null) {
                            RequestBody requestBody3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getFile3(), MediaType.parse("image/png"));
                            MultipartBody.Part imageBody3 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3(), requestBody3);
                            fileList.add(imageBody3);
                        }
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
            }else {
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
                    // Top-level exercises call uploadImgList even when fileList is empty, and make
                    // one call per exercise.
                    List<MultipartBody.Part> fileList = new ArrayList<>();
                    if (mBasePracticeBean.getExerList().get(i).getFile1() != null) {
                        RequestBody requestBody1 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile1(), MediaType.parse("image/png"));
                        MultipartBody.Part imageBody1 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject1(), requestBody1);
                        fileList.add(imageBody1);
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile2() != null) {
                        RequestBody requestBody2 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile2(), MediaType.parse("image/png"));
                        MultipartBody.Part imageBody2 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject2(), requestBody2);
                        fileList.add(imageBody2);
                    }
                    if (mBasePracticeBean.getExerList().get(i).getFile3() != null) {
                        RequestBody requestBody3 = RequestBody.create(mBasePracticeBean.getExerList().get(i).getFile3(), MediaType.parse("image/png"));
                        MultipartBody.Part imageBody3 = MultipartBody.Part.createFormData("file", mBasePracticeBean.getExerList().get(i).getUploadObject3(), requestBody3);
                        fileList.add(imageBody3);
                    }
                    mPresenter.uploadImgList(fileList);
                }
            }
        }
    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    /**
     * The OBS client must be initialised with the returned key data before any upload. After that,
     * every non-null file, top-level or in a type 7 child, is uploaded directly under its upload
     * object name. This is the reply to the request sent from manageData.
     */
    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        OBSUtils.initOBS(bean.getData());
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++){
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
            }else {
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
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message 202201 carries an int page index: the answer sheet closes and the pager moves to
        // that page with animation.
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem((int) message.getObject(), true);
            }
        }
        if (message.getId() == 202203) {
            // Message 202203 applies the auto settings to the current page. Auto-reveal marks the
            // answer as looked at and swaps the look-answer button for the question button.
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mLlLookAnswer.setVisibility(View.GONE);
                mLlQuestion.setVisibility(View.VISIBLE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
            if (isAutoSwitchExercise) {
                // With auto-reveal on, auto-advance moves on only if rightKey equals userKey
                // exactly. For example, "A" and "A" advance, while "A" and "B" reveal the answer
                // and stay.
                if (isAutoShowAnswer) {
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        mViewPager.setCurrentItem(mPosition + 1, true);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                    } else {
                        mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                        mLlLookAnswer.setVisibility(View.GONE);
                        mLlQuestion.setVisibility(View.VISIBLE);
                        mBaseExerciseAdapter.notifyItemChanged(mPosition);
                    }
                } else {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id; back, submit and answer-sheet submit share the same real-name
     * gate before submitPractice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (mUserExamListDetails.getIsRname() == 1 && isOutCertification) {
                if (mCountDownTimer2 != null) {
                    mCountDownTimer2.cancel();
                }
                showLearningRegulation();
                return;
            }
            if (mBasePracticeBean != null) {
                submitPractice();
            } else {
                finish();
            }
        } else if (id == R.id.ll_exercise_marked) {
            // Toggles the mark on the current exercise and mirrors it in the header.
            // onPageScrolled reads the same flag when the page changes.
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
                // Moves one page back; ViewPager2 clamps an out-of-range index, so on the first
                // page it stays on page 0.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (id == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (id == R.id.tv_papers) {
            // Submitting from this button only works on the last page, where onPageScrolled makes
            // it visible.
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                if (mUserExamListDetails.getIsRname() == 1 && isOutCertification) {
                    if (mCountDownTimer2 != null) {
                        mCountDownTimer2.cancel();
                    }
                    showLearningRegulation();
                    return;
                }
                submitPractice();
            }
        } else if (id == R.id.ll_look_answer) {
            // An answer can be revealed only once per exercise; a second tap does nothing because
            // isLookAnswer is already true.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        } else if (id == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (id == R.id.ll_subtitle) {
            // 副标题点击不做处理
        }else if (id == R.id.iv_ai){
            // The floating button and the small icon swap visibility, so only one of them is shown
            // at a time.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (id == R.id.iv_ai_closed){
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }
}

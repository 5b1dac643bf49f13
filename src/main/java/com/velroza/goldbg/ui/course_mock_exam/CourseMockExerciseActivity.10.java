package com.velroza.goldbg.ui.course_mock_exam;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.AttachButton;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Mock exam practice screen. It pages through the exercises, reacts to UI messages and clicks, and
 * blocks leaving or submitting while a face or liveness check is pending.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private CountDownTimer mCountDownTimer;
    private Disposable mDisposable3;
    /**
     * Gates the repeating liveness prompt; true means the next timer tick may show it.
     */
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private int mPosition3;
    private String lookType = "";
    private int lookNum = 0;
    /**
     * Index of the question currently shown in the pager.
     */
    private int mPosition = 0;
    private boolean isAutoShowAnswer = false;
    private boolean isAutoSwitchExercise = false;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private CourseControlBean mCourseControlBean;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();

    protected LinearLayout mLlQuestion;
    protected ViewPager2 mViewPager;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected TextView mTvPrompt;
    protected LinearLayout mLlLookAnswer;
    protected ImageView mIvAi;
    protected AttachButton mAttachButton;

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202200) {
            // Messages that come before the exercises have loaded are ignored.
            if (mBasePracticeBean == null) {
                return;
            }
            // The AI question screen opens directly if the answer was already viewed, the
            // "isQuestion" preference is set, or the question has no analysis text. Otherwise the
            // answer popup is shown first.
            if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer() || SPStaticUtils.getBoolean("isQuestion", false) || StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                startQuestionPublishAI();
            } else {
                showXPopupQuestionAnswer();
            }
        }
        if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object must be an Integer page index, or this cast throws.
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        }
        if (message.getId() == 202203) {
            // With auto-show on, an answered question is marked as viewed and addWrong runs at
            // once.
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mLlLookAnswer.setVisibility(View.GONE);
                mLlQuestion.setVisibility(View.VISIBLE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            if (isAutoSwitchExercise) {
                //判断答案
                if (isAutoShowAnswer && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mLlLookAnswer.setVisibility(View.GONE);
                    mLlQuestion.setVisibility(View.VISIBLE);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                } else {
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        }
        if (message.getId() == 202225) {
            BaseDialog.dismissDialog();
            CourseStudyLogSaveData.ControlLogBean bean = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            // Every returned result is logged, whether it passed or failed.
            mControlLogBeanList.add(bean);
            //抽查成功再次提交执行监控
            if (bean.getResult().equals("1")) {
                // The "4," tag is added to lookType only once, while lookNum counts every
                // successful check.
                if (!lookType.contains("4")) {
                    lookType += "4,";
                }
                lookNum++;
                isShowDialog3 = true;
                // isCheckType3 is consumed here, so only the first successful result after it is
                // set starts the repeating timer.
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    // The first check fires after getCheckHours() minutes and then repeats at that
                    // interval; with 30 the ticks come at 30, 60 and 90 minutes. Work runs on the
                    // io scheduler, but results arrive on the main thread so the dialog can be
                    // shown.
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Only the first tick after a successful check shows the prompt. Later
                            // ticks are ignored until the next successful result sets
                            // isShowDialog3 back to true.
                            if (isShowDialog3) {
                                isShowDialog3 = false;
                                isOutCertificationBiopsy = false;
                                showLearningRegulationBiopsy();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Back is redirected to a pending face check first. The flag is cleared before the
            // dialog, so the prompt shows once for each pending check.
            if (isOutCertification) {
                isOutCertification = false;
                mCountDownTimer.cancel();
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
                return;
            }
            // A pending liveness check is handled next, and also only once for each flag set.
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return;
            }
            showDialogSave();
        } else if (v.getId() == R.id.ll_exercise_marked) {
            // Toggles the marker on the current question and keeps the icon, label and colour in
            // step with it.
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
                // ViewPager2 clamps the target to the valid range, so pressing left on the first
                // page stays on page 0.
                mViewPager.setCurrentItem(mPosition - 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            //交卷
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                if (isOutCertification) {
                    isOutCertification = false;
                    mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                        }
                    });
                    return;
                }
                if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                    return;
                }
                submitPractice();
            }
        } else if (v.getId() == R.id.ll_look_answer) {
            // The answer can be revealed only once per question, so addWrong runs at most once for
            // each.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
        } else if (v.getId() == R.id.ll_collection_practice) {
            if (mBasePracticeBean != null) {
                Map<String, Object> resultBean = new HashMap<String, Object>();
                // The course and cst ids come from stored preferences, not from the loaded
                // exercise data.
                resultBean.put("catalogName", mCourseMockExamDetailsBean.getProjectName());
                resultBean.put("collectionType", "1");
                resultBean.put("courseId", SPStaticUtils.getString("courseId"));
                resultBean.put("cstId", SPStaticUtils.getString("cstId"));
                resultBean.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());

                String strRequest = GsonUtils.toJson(resultBean);
                mPresenter.courseCollectAdd(strRequest);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userFeedbackSave(BaseBean bean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }


    @Override
    public void getVerifyToken(BaseDataStringBean bean) {

    }

    @Override
    public void courseMockExamList(CourseMockExamBean bean) {

    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean bean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean) {

    }

    @Override
    public void courseMockExit(BaseBean bean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean bean) {
        //添加错题成功
    }
}

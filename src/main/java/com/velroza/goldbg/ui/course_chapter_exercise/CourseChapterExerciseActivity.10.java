package com.velroza.goldbg.ui.course_chapter_exercise;
import android.view.View;
import android.widget.ImageView;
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
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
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
 * Screen for a chapter's exercises. It pages through the questions, reacts to UI messages, and
 * enforces online study checks before the user leaves or submits.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected AttachButton mAttachButton;
    protected ImageView mIvAi;
    protected ImageView mIvExerciseMarked;
    protected TextView mTvExerciseMarked;
    protected TextView mTvPrompt;
    protected ViewPager2 mViewPager;

    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * Index of the exercise currently shown in mViewPager.
     */
    private int mPosition = 0;
    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;

    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    private Disposable mDisposable3;
    private int mPosition3;
    /**
     * Starts true so that the first timer tick may raise the liveness dialog.
     */
    private boolean isShowDialog3 = true;
    private CourseControlBean mCourseControlBean;
    private XPopupBottom mXPopupBottomAnswerSheet;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;

    /**
     * These count successful checks during this session and collect their type codes as a
     * comma-separated list.
     */
    private int lookNum = 0;
    private String lookType = "";

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        if (message.getId() == 202200) {
            if (mBasePracticeBean == null) {
                return;
            }
            // The answer popup is shown only when the answer is still hidden, the "isQuestion"
            // preference is off, and an analysis text exists. In every other case the AI screen
            // opens directly.
            if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()
                    && !SPStaticUtils.getBoolean("isQuestion", false)
                    && !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getAnalyze())) {
                showXPopupQuestionAnswer();
            } else {
                startQuestionPublishAI();
            }
        } else if (message.getId() == 202201) {
            if (mXPopupBottomAnswerSheet != null) {
                mXPopupBottomAnswerSheet.dismiss();
            }
            if (mViewPager != null) {
                // The message object must be an Integer page index, or the cast throws.
                mViewPager.setCurrentItem((Integer) message.getObject(), true);
            }
        } else if (message.getId() == 202203) {
            // Revealing the answer here also records the exercise through addWrong().
            if (isAutoShowAnswer) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
            if (isAutoSwitchExercise) {
                // When auto-show is on and the user's key differs from the right key, the pager
                // stays on this exercise. It only advances otherwise. getRightKey() must not be
                // null here.
                if (isAutoShowAnswer && !mBasePracticeBean.getExerList().get(mPosition).getRightKey()
                        .equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition);
                } else {
                    // ViewPager2 clamps the index, so on the last exercise this stays put.
                    mViewPager.setCurrentItem(mPosition + 1, true);
                    mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
                }
            }
        } else if (message.getId() == 202225) {
            BaseDialog.dismissDialog();
            CourseStudyLogSaveData.ControlLogBean object = (CourseStudyLogSaveData.ControlLogBean) message.getObject();
            mControlLogBeanList.add(object);
            // Every result is logged in mControlLogBeanList, but only "1" counts. lookNum grows on
            // each such result, while "4," is added to lookType at most once.
            if (object.getResult().equals("1")) {
                if (!lookType.contains("4")) lookType = lookType + "4,";
                lookNum++;
                isShowDialog3 = true;
                // isCheckType3 is consumed here, so only the first successful result after it was
                // set starts the periodic check.
                if (isCheckType3) {
                    isCheckType3 = false;
                    isOutCertificationBiopsy = true;
                    // The timer's first tick and its period both use getCheckHours(), in minutes.
                    // For example, a value of 30 fires at 30, 60, 90 minutes and so on. mPosition3
                    // must index an existing entry of getControlList().
                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(mPosition3).getCheckHours(), mCourseControlBean
                            .getData()
                            .getControlList()
                            .get(mPosition3)
                            .getCheckHours(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Only one liveness dialog is raised per successful check.
                                    // Later ticks do nothing until the next result of "1" sets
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
            // A pending face-recognition check takes precedence over a pending liveness check.
            // Each flag is cleared before its dialog, so each pending check prompts only once.
            // Leaving is offered only when neither check is pending.
            if (isOutCertification) {
                isOutCertification = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                    }
                });
            } else {
                if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                        }
                    });
                } else {
                    showDialogSave();
                }
            }
        } else if (v.getId() == R.id.ll_exercise_marked) {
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
                // On the first exercise this asks for index -1, which ViewPager2 clamps to 0.
                // Moving back is not animated, while moving forward is.
                mViewPager.setCurrentItem(mPosition - 1, false);
                mBaseExerciseAdapter.notifyItemChanged(mPosition - 1);
            }
        } else if (v.getId() == R.id.ll_right) {
            if (mBasePracticeBean != null) {
                mViewPager.setCurrentItem(mPosition + 1, true);
                mBaseExerciseAdapter.notifyItemChanged(mPosition + 1);
            }
        } else if (v.getId() == R.id.tv_papers) {
            // Submitting is possible only from the last exercise; on any other page the click is
            // ignored.
            if (mBasePracticeBean != null && mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                if (isOutCertification) {
                    isOutCertification = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                        }
                    });
                } else {
                    if (isOutCertificationBiopsy) {
                        isOutCertificationBiopsy = false;
                        BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                            }
                        });
                    } else {
                        submitPractice();
                    }
                }
            }
        } else if (v.getId() == R.id.ll_look_answer) {   //查看答案
            // Only the first reveal of an exercise records it through addWrong(). Later taps
            // change nothing.
            if (mBasePracticeBean != null && !mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                mBasePracticeBean.getExerList().get(mPosition).setLookAnswer(true);
                mTvPrompt.setVisibility(View.GONE);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
                addWrong();
            }
        } else if (v.getId() == R.id.ll_collection_practice) {    //收藏练习
            if (mBasePracticeBean != null) {
                // The collect request is sent as a JSON string. courseId and cstId are read from
                // SharedPreferences.
                Map<String, Object> map = new HashMap<>();
                map.put("catalogName", mUiCourseChapterExerciseBean.getLinkName());
                map.put("collectionType", "1");
                map.put("courseId", SPStaticUtils.getString("courseId"));
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mBasePracticeBean.getExerList().get(mPosition).getExerID());
                String s = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(s);
            }
        } else if (v.getId() == R.id.ll_answer_sheet) {  //答题卡
            if (mBasePracticeBean != null) {
                showXPopupAnswerSheet();
            }
        } else if (v.getId() == R.id.ll_subtitle) {   //设置
            showXPopupSetting();
        } else if (v.getId() == R.id.iv_ai) {  //ai
            // The floating button and the AI icon swap, so exactly one of them is visible after
            // either click.
            mAttachButton.setVisibility(View.VISIBLE);
            mIvAi.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ai_closed) {  //ai
            mAttachButton.setVisibility(View.GONE);
            mIvAi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These contract callbacks are required by the view interface; this screen takes no action on
     * their results.
     */
    @Override
    public void courseChapter(CourseChapterBean courseChapterBean) {

    }

    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {

    }

    @Override
    public void courseWrongAddWrong(BaseBean baseBean) {

    }

    @Override
    public void courseDeletePractice(BaseBean baseBean) {

    }

    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {

    }

    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {

    }
}

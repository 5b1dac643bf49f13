package com.velroza.goldbg.ui.course_special;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.LiveUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one course special; presenter callbacks drive study-log saving, learning-control
 * checks (captcha, face), live and playback entry, and leaving through an optional feedback popup.
 */
public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View,
        UiMessageUtils.UiMessageCallback,
        View.OnClickListener {
    private Intent mIntent;

    protected TextView mTvPath;
    protected TextView mTvProgress;
    protected LinearLayout mLlLastTimeLearning;

    private Dialog mDialogImgVerify;
    private TextView tvVerifyPrompt;

    private Disposable mDisposable3;

    private UiCourseSpecialBean mUiCourseSpecialBean;
    private String courseId;
    private String cstId;
    private LiveJoinClassSignBean mLiveJoinClassSignBean;
    private int liveFirstTime;

    /*当前学习时长*/
    private int duration;

    /*查看次数和方式*/
    private int lookNum;
    private String lookType;

    /*人脸*/
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private List<CourseStudyLogData.ControlLogBean> mControlLogBeanVideoAndAudioList;
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList;

    // 各控制弹窗状态
    private boolean isShowDialog1;
    private boolean isShowDialog2;
    private boolean isShowDialog3;

    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;

    private boolean isOutCertification;
    private boolean isCheckType3;

    private boolean isExit;

    @Override
    public void studyLogSave(BaseBean baseBean) {
        // Runs after the study log is stored: counters and both pending control-log lists are
        // reset, so the next save starts empty.
        lookNum = 0;
        lookType = "";
        mControlLogBeanList.clear();
        mControlLogBeanVideoAndAudioList.clear();
        if (isExit) {
            finish();
        }
        // With liveFirstTime equal to 1 this starts the live chain: joinClassSign, then
        // liveEventTrack, then loginLive.
        if (liveFirstTime == 1) {
            mPresenter.joinClassSign(mUiCourseSpecialBean.getLiveId());
        }
    }

    @Override
    public void saveStudyLogAndPlayRecord(BaseBean baseBean) {
        // The saved study time is cleared so it is not sent again.
        duration = 0;
        if (isExit) {
            // The "qryFeedback" preference defaults to true, so the server is asked about a
            // questionnaire unless the preference was set to false.
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("5", courseId);
            } else {
                finish();
            }
        }
    }

    @Override
    public void saveStudyLogAndPlayRecordError() {
        if (SPStaticUtils.getBoolean("qryFeedback", true)) {
            mPresenter.qryFeedback("5", courseId);
        } else {
            finish();
        }
    }

    @Override
    public void faceNumber(CourseFaceNumberBean courseFaceNumberBean) {
        mCourseFaceNumberBean = courseFaceNumberBean;
        // The face quota is fetched before the control list is requested, so mCourseFaceNumberBean
        // is already set when getControl reads it.
        mPresenter.getControl(courseId, cstId, "1", SPStaticUtils.getString("productId"));
    }

    /**
     * 控制权开始
     */
    @Override
    public void getControl(CourseControlBean courseControlBean) {
        mCourseControlBean = courseControlBean;
        boolean isFaceRecognition = false;
        boolean isOpenPunchCard = false;

        if (mCourseControlBean != null) {
            // A control type of 3 sets isFaceRecognition and a type of 4 sets isOpenPunchCard;
            // other types in the list are ignored here.
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 3) {
                    isFaceRecognition = true;
                }
                if (mCourseControlBean.getData().getControlList().get(i).getControlType() == 4) {
                    isOpenPunchCard = true;
                }
            }
        }

        // 开启了人脸识别的控制，但人脸数量无法启用
        if (isFaceRecognition && mCourseFaceNumberBean.getData().getFaceRecognitionNumber() <= 0) {
            BaseDialog.showDialog("本次学习需人脸识别但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            bjyVideoPlayer.pause();
            return;
        }

        // 开启了活体检测的控制，但活体数量无法启用
        if (isOpenPunchCard && mCourseFaceNumberBean.getData().getRealNameNumber() <= 0) {
            BaseDialog.showDialog("本次学习需活体检测但无法启用，请联系管理员", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            bjyVideoPlayer.pause();
            return;
        }

        // 判断实名控制
        boolean isOpenFaceRecognition = SPStaticUtils.getString("realStatus").equals("0") && isFaceRecognition && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        boolean isOpenOpenPunchCard = SPStaticUtils.getString("realStatus").equals("0") && isOpenPunchCard && mCourseFaceNumberBean.getData().getRealNameNumber() > 0;
        if (!isOpenFaceRecognition && !isOpenOpenPunchCard) {
            setLearningRegulation();
        } else {
            BaseDialog.showDialog(false, "该班型开启了打卡功能，需要先完成实名认证", "放弃本次学习", "去实名", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Both values are stored before branching, so the native screen and the token
                    // path see the same state.
                    SPStaticUtils.put("type", "");
                    SPStaticUtils.put("certification", "courseLearn");
                    // These two agencyId values open the native certification screen; any other
                    // value requests a verify token, which getVerifyToken opens in a WebView.
                    if (SPStaticUtils.getString("agencyId").equals("7123") || SPStaticUtils.getString("agencyId").equals("7127")) {
                        ActivityUtils.startActivity(UserCertificationActivity.class);
                    } else {
                        mPresenter.getVerifyToken();
                    }
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
            bjyVideoPlayer.pause();
        }
    }

    /**
     * 图像识别码
     */
    @Override
    public void captcha(BaseDataStringBean baseDataStringBean) {
        showDialogImgVerify("在线学习监管", baseDataStringBean.getData());
    }

    /**
     * 图像识别码 正/误
     */
    @Override
    public void captchaVar(BaseBean baseBean) {
        // lookNum counts a passed captcha only when the captcha dialog was created.
        if (mDialogImgVerify != null) {
            lookNum += 1;
            mDialogImgVerify.dismiss();
            // lookType keeps each control code once as a comma list, e.g. "" → "2," → "2,3,".
            if (!lookType.contains("2")) {
                lookType += "2,";
            }
        }
        isShowDialog2 = true;
        // Playback resumes only when the other gate, isShowDialog1, has also passed.
        if (isShowDialog1) {
            bjyVideoPlayer.play();
        }
    }

    /**
     * 图像识别码 正/误
     */
    @Override
    public void captchaVarError(BaseBean baseBean) {
        if (tvVerifyPrompt != null) {
            tvVerifyPrompt.setText(baseBean.getMessage());
        }
    }

    /**
     * 人脸识别校验
     */
    @Override
    public void faceSetUserSearch(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        if (!lookType.contains("3")) {
            lookType += "3,";
        }
        // lookNum grows on every face check result, including failures, while code 3 is added to
        // lookType only once.
        lookNum += 1;
        isShowDialog3 = true;

        /* 暂存 */
        CourseStudyLogData.ControlLogBean controlLogBean = new CourseStudyLogData.ControlLogBean();
        controlLogBean.setPicture(courseFaceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(courseFaceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(courseFaceSetUserSearchBean.getData().getMatchDegree());
        mControlLogBeanVideoAndAudioList.add(controlLogBean);

        CourseStudyLogSaveData.ControlLogBean controlLogBean2 = new CourseStudyLogSaveData.ControlLogBean();
        controlLogBean.setPicture(courseFaceSetUserSearchBean.getData().getPicture());
        controlLogBean.setResult(courseFaceSetUserSearchBean.getData().getResult());
        controlLogBean.setMatchDegree(courseFaceSetUserSearchBean.getData().getMatchDegree());
        mControlLogBeanList.add(controlLogBean2);
        /* 暂存 */
        if (courseFaceSetUserSearchBean.getData().getResult().equals("1")) {
            BaseDialog.dismissDialog();
            BaseDialog.showDialog(
                    "识别成功，请继续学习",
                    "继续学习",
                    R.drawable.icon_user_certification_success,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPStaticUtils.put("isControl", true);
                            BaseDialog.dismissDialog();
                            bjyVideoPlayer.play();
                            // isCheckType3 is cleared first, so the periodic check is scheduled
                            // only once per successful check.
                            if (isCheckType3) {
                                isCheckType3 = false;
                                isOutCertification = true;
                                // 5分钟后开始，之后每1440分钟触发一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) {
                                                // A tick prompts again only if a face check has
                                                // finished since the last prompt; clearing the flag
                                                // first stops ticks from stacking prompts while a
                                                // check is unanswered.
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertification = false;
                                                    bjyVideoPlayer.pause();
                                                    showLearningRegulation();
                                                }
                                            }
                                        });
                            }
                        }
                    });
        } else {
            BaseDialog.dismissDialog();
            BaseDialog.showDialog(
                    "识别失败，请重新识别",
                    "重新识别",
                    R.drawable.icon_user_certification_failure,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bjyVideoPlayer.pause();
                            BaseDialog.dismissDialog();
                            CameraUtils.openCamera(CourseSpecialActivity.this);
                        }
                    });
        }
    }

    @Override
    public void faceSetUserSearchError(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
        BaseDialog.dismissDialog();
        BaseDialog.showDialog(
                "识别失败，请重新识别",
                "重新识别",
                R.drawable.icon_user_certification_failure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bjyVideoPlayer.pause();
                        BaseDialog.dismissDialog();
                        CameraUtils.openCamera(CourseSpecialActivity.this);
                    }
                });
    }

    /**
     * 实名认证获取token
     */
    @Override
    public void getVerifyToken(BaseDataStringBean baseDataStringBean) {
        // The same token is passed to the presenter and to the WebView as "id", with status 10032.
        mPresenter.facePrintIdCard(baseDataStringBean.getData());
        mIntent = new Intent(mActivity, WebViewActivity.class);
        mIntent.putExtra("status", 10032);
        mIntent.putExtra("title", "实名认证");
        mIntent.putExtra("id", baseDataStringBean.getData());
        startActivity(mIntent);
    }

    @Override
    public void courseMockExamDetails(CourseMockExamDetailsBean courseMockExamDetailsBean) {
        // This adds to the mIntent that is already built; mIntent must be set before this callback
        // arrives.
        mIntent.putExtra("courseMockExamDetailsBean", courseMockExamDetailsBean.getData().getSimExamStore());
        startActivity(mIntent);
    }

    @Override
    public void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean) {
        BaseUtils.umBurialPoint("special_look_live");
        // This is stored before the event is tracked because liveEventTrack reads it to enter the
        // live room.
        mLiveJoinClassSignBean = liveJoinClassSignBean;

        Map<String, Object> params = new HashMap<>();
        params.put("eventType", "VIEW_LIVE");
        params.put("liveId", mUiCourseSpecialBean.getLiveId());
        params.put("userId", SPStaticUtils.getString("userId"));
        // Nickname and order id are sent empty for this event.
        params.put("userNickname", "");
        params.put("orderId", "");
        params.put("channel", "ANDROID");

        String jsonParams = GsonUtils.toJson(params);

        mPresenter.liveEventTrack(jsonParams);
    }

    @Override
    public void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
        BaseUtils.umBurialPoint("special_look_play_back");
        LiveUtils.loginPlayback(mActivity, mUiCourseSpecialBean.getLiveId(), mUiCourseSpecialBean.getName(), mUiCourseSpecialBean, livePlaybackPlayerTokenBean.getData(), 0);
    }

    @Override
    public void liveEventTrack(BaseBean baseBean) {
        LiveUtils.loginLive(this, mLiveJoinClassSignBean.getData(), mUiCourseSpecialBean.getLiveId());
    }

    /**
     * 获取最后一次学习的记录
     */
    @Override
    public void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean) {
        mCourseRecentlyStudyRecordBean = courseRecentlyStudyRecordBean.getData();

        // With no user record the last-learning row is hidden; otherwise a non-empty path is
        // appended in full-width parentheses, e.g. "Name（Path）".
        if (courseRecentlyStudyRecordBean.getData().getUserRecord() == null) {
            mLlLastTimeLearning.setVisibility(View.GONE);
        } else {
            mLlLastTimeLearning.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(courseRecentlyStudyRecordBean.getData().getPath())) {
                mTvPath.setText(courseRecentlyStudyRecordBean.getData().getMaterialName());
            } else {
                mTvPath.setText(courseRecentlyStudyRecordBean.getData().getMaterialName() + "（" + courseRecentlyStudyRecordBean.getData().getPath() + "）");
            }

            // Types 1 and 10 show a percent, 2 and 7 show start time and teacher, 4 and 8 show
            // studied/amount, and 5 shows last position/exercise count; other types leave the text
            // unchanged.
            switch (courseRecentlyStudyRecordBean.getData().getMaterialType()) {
                case 1:
                    mTvProgress.setText("已学：" + (courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress()) + "%");
                    break;
                case 2:
                    mTvProgress.setText(courseRecentlyStudyRecordBean.getData().getUserRecord().getStartTime() + "  -  " + courseRecentlyStudyRecordBean.getData().getUserRecord().getTeacherName());
                    break;
                case 4:
                case 8:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getStudyNumber() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getAmount());
                    break;
                case 5:
                    mTvProgress.setText("已学：" + courseRecentlyStudyRecordBean.getData().getUserRecord().getLastPosition() + "/" + courseRecentlyStudyRecordBean.getData().getUserRecord().getExerNum());
                    break;
                case 7:
                    mTvProgress.setText(courseRecentlyStudyRecordBean.getData().getUserRecord().getStartTime() + "  -  " + courseRecentlyStudyRecordBean.getData().getUserRecord().getTeacherName());
                    break;
                case 10:
                    mTvProgress.setText("已学：" + (courseRecentlyStudyRecordBean.getData().getUserRecord().getProgress()) + "%");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取是否需要调问卷接口
     */
    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {
        // true pauses playback and shows the evaluation popup, whose save ends in
        // userFeedbackSave; false closes the screen at once.
        if (baseDataBooleanBean.isData()) {
            bjyVideoPlayer.pause();
            showXPopupEvaluate();
        } else {
            finish();
        }
    }

    @Override
    public void userFeedbackSave(BaseBean baseBean) {
        finish();
    }
}

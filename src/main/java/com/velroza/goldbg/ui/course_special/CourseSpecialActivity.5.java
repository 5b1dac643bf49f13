package com.velroza.goldbg.ui.course_special;

import android.app.Dialog;
import android.view.View;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseStudyPptData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.CameraUtils;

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
 * Plays a special-course video, audio or live item. It applies learning regulation (duration
 * prompts, exam-point review, face recognition and liveness checks) and submits study logs and
 * play records.
 */
public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private int playMaxTime;//视频或音频最多观看时间
    private String isFinish;//视频是否已播完
    private UiCourseSpecialBean mUiCourseSpecialBean;
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;//播放进度取这个bean
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;

    private CourseControlBean mCourseControlBean;
    private int mPosition3;

    private Dialog mDialogSingle;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    private float rateViewPPt;
    private boolean isOutCertification;
    private boolean isOutCertificationBiopsy;
    private boolean isCheckType3;
    private boolean isShowDialog1;
    private boolean isShowDialog2;
    private boolean isShowDialog3;

    //================================视频和音频参数===================================
    private String startTimeLog;//视频播放开始时间
    private String endTimeLog;//视频播放结束时间

    private int beforeRate;//视频开始播放进度百分比（0-100）
    private int afterRate;//视频播放完的进度百分比（0-100）
    private int lookNum;//子模块学习过程中，点击继续学习的确认次数
    private String lookType;//子模块每次学习过程中，参与时长控制的弹窗类型，用逗号分开
    private long identify;

    //视频和音频的学习监管list
    private List<CourseStudyLogData.ControlLogBean> mControlLogBeanVideoAndAudioList;

    //====================================直播参数========================================
    private int liveFirstTime;

    // 提交视频、音频日志和播放记录
    private void submitLogVideoAndAudio() {
        // The end time is the moment of submission, not the moment playback stopped.
        endTimeLog = TimeUtils.getNowString();

        CourseStudyLogData saveData = new CourseStudyLogData();
        saveData.setIdentify(identify);
        saveData.setProductId(SPStaticUtils.getString("productId"));
        saveData.setCourseId(SPStaticUtils.getString("courseId"));
        saveData.setCstId(SPStaticUtils.getString("cstId"));
        saveData.setReserve1(SPStaticUtils.getString("courseName"));
        if (mCourseSpecialBean != null) {
            saveData.setReserve2(mCourseSpecialBean.getSpecialName());
        }
        saveData.setPlatform(3);
        saveData.setModules(1);

        // The current player position goes into both the log and the play record, so both describe
        // the same moment.
        saveData.setCurrentTime(bjyVideoPlayer.getCurrentPosition());

        //=====================子模块==========================
        saveData.setSubmodule(1);
        // Material type 1 is logged as submodule 1 with the ppt id. Every other type is logged as
        // submodule 10 with the audio id, so the refId must match the chosen submodule.
        if (mUiCourseSpecialBean.getMaterialType() == 1) {//视频
            saveData.setSubmodule(1);//ppt
            saveData.setRefId(mUiCourseSpecialBean.getPptId());
        } else {
            saveData.setSubmodule(10);//音频
            saveData.setRefId(mUiCourseSpecialBean.getAudioId());
        }
        saveData.setStartTime(startTimeLog);
        saveData.setEndTime(endTimeLog);

        //================================用于记录用户播放视频的日志==================================
        CourseStudyLogData.StudyLogsBean studyLogsBean = new CourseStudyLogData.StudyLogsBean();

        // Both rates round up, so any partial percent counts as a whole one. With a play time of
        // 61 and a duration of 600, 61 / 600 * 100 = 10.17, which becomes 11. The division is done
        // in double, so a duration of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN
        // when the numerator is also 0, which casts to 0.
        beforeRate = (int) Math.ceil(mCourseSpecialPlayVideoBean.getPlayTime() * 1.0 / bjyVideoPlayer.getDuration() * 100);
        // afterRate uses playMaxTime, the furthest point reached in this session, rather than the
        // current position. With 480 of 600 watched it is 80.
        afterRate = (int) Math.ceil(playMaxTime * 1.0 / bjyVideoPlayer.getDuration() * 100);

        studyLogsBean.setBeforRate("" + beforeRate);
        studyLogsBean.setAfterRate("" + afterRate);
        studyLogsBean.setLinkPath(mUiCourseSpecialBean.getLinkName());

        saveData.setStudyLogs(studyLogsBean);

        //======================================用于记录用户在线学习监管弹窗的日志====================================
        saveData.setControlLogList(mControlLogBeanVideoAndAudioList);

        saveData.setLookNum(lookNum);
        if (StringUtils.isEmpty(lookType)) {
            saveData.setLookType(lookType);
        } else {
            // lookType is built by appending "1," so it always ends in a comma, and the last
            // character is dropped before sending. For example "1," becomes "1". An empty or null
            // value is sent unchanged.
            saveData.setLookType(lookType.substring(0, lookType.length() - 1));
        }

        //=======学习记录=========
        Map<String, Object> map = new HashMap<>();
        map.put("log", saveData);

        // A rate of 0 is treated as unset and replaced by 0.8. With a duration of 600, at least
        // 480 must have been reached to count as finished.
        if (rateViewPPt == 0.0f) {
            rateViewPPt = 0.8f;
        }
        // isFinish only moves from "0" to "1" here and is never set back, so a finished material
        // stays finished. isFinish must not be null, or equals throws.
        if (isFinish.equals("0")) {
            if (playMaxTime >= bjyVideoPlayer.getDuration() * rateViewPPt) {
                isFinish = "1";
            }
        }

        CourseStudyPptData pptRecordData = new CourseStudyPptData();
        pptRecordData.setIsFinish(isFinish);
        pptRecordData.setRecordId(mCourseSpecialPlayVideoBean.getRecordId());
        pptRecordData.setStartTime(mCourseSpecialPlayVideoBean.getStartTime());
        pptRecordData.setCurrentTime(bjyVideoPlayer.getCurrentPosition());
        pptRecordData.setPlayTime(playMaxTime);

        map.put("pptRecordVo", pptRecordData);

        String json = GsonUtils.toJson(map);

        // This check runs after the payload is built. Without a start time nothing is submitted
        // and the screen just closes, even though endTimeLog has already been updated.
        if (StringUtils.isEmpty(startTimeLog)) {
            finish();
            return;
        }

        if (mUiCourseSpecialBean.getMaterialType() == 1) {
            LogUtils.e("视频日志提交成功");
        } else {
            LogUtils.e("音频日志提交成功");
        }

        // Study log and play record go together in one request, under the keys "log" and
        // "pptRecordVo".
        mPresenter.saveStudyLogAndPlayRecord(json);
    }

    // 提交直播日志
    private void submitLogLive(int liveFirstTime) {
        // Without the UI bean there is no live id to log, so the screen closes without submitting.
        if (mUiCourseSpecialBean == null) {
            finish();
            return;
        }
        // The argument is kept in the field, so later code sees the value of the last submission.
        this.liveFirstTime = liveFirstTime;

        endTimeLog = TimeUtils.getNowString();

        //为1时结束时间延后10秒
        if (liveFirstTime == 1) {
            // When liveFirstTime is 1 the end time is moved 10 seconds ahead of now. The format is
            // "yyyy-MM-dd HH:mm:ss", for example 12:00:00 becomes 12:00:10.
            endTimeLog = BaseTimeUtils.timestampToString(TimeUtils.getNowMills() + 10 * 1000, "yyyy-MM-dd HH:mm:ss");
        }

        CourseStudyLogSaveData saveData = new CourseStudyLogSaveData();
        saveData.setLiveFirstTime(liveFirstTime);
        saveData.setProductId(SPStaticUtils.getString("productId"));
        saveData.setCourseId(SPStaticUtils.getString("courseId"));
        saveData.setCstId(SPStaticUtils.getString("cstId"));
        saveData.setReserve1(SPStaticUtils.getString("courseName"));
        if (mCourseSpecialBean != null) {
            saveData.setReserve2(mCourseSpecialBean.getSpecialName());
        }
        saveData.setPlatform(3);
        saveData.setModules(1);
        saveData.setRefId(mUiCourseSpecialBean.getLiveId());
        saveData.setStartTime(startTimeLog);
        saveData.setEndTime(endTimeLog);

        //==========================================================================
        CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
        liveLogBean.setLiveTitle(mUiCourseSpecialBean.getName());
        liveLogBean.setLinkPath(mUiCourseSpecialBean.getLinkName());
        liveLogBean.setLiveType("live");
        saveData.setSubmodule(5);//直播
        saveData.setLiveLog(liveLogBean);

        //==========================================================================

        String json = GsonUtils.toJson(saveData);

        mPresenter.studyLogSave(json);

        LogUtils.e("直播日志提交成功");
    }

    //--------------------------------------------------------------------------------------------------------------------------
    private void setLearningRegulation() {
        // Without a control bean no regulation timers or prompts are set up at all.
        if (mCourseControlBean != null) {

            // Every entry in the control list is handled in order, and each one may start its own
            // timer or prompt. mDisposable3 is assigned by several branches, so it holds whichever
            // subscription was created last.
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {//控制类型(1时长控制2考点回顾3人脸识别4活体检测)
                    case 1://1时长控制
                        // The initial delay and the period are both checkTime minutes, so the
                        // first prompt comes after one full period, not at start. Ticks are moved
                        // to the main thread because the handler pauses the player and shows a
                        // dialog.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        // This flag stops a second prompt from stacking while one
                                        // is still open. It is only reopened when the user
                                        // confirms.
                                        if (isShowDialog1) {
                                            isShowDialog1 = false;
                                            bjyVideoPlayer.pause();
                                            showDialogSingle("在线学习监管", "您是否还在学习？",
                                                    "确定",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The type "1" is recorded once per session, while
                                                            // lookNum counts every confirmation. lookType must
                                                            // not be null here, or contains throws.
                                                            if (!lookType.contains("1")) {
                                                                lookType = lookType + "1,";
                                                            }
                                                            lookNum++;
                                                            isShowDialog1 = true;
                                                            mDialogSingle.dismiss();
                                                            // Playback resumes only if the exam-point review
                                                            // gate is also open, so a pending review keeps the
                                                            // video paused.
                                                            if (isShowDialog1 && isShowDialog2) {
                                                                bjyVideoPlayer.play();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                        break;

                    case 2://2考点回顾
                        mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        // The gate is closed before the captcha request and is not
                                        // reopened in this branch.
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            bjyVideoPlayer.pause();
                                            mPresenter.captcha();
                                        }
                                    }
                                });
                        break;

                    case 3://3人脸识别
                        // Face recognition runs only while the remaining count is above 0.
                        // mCourseFaceNumberBean and its data must already be loaded.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: //检测类型：1-在线检测 2-离线检测 3-定时检测
                                    // In this branch a checkTime of 1 acts as a mode switch, not a
                                    // number of minutes. With area 1 the prompt is always shown.
                                    // Otherwise it is shown only when the stored "isControl" flag
                                    // is false.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        } else if (!SPStaticUtils.getBoolean("isControl")) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        }
                                    } else {
                                        // For any other checkTime the prompt depends only on the
                                        // isFace flag in the control data.
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulation();
                                        }
                                    }
                                    break;
                                case 2://离线检测
                                    isOutCertification = true;
                                    // The first check fires 5 minutes after start and then every
                                    // 1440 minutes, which is once a day.
                                    mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    // A shared gate means at most one face or liveness
                                                    // check is pending at a time, across all branches
                                                    // that use isShowDialog3.
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    break;

                                case 3://定时检测
                                    // mPosition3 keeps the index of the timed-detection entry so
                                    // it can be looked up later.
                                    mPosition3 = i;
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    // Timed detection both starts the recurring check above and
                                    // may prompt immediately, using the same area and "isControl"
                                    // rules as online detection.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // isCheckType3 is set before the camera opens, which
                                                            // marks the result that comes back as belonging to
                                                            // this timed check.
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Declining closes the dialog and leaves the course,
                                                            // so study cannot continue without a successful
                                                            // comparison.
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        } else if (!SPStaticUtils.getBoolean("isControl")) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseSpecialActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }
                        break;

                    case 4://4活体检测
                        // Liveness detection runs only while the remaining real-name count is
                        // above 0.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {//检测类型：1-在线检测 2-离线检测 3-定时检测
                                case 1:
                                    // Unlike face recognition, online liveness detection ignores
                                    // area and "isControl". A checkTime of 1 always prompts.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        bjyVideoPlayer.pause();
                                        showLearningRegulationBiopsy();
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            bjyVideoPlayer.pause();
                                            showLearningRegulationBiopsy();
                                        }
                                    }
                                    break;
                                case 2:
                                    isOutCertificationBiopsy = true;
                                    // checkHours is used here as both the initial delay and the
                                    // period, in minutes.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertificationBiopsy = false;
                                                        bjyVideoPlayer.pause();
                                                        showLearningRegulationBiopsy();
                                                    }
                                                }
                                            });
                                    break;
                                case 3:
                                    // The index of the timed liveness entry is kept in the same
                                    // field as the timed face entry, so the later entry overwrites
                                    // it.
                                    mPosition3 = i;
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // isCheckType3 is set before the liveness screen
                                                        // starts, which marks its outcome as belonging to
                                                        // this timed check.
                                                        isCheckType3 = true;
                                                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    }
                                                });
                                    } else if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        isCheckType3 = true;
                                                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                    }
                                                },
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        isOutCertificationBiopsy = true;
                                        mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) {
                                                        if (isShowDialog3) {
                                                            isShowDialog3 = false;
                                                            isOutCertificationBiopsy = false;
                                                            bjyVideoPlayer.pause();
                                                            showLearningRegulationBiopsy();
                                                        }
                                                    }
                                                });
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }
}

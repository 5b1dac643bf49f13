package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

/**
 * @Description 在线模考界面
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * 本轮计时已用时间
     */
    private int examTime;

    /**
     * 试题集合 用于缓存界面数据
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    /**
     * 考试倒计时
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 人脸识别 开关集合
     */
    private CourseFaceNumberBean mCourseFaceNumberBean;

    /**
     * 人脸识别 配置
     */
    private CourseControlBean mCourseControlBean;

    //图片验证码弹窗
    private Dialog mDialogImgVerify;

    /**
     * 验证码错误提示
     */
    private TextView tvVerifyPrompt;

    /**
     * 剩余时间显示
     */
    protected TextView mTvSubtitle;

    //限时时间
    private int useTime = 0;

    /**
     * 用户已消耗考试时间
     */
    private int mExamTime;

    //抽查次数
    private int lookNum = 0;

    //抽查类型
    private String lookType = "";

    /**
     * 在线学习抽查 是否还在学习
     */
    private Disposable mDisposable1;

    /**
     * 在线学习抽查 图片验证码
     */
    private Disposable mDisposable2;

    /**
     * 在线学习监管 人脸识别、活体检测
     */
    private Disposable mDisposable3;
    private int mPosition3;

    /**
     * 单选弹窗
     */
    private Dialog mDialogSingle;

    /**
     * 控制是否显示抽查弹窗 true可以弹窗 false不可以弹窗
     */
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;

    /**
     * 定时监管是否在等待弹窗
     */
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;

    private boolean isCheckType3 = false;


    /**
     * 显示是否暂停考试
     */
    private void showDialogExamStop() {
        // This round's elapsed seconds come off the limit before examTime is reset, so the resumed
        // timer gets only what is left. For example, a limit of 1800 s with 300 s used resumes at
        // 1500 s. Swapping these two steps would hand the full limit back.
        useTime = useTime - examTime;
        // The old timer is cancelled so it stops adding to examTime and mExamTime while paused. A
        // second live timer would count every second twice.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        examTime = 0;
        // Progress is total minus unanswered, so 50 questions with 12 unanswered shows "38/50".
        // The remaining time is the text shown in mTvSubtitle at the moment of pausing.
        BaseDialog.showDialog("暂停考试", "当前做题进度：" + (mBasePracticeBean.getExerList().size() - calculateNotAnswerNum()) + "/" + mBasePracticeBean.getExerList().size() + "题\n当前还剩时间：" + mTvSubtitle.getText().toString(), "继续答题", view -> {
            BaseDialog.dismissDialog();
            // The clock stays stopped while the pause dialog is open and restarts only when the
            // user chooses to continue.
            mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The tick with less than one second left is neither counted nor displayed;
                    // onFinish writes "0:00" instead.
                    if (millisUntilFinished > 1000) {
                        mTvSubtitle.setText(BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000) + "");
                        // examTime counts seconds in the current round and is cleared on each
                        // pause, while mExamTime keeps the total across pauses.
                        examTime++;
                        mExamTime++;
                    }
                }

                @Override
                public void onFinish() {
                    mTvSubtitle.setText("0:00");
                    BaseUtils.showToast("时间到");
                    submitLog();
                }
            }.start();
        });

    }


    /**
     * 单选按钮弹窗
     */
    private void showDialogSingle(String content, String title, String btstring, View.OnClickListener listener) {
        // Each call builds a new dialog and overwrites mDialogSingle, so only the latest one can
        // be dismissed through the field.
        View view = ((LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_style_logout, null);
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(view);
        // Neither back nor an outside touch closes it, so the listener passed in must dismiss
        // mDialogSingle itself.
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView bt_left = view.findViewById(R.id.tv_confirm);
        tv_prompt.setText(content);
        bt_left.setText(btstring);

        // An empty title leaves the layout's own title in place.
        if (!StringUtils.isEmpty(title)) tv_title.setText(title);
        bt_left.setOnClickListener(listener);
        mDialogSingle.show();
    }

    /**
     * 图片验证码弹窗
     */
    private void showDialogImgVerify(String content, String faceImg) {
        View view = ((LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_style_img_verify, null);
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(view);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tv_prompt = view.findViewById(R.id.tv_prompt);
        TextView bt_left = view.findViewById(R.id.tv_confirm);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tvVerifyPrompt = view.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = view.findViewById(R.id.et_answer);
        ImageView ivVerify = view.findViewById(R.id.iv_verify);
        // faceImg is Base64 text; the decoded bytes are handed to Glide as the captcha image.
        Glide.with(view).load(EncodeUtils.base64Decode(faceImg)).into(ivVerify);
        if (!StringUtils.isEmpty(content)) tv_prompt.setText(content);
        // The dialog stays open after submitting. tvVerifyPrompt is kept in a field so a wrong
        // answer can be reported in it.
        bt_left.setOnClickListener(view1 -> mPresenter.captchaVar(etAnswer.getText().toString()));
        //点击标题刷新验证码
        tv_title.setOnClickListener(view1 -> {
            // The current dialog is closed before a new captcha is requested.
            mDialogImgVerify.dismiss();
            mPresenter.captcha();
        });
        mDialogImgVerify.show();
    }

    /**
     * 显示在线学习监管
     */
    private void showLearningRegulation() {
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                view -> {
                    // The dialog is not dismissed here. Only the abandon button closes it, and
                    // that also ends this activity.
                    CameraUtils.openCamera(CourseMockExamActivity.this);
                }, view -> {
                    BaseDialog.dismissDialog();
                    CourseMockExamActivity.this.finish();
                });
    }

    /**
     * 显示在线学习监管-活体检测
     */
    private void showLearningRegulationBiopsy() {
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                view -> {
                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                }, view -> {
                    BaseDialog.dismissDialog();
                    CourseMockExamActivity.this.finish();
                });
    }


    /**
     * 设置在线学习监管开关
     */
    private void setLearningRegulation() {
        // With no control entries nothing is scheduled and lookType is left unchanged.
        if (mCourseControlBean.getData().getControlList().isEmpty()) return;

        for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
            //缓存当前存在的监管类型
            lookType = lookType + mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";

            switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                case 1:
                    // Delay and period are both checkTime minutes, so a checkTime of 20 first
                    // fires after 20 minutes and then every 20. Ticks are observed on the main
                    // thread because they create dialogs.
                    mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())               //在io线程进行
                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long mLong) throws Exception {
                                    // The flag drops ticks that arrive while a prompt is still
                                    // open instead of stacking dialogs. It is set back only when
                                    // the user confirms, which also adds one to lookNum.
                                    if (isShowDialog1) {
                                        isShowDialog1 = false;
                                        showDialogSingle("在线学习抽查", "您是否还在学习？", "确定", v -> {
                                            lookNum++;
                                            isShowDialog1 = true;
                                            mDialogSingle.dismiss();
                                        });
                                    }
                                }
                            });
                    break;
                case 2:
                    mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())               //在io线程进行
                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long mLong) throws Exception {
                                    // Once cleared, this flag is not set back in this method, so
                                    // later ticks request no new captcha until it is true again.
                                    if (isShowDialog2) {
                                        isShowDialog2 = false;
                                        mPresenter.captcha();
                                    }
                                }
                            });
                    break;
                case 3:
                    //人脸识别次数大于0才监管
                    if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                        switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                            case 1:
                                // checkTime 1 with area 1 always prompts at once. With another
                                // area it prompts only while the "isControl" preference is false,
                                // which includes when it was never stored. Any other checkTime
                                // prompts only when isFace is true.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                        showLearningRegulation();
                                    } else {
                                        if (!SPStaticUtils.getBoolean("isControl")) {
                                            showLearningRegulation();
                                        }
                                    }
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        showLearningRegulation();
                                    }
                                }
                                break;
                            case 2:
                                // mDisposable3 is also assigned by the type 4 timers, so when
                                // several entries start one, only the last subscription is held in
                                // this field.
                                isOutCertification = true;
                                //5分钟后弹窗，之后每天一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                // isShowDialog3 is shared by the timed face and
                                                // liveness checks, so an open prompt from one also
                                                // suppresses the other.
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertification = false;
                                                    showLearningRegulation();
                                                }
                                            }
                                        });
                                break;
                            case 3:
                                // Remembers which control entry started this check so it can be
                                // found again later.
                                mPosition3 = i;
                                isOutCertification = true;
                                //5分钟后弹窗，之后每天一次
                                mDisposable3 = Observable.interval(5, 1440, TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertification = false;
                                                    showLearningRegulation();
                                                }
                                            }
                                        });
                                // checkType 3 combines both behaviours: the daily timer above is
                                // always started, and the immediate prompt follows the same rules
                                // as checkType 1. Its confirm button also sets isCheckType3.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                view -> {
                                                    isCheckType3 = true;
                                                    CameraUtils.openCamera(CourseMockExamActivity.this);
                                                }, view -> {
                                                    BaseDialog.dismissDialog();
                                                    CourseMockExamActivity.this.finish();
                                                });
                                    } else {
                                        if (!SPStaticUtils.getBoolean("isControl")) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                    view -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExamActivity.this);
                                                    }, view -> {
                                                        BaseDialog.dismissDialog();
                                                        CourseMockExamActivity.this.finish();
                                                    });
                                        }
                                    }
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                                view -> {
                                                    isCheckType3 = true;
                                                    CameraUtils.openCamera(CourseMockExamActivity.this);
                                                }, view -> {
                                                    BaseDialog.dismissDialog();
                                                    CourseMockExamActivity.this.finish();
                                                });
                                    }
                                }
                                break;

                        }
                    }
                    break;
                case 4:
                    // With no real-name attempts left, a type 4 entry sets up neither a prompt nor
                    // a timer.
                    if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                        //判断抽查类型
                        switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                            case 1:
                                // Unlike type 3, neither area nor the "isControl" preference is
                                // consulted here.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    showLearningRegulationBiopsy();
                                } else {
                                    if (mCourseControlBean.getData().isFace()) {
                                        showLearningRegulationBiopsy();
                                    }

                                }
                                break;
                            case 2:
                                isOutCertificationBiopsy = true;
                                //按checkHours分钟间隔弹窗
                                mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                        .subscribeOn(Schedulers.io())               //在io线程进行
                                        .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long mLong) throws Exception {
                                                if (isShowDialog3) {
                                                    isShowDialog3 = false;
                                                    isOutCertificationBiopsy = false;
                                                    showLearningRegulationBiopsy();
                                                }
                                            }
                                        });
                                break;
                            case 3:
                                mPosition3 = i;
                                // Here the timer is started only when neither immediate prompt
                                // applies, whereas type 3 with checkType 3 always starts it.
                                if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                    BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                            view -> {
                                                isCheckType3 = true;
                                                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                            }, view -> {
                                                BaseDialog.dismissDialog();
                                                CourseMockExamActivity.this.finish();
                                            });
                                } else if (mCourseControlBean.getData().isFace()) {
                                    BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习",
                                            view -> {
                                                isCheckType3 = true;
                                                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                            }, view -> {
                                                BaseDialog.dismissDialog();
                                                CourseMockExamActivity.this.finish();
                                            });
                                } else {
                                    isOutCertificationBiopsy = true;
                                    //按checkHours分钟间隔弹窗
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())               //在io线程进行
                                            .observeOn(AndroidSchedulers.mainThread())  //回到主线程显示
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long mLong) throws Exception {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertificationBiopsy = false;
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

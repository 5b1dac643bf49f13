package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Dialog;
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
 * Mock exam exercise screen. It runs a countdown that can be paused and resumed, and applies
 * course supervision rules: spot checks, image captchas, face recognition and liveness checks.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View,
        UiMessageUtils.UiMessageCallback,
        View.OnClickListener {

    private CountDownTimer mCountDownTimer;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    /**
     * Seconds left as of the last timer start; it shrinks on each pause.
     */
    private int useTime = 0;
    /**
     * Ticks counted since the timer last started; reset to zero on pause.
     */
    private int examTime;
    /**
     * Ticks counted across all runs; never reset in this class.
     */
    private int mExamTime;
    private Dialog mDialogSingle;
    private Dialog mDialogImgVerify;
    /**
     * Each flag allows one open prompt for its control type; false means a prompt is already
     * pending.
     */
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private boolean isCheckType3 = false;
    private String lookType = "";
    private int mPosition3;
    private int lookNum = 0;
    private TextView tvVerifyPrompt;
    protected TextView mTvSubtitle;

    private void showDialogExamStop() {
        // useTime holds the seconds left when the timer last started, and examTime counts the
        // ticks since then. The difference is the time still left: for example, 600 − 120 = 480
        // seconds. This must run before examTime is reset below.
        useTime = useTime - examTime;
        mCountDownTimer.cancel();
        examTime = 0;
        // Progress is shown as answered over total, where answered is total minus
        // calculateNotAnswerNum(). The time left is whatever the subtitle currently shows.
        BaseDialog.showDialog("暂停考试", "当前做题进度：" + (mBasePracticeBean.getExerList().size() - calculateNotAnswerNum()) + "/" + mBasePracticeBean.getExerList().size() + "题\n当前还剩时间：" + mTvSubtitle.getText().toString(), "继续答题",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.dismissDialog();
                        // A cancelled CountDownTimer cannot be resumed, so a new one is built from
                        // the seconds still left.
                        mCountDownTimer = new CountDownTimer(useTime * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The final tick under one second is not counted, so examTime and
                                // mExamTime can trail the clock by one second.
                                if (millisUntilFinished > 1000) {
                                    mTvSubtitle.setText("" + BaseTimeUtils.stringForTimeMinutes(millisUntilFinished / 1000));
                                    examTime++;
                                    // mExamTime keeps counting across pauses, while examTime
                                    // restarts from zero after each pause.
                                    mExamTime++;
                                }
                            }

                            @Override
                            public void onFinish() {
                                // When time runs out, the log is submitted with no user action.
                                mTvSubtitle.setText("0:00");
                                BaseUtils.showToast("时间到");
                                submitLog();
                            }
                        }.start(); // 开始计时

                    }
                });
    }

    /**
     * Each call replaces mDialogSingle, so dismissing it closes the most recently shown dialog.
     * Back and outside touches are disabled, so only the confirm listener can close it. An empty
     * title leaves the layout's own title text.
     */
    private void showDialogSingle(String preTx, String title, String sureBtn, View.OnClickListener depositListener) {

        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View blockView = inflater.inflate(R.layout.dialog_style_logout, null);

        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(blockView);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tv_prompt = (TextView) blockView.findViewById(R.id.tv_prompt);

        TextView tv_title = (TextView) blockView.findViewById(R.id.tv_title);

        TextView tvConfirm = (TextView) blockView.findViewById(R.id.tv_confirm);
        tv_prompt.setText(preTx);
        tvConfirm.setText(sureBtn);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tvConfirm.setOnClickListener(depositListener);
        mDialogSingle.show();
    }

    /**
     * Shows an image captcha. bit is Base64 text decoded to image bytes for Glide. The dialog
     * cannot be closed by back or by an outside touch.
     */
    private void showDialogImgVerify(String prompt, String bit) {

        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View blockView = inflater.inflate(R.layout.dialog_style_img_verify, null);

        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(blockView);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) blockView.findViewById(R.id.tv_prompt);
        TextView tvConfirm = (TextView) blockView.findViewById(R.id.tv_confirm);
        TextView tvTitle = blockView.findViewById(R.id.tv_title);
        // Kept in a field rather than a local, so it can still be reached after this method
        // returns.
        tvVerifyPrompt = blockView.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = blockView.findViewById(R.id.et_answer);
        ImageView imageView = (ImageView) blockView.findViewById(R.id.iv_verify);
        Glide.with(blockView)
                .load(EncodeUtils.base64Decode(bit))
                .into(imageView);
        if (!StringUtils.isEmpty(prompt)) {
            tvPrompt.setText(prompt);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog; it only sends the typed answer to the
                // presenter.
                mPresenter.captchaVar(etAnswer.getText().toString());
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title closes this dialog and requests a new captcha instead of
                // checking the answer.
                mDialogImgVerify.dismiss();
                mPresenter.captcha();
            }
        });
        mDialogImgVerify.show();
    }

    /**
     * 显示人脸识别监管提示
     */
    private void showLearningRegulation() {
        // Confirm opens the camera without dismissing this dialog. Declining closes it and leaves
        // the activity.
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                    CameraUtils.openCamera(CourseMockExerciseActivity.this);
                },
                v -> {
                    BaseDialog.dismissDialog();
                    finish();
                });
    }

    /**
     * 显示活体检测监管提示
     */
    private void showLearningRegulationBiopsy() {
        // Same flow as the face prompt, but confirm starts the liveness screen.
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                },
                v -> {
                    BaseDialog.dismissDialog();
                    finish();
                });
    }

    private void setLearningRegulation() {
        // Entries are handled in list order. An empty list starts no timers and shows no prompts.
        if (!mCourseControlBean.getData().getControlList().isEmpty()) {
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                // Each control type is appended with a trailing comma, so types 1 and 3 give
                // "1,3,". The text is added to whatever lookType already held.
                lookType += mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                    case 1:
                        // The first prompt and every later one come checkTime minutes apart;
                        // checkTime 10 prompts at 10, 20 and 30 minutes. Results are handled on
                        // the main thread, where the dialogs are built.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long count) {
                                        // Ticks that arrive while the spot-check prompt is open
                                        // are dropped, not queued, so only one of these dialogs is
                                        // shown at a time.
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
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long count) {
                                        // Nothing in this method sets isShowDialog2 back to true,
                                        // so later ticks request no captcha until other code does.
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            mPresenter.captcha();
                                        }
                                    }
                                });
                        break;
                    case 3:
                        // Face checks run only while the face recognition count is above zero;
                        // otherwise this entry is skipped.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1:
                                    // With checkTime 1 and area 1 the prompt always shows. With
                                    // another area it shows only while the stored "isControl" flag
                                    // is false. Any other checkTime prompts only when isFace() is
                                    // true.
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
                                    // 5分钟后首次提示，之后每24小时提示一次,分钟做单位
                                    isOutCertification = true;
                                    // isShowDialog3 and mDisposable3 are shared by the face and
                                    // liveness timers. Assigning mDisposable3 for a later control
                                    // entry replaces the reference to an earlier timer. 24 * 60 is
                                    // 1440 minutes, one day.
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
                                                    // isShowDialog3 is not set back here. After the
                                                    // first prompt, the daily ticks show nothing until
                                                    // other code sets it to true again.
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    break;
                                case 3:
                                    // 5分钟后首次提示，之后每24小时提示一次,分钟做单位
                                    mPosition3 = i;
                                    isOutCertification = true;
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    // Besides the daily timer, this may prompt at once under the
                                    // same rules as check type 1. These prompts set isCheckType3
                                    // before opening the camera, marking that this launch came
                                    // from check type 3.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                    },
                                                    v -> {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    });
                                        } else {
                                            if (!SPStaticUtils.getBoolean("isControl")) {
                                                BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                        },
                                                        v -> {
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        });
                                            }
                                        }
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                        isCheckType3 = true;
                                                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                                                    },
                                                    v -> {
                                                        BaseDialog.dismissDialog();
                                                        finish();
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                    case 4:
                        // Liveness checks run only while the real-name count is above zero;
                        // otherwise this entry is skipped.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1:
                                    // Unlike the face check, neither area nor "isControl" is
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
                                    // 每隔 checkHours 分钟提示一次活体检测
                                    isOutCertificationBiopsy = true;
                                    // The delay and the period are both checkHours; a value of 30
                                    // prompts at 30, 60 and 90 minutes.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long count) {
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
                                    // An immediate prompt (checkTime 1, or isFace() true) and the
                                    // periodic timer are alternatives, so exactly one of them
                                    // applies to this entry.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                    isCheckType3 = true;
                                                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                },
                                                v -> {
                                                    BaseDialog.dismissDialog();
                                                    finish();
                                                });
                                    } else if (mCourseControlBean.getData().isFace()) {
                                        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", v -> {
                                                    isCheckType3 = true;
                                                    ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                                                },
                                                v -> {
                                                    BaseDialog.dismissDialog();
                                                    finish();
                                                });
                                    } else {
                                        // 每隔 checkHours 分钟提示一次活体检测
                                        isOutCertificationBiopsy = true;
                                        mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long count) {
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

}

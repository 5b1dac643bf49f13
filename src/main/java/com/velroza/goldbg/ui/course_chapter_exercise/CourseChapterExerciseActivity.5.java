package com.velroza.goldbg.ui.course_chapter_exercise;

import android.app.Dialog;
import android.content.Context;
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
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

/**
 * Exercise screen for a course chapter that enforces learning supervision. Each entry in the
 * course control list can start a recurring presence check, an image captcha, a face recognition
 * step or a liveness step through UserCertificationBiopsyActivity. Any "give up" button ends the
 * screen.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private Dialog mDialogSingle;
    private Dialog mDialogImgVerify;
    private TextView tvVerifyPrompt;

    /**
     * Builds a new non-cancelable dialog on every call and replaces mDialogSingle, so only the
     * confirm button can close it. Callers that dismiss must use the field before another call
     * overwrites it.
     */
    private void showDialogSingle(String Prompt, String title, String tvConfirm, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_style_logout, null);
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(view);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvConfirmText = (TextView) view.findViewById(R.id.tv_confirm);
        tvPrompt.setText(Prompt);
        tvConfirmText.setText(tvConfirm);
        // An empty title keeps whatever text the layout already has.
        if (!StringUtils.isEmpty(title)) tvTitle.setText(title);
        tvConfirmText.setOnClickListener(listener);
        mDialogSingle.show();
    }

    /***
     * 图形验证码
     */
    private void showDialogImgVerify(String Prompt, String base64) {
        // Shows the image captcha. The base64 string is decoded to raw bytes and handed to Glide.
        // The dialog cannot be cancelled by back or an outside touch.
        LayoutInflater inflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_style_img_verify, null);
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(view);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Kept in a field so the prompt line can still be reached after this method returns.
        tvVerifyPrompt = (TextView) view.findViewById(R.id.tv_verify_prompt);
        EditText etAnswer = (EditText) view.findViewById(R.id.et_answer);
        ImageView ivVerify = (ImageView) view.findViewById(R.id.iv_verify);
        Glide.with(view).load(EncodeUtils.base64Decode(base64)).into(ivVerify);
        // An empty prompt keeps the layout's default text.
        if (!StringUtils.isEmpty(Prompt)) tvPrompt.setText(Prompt);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed answer as is, even when it is empty. The dialog is not dismissed
                // here.
                mPresenter.captchaVar(etAnswer.getText().toString());
            }
        });
        // Tapping the title closes this dialog and asks the presenter for a new captcha, so it
        // acts as a refresh.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogImgVerify.dismiss();
                mPresenter.captcha();
            }
        });
        mDialogImgVerify.show();
    }

    private CourseControlBean mCourseControlBean;
    private CourseFaceNumberBean mCourseFaceNumberBean;
    private Disposable mDisposable1;
    private Disposable mDisposable2;
    private Disposable mDisposable3;
    /**
     * The isShowDialog flags let only one dialog of each kind be open at a time. Timer ticks that
     * arrive while a flag is false are dropped, not queued.
     */
    private boolean isShowDialog1 = true;
    private boolean isShowDialog2 = true;
    private boolean isShowDialog3 = true;
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;
    private int mPosition3;
    private boolean isCheckType3 = false;
    /**
     * Counts how many times the user confirmed the type 1 presence check.
     */
    private int lookNum = 0;
    /**
     * Comma-terminated list of every control type seen. For example, control types 1 and 3 give
     * "1,3,". Each call to setLearningRegulation appends again.
     */
    private String lookType = "";

    /**
     * 设置学习监管
     */
    private void setLearningRegulation() {
        // An empty control list starts nothing and leaves lookType unchanged. Control types other
        // than 1 to 4 are only recorded in lookType.
        if (!mCourseControlBean.getData().getControlList().isEmpty()) {
            for (int i = 0; i < mCourseControlBean.getData().getControlList().size(); i++) {
                lookType = lookType + mCourseControlBean.getData().getControlList().get(i).getControlType() + ",";
                switch (mCourseControlBean.getData().getControlList().get(i).getControlType()) {
                    case 1:
                        // The first tick comes after checkTime minutes and then repeats every
                        // checkTime minutes. For example, checkTime 20 fires at 20, 40, 60
                        // minutes. The work is observed on the main thread because each tick shows
                        // a dialog.
                        mDisposable1 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long integer) {
                                        // The flag is cleared before the dialog opens and is set
                                        // back only by the confirm button. A user who never
                                        // answers therefore gets no further prompts from this
                                        // timer.
                                        if (isShowDialog1) {
                                            isShowDialog1 = false;
                                            showDialogSingle("在线学习抽查", "您是否还在学习？", "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    lookNum++;
                                                    isShowDialog1 = true;
                                                    mDialogSingle.dismiss();
                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    case 2:
                        // Same schedule as type 1, but each tick asks the presenter for an image
                        // captcha instead of a local dialog.
                        mDisposable2 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckTime(), mCourseControlBean.getData().getControlList().get(i).getCheckTime(), TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long integer) {
                                        // This method never sets isShowDialog2 back to true, so
                                        // after the first tick nothing more happens until
                                        // something else resets it.
                                        if (isShowDialog2) {
                                            isShowDialog2 = false;
                                            mPresenter.captcha();

                                        }
                                    }
                                });
                        break;
                    case 3:
                        // Face checks of type 3 run only while the remaining face recognition
                        // count is above zero.
                        if (mCourseFaceNumberBean.getData().getFaceRecognitionNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: {
                                    // When checkTime is 1 and area is 1, the dialog always shows.
                                    // With checkTime 1 and any other area, it shows only if the
                                    // stored "isControl" preference is false. With any other
                                    // checkTime, it shows only when the control data reports
                                    // isFace.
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
                                }

                                case 2: {
                                    // Stays true until the first timer tick fires and clears it.
                                    isOutCertification = true;
                                    // The first tick comes after 5 minutes, then every 24 * 60 =
                                    // 1440 minutes. Types 3 and 4 share mDisposable3 and
                                    // isShowDialog3. A later entry replaces the earlier
                                    // subscription reference, and while either dialog is open the
                                    // other's ticks are skipped.
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        // isShowDialog3 is not reset in this class, so only
                                                        // the first tick that passes the flag shows a
                                                        // dialog.
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    break;
                                }
                                case 3: {
                                    // Remembers which control entry requested this check so it can
                                    // be found again after the camera returns.
                                    mPosition3 = i;
                                    isOutCertification = true;
                                    // Check type 3 combines the delayed timer above with an
                                    // immediate prompt chosen by the same checkTime, area and
                                    // isFace rules as check type 1.
                                    mDisposable3 = Observable.interval(5, 24 * 60, TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertification = false;
                                                        showLearningRegulation();
                                                    }
                                                }
                                            });
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        if (mCourseControlBean.getData().getControlList().get(i).getArea() == 1) {
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行人脸识别，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Marks that the camera was opened from a check type
                                                            // 3 prompt rather than from showLearningRegulation,
                                                            // which leaves the flag untouched.
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Giving up closes the shared dialog and ends the
                                                            // exercise screen.
                                                            BaseDialog.dismissDialog();
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            if (!SPStaticUtils.getBoolean("isControl")) {
                                                BaseDialog.showDialog("在线学习监管",
                                                        "即将进行人脸识别，真人比对成功才能继续学习！",
                                                        "确定",
                                                        "放弃本次学习",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                isCheckType3 = true;
                                                                CameraUtils.openCamera(CourseChapterExerciseActivity.this);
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
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行人脸识别，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            isCheckType3 = true;
                                                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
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
                        }
                        break;
                    case 4:
                        // Liveness checks of type 4 run only while the remaining real-name count
                        // is above zero.
                        if (mCourseFaceNumberBean.getData().getRealNameNumber() > 0) {
                            switch (mCourseControlBean.getData().getControlList().get(i).getCheckType()) {
                                case 1: {
                                    // Unlike type 3, type 4 with checkTime 1 ignores area and the
                                    // "isControl" preference.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        showLearningRegulationBiopsy();
                                    } else {
                                        if (mCourseControlBean.getData().isFace()) {
                                            showLearningRegulationBiopsy();
                                        }
                                    }
                                    break;
                                }

                                case 2: {
                                    isOutCertificationBiopsy = true;
                                    // The value from getCheckHours() is used as both the initial
                                    // delay and the period, counted in TimeUnit.MINUTES as passed.
                                    mDisposable3 = Observable.interval(mCourseControlBean.getData().getControlList().get(i).getCheckHours(), mCourseControlBean.getData().getControlList().get(i).getCheckHours(), TimeUnit.MINUTES)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    if (isShowDialog3) {
                                                        isShowDialog3 = false;
                                                        isOutCertificationBiopsy = false;
                                                        showLearningRegulationBiopsy();
                                                    }
                                                }
                                            });
                                    break;
                                }
                                case 3: {
                                    // Remembers which control entry requested this check so the
                                    // result can be matched to it later.
                                    mPosition3 = i;
                                    // With checkTime 1, the prompt is shown at once. Otherwise it
                                    // is shown at once when isFace is set, and when isFace is not
                                    // set a timer based on getCheckHours() shows it later.
                                    if (mCourseControlBean.getData().getControlList().get(i).getCheckTime() == 1) {
                                        BaseDialog.showDialog("在线学习监管",
                                                "即将进行活体检测，真人比对成功才能继续学习！",
                                                "确定",
                                                "放弃本次学习",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Marks that the liveness screen was opened from a
                                                        // check type 3 prompt.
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
                                        if (mCourseControlBean.getData().isFace()) {
                                            BaseDialog.showDialog("在线学习监管",
                                                    "即将进行活体检测，真人比对成功才能继续学习！",
                                                    "确定",
                                                    "放弃本次学习",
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
                                                        public void accept(Long integer) {
                                                            if (isShowDialog3) {
                                                                isShowDialog3 = false;
                                                                isOutCertificationBiopsy = false;
                                                                showLearningRegulationBiopsy();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 人脸识别
     */
    private void showLearningRegulation() {
        // Shared face recognition prompt. Confirm opens the camera without setting isCheckType3
        // and does not dismiss the dialog here. The second button closes the dialog and finishes
        // the screen.
        BaseDialog.showDialog("在线学习监管",
                "即将进行人脸识别，真人比对成功才能继续学习！",
                "确定",
                "放弃本次学习",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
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

    /**
     * 活体检测
     */
    private void showLearningRegulationBiopsy() {
        // Shared liveness prompt. Confirm opens UserCertificationBiopsyActivity without setting
        // isCheckType3. The second button closes the dialog and finishes the screen.
        BaseDialog.showDialog("在线学习监管",
                "即将进行活体检测，真人比对成功才能继续学习！",
                "确定",
                "放弃本次学习",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
    }
}

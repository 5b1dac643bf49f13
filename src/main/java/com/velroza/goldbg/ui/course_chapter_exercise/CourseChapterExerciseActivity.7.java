package com.velroza.goldbg.ui.course_chapter_exercise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapter exercise screen. The practice settings are kept both in fields and in stored
 * preferences, and a finished practice is submitted only after any pending identity check.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected LinearLayout mLlRight;
    protected TextView mTvPapers;
    protected TextView mTvPrompt;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private int mPosition = 0;
    private boolean isOutCertification = false;

    /**
     * 题目解析
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        // mPosition must be a valid index into the exercise list.
        BaseUtils.setLatex(((TextView) popupView.findViewById(R.id.tv_analyze)), mBasePracticeBean.getExerList().get(mPosition).getAnalyze());
        TextView tvClose = (TextView) popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        final CheckBox cbProtocol = (CheckBox) popupView.findViewById(R.id.cb_protocol);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The checkbox state is saved under the same key whether the popup is closed or
                // confirmed.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                // The AI question flow starts only from confirm, after the checkbox choice is
                // stored.
                startQuestionPublishAI();
            }
        });

    }

    private boolean isAutoShowAnswer;
    private boolean isAutoSwitchExercise;
    private boolean isAutoSwitchModel;


    /**
     * 练习设置
     */
    private void showXPopupSetting() {
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Runs on every show as well as on create, so the switches always reflect
                        // the saved flags. A new popup is built on each call, so the first show
                        // initialises twice and the second set of listeners replaces the first.
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting))
                .show();
    }

    /**
     * 初始化练习设置
     */
    private void initXPopupSetting(final BasePopupView popupView) {

        final SwitchButton sbAutoShowAnswer = (SwitchButton) popupView.findViewById(R.id.sb_auto_show_answer);
        final SwitchButton sbAutoSwitchExercise = (SwitchButton) popupView.findViewById(R.id.sb_auto_switch_exercise);
        final SwitchButton sbAutoSwitchModel = (SwitchButton) popupView.findViewById(R.id.sb_auto_switch_model);
        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);
        final ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        final TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        //自动显示答案
        sbAutoShowAnswer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Auto show answer and quote mode cannot both be on; turning this on clears quote
            // mode.
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }

            }
        });
        //自动切换题
        sbAutoSwitchExercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sbAutoSwitchModel.setChecked(false);
                }
            }
        });
        //语录模式
        sbAutoSwitchModel.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Quote mode excludes both auto options, so turning it on clears them both.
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
            public void onClick(View v) {
                // The fields and stored preferences change only here. Closing with the back button
                // discards any switch changes made in the popup.
                popupView.dismiss();
                if (sbAutoShowAnswer.isChecked()) {
                    isAutoShowAnswer = true;
                } else {
                    isAutoShowAnswer = false;
                }
                if (sbAutoSwitchExercise.isChecked()) {
                    isAutoSwitchExercise = true;
                } else {
                    isAutoSwitchExercise = false;
                }
                if (sbAutoSwitchModel.isChecked()) {
                    isAutoSwitchModel = true;
                } else {
                    isAutoSwitchModel = false;
                }
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);
                // This applies only on the last question. mLlRight is hidden either way, and
                // mTvPapers stays in place but becomes invisible in quote mode.
                if (mPosition + 1 == mBasePracticeBean.getExerList().size()) {
                    //开启了语录模式可以隐藏title上的按钮
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }

                }
                // The prompt is hidden only while the current answer has not been viewed. Leaving
                // quote mode does not bring it back here.
                if (!mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    if (isAutoSwitchModel) {
                        mTvPrompt.setVisibility(View.GONE);
                    }
                }
                // Only the current exercise takes the new mode; other items keep theirs until they
                // are updated elsewhere.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });

    }

    private boolean isOutCertificationBiopsy = false;
    private XPopupBottom mXPopupBottomAnswerSheet;

    /**
     * 答题卡
     */
    private void showXPopupAnswerSheet() {
        // The answer sheet popup is built once and reused. onShow rebuilds its contents, so each
        // opening reflects the current answers.
        if (mXPopupBottomAnswerSheet == null) {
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
        }
        mXPopupBottomAnswerSheet.show();
    }

    private void initXPopupAnswerSheet(final BasePopupView popupView) {
        // Collects each exercise's type and leaves one entry per distinct type, giving the sheet's
        // group headers. For example, types 1,1,2,3,3 give three headers. An empty exercise list
        // gives no headers.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            int newKeyType = mBasePracticeBean.getExerList().get(i).getNewKeyType();
            list.add(newKeyType);
        }
        BaseUtils.removeDuplicate(list);
        final LinearLayout llHasDone = (LinearLayout) popupView.findViewById(R.id.ll_has_done);
        final LinearLayout llNotDone = (LinearLayout) popupView.findViewById(R.id.ll_not_done);
        final LinearLayout llNotScore = (LinearLayout) popupView.findViewById(R.id.ll_not_score);
        final LinearLayout llCorrect = (LinearLayout) popupView.findViewById(R.id.ll_correct);
        final LinearLayout llError = (LinearLayout) popupView.findViewById(R.id.ll_error);
        final TextView tvNot = (TextView) popupView.findViewById(R.id.tv_not);
        final TextView tvFinishUpJob = (TextView) popupView.findViewById(R.id.tv_finish_up_job);
        final ImageView ivBack = (ImageView) popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        // The correct and error legends are always shown on this screen.
        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);
        if (isAutoSwitchModel) {
            // Quote mode offers no finish button on the answer sheet.
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }
        // This screen uses its own label for the not-done entry.
        tvNot.setText("未评星");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseExerciseAnswerSheetHeadAdapter appCompatQuestionHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, list, mBasePracticeBean.getExerList(), 1);
        recyclerView.setAdapter(appCompatQuestionHeadAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // A pending face check takes priority over a pending liveness check. Each flag is
                // cleared before its dialog, so that check is prompted only once. The practice is
                // submitted only when neither check is pending.
                if (isOutCertification) {
                    isOutCertification = false;
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                        }
                    });
                } else if (isOutCertificationBiopsy) {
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
        });


    }
}

package com.velroza.goldbg.ui.course_mock_exam;
import android.os.CountDownTimer;
import android.view.View;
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
 * Mock exercise screen with practice preferences, an answer sheet and hand-in. Hand-in first runs
 * any pending face or liveness check.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View,
        UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected TextView mTvPrompt;
    protected TextView mTvPapers;
    protected LinearLayout mLlLookAnswer;
    protected LinearLayout mLlQuestion;
    protected LinearLayout mLlRight;

    /**
     * Zero-based index into the exercise list of the current exercise. The last exercise is
     * reached when mPosition + 1 equals the list size.
     */
    private int mPosition = 0;

    //是否自动显示答案
    private boolean isAutoShowAnswer = false;
    //是否切换试题自动显示答案
    private boolean isAutoSwitchExercise = false;
    //是否继续决定练习后自动切换到批改
    private boolean isAutoSwitchModel;

    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    private BaseExerciseAdapter mBaseExerciseAdapter;
    private XPopupBottom mXPopupBottomAnswerSheet;

    //倒计时
    private CountDownTimer mCountDownTimer;

    //阅卷方式
    private int mScoringMethod;
    /**
     * 是否脱离认证状态
     */
    private boolean isOutCertification = false;

    /**
     * 是否脱离活体检测
     */
    private boolean isOutCertificationBiopsy = false;

    /**
     * 练习PopupWindow设置
     */
    private void initXPopupSetting(BasePopupView smartDragView) {

        // The switches start from the stored fields. The fields change only when confirm is
        // tapped, so closing the popup discards any toggling.
        SwitchButton sbAutoShowAnswer = smartDragView.findViewById(R.id.sb_auto_show_answer);
        SwitchButton sbAutoSwitchExercise = smartDragView.findViewById(R.id.sb_auto_switch_exercise);
        SwitchButton sbAutoSwitchModel = smartDragView.findViewById(R.id.sb_auto_switch_model);

        sbAutoShowAnswer.setChecked(isAutoShowAnswer);
        sbAutoSwitchExercise.setChecked(isAutoSwitchExercise);
        sbAutoSwitchModel.setChecked(isAutoSwitchModel);

        ImageView ivclose = smartDragView.findViewById(R.id.iv_back);
        TextView tvConfirm = smartDragView.findViewById(R.id.tv_confirm);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
            }
        });

        // Auto show answer and auto switch exercise each turn off auto switch model, and that
        // switch turns both of them off. This keeps the checked states consistent when confirm
        // reads them.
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
            public void onClick(View v) {
                // The three choices are saved under fixed keys with SPStaticUtils, so those key
                // names must stay unchanged for saved values to be read back.
                smartDragView.dismiss();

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

                // Only on the last exercise. The right-hand area is always hidden there, and the
                // papers text is shown only when auto switch model is off.
                if (( mPosition +1 ) == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }

                // An exercise whose answer was already looked at always shows the question area,
                // whatever the mode. Otherwise auto switch model skips the look-answer step.
                if (mBasePracticeBean.getExerList().get(mPosition).isLookAnswer()) {
                    mLlLookAnswer.setVisibility(View.GONE);
                    mLlQuestion.setVisibility(View.VISIBLE);
                } else {
                    if (isAutoSwitchModel) {
                        mLlLookAnswer.setVisibility(View.GONE);
                        mLlQuestion.setVisibility(View.VISIBLE);
                        mTvPrompt.setVisibility(View.GONE);
                    } else {
                        mLlLookAnswer.setVisibility(View.VISIBLE);
                        mLlQuestion.setVisibility(View.GONE);
                    }
                }

                // The mode is written only to the current exercise, and only its item is rebound.
                // Other exercises keep their previous mode.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });
    }

    /**
     * 显示答题卡
     */
    private void showXPopupAnswerSheet() {
        // The popup is built once and reused on later opens.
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
                            // The sheet is rebuilt on every show as well as on creation, because
                            // scoring method, mode and progress can change between opens. On the
                            // first open it runs twice.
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

    private void initXPopupAnswerSheet(BasePopupView smartDragView) {
        // Collects the type of each exercise and drops duplicates, giving one header per type. An
        // empty exercise list gives no headers.
        List<Integer> mTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            mTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(mTypeList);

        LinearLayout llHasDone = smartDragView.findViewById(R.id.ll_has_done);
        LinearLayout llNotDone = smartDragView.findViewById(R.id.ll_not_done);
        LinearLayout llNotScore = smartDragView.findViewById(R.id.ll_not_score);
        LinearLayout llCorrect = smartDragView.findViewById(R.id.ll_correct);
        LinearLayout llError = smartDragView.findViewById(R.id.ll_error);

        TextView tvNot = smartDragView.findViewById(R.id.tv_not);
        TextView tvFinishUpJob = smartDragView.findViewById(R.id.tv_finish_up_job);

        ImageView ivBack = smartDragView.findViewById(R.id.iv_back);

        RecyclerView recyclerView = smartDragView.findViewById(R.id.recycler_view);

        llCorrect.setVisibility(View.VISIBLE);
        llError.setVisibility(View.VISIBLE);

        //阅卷方式为2或3时不显示未评星
        if (mScoringMethod == 2 || mScoringMethod == 3) {
            llNotScore.setVisibility(View.GONE);
        } else {
            llNotScore.setVisibility(View.VISIBLE);
        }

        // Hand-in is not offered in auto switch model.
        if (isAutoSwitchModel) {
            tvFinishUpJob.setVisibility(View.GONE);
        } else {
            tvFinishUpJob.setVisibility(View.VISIBLE);
        }

        tvNot.setText("未评星");
        tvFinishUpJob.setText("交卷");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, mTypeList, mBasePracticeBean.getExerList(), 1));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
            }
        });

        tvFinishUpJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDragView.dismiss();
                // Each tap handles at most one step, in this order: face check, then liveness
                // check, then submit. Each flag is cleared before its dialog, so the next tap
                // moves on to the following step. mCountDownTimer must be set whenever
                // isOutCertification is true.
                if (isOutCertification) {
                    isOutCertification = false;
                    mCountDownTimer.cancel();
                    BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExerciseActivity.this);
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
                    // Reached only when neither check is pending.
                    submitPractice();
                }
            }
        });
    }

}

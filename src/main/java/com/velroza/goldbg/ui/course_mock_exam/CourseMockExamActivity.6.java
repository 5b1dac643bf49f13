package com.velroza.goldbg.ui.course_mock_exam;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAnswerSheetHeadAdapter;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Mock-exam screen. It adds the practice settings, the answer sheet and the question popups, and
 * it gates leaving or submitting behind pending face or liveness checks.
 */
public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private static final int REQUEST_CODE_CHOOSE = 909;

    protected LinearLayout mLlRight, mLlLookAnswer, mLlQuestion;
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private BaseExerciseAdapter mBaseExerciseAdapter;
    private String mSource;
    private int mScoringMethod;
    /**
     * Index of the current exercise in mBasePracticeBean's exercise list. The popups and the
     * question link read the list at this index, so it must stay in range.
     */
    private int mPosition = 0;

    /**
     * These three flags mirror the settings switches and are written to preferences on confirm.
     */
    private boolean isAutoShowAnswer = false, isAutoSwitchExercise = false, isAutoSwitchModel;
    protected TextView mTvPapers, mTvPrompt;

    /**
     * These are set when a face check or a liveness check is pending before the learner may leave
     * or submit.
     */
    private boolean isOutCertification = false;
    private boolean isOutCertificationBiopsy = false;

    private CountDownTimer mCountDownTimer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only results under REQUEST_CODE_CHOOSE are
        // handled, as face-check photos.
        if ((resultCode == RESULT_OK)) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    List<LocalMedia> mSelectList = PictureSelector.obtainSelectorList(data);
                    // Each selected image is uploaded in its own faceSetUserSearch call, using the
                    // compressed copy's path. The part is always sent as image/png under the form
                    // field "file".
                    for (LocalMedia localMedia : mSelectList) {
                        String fileName = localMedia.getCompressPath();
                        File file = new File(fileName);
                        RequestBody photo = RequestBody.create(file, MediaType.parse("image/png"));
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photo);
                        mPresenter.faceSetUserSearch(part);
                    }
                    break;
            }

        }
    }

    /**
     * Every path returns false and super.onKeyDown is never called, so the default back handling
     * does not run here. Back instead leads to a pending face check, then a pending liveness
     * check, then the save dialog, in that order.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是不是点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The face-check flag is one-shot: it is cleared before the dialog, so the next back
            // press falls through to the later checks and finally to showDialogSave. The timer is
            // cancelled only on this path, not on the liveness path below.
            if (isOutCertification) {
                isOutCertification = false;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                String title = "在线学习抽查";
                String text = "即将进行人脸识别，真人比对成功才能记录本次学习！";
                BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraUtils.openCamera(CourseMockExamActivity.this);
                    }
                });
                return false;
            }

            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                String title = "在线学习抽查";
                String text = "即将进行活体检测，真人比对成功才能记录本次学习！";
                BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return false;
            }

            showDialogSave();
        }
        return false;
    }


    /**
     * Shows the current exercise's analysis. The popup may be as wide as the screen.
     */
    private void showXPopupQuestionAnswer() {
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupQuestionAnswer(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_question_answer))
                .show();
    }


    private void initXPopupQuestionAnswer(final BasePopupView popupView) {
        TextView tv_analyze = popupView.findViewById(R.id.tv_analyze);
        //题目解析
        String analyze = mBasePracticeBean.getExerList().get(mPosition).getAnalyze();
        BaseUtils.setLatex(tv_analyze, analyze);
        TextView tv_close = popupView.findViewById(R.id.tv_close);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);
        CheckBox cb_protocol = popupView.findViewById(R.id.cb_protocol);
        // Both buttons save the checkbox state under "isQuestion". Only confirm goes on to ask a
        // question.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cb_protocol.isChecked());

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                SPStaticUtils.put("isQuestion", cb_protocol.isChecked());
                startQuestionPublishAI();
            }
        });
    }

    private void startQuestionPublishAI() {
        Intent intent = new Intent(mActivity, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        // Joined with ">", for example a saved course name "Math" and project "Mock 1" give
        // "Math>Mock 1".
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        // Source "1" sends position type "3" with an empty cstId. Any other source sends type "1"
        // with the exam's cstId. Both send the same material and question type.
        if (mSource.equals("1")) {
            intent.putExtra("questionPositionType", "3");
            intent.putExtra("cstId", "");
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
            intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        } else {
            intent.putExtra("questionPositionType", "1");
            intent.putExtra("cstId", mCourseMockExamDetailsBean.getCstId());
            intent.putExtra("materialId", mCourseMockExamDetailsBean.getSimID());
            intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        }

        startActivity(intent);
    }

    private void showXPopupSetting() {
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Called again in onShow because the popup may be shown more than once.
                        // This resets the switches to the saved fields, so toggles dismissed
                        // without confirm are dropped.
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting))
                .show();
    }


    private void initXPopupSetting(final BasePopupView popupView) {
        final SwitchButton sb_auto_show_answer = popupView.findViewById(R.id.sb_auto_show_answer);
        final SwitchButton sb_auto_switch_exercise = popupView.findViewById(R.id.sb_auto_switch_exercise);
        final SwitchButton sb_auto_switch_model = popupView.findViewById(R.id.sb_auto_switch_model);
        sb_auto_show_answer.setChecked(isAutoShowAnswer);
        sb_auto_switch_exercise.setChecked(isAutoSwitchExercise);
        sb_auto_switch_model.setChecked(isAutoSwitchModel);

        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // 自动切换模式与自动显示答案、自动切换下题互斥
        sb_auto_show_answer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sb_auto_switch_model.setChecked(false);
                }
            }
        });
        sb_auto_switch_exercise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sb_auto_switch_model.setChecked(false);
                }
            }
        });
        sb_auto_switch_model.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sb_auto_show_answer.setChecked(false);
                    sb_auto_switch_exercise.setChecked(false);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                if (sb_auto_show_answer.isChecked()) {
                    isAutoShowAnswer = true;
                } else {
                    isAutoShowAnswer = false;
                }
                if (sb_auto_switch_exercise.isChecked()) {
                    isAutoSwitchExercise = true;
                } else {
                    isAutoSwitchExercise = false;
                }
                if (sb_auto_switch_model.isChecked()) {
                    isAutoSwitchModel = true;
                } else {
                    isAutoSwitchModel = false;
                }
                // The choices are saved under these keys only when confirm is pressed, not when a
                // switch is toggled.
                SPStaticUtils.put("isAutoShowAnswer", isAutoShowAnswer);
                SPStaticUtils.put("isAutoSwitchExercise", isAutoSwitchExercise);
                SPStaticUtils.put("isAutoSwitchModel", isAutoSwitchModel);


                // On the last exercise the right-hand control is always hidden. The paper button
                // stays visible only outside auto-switch mode. INVISIBLE keeps its layout space.
                if ((mPosition + 1) == mBasePracticeBean.getExerList().size()) {
                    if (isAutoSwitchModel) {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.INVISIBLE);
                    } else {
                        mLlRight.setVisibility(View.GONE);
                        mTvPapers.setVisibility(View.VISIBLE);
                    }
                }


                // An exercise whose answer has already been looked at shows the question view
                // whatever the mode.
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

                // The mode is stored on the current exercise only, and only that item is redrawn.
                mBasePracticeBean.getExerList().get(mPosition).setModel(isAutoSwitchModel);
                mBaseExerciseAdapter.notifyItemChanged(mPosition);
            }
        });

    }

    private XPopupBottom mXPopupBottomAnswerSheet;

    /**
     * The answer-sheet popup is built once and reused on later opens.
     */
    private void showXPopupAnswerSheet() {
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
                            // The answer-sheet list is rebuilt on every show, so the done/not-done
                            // state reflects answers given since the last open.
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
        // One head entry per question type. For example, types [1, 1, 2, 3, 3] become three groups
        // after duplicates are removed.
        List<Integer> newKeyTypeList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            newKeyTypeList.add(mBasePracticeBean.getExerList().get(i).getNewKeyType());
        }
        BaseUtils.removeDuplicate(newKeyTypeList);
        LinearLayout ll_has_done = popupView.findViewById(R.id.ll_has_done);
        LinearLayout ll_not_done = popupView.findViewById(R.id.ll_not_done);
        LinearLayout ll_not_score = popupView.findViewById(R.id.ll_not_score);
        LinearLayout ll_correct = popupView.findViewById(R.id.ll_correct);
        LinearLayout ll_error = popupView.findViewById(R.id.ll_error);
        TextView tv_not = popupView.findViewById(R.id.tv_not);
        TextView tv_finish_up_job = popupView.findViewById(R.id.tv_finish_up_job);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);

        // Under scoring methods 2 and 3 the "not scored" legend is hidden. All other values show
        // it.
        if (mScoringMethod == 2 || mScoringMethod == 3) {
            ll_not_score.setVisibility(View.GONE);
        } else {
            ll_not_score.setVisibility(View.VISIBLE);
        }

        tv_not.setText("未评分");
        tv_finish_up_job.setText("交卷");

        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseExerciseAnswerSheetHeadAdapter answerSheetHeadAdapter = new BaseExerciseAnswerSheetHeadAdapter(R.layout.item_base_answer_sheet_head, newKeyTypeList, mBasePracticeBean.getExerList(), 2);
        recycler_view.setAdapter(answerSheetHeadAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        tv_finish_up_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Same order as the back key: a pending face check wins over a pending liveness
                // check, and submission happens only when neither is pending. Keep both places in
                // step.
                if (isOutCertification) {
                    isOutCertification = false;
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    String title = "在线学习抽查";
                    String text = "即将进行人脸识别，真人比对成功才能记录本次学习！";
                    BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraUtils.openCamera(CourseMockExamActivity.this);
                        }
                    });
                } else if (isOutCertificationBiopsy) {
                    isOutCertificationBiopsy = false;
                    String title = "在线学习抽查";
                    String text = "即将进行活体检测，真人比对成功才能记录本次学习！";
                    BaseDialog.showDialog(title, text, "确定", new View.OnClickListener() {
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

package com.velroza.goldbg.ui.course_mock_exam;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * 题目位置
     */
    private int mPosition = 0;

    /**
     * 试题配置对象
     */
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;

    /**
     * 数据来源
     */
    private String mSource;

    private boolean isOutCertification = false;

    private boolean isOutCertificationBiopsy = false;

    private CountDownTimer mCountDownTimer;

    /**
     * 添加错题
     */
    private void requestAddWrong() {
        // Sends the current exercise to the wrong-answer list. catID, source and result are fixed
        // values. courseId and cstId come from shared preferences, so they must be stored before
        // this screen runs. mPosition must be a valid index into the exercise list.
        Map<String, Object> arrParams = new HashMap<String, Object>();
        arrParams.put("catID", "0");
        arrParams.put("prid", mBasePracticeBean.getSrId());
        arrParams.put("courseId", SPStaticUtils.getString("courseId"));
        arrParams.put("cstId", SPStaticUtils.getString("cstId"));
        arrParams.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        arrParams.put("source", "2");
        arrParams.put("result", "0");
        String kjson = GsonUtils.toJson(arrParams);
        mPresenter.courseWrongAddWrong(kjson);
    }

    /**
     * 判断是否为错题
     */
    private void addWrong() {

        //类型3不做判断
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 3) {
            // Type 3 is never recorded as a wrong answer, whatever was entered.
            return;
        }

        //直接比对答案
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 2 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 6) {
            // An unanswered exercise (empty user key) is never reported. Otherwise the keys must
            // be equal as strings, so right "AB" against user "BA" is recorded as wrong.
            // getRightKey() must not be null.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                requestAddWrong();
            }
            return;
        }

        //含子题：任一子题答错则整体记为错题
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 7) {
            // The group starts as right, and a failing child clears the flag.
            boolean isRightGroup = true;
            for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {

                //合计
                int count = 0;

                //直接比对答案
                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 2 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 6) {
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey()) && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                        requestAddWrong();
                    }
                } else if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 5) {
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                            //含#的答案拆分成列表比对
                            boolean isExistence = false;
                            // A right key containing '#' lists alternative accepted answers for
                            // one blank, and the user's answer at the same index must equal one of
                            // them. For example, with right key "3#three", a user answer of
                            // "three" counts. The user key list must be at least as long as the
                            // right key list, or get(j) throws.
                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                List<String> rightKeyLists = new ArrayList<>();
                                String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < rightKeyList.length; k++) {
                                    rightKeyLists.add(rightKeyList[k]);
                                }
                                for (int k = 0; k < rightKeyLists.size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyLists.get(k))) {
                                        isExistence = true;
                                    }
                                }
                                if (!isExistence) {
                                    continue;
                                }
                            } else {
                                if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey())) {
                                    continue;
                                }
                            }
                            // This counts the blanks matched in order. It is compared with the
                            // right key list size below. For example, with 3 blanks and 2 matched,
                            // count is 2, which is not 3, so the child is wrong.
                            count++;
                        }
                    } else {
                        // In unordered mode, each plain right key is looked up anywhere in the
                        // user key list. For example, right ["a","b"] with user ["b","a"] gives a
                        // count of 2, which equals the size. Work is done on a copy, so the bean's
                        // own list is never changed.
                        List<String> rightKeyDate1 = new ArrayList<>();
                        rightKeyDate1.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                        int surplusInt = 0;
                        for (int j = 0; j < rightKeyDate1.size(); j++) {
                            if (rightKeyDate1.get(j).contains("#")) {
                                List<String> rightKeyLists = new ArrayList<>();
                                boolean isExistence = false;
                                String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");
                                for (int k = 0; k < rightKeyList.length; k++) {
                                    rightKeyLists.add(rightKeyList[k]);
                                }
                                for (int k = 0; k < rightKeyLists.size(); k++) {
                                    for (int l = 0; l < rightKeyDate1.size(); l++) {
                                        // Even in unordered mode, a '#' entry is checked only
                                        // against the user answer at the same index j.
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(rightKeyLists.get(k))) {
                                            isExistence = true;
                                        }
                                    }
                                }
                                if (isExistence) {
                                    count++;
                                    surplusInt = j;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(k).equals(rightKeyDate1.get(j))) {
                                        count++;
                                        surplusInt = j;
                                    }
                                }
                            }
                        }
                        // Only the local copy is trimmed, and the count is already final at this
                        // point.
                        rightKeyDate1.remove(surplusInt);
                    }
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() != count) {
                        isRightGroup = false;
                    }
                } else if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                    isRightGroup = false;
                }

                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                    isRightGroup = true;
                }
            }

            // Only one request is sent for the whole group, using the parent exercise's ID.
            if (!isRightGroup) {
                requestAddWrong();
            }
            return;
        }

        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() == 5) {
            int count = 0;

            // This is the same matching as the child branch above, applied to a whole exercise of
            // type 5. A value of 0 means blanks must match in order.
            if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); i++) {
                    //含#的答案拆分成列表比对
                    boolean isExistence = false;
                    if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).contains("#")) {
                        List<String> rightKeyLists = new ArrayList<>();
                        String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                        for (int k = 0; k < rightKeyList.length; k++) {
                            rightKeyLists.add(rightKeyList[k]);
                        }
                        for (int k = 0; k < rightKeyLists.size(); k++) {
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyLists.get(k))) {
                                isExistence = true;
                            }
                        }
                        if (!isExistence) {
                            continue;
                        }
                    } else {
                        if (!mBasePracticeBean.getExerList().get(mPosition).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getRightKey())) {
                            continue;
                        }
                    }
                    count++;
                }
            } else {

                List<String> rightKeyDate1 = new ArrayList<>();
                rightKeyDate1.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());

                int surplusInt = 0;

                for (int i = 0; i < rightKeyDate1.size(); i++) {
                    if (rightKeyDate1.get(i).contains("#")) {
                        boolean isExistence = false;
                        List<String> rightKeyLists = new ArrayList<>();
                        String[] rightKeyList = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(i).split("#");
                        for (int k = 0; k < rightKeyList.length; k++) {
                            rightKeyLists.add(rightKeyList[k]);
                        }
                        for (int k = 0; k < rightKeyLists.size(); k++) {
                            for (int l = 0; l < rightKeyDate1.size(); l++) {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(i).equals(rightKeyLists.get(k))) {
                                    isExistence = true;
                                }
                            }
                        }
                        if (isExistence) {
                            count++;
                            surplusInt = i;
                        }
                    } else {
                        for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(rightKeyDate1.get(i))) {
                                count++;
                                surplusInt = i;
                            }
                        }
                    }
                }
                rightKeyDate1.remove(surplusInt);
            }

            //个数不等本次练习记录为错题
            if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != count) {
                requestAddWrong();
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only successful results with request code 909 are handled. Each selected image is
            // uploaded in its own call, using its compressed path and sent as image/png whatever
            // its real format.
            if (requestCode == 909) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getCompressPath();
                    File file = new File(path);
                    RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                    MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    mPresenter.faceSetUserSearch(formData);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, a pending face check is handled first, then a pending live check, and only then
        // the save dialog. Each flag is cleared before its dialog is shown, so the next back press
        // moves on to the next step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOutCertification) {
                isOutCertification = false;
                // mCountDownTimer must be non-null whenever isOutCertification is true. It is
                // stopped before the camera opens.
                mCountDownTimer.cancel();
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CameraUtils.openCamera(CourseMockExerciseActivity.this);
                    }
                });
                return false;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * 跳转问答创建页面，关联当前题目
     */
    private void startQuestionPublishAI() {
        Intent intent = new Intent(CourseMockExerciseActivity.this, QuestionPublishAIActivity.class);
        intent.putExtra("qType", "1");
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        // This builds the label "courseName>projectName". It needs mCourseMockExamDetailsBean to
        // be loaded before the popup can be confirmed.
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mCourseMockExamDetailsBean.getProjectName());
        // mSource must not be null. Source "1" sends position type "3" with an empty cstId. Any
        // other source sends type "1" with the detail bean's cstId. Both send the same materialId
        // and question type.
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

    /**
     * 展示问答引导弹窗
     */
    private void showXPopupQuestionAnswer() {
        // Caps the popup at the screen width so the custom layout never grows wider than the
        // display.
        new XPopup.Builder(mActivity).maxWidth(ScreenUtils.getScreenWidth())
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

    /**
     * 初始化问答引导弹窗
     */
    private void initXPopupQuestionAnswer(BasePopupView popupView) {
        TextView tvAnalyze = (TextView) popupView.findViewById(R.id.tv_analyze);
        // Shows the analysis of the current exercise, rendered with LaTeX support.
        BaseUtils.setLatex(tvAnalyze, mBasePracticeBean.getExerList().get(mPosition).getAnalyze());

        TextView tvClose = (TextView) popupView.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        CheckBox cbProtocol = (CheckBox) popupView.findViewById(R.id.cb_protocol);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                // The checkbox state is saved under "isQuestion" on both close and confirm, so
                // either way of leaving the popup keeps the user's choice.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗
                popupView.dismiss();
                // The preference is stored before navigation, so the next screen already sees it.
                SPStaticUtils.put("isQuestion", cbProtocol.isChecked());
                startQuestionPublishAI();
            }
        });
    }

    /**
     * 展示练习设置底部弹窗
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
                        // Views are initialised again on every show, not only on create, so a
                        // reopened popup reflects the current settings.
                        initXPopupSetting(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_exerice_setting))
                .show();
    }
}

package com.velroza.goldbg.ui.course_chapter_exercise;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.CameraUtils;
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

/**
 * Chapter exercise screen. It sends wrongly answered questions to the wrong-answer list, routes
 * the back key through certification prompts and uploads selected photos for face search.
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    //region 参数
    //试题最外层记录
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;
    //当前题目索引
    private int mPosition = 0;
    /**
     * When true, the next back press shows the face recognition prompt instead of the save dialog,
     * and clears this flag.
     */
    private boolean isOutCertification = false;
    /**
     * When true, the next back press shows the liveness detection prompt and clears this flag. It
     * is checked only when isOutCertification is false.
     */
    private boolean isOutCertificationBiopsy = false;
    //endregion

    //region 请求接口
    //答案错误加入错题,请求接口
    private void requestAddWrong() {
        // The request always describes the question at mPosition. source "1" and result "0" are
        // fixed values, and the map is sent as one JSON string.
        Map<String, Object> param = new HashMap<>();
        param.put("catID", mUiCourseChapterExerciseBean.getCatId());
        param.put("prid", mBasePracticeBean.getPrId());
        param.put("courseId", mUiCourseChapterExerciseBean.getCourseId());
        param.put("cstId", SPStaticUtils.getString("cstId"));
        param.put("exerID", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        param.put("source", "1");
        param.put("result", "0");
        String json = GsonUtils.toJson(param);
        mPresenter.courseWrongAddWrong(json);
    }

    //endregion

    //region 答案处理
    private void addWrong() {

        // Type 3 questions are never sent to the wrong-answer list. For types 1, 2, 4 and 6 an
        // empty user key counts as unanswered and sends nothing, so only an answer that differs
        // from the right key is recorded.
        if (mBasePracticeBean.getExerList().get(mPosition).getNewKeyType() != 3) {
            int newKeyType = mBasePracticeBean.getExerList().get(mPosition).getNewKeyType();
            if (newKeyType == 4) {
                //答错加入错题
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 1 || newKeyType == 2) {
                //答错加入错题
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 5) {
                int standardCount = 0;
                if (mBasePracticeBean.getExerList().get(mPosition).getIsUnorderedMate() == 0) {
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size(); j++) {
                        //判断用户选择的答案是否在正确的答案中,如果在正确答案计数+1.
                        if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).contains("#")) {
                            List<String> listStandard = new ArrayList<>();

                            String[] strings = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");

                            for (String string : strings) {
                                listStandard.add(string);
                            }
                            boolean isRightAnswer = false;
                            for (int k = 0; k < listStandard.size(); k++) {
                                // The user answer is read at the same index j as the right key, so
                                // userKeyList must hold at least as many entries as rightKeyList
                                // or get(j) throws.
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                    isRightAnswer = true;
                                }
                            }

                            if (isRightAnswer)
                                standardCount = standardCount + 1;
                        } else {
                            // Blanks without "#" are checked by comparing the whole user key with
                            // the whole right key, not the entry at index j.
                            if (mBasePracticeBean.getExerList().get(mPosition).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getRightKey())) {
                                standardCount = standardCount + 1;
                            }
                        }
                    }
                } else {
                    // Unordered matching works on a local copy of the right keys. Removing an item
                    // from it leaves the question's own list unchanged.
                    List<String> stringListPairs = new ArrayList<>();
                    stringListPairs.addAll(mBasePracticeBean.getExerList().get(mPosition).getRightKeyList());
                    int v = 0;
                    for (int j = 0; j < stringListPairs.size(); j++) {
                        if (stringListPairs.get(j).contains("#")) {
                            List<String> listStandard = new ArrayList<>();

                            String[] strings = mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().get(j).split("#");

                            for (String string : strings) {
                                listStandard.add(string);
                            }
                            boolean isRightAnswer = false;
                            for (int k = 0; k < listStandard.size(); k++) {
                                for (int z = 0; z < stringListPairs.size(); z++) {
                                    // Even in unordered mode, a blank with alternatives still
                                    // compares only the user entry at the same index j. The z loop
                                    // repeats that one check.
                                    if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                        isRightAnswer = true;
                                    }
                                }
                            }

                            if (isRightAnswer) {
                                v = j;
                                standardCount = standardCount + 1;
                            }
                        } else {
                            // Every user entry equal to this right key adds one, so a user list
                            // with two equal entries adds two for the same blank.
                            for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().size(); k++) {
                                if (mBasePracticeBean.getExerList().get(mPosition).getUserKeyList().get(k).equals(stringListPairs.get(j))) {
                                    v = j;
                                    standardCount = standardCount + 1;
                                }
                            }

                        }
                    }
                    // This runs once, after counting, so it does not affect standardCount. With an
                    // empty right key list, removing index 0 throws.
                    stringListPairs.remove(v);
                }
                // A type 5 question is wrong when the matched count differs from the number of
                // blanks. For example, with right keys ["a#b", "c"] and user keys ["b", "x"] in
                // ordered mode, the first blank matches. Whether the second adds one depends on
                // the full-key comparison, and a count of 1 out of 2 triggers the request.
                if (mBasePracticeBean.getExerList().get(mPosition).getRightKeyList().size() != standardCount) {
                    requestAddWrong();
                }

            } else if (newKeyType == 6) {
                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                    if (!mBasePracticeBean.getExerList().get(mPosition).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getUserKey())) {
                        requestAddWrong();
                    }
                }
            } else if (newKeyType == 7) {
                // For a composite question, sub-questions of types 1, 2, 4 and 6 send their own
                // request right away, one per wrong sub-question. Other types only clear isAnswer,
                // which leads to at most one request after the loop.
                boolean isAnswer = true;
                for (int i = 0; i < mBasePracticeBean.getExerList().get(mPosition).getSonExer().size(); i++) {
                    int sonKeyType = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType();
                    if (sonKeyType == 1 || sonKeyType == 2 || sonKeyType == 4 || sonKeyType == 6) {
                        //子题答错直接加入错题
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())
                                && !mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                            requestAddWrong();
                        }
                    } else if (sonKeyType == 5) {
                        int standardCount = 0;
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getIsUnorderedMate() == 0) {
                            for (int j = 0; j < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size(); j++) {
                                //判断用户选择的答案是否在正确的答案中,如果在正确答案计数+1.
                                if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).contains("#")) {
                                    List<String> listStandard = new ArrayList<>();

                                    String[] strings = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");

                                    for (String string : strings) {
                                        listStandard.add(string);
                                    }
                                    boolean isRightAnswer = false;
                                    for (int k = 0; k < listStandard.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                            isRightAnswer = true;
                                        }
                                    }

                                    if (isRightAnswer)
                                        standardCount = standardCount + 1;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey())) {
                                        standardCount = standardCount + 1;
                                    }
                                }
                            }
                        } else {
                            List<String> stringListPairs = new ArrayList<>();
                            stringListPairs.addAll(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList());
                            int v = 0;
                            for (int j = 0; j < stringListPairs.size(); j++) {
                                if (stringListPairs.get(j).contains("#")) {
                                    List<String> listStandard = new ArrayList<>();

                                    String[] strings = mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().get(j).split("#");

                                    for (String string : strings) {
                                        listStandard.add(string);
                                    }
                                    boolean isRightAnswer = false;
                                    for (int k = 0; k < listStandard.size(); k++) {
                                        for (int z = 0; z < stringListPairs.size(); z++) {
                                            if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(j).equals(listStandard.get(k))) {
                                                isRightAnswer = true;
                                            }
                                        }
                                    }

                                    if (isRightAnswer) {
                                        v = j;
                                        standardCount = standardCount + 1;
                                    }
                                } else {
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKeyList().get(k).equals(stringListPairs.get(j))) {
                                            v = j;
                                            standardCount = standardCount + 1;
                                        }
                                    }

                                }
                            }
                            stringListPairs.remove(v);
                        }
                        if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKeyList().size() != standardCount) {
                            isAnswer = false;
                        }
                    } else {
                        // Unlike types 1, 2, 4 and 6, an empty user key here counts as a mismatch.
                        if (!mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getUserKey())) {
                            isAnswer = false;
                        }
                    }

                    // A type 3 sub-question sets isAnswer back to true and clears any earlier
                    // mismatch. Only mismatches after the last type 3 sub-question reach the final
                    // request.
                    if (mBasePracticeBean.getExerList().get(mPosition).getSonExer().get(i).getNewKeyType() == 3) {
                        isAnswer = true;
                    }
                }

                //答错加入错题
                if (!isAnswer) {
                    requestAddWrong();
                }
            }
        }
    }
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Each selected image is uploaded in its own request, so picking several
                    // images calls faceSetUserSearch several times.
                    for (LocalMedia localMedia : selectList) {
                        String compressPath = localMedia.getCompressPath();

                        // This uses the compressed path, so the picker result must carry one for
                        // each item.
                        File file = new File(compressPath);
                        // Every file is sent as image/png, whatever its real format.
                        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/png"));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        mPresenter.faceSetUserSearch(body);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Each certification prompt shows only once per flag, because the flag is cleared before
        // the dialog opens. A later back press falls through to the save dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOutCertification) {
                //退出拍照
                isOutCertification = false;
                BaseDialog.showDialog("在线学习抽查", "即将进行人脸识别，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动人脸识别
                        CameraUtils.openCamera(CourseChapterExerciseActivity.this);
                    }
                });
                return false;
            }
            if (isOutCertificationBiopsy) {
                isOutCertificationBiopsy = false;
                //退出拍照
                BaseDialog.showDialog("在线学习抽查", "即将进行活体检测，真人比对成功才能记录本次学习！", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动活体检测
                        ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
                    }
                });
                return false;
            }
            showDialogSave();
        }
        // Every path returns false, and super.onKeyDown is never called for any key.
        return false;
    }

    //region XPopup
    private void startQuestionPublishAI() {
        //region 跳转到提问发布AI
        Intent intent = new Intent(mActivity, QuestionPublishAIActivity.class);
        // qType "1" and questionPositionType "2" mark a question raised from a course chapter.
        intent.putExtra("qType", "1");
        //题目的唯一标识,传题目id
        intent.putExtra("refId", mBasePracticeBean.getExerList().get(mPosition).getExerID());
        // The source label is the stored course name joined to the link name with ">".
        intent.putExtra("fromPosition", SPStaticUtils.getString("courseName") + ">" + mUiCourseChapterExerciseBean.getLinkName());
        //课程章节传2
        intent.putExtra("questionPositionType", "" + 2);
        intent.putExtra("cstId", mUiCourseChapterExerciseBean.getCstId());
        //章节传节点Id
        intent.putExtra("materialId", mUiCourseChapterExerciseBean.getCatId());
        //题型
        intent.putExtra("questionType", mBasePracticeBean.getExerList().get(mPosition).getNewKeyType());
        startActivity(intent);
        //endregion
    }

    private void showXPopupQuestionAnswer() {
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The popup's content is set up in onCreated, before it is first shown.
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
    //endregion
}

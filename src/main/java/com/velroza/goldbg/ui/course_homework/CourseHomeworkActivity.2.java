package com.velroza.goldbg.ui.course_homework;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.course.CourseSaveHomeworkData;
import com.velroza.goldbg.model.course.CourseSaveHomeworkListData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Homework screen. It builds the save payload from the loaded exercises and asks whether to
 * continue an unfinished attempt.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private int mPosition = 0;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    private int isFinish = 0;
    private String mHomeworkId;
    private long mExamTime;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * Starts at "1", is replaced by the dialog choice, and keeps the last one.
     */
    private String isRedo = "1";

    /**
     * 提交做题记录接口所需参数
     *
     * @return
     */
    private String manageData() {
        mPresenter.obsKey();
        // todo  提交做的答案入传
        CourseSaveHomeworkData courseSaveHomeworkData = new CourseSaveHomeworkData();
        // Throws NumberFormatException if mHomeworkId is null or not numeric.
        courseSaveHomeworkData.setId(Integer.parseInt(mHomeworkId));
        // The cast keeps only the low 32 bits, so values above Integer.MAX_VALUE wrap.
        courseSaveHomeworkData.setTime((int) mExamTime);
        // Sent so the same question can be reopened.
        courseSaveHomeworkData.setLastPosition(mPosition);
        courseSaveHomeworkData.setIsFinish(isFinish);
        List<CourseSaveHomeworkListData.ExamResultBean> examResultBeanList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseSaveHomeworkListData.ExamResultBean answerCommit = new CourseSaveHomeworkListData.ExamResultBean();
            answerCommit.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());   // todo 主题id
            answerCommit.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());  // todo 用户答案
            answerCommit.setType(mBasePracticeBean.getExerList().get(i).getNewKeyType());  // todo 类型
            answerCommit.setStarCount(mBasePracticeBean.getExerList().get(i).getStarCount()); // todo 星数
            answerCommit.setUserKey(mBasePracticeBean.getExerList().get(i).getUserKey());  // todo 用户答案key
            // todo 实逻辑做判断
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                    // Throws NullPointerException if rightKey is null. A null or empty userKey
                    // scores 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                case 3:
                    // Needs 4 or more stars. Exactly 3 stars scores 0.
                    if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                case 5:
                    // todo  实逻辑做判断 有序无序
                    int size = 0;
                    // isUnorderedMate 0 means blanks are scored by position. userKeyList must have
                    // at least as many entries as rightKeyList, or get(ii) throws
                    // IndexOutOfBoundsException.
                    if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                        for (int ii = 0; ii < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); ii++) {
                            boolean isRight = false;
                            // A right key with '#' lists accepted alternatives, so "3#three"
                            // accepts either "3" or "three" in the same blank.
                            if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).contains("#")) {
                                List<String> rightKeyList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).split("#");
                                for (int k = 0; k < split.length; k++) {  // todo  赋值
                                    rightKeyList.add(split[k]);
                                }
                                for (int j = 0; j < rightKeyList.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(ii).equals(rightKeyList.get(j))) {
                                        isRight = true;
                                    }
                                }
                                if (isRight) size++;
                            } else {
                                // A blank without '#' compares the whole userKey with the whole
                                // rightKey, not the entry for this blank.
                                if (mBasePracticeBean.getExerList().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getRightKey())) {
                                    size++;
                                }
                            }
                        }
                    } else {
                        // Unordered scoring: each blank is checked against every user entry, so
                        // several equal user entries each add one to size.
                        List<String> rightKeyList = new ArrayList<>();  //用来取临时与答案进行判定
                        rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        int index = 0;
                        for (int ii = 0; ii < rightKeyList.size(); ii++) {
                            boolean isRight = false;
                            if (rightKeyList.get(ii).contains("#")) {
                                List<String> userAnswer = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(ii).split("#");
                                for (int k = 0; k < split.length; k++) {  // todo  赋值
                                    userAnswer.add(split[k]);
                                }
                                for (int j = 0; j < userAnswer.size(); j++) {
                                    for (int k = 0; k < rightKeyList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(ii).equals(userAnswer.get(j))) {
                                            isRight = true;
                                        }
                                    }
                                }
                                if (isRight) {
                                    index = ii;
                                    size++;
                                }
                            } else {
                                // Any user entry in any position may match this blank.
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k).equals(rightKeyList.get(ii))) {
                                        index = ii;
                                        size++;
                                    }

                                }
                            }
                        }
                        // This runs once, after counting, so it does not change size. With an
                        // empty right-key list, index stays 0 and remove(0) throws
                        // IndexOutOfBoundsException.
                        rightKeyList.remove(index);
                    }
                    // Correct only when the count equals the number of blanks. For 3 blanks, 3
                    // matches give 1 and 2 matches give 0. A count above the blank count also
                    // gives 0.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == size) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                case 7:
                    // Starts true and only turns false, so a composite with no sub-questions
                    // scores 1.
                    boolean isCorrect = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            case 3:
                                // Unlike a top-level type 3, a sub-question also needs a non-empty
                                // userKey.
                                if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())
                                        && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() > 3) {
                                } else {
                                    isCorrect = false;
                                }
                                break;
                            case 5:
                                // todo  实逻辑做判断 有序无序
                                int count = 0;
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    // The same positional rules as the top-level type 5 apply,
                                    // scored per sub-question.
                                    for (int ii = 0; ii < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); ii++) {
                                        boolean isOk = false;
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).contains("#")) {
                                            List<String> rightKeyList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).split("#");
                                            for (int k = 0; k < split.length; k++) {  // todo  赋值
                                                rightKeyList.add(split[k]);
                                            }
                                            for (int jj = 0; jj < rightKeyList.size(); jj++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(ii).equals(rightKeyList.get(jj))) {
                                                    isOk = true;
                                                }
                                            }
                                            if (isOk) count++;
                                        } else {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey())) {
                                                count++;
                                            }
                                        }
                                    }
                                } else {
                                    List<String> rightKeyList = new ArrayList<>();  //用来取临时与答案进行判定
                                    rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    int index = 0;
                                    for (int ii = 0; ii < rightKeyList.size(); ii++) {
                                        boolean isOk = false;
                                        if (rightKeyList.get(ii).contains("#")) {
                                            List<String> userAnswer = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(ii).split("#");
                                            for (int k = 0; k < split.length; k++) {  // todo  赋值
                                                userAnswer.add(split[k]);
                                            }
                                            for (int jj = 0; jj < userAnswer.size(); jj++) {
                                                for (int k = 0; k < rightKeyList.size(); k++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(ii).equals(userAnswer.get(jj))) {
                                                        isOk = true;
                                                    }
                                                }
                                            }
                                            if (isOk) {
                                                index = ii;
                                                count++;
                                            }
                                        } else {
                                            for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); k++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(rightKeyList.get(ii))) {
                                                    index = ii;
                                                    count++;
                                                }

                                            }
                                        }
                                    }
                                    rightKeyList.remove(index);
                                }
                                // A sub-question is right only when every blank is counted.
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() == count) {

                                } else {
                                    isCorrect = false;
                                }
                                break;
                            // Sub-question types other than 3 and 5 need an exact rightKey match.
                            // A null rightKey throws.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey()
                                        .equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isCorrect = false;
                                }

                                break;
                        }
                    }
                    if (isCorrect) {
                        answerCommit.setIsCorrect(1);
                    } else {
                        answerCommit.setIsCorrect(0);
                    }
                    break;
                default:
                    break;
            }

            // A newly uploaded object takes precedence over the stored image and is sent in URL
            // form. Otherwise the existing image value is passed through.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                answerCommit.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());  // todo  用户答案
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                answerCommit.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());  // todo  用户答案
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                answerCommit.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));  // todo  用户答案
            } else {
                answerCommit.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());  // todo  用户答案
            }
            // isAnswer is 1 for answered and 2 for unanswered. This checks the exercise's own
            // image fields, not the values just set on answerCommit.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2())
                    || !StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                answerCommit.setIsAnswer(1);
            } else {
                // A composite with no answer of its own counts as answered only when every
                // sub-question has a userKey. It also counts as answered when there are no
                // sub-questions.
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isAli = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isAli = false;
                        }
                    }
                    if (isAli) {
                        answerCommit.setIsAnswer(1);
                    } else {
                        answerCommit.setIsAnswer(2);
                    }
                } else {
                    answerCommit.setIsAnswer(2);
                }
            }
            examResultBeanList.add(answerCommit);
        }
        // examResult is serialized to a JSON string first, then embedded in the outer JSON, so it
        // arrives as a string field.
        courseSaveHomeworkData.setExamResult(GsonUtils.toJson(examResultBeanList));
        return GsonUtils.toJson(courseSaveHomeworkData);
    }

    /**
     * initDialogIsContinue 是否继续上次练习
     */
    private void initDialogIsContinue(CourseHomeworkEstimateBean courseHomeworkEstimateBean) {
        // Not cancelable from outside, so one of the two buttons must be chosen.
        BaseDialog.showDialog(false, "您有未完成的练习，是否继续上次练习?", "重新做题", "继续做题"
                , new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Both callbacks send the same request and differ only in isContinue:
                        // confirm sends "2" and cancel sends "1".
                        isRedo = "2";
                        Map<String, String> map = new HashMap<>();
                        map.put("isContinue", isRedo);
                        // Throws NullPointerException if the estimate has no data, or if
                        // mUiCourseSpecialBean has not been set.
                        map.put("id", courseHomeworkEstimateBean.getData().getId());
                        map.put("pptId", mUiCourseSpecialBean.getPptId());
                        map.put("pathName", mUiCourseSpecialBean.getLinkName());
                        mPresenter.courseHomeworkContinueExercise(map);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        isRedo = "1";
                        Map<String, String> map = new HashMap<>();
                        map.put("isContinue", isRedo);
                        map.put("id", courseHomeworkEstimateBean.getData().getId());
                        map.put("pptId", mUiCourseSpecialBean.getPptId());
                        map.put("pathName", mUiCourseSpecialBean.getLinkName());
                        mPresenter.courseHomeworkContinueExercise(map);
                    }
                });

    }

}

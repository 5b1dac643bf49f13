package com.velroza.goldbg.ui.course_mock_exam;

import android.view.View;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.util.BaseImageUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Mock exercise activity: among other things it gathers the answers of a mock
 * exercise, scores them and sends the resulting study log to the presenter.
 */
public class CourseMockExerciseActivity extends BaseActivity<CourseMockExamContract.Presenter>
        implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;

    /**
     * Compared with "2" in submitLog to switch the log to the special-topic variant.
     */
    private String mSource;
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    /**
     * 开始做题的时间
     */
    private String startTimeLog = "";
    /**
     * 结束做题的时间
     */
    private String endTimeLog = "";
    private String mLinkName;
    /**
     * Answered percentage, 0 to 100, before and after this session.
     */
    private int beforeRate = 0;
    private int afterRate = 0;
    /**
     * 模考成绩
     */
    private String simScore = "0";
    /**
     * 打点记录列表
     */
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();
    /**
     * 查看总次数
     */
    private int lookNum = 0;
    /**
     * 查看记录
     */
    private String lookType = "";

    /**
     * 提交学习记录
     */
    private void submitLog() {
        // Drops the last character of the accumulated view record. The empty check stops substring
        // from being called with an end index of -1.
        if (!StringUtils.isEmpty(lookType)) {
            lookType = lookType.substring(0, lookType.length() - 1);
        }
        // The end time is taken when the log is built, so it covers scoring time too.
        endTimeLog = TimeUtils.getNowString();
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        courseStudyLogSaveData.setProductId(SPStaticUtils.getString("productId"));
        courseStudyLogSaveData.setCourseId(SPStaticUtils.getString("courseId"));
        courseStudyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        courseStudyLogSaveData.setModules(3);
        courseStudyLogSaveData.setPlatform(3);
        //学习子版块
        courseStudyLogSaveData.setSubmodule(8);
        // mCourseMockExamDetailsBean must be set before submitting, since the ref id, project name
        // and total score all come from it.
        courseStudyLogSaveData.setRefId(mCourseMockExamDetailsBean.getSimID());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        //节点路径：练习模式>名称
        studyLogsBean.setLinkPath("练习模式>" + mCourseMockExamDetailsBean.getProjectName());
        // This must run after the default modules and link path are set, because source "2"
        // overwrites both. It also adds the cstId and special name. mSource must not be null here.
        if (mSource.equals("2")) {
            courseStudyLogSaveData.setCstId(SPStaticUtils.getString("cstId"));
            courseStudyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
            courseStudyLogSaveData.setModules(1);
            studyLogsBean.setLinkPath("练习模式>" + mLinkName);
        }

        // One log entry is built per exercise, in the same order as mBasePracticeBean's list.
        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> exerListBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Types 1, 2, 4 and 6 are scored by exact string equality of right key and user key.
            // getRightKey must not be null. Types outside 1 to 7 never get setIsCorrect called
            // here.
            if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 1 || mBasePracticeBean.getExerList().get(i).getNewKeyType() == 2 ||
                    mBasePracticeBean.getExerList().get(i).getNewKeyType() == 4 || mBasePracticeBean.getExerList().get(i).getNewKeyType() == 6) {
                if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 3) {
                // Star-rated exercises (type 3) count as correct only at 4 stars or more.
                if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 5) {
                int rightRated = 0;
                if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                    //有序
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                        // A right-key entry containing "#" lists accepted alternatives for one
                        // blank, and a match with any one of them counts that blank once. For
                        // example, "A#B" accepts "A" or "B". String.split drops trailing empty
                        // pieces, so "A#" accepts only "A". The user list must have an entry at
                        // index j, or get(j) throws.
                        if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")) {
                            List<String> completionUserKeyBeanList = new ArrayList<>();
                            String[] completionStrList = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                            for (int h = 0; h < completionStrList.length; h++) {
                                completionUserKeyBeanList.add(completionStrList[h]);
                            }
                            boolean isCorrected = false;
                            for (int k = 0; k < completionUserKeyBeanList.size(); k++) {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(completionUserKeyBeanList.get(k))) {
                                    isCorrected = true;
                                }
                            }
                            if (isCorrected) {
                                rightRated = rightRated + 1;
                            }
                        } else {
                            if (mBasePracticeBean.getExerList().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getRightKey())) {
                                rightRated = rightRated + 1;
                            }
                        }
                    }
                } else {
                    //无序
                    List<String> singleUserKeyBeanListCopy = new ArrayList<>();
                    singleUserKeyBeanListCopy.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                    int rightKeyIndex = 0;
                    for (int userIndex = 0; userIndex < singleUserKeyBeanListCopy.size(); userIndex++) {
                        if (singleUserKeyBeanListCopy.get(userIndex).contains("#")) {
                            //当前对象有多个正确答案
                            List<String> singleRightKeyListListCopy = new ArrayList<>();
                            String[] singleRightKeyListStrList = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(userIndex).split("#");
                            for (int h = 0; h < singleRightKeyListStrList.length; h++) {
                                singleRightKeyListListCopy.add(singleRightKeyListStrList[h]);
                            }
                            boolean isCorrected = false;
                            for (int rightIndex = 0; rightIndex < singleRightKeyListListCopy.size(); rightIndex++) {
                                for (int border = 0; border < singleUserKeyBeanListCopy.size(); border++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(userIndex).equals(singleRightKeyListListCopy.get(rightIndex))) {
                                        isCorrected = true;
                                    }
                                }
                            }
                            if (isCorrected) {
                                rightRated = rightRated + 1;
                                rightKeyIndex = userIndex;
                            }
                        } else {
                            for (int borderUserKey = 0; borderUserKey < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); borderUserKey++) {
                                if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(borderUserKey).equals(singleUserKeyBeanListCopy.get(userIndex))) {
                                    rightRated = rightRated + 1;
                                    rightKeyIndex = userIndex;
                                }
                            }
                        }
                    }
                    singleUserKeyBeanListCopy.remove(rightKeyIndex);
                }
                // A fill-in exercise is correct only when the count of matched blanks equals the
                // number of right keys. For example, 2 matched out of 3 keys gives 0.
                if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == rightRated) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            } else if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                // Sub-exercises are copied first, then scored in a second pass over the same list.
                List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeanList = new ArrayList<>();
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                    sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                    sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());
                    sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                    // A freshly uploaded object takes precedence and is prefixed through
                    // getImageUrlHead. Otherwise the image already stored on the sub-exercise is
                    // sent unchanged.
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                        sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                    } else {
                        sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                        sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                    } else {
                        sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                    }
                    if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                        sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                    } else {
                        sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                    }
                    sonExerBeanList.add(sonExerBean);
                }
                exerListBean.setSonExer(sonExerBeanList);

                // Starts true, so a composite exercise with no sub-exercises counts as correct.
                // Any single failing sub-exercise makes the whole one wrong.
                boolean sonCorrect = true;
                for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() != 3 && mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() != 5) {
                        if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            sonCorrect = false;
                        }
                    } else if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 3) {
                        // Unlike the top-level star rating, a sub-exercise also needs a non-empty
                        // user key to pass.
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) || mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3) {
                            sonCorrect = false;
                        }
                    } else if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType() == 5) {
                        int rightRated = 0;
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                            //有序
                            for (int x = 0; x < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); x++) {
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(x).contains("#")) {
                                    List<String> completionUserKeyBeanList = new ArrayList<>();
                                    String[] completionStrList = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(x).split("#");
                                    for (int h = 0; h < completionStrList.length; h++) {
                                        completionUserKeyBeanList.add(completionStrList[h]);
                                    }
                                    boolean isCorrected = false;
                                    for (int k = 0; k < completionUserKeyBeanList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(x).equals(completionUserKeyBeanList.get(k))) {
                                            isCorrected = true;
                                        }
                                    }
                                    if (isCorrected) {
                                        rightRated = rightRated + 1;
                                    }
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey())) {
                                        rightRated = rightRated + 1;
                                    }
                                }
                            }
                        } else {
                            //无序
                            List<String> singleUserKeyBeanListCopy = new ArrayList<>();
                            singleUserKeyBeanListCopy.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                            int rightKeyIndex = 0;
                            for (int userIndex = 0; userIndex < singleUserKeyBeanListCopy.size(); userIndex++) {
                                if (singleUserKeyBeanListCopy.get(userIndex).contains("#")) {
                                    //当前对象有多个正确答案
                                    List<String> singleRightKeyListListCopy = new ArrayList<>();
                                    String[] singleRightKeyListStrList = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(userIndex).split("#");
                                    for (int h = 0; h < singleRightKeyListStrList.length; h++) {
                                        singleRightKeyListListCopy.add(singleRightKeyListStrList[h]);
                                    }
                                    boolean isCorrected = false;
                                    for (int rightIndex = 0; rightIndex < singleRightKeyListListCopy.size(); rightIndex++) {
                                        for (int border = 0; border < singleUserKeyBeanListCopy.size(); border++) {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(userIndex).equals(singleRightKeyListListCopy.get(rightIndex))) {
                                                isCorrected = true;
                                            }
                                        }
                                    }
                                    if (isCorrected) {
                                        rightRated = rightRated + 1;
                                        rightKeyIndex = userIndex;
                                    }
                                } else {
                                    for (int borderUserKey = 0; borderUserKey < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); borderUserKey++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(borderUserKey).equals(singleUserKeyBeanListCopy.get(userIndex))) {
                                            rightRated = rightRated + 1;
                                            rightKeyIndex = userIndex;
                                        }
                                    }
                                }
                            }
                            singleUserKeyBeanListCopy.remove(rightKeyIndex);
                        }
                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != rightRated) {
                            sonCorrect = false;
                        }
                    }
                }
                if (sonCorrect) {
                    exerListBean.setIsCorrect(1);
                } else {
                    exerListBean.setIsCorrect(0);
                }
            }
            // The same image rule applies at the top level: an upload object wins over the stored
            // userKeyImg value.
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())) {
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            } else {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())) {
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            } else {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());
            }
            if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())) {
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            } else {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());
            }
            // An exercise counts as answered if it has a user key or any of the three stored
            // images.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) &&
                    StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                // A composite exercise with no top-level answer counts as answered only when every
                // sub-exercise has a non-empty user key. With no sub-exercises it counts as
                // answered.
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean hasAnswer = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            hasAnswer = false;
                        }
                    }
                    if (hasAnswer) {
                        exerListBean.setIsAnswer(1);
                    } else {
                        exerListBean.setIsAnswer(0);
                    }
                } else {
                    exerListBean.setIsAnswer(0);
                }
            } else {
                exerListBean.setIsAnswer(1);
            }
            exerListBeans.add(exerListBean);
        }
        //答对题数与已答题数
        int rightRate = 0;
        int isAnswerRate = 0;
        for (int x = 0; x < exerListBeans.size(); x++) {
            if (exerListBeans.get(x).getIsCorrect() == 1) {
                rightRate = rightRate + 1;
            }
            if (exerListBeans.get(x).getIsAnswer() == 1) {
                isAnswerRate = isAnswerRate + 1;
            }
        }
        //已答题数*100/题目总数 向上取整
        double afterRateDouble = (isAnswerRate * 1.0 / exerListBeans.size()) * 100;
        afterRate = (int) Math.ceil(afterRateDouble);
        // beforeRate is sent as it stands. Only afterRate is recomputed on each submit.
        studyLogsBean.setBeforRate("" + beforeRate);
        studyLogsBean.setAfterRate("" + afterRate);
        // Holds the number of correct exercises, not a ratio.
        studyLogsBean.setCorrectRate(rightRate + "");
        studyLogsBean.setSimScore(simScore + "");
        studyLogsBean.setAllScore(mCourseMockExamDetailsBean.getTotalScore());
        studyLogsBean.setExerList(exerListBeans);
        courseStudyLogSaveData.setStudyLogs(studyLogsBean);
        // The control log list is passed by reference, not copied here.
        courseStudyLogSaveData.setControlLogList(mControlLogBeanList);
        courseStudyLogSaveData.setLookNum(lookNum);
        courseStudyLogSaveData.setLookType(lookType);

        // The whole log is serialized with Gson and handed to the presenter as a JSON string.
        String logJson = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(logJson);
    }

}

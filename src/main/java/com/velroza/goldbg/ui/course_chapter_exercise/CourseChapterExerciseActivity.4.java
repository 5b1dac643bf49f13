package com.velroza.goldbg.ui.course_chapter_exercise;
import android.view.View;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.util.BaseImageUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程 - 章节练习相关Activity
 */
public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private UiCourseChapterExerciseBean mUiCourseChapterExerciseBean;  // UiMessage获取数据
    private BaseCoursePracticeBean.DataBean mBasePracticeBean;  // 基本数据

    private String startTimeLog = "";  // 开始时间
    private String endTimeLog = "";  // 结束时间
    private int beforeRate = 0;  // 正确率
    /**
     * Overwritten on every submitLog call, derived from the number of answered questions.
     */
    private int afterRate = 0;  // 完成率
    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();  // 行为码
    private int lookNum = 0;  // 显示答案的次数
    /**
     * Its last character is removed before the log is sent.
     */
    private String lookType = "";  // 显示答案数据的格式||数据

    /**
     * Builds the study log for this chapter exercise, grades every question locally, and hands the
     * JSON to the presenter. mUiCourseChapterExerciseBean and mBasePracticeBean must already be
     * set before this runs.
     */
    private void submitLog() {
        // Drops the last character of lookType in place. An empty value is left as it is.
        if (!StringUtils.isEmpty(lookType)) {
            lookType = lookType.substring(0, lookType.length() - 1);
        }

        // 提交数据
        endTimeLog = TimeUtils.getNowString();  // 获取结束时间
        CourseStudyLogSaveData logSaveData = new CourseStudyLogSaveData();
        // Product, course and course name come from values already stored in SPStaticUtils, not
        // from this screen's data.
        logSaveData.setProductId(SPStaticUtils.getString("productId"));  // 产品ID
        logSaveData.setCourseId(SPStaticUtils.getString("courseId"));  // 课程ID
        logSaveData.setReserve1(SPStaticUtils.getString("courseName"));  // 课程名称
        logSaveData.setPlatform(3);  // 平台
        logSaveData.setModules(3);  // 模块
        logSaveData.setSubmodule(4);  // 子模块
        logSaveData.setRefId(mUiCourseChapterExerciseBean.getCatId());  // 章ID
        logSaveData.setStartTime(startTimeLog);  // 开始时间
        logSaveData.setEndTime(endTimeLog);  // 结束时间

        // 封装数据
        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();  // 学习记录
        studyLogsBean.setLinkPath(mUiCourseChapterExerciseBean.getLinkName());  // 链接路径

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> exerListBeans = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();

            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());  // 试题ID
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());  // 试题类型
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());  // 用户答案
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                // Answer types 1, 2, 4 and 6 are correct only on an exact, case-sensitive string
                // match of rightKey and userKey. Types outside 1 to 7 never have isCorrect set
                // here.
                case 1:
                case 2:
                case 4:
                case 6:
                    if (mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Self-rated question. Only a star count above 3 counts as correct.
                case 3:
                    if (mBasePracticeBean.getExerList().get(i).getStarCount() > 3) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Matching type. wrongCount2 counts matched entries, not wrong ones. The question
                // is correct only when that count equals the size of rightKeyList exactly.
                case 5:
                    int wrongCount2 = 0;
                    // Ordered mode. An entry containing "#" lists accepted alternatives, and only
                    // the user answer at the same index j is tried against them. userKeyList must
                    // therefore be at least as long as rightKeyList.
                    if (mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0) {
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                            if (mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")) {
                                List<String> array2 = new ArrayList<>();
                                String str2 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j);
                                String[] strArray2 = str2.split("#");
                                for (int k = 0; k < strArray2.length; k++) {
                                    array2.add(strArray2[k]);
                                }
                                boolean isRight2 = false;
                                for (int k = 0; k < array2.size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(array2.get(k))) {
                                        isRight2 = true;
                                    }
                                }
                                if (isRight2) {
                                    wrongCount2 = wrongCount2 + 1;
                                }
                            } else {
                                // This branch compares the whole userKey string with the whole
                                // rightKey string, not the j-th entries.
                                if (mBasePracticeBean.getExerList().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getRightKey())) {
                                    wrongCount2 = wrongCount2 + 1;
                                }
                            }
                        }
                    } else {
                        List<String> list = new ArrayList<>();
                        list.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        int k = 0;
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).contains("#")) {
                                List<String> array2 = new ArrayList<>();
                                String str2 = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j);
                                String[] strArray2 = str2.split("#");
                                for (int m = 0; m < strArray2.length; m++) {
                                    array2.add(strArray2[m]);
                                }
                                boolean isRight2 = false;
                                for (int m = 0; m < array2.size(); m++) {
                                    // The inner loop over n does not change what is compared. The
                                    // result is the same as a single check of userKeyList.get(j).
                                    for (int n = 0; n < list.size(); n++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(array2.get(m))) {
                                            isRight2 = true;
                                        }
                                    }
                                }
                                if (isRight2) {
                                    wrongCount2 = wrongCount2 + 1;
                                    k = j;
                                }
                            } else {
                                for (int m = 0; m < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); m++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(m).equals(list.get(j))) {
                                        wrongCount2 = wrongCount2 + 1;
                                        k = j;
                                    }
                                }
                            }
                        }
                        list.remove(k);
                    }
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == wrongCount2) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                // Composite question. Sub-questions are copied into the log first and then graded.
                case 7:
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> exerBeans = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExer = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExer.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());  // 试题ID
                        sonExer.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());  // 试题类型
                        sonExer.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());  // 用户答案
                        // A newly uploaded image takes precedence over an image URL already
                        // stored. The upload is turned into a URL through
                        // BaseImageUtils.getImageUrlHead.
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())) {
                            sonExer.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                        } else {
                            sonExer.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                        }
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())) {
                            sonExer.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                        } else {
                            sonExer.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                        }
                        if (!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())) {
                            sonExer.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                        } else {
                            sonExer.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                        }
                        exerBeans.add(sonExer);
                    }
                    exerListBean.setSonExer(exerBeans);
                    // 任一子题答错即整题答错
                    boolean isRight2 = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            // Subjective sub-question. An empty answer is wrong whatever its star
                            // count, and a star count of 3 or less is also wrong.
                            case 3:
                                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isRight2 = false;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3) {
                                        isRight2 = false;
                                    }
                                }
                                break;
                            // Matching sub-question. Same counting as the top-level matching type:
                            // every entry of rightKeyList must produce exactly one match, or the
                            // whole composite question is wrong.
                            case 5:
                                int wrongCount4 = 0;
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).contains("#")) {
                                            List<String> array4 = new ArrayList<>();
                                            String str4 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k);
                                            String[] strArray4 = str4.split("#");
                                            for (int m = 0; m < strArray4.length; m++) {
                                                array4.add(strArray4[m]);
                                            }

                                            boolean isRight4 = false;
                                            for (int m = 0; m < array4.size(); m++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(array4.get(m))) {
                                                    isRight4 = true;
                                                }
                                            }

                                            if (isRight4) {
                                                wrongCount4 = wrongCount4 + 1;
                                            }

                                        } else {
                                            if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey())) {
                                                wrongCount4 = wrongCount4 + 1;
                                            }
                                        }
                                    }
                                } else {
                                    List<String> list = new ArrayList<>();
                                    list.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    int k = 0;
                                    for (int l = 0; l < list.size(); l++) {
                                        if (list.get(l).contains("#")) {
                                            List<String> array4 = new ArrayList<>();
                                            String str4 = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(l);
                                            String[] strArray4 = str4.split("#");
                                            for (int m = 0; m < strArray4.length; m++) {
                                                array4.add(strArray4[m]);
                                            }

                                            boolean isRight4 = false;
                                            for (int m = 0; m < array4.size(); m++) {
                                                for (int n = 0; n < list.size(); n++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l).equals(array4.get(m))) {
                                                        isRight4 = true;
                                                    }
                                                }
                                            }

                                            if (isRight4) {
                                                wrongCount4 = wrongCount4 + 1;
                                                k = l;
                                            }
                                        } else {
                                            for (int m = 0; m < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); m++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(m).equals(list.get(l))) {
                                                    wrongCount4 = wrongCount4 + 1;
                                                    k = l;
                                                }
                                            }
                                        }
                                    }
                                    list.remove(k);
                                }
                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != wrongCount4) {
                                    isRight2 = false;
                                }
                                break;
                            // Any other sub-question type needs an exact string match of rightKey
                            // and userKey.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                                    isRight2 = false;
                                }
                                break;
                        }
                    }
                    if (isRight2) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
            }

            // Same image precedence as for sub-questions: the upload object if present, otherwise
            // the stored userKeyImg value.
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

            // A question counts as answered if it has a text answer or any of the three stored
            // images. This check reads userKeyImg from the source data, not the upload objects
            // chosen above.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())) {
                // A composite question with no top-level answer counts as answered only when every
                // sub-question has a non-empty userKey. An empty sub-question list counts as
                // answered.
                if (mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7) {
                    boolean isAnswer2 = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())) {
                            isAnswer2 = false;
                        }
                    }

                    if (isAnswer2) {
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

        int correctNum = 0;
        int isAnswerNum = 0;
        // Counts are taken from the built log beans, after grading, so they match exactly what is
        // sent.
        for (int i = 0; i < exerListBeans.size(); i++) {
            if (exerListBeans.get(i).getIsCorrect() == 1) {
                correctNum++;
            }

            if (exerListBeans.get(i).getIsAnswer() == 1) {
                isAnswerNum++;
            }
        }

        // Share of questions answered, rounded up, so any single answer gives at least 1. With 2
        // of 3 answered, 2 * 1.0 / 3 * 100 = 66.67, sent as 67. With an empty exercise list the
        // division gives NaN, and the int cast turns it into 0.
        afterRate = (int) Math.ceil(isAnswerNum * 1.0 / exerListBeans.size() * 100);

        // beforeRate is sent as stored in the field, and nothing in this method changes it.
        studyLogsBean.setBeforRate(beforeRate + "");  // 前测正确率
        studyLogsBean.setAfterRate(afterRate + "");  // 后测完成率
        // The value sent here is a number of correct questions, not a percentage.
        studyLogsBean.setCorrectRate(correctNum + "");  // 后测答对题数
        studyLogsBean.setExerList(exerListBeans);  // 答案列表
        logSaveData.setStudyLogs(studyLogsBean);  // 学习记录
        logSaveData.setControlLogList(mControlLogBeanList);  // 行为码
        logSaveData.setLookNum(lookNum);  // 显示答案的次数
        logSaveData.setLookType(lookType);  // 显示答案数据
        // The presenter receives the serialized JSON string, not the bean.
        String jsonLogStr = GsonUtils.toJson(logSaveData);
        mPresenter.studyLogSave(jsonLogStr);
    }

}

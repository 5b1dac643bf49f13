package com.velroza.goldbg.ui.course_homework;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：课程-课后作业界面
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private BaseCoursePracticeBean.DataBean mBasePracticeBean;
    /**
     * This bean supplies the course, section and category ids and the link name written into the
     * log.
     */
    private UiCourseSpecialBean mUiCourseSpecialBean;
    //时间
    private String startTimeLog = "";
    /**
     * Both timestamps are strings from TimeUtils.getNowString. endTimeLog is overwritten on every
     * submit.
     */
    private String endTimeLog = "";
    //保存正确率使用
    private int beforeRate = 0;
    /**
     * afterRate is recomputed on each submit from the share of answered exercises.
     */
    private int afterRate = 0;


    /**
     * Builds the homework study log from the current answers and hands its JSON to the presenter.
     * mUiCourseSpecialBean and mBasePracticeBean must both be set before this runs. If
     * startTimeLog was never assigned, an empty start time is sent.
     */
    private void submitLog() {
        //1.获取结束时间
        endTimeLog = TimeUtils.getNowString();

        //2.保存答题记录
        CourseStudyLogSaveData courseStudyLogSaveData = new CourseStudyLogSaveData();
        courseStudyLogSaveData.setCourseId(mUiCourseSpecialBean.getCourseId());
        courseStudyLogSaveData.setCstId(mUiCourseSpecialBean.getCstId());
        // The names come from SharedPreferences keys that other screens write. These keys must
        // match what is stored there.
        courseStudyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        courseStudyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
        // These three codes are constant for every log this screen sends.
        courseStudyLogSaveData.setPlatform(3);
        courseStudyLogSaveData.setModules(1);
        courseStudyLogSaveData.setSubmodule(2);
        courseStudyLogSaveData.setRefId(mUiCourseSpecialBean.getCatId());
        courseStudyLogSaveData.setStartTime(startTimeLog);
        courseStudyLogSaveData.setEndTime(endTimeLog);
        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        studyLogsBean.setLinkPath(mUiCourseSpecialBean.getLinkName());
        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> mDatas = new ArrayList<>();
        // One ExerListBean is built per exercise, in the same order as exerList. Both isCorrect
        // and isAnswer are set on it before it is added.
        for (int i1 = 0; i1 < mBasePracticeBean.getExerList().size(); i1++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i1).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i1).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i1).getUserKey());
            // Grading depends on newKeyType. Types 1, 2, 4 and 6 need an exact string match, 3
            // uses the star count, 5 compares blank lists, and 7 is correct only if all children
            // are. Any other type leaves isCorrect as the bean holds it.
            switch (mBasePracticeBean.getExerList().get(i1).getNewKeyType()) {
                case 1:
                case 2:
                case 4:
                case 6:
                    // rightKey must be non-null here. A null userKey makes equals return false, so
                    // the item is marked wrong.
                    if (mBasePracticeBean.getExerList().get(i1).getRightKey().equals(mBasePracticeBean.getExerList().get(i1).getUserKey())) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 3:
                    // Only a star count above 3, meaning 4 or more, counts as correct. Exactly 3
                    // is wrong.
                    if (mBasePracticeBean.getExerList().get(i1).getStarCount() > 3) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 5:
                    int noAnswer = 0;
                    // In ordered mode, blank i of userKeyList is checked against blank i of
                    // rightKeyList. A right key holding "#" lists alternatives, so "a#b" accepts
                    // either "a" or "b". userKeyList must then reach index i, or get(i) throws.
                    if (mBasePracticeBean.getExerList().get(i1).getIsUnorderedMate() == 0) {
                        for (int i = 0; i < mBasePracticeBean.getExerList().get(i1).getRightKeyList().size(); i++) {
                            if (mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).contains("#")) {
                                List<String> arrUserKey = new ArrayList<>();
                                String[] arrUser = mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).split("#");
                                for (int j = 0; j < arrUser.length; j++) {
                                    arrUserKey.add(arrUser[j]);
                                }
                                boolean exists = false;
                                for (int j = 0; j < arrUserKey.size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(i).equals(arrUserKey.get(j))) {
                                        exists = true;
                                    }
                                }
                                if (!exists) {
                                    continue;
                                }
                            } else {
                                if (!mBasePracticeBean.getExerList().get(i1).getUserKey().equals(mBasePracticeBean.getExerList().get(i1).getRightKey())) {
                                    continue;
                                }
                            }
                            // noAnswer counts matched blanks; the continue statements above skip
                            // the increment for a miss.
                            noAnswer++;
                        }
                    } else {
                        // Unordered matching works on a copy, so the remove below leaves the
                        // bean's rightKeyList untouched. The copy must not be empty, since
                        // remove(0) on an empty ArrayList throws.
                        List<String> arrRightKeyList = new ArrayList<>();
                        arrRightKeyList.addAll(mBasePracticeBean.getExerList().get(i1).getRightKeyList());
                        int positionDel = 0;
                        for (int i = 0; i < arrRightKeyList.size(); i++) {
                            if (arrRightKeyList.get(i).contains("#")) {
                                List<String> arrUserKey = new ArrayList<>();
                                String[] arrUser = mBasePracticeBean.getExerList().get(i1).getRightKeyList().get(i).split("#");
                                for (int k = 0; k < arrUser.length; k++) {
                                    arrUserKey.add(arrUser[k]);
                                }
                                boolean exists = false;
                                for (int j = 0; j < arrUserKey.size(); j++) {
                                    for (int k = 0; k < arrRightKeyList.size(); k++) {
                                        if (mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(i).equals(arrUserKey.get(j))) {
                                            exists = true;
                                        }
                                    }
                                }
                                if (exists) {
                                    noAnswer++;
                                    positionDel = i;
                                }
                            } else {
                                // Every user entry equal to this right key adds one. Duplicate
                                // user entries are therefore each counted.
                                for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getUserKeyList().size(); j++) {
                                    if (mBasePracticeBean.getExerList().get(i1).getUserKeyList().get(j).equals(arrRightKeyList.get(i))) {
                                        noAnswer++;
                                        positionDel = i;
                                    }
                                }
                            }
                        }
                        arrRightKeyList.remove(positionDel);
                    }
                    // The exercise is correct only when every blank matched. For example, 2
                    // matches out of 3 right keys gives 0.
                    if (mBasePracticeBean.getExerList().get(i1).getRightKeyList().size() == noAnswer) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 7:
                    // Child records are built first, with their answers and images, and are
                    // attached before the composite's correctness is decided.
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeans = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getExerID());
                        sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getNewKeyType());
                        sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey());
                        // When an uploadObject is present, the URL built from it by
                        // BaseImageUtils.getImageUrlHead replaces the stored image. Otherwise the
                        // existing userKeyImg value is sent.
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject1())) {
                            sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg1());
                        } else {{
                            sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject1()));
                        }
                        }
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject2())) {
                            sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg2());
                        } else {{
                            sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject2()));
                        }
                        }
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject3())) {
                            sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyImg3());
                        } else {
                            sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUploadObject3()));
                        }
                        sonExerBeans.add(sonExerBean);
                    }
                    exerListBean.setSonExer(sonExerBeans);
                    boolean isTr = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getNewKeyType()) {
                            case 1:
                            case 2:
                            case 4:
                            case 6:
                            // At child level, default shares the exact-match branch, so an unknown
                            // child type is still graded by string equality.
                            default:
                                if (!mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                                    isTr = false;
                                }
                                break;
                            case 3:
                                // A child of type 3 with an empty answer is wrong whatever its
                                // star count.
                                if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                                    isTr = false;
                                } else {
                                    if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getStarCount() <= 3) {
                                        isTr = false;
                                    }
                                }
                                break;
                            case 5:
                                int noAnswerSon = 0;
                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getIsUnorderedMate() == 0) {
                                    for (int i = 0; i < mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().size(); i++) {
                                        if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).contains("#")) {
                                            List<String> arrUserKey = new ArrayList<>();
                                            String[] arrUser = mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).split("#");
                                            for (int k = 0; k < arrUser.length; k++) {
                                                arrUserKey.add(arrUser[k]);
                                            }
                                            boolean exists = false;
                                            for (int e = 0; e < arrUserKey.size(); e++) {
                                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(i).equals(arrUserKey.get(e))) {
                                                    exists = true;
                                                }
                                            }
                                            if (!exists) {
                                                continue;
                                            }
                                        } else {
                                            if (!mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey().equals(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKey())) {
                                                continue;
                                            }
                                        }
                                        noAnswerSon++;
                                    }
                                } else {
                                    List<String> arrRightKeyList = new ArrayList<>();
                                    arrRightKeyList.addAll(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList());
                                    int positionDel = 0;
                                    for (int i = 0; i < arrRightKeyList.size(); i++) {
                                        if (arrRightKeyList.get(i).contains("#")) {
                                            List<String> arrUserKey = new ArrayList<>();
                                            String[] arrUser = mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().get(i).split("#");
                                            for (int k = 0; k < arrUser.length; k++) {
                                                arrUserKey.add(arrUser[k]);
                                            }
                                            boolean exists = false;
                                            for (int e = 0; e < arrUserKey.size(); e++) {
                                                for (int o = 0; o < arrRightKeyList.size(); o++) {
                                                    if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(i).equals(arrUserKey.get(e))) {
                                                        exists = true;
                                                    }
                                                }
                                            }
                                            if (exists) {
                                                noAnswerSon++;
                                                positionDel = i;

                                            }
                                        } else {
                                            for (int k = 0; k < mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().size(); k++) {
                                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKeyList().get(k).equals(arrRightKeyList.get(i))) {
                                                    noAnswerSon++;
                                                    positionDel = i;
                                                }
                                            }

                                        }
                                    }
                                    arrRightKeyList.remove(positionDel);
                                }
                                // A single failing child clears isTr, which makes the whole
                                // composite exercise incorrect.
                                if (mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getRightKeyList().size() != noAnswerSon) {
                                    isTr = false;
                                }
                                break;
                        }
                    }
                    if (isTr) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                default:
            }

            // The parent exercise picks its images the same way as its children: a fresh upload
            // wins, else the stored value is kept.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject1())) {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i1).getUserKeyImg1());
            } else {
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject1()));
            }
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject2())) {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i1).getUserKeyImg2());
            } else {
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject2()));
            }
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUploadObject3())) {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i1).getUserKeyImg3());
            } else {
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i1).getUploadObject3()));
            }
            // An exercise counts as answered if its text answer or any of its three stored image
            // fields is non-empty. These are the bean's userKeyImg values, not the URLs built from
            // uploadObject above.
            if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getUserKeyImg3())) {
                // A composite exercise with no answer of its own counts as answered only when
                // every child has a non-empty userKey. One blank child makes it 0.
                if (mBasePracticeBean.getExerList().get(i1).getNewKeyType() == 7) {
                    boolean isTr = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i1).getSonExer().size(); j++) {
                        if (StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i1).getSonExer().get(j).getUserKey())) {
                            isTr = false;
                        }
                    }
                    if (isTr) {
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
            mDatas.add(exerListBean);
        }

        // Both tallies read the flags just set, so they must run after the exercise loop.
        int isTrue = 0;
        int isAnswer = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIsCorrect() == 1) {
                isTrue++;
            }
            if (mDatas.get(i).getIsAnswer() == 1) {
                isAnswer++;
            }
        }

        // afterRate is the percentage of exercises answered, rounded up, not the share answered
        // correctly. For example, 7 answered out of 9 gives 77.78, which becomes 78. With an empty
        // exercise list, 0.0/0 is NaN and the int cast of NaN yields 0.
        afterRate = (int) Math.ceil(isAnswer * 1.0 / mDatas.size() * 100);
        // beforeRate is sent as it stands; this method never updates it.
        studyLogsBean.setBeforRate(beforeRate + "");
        studyLogsBean.setAfterRate(afterRate + "");
        // The correct rate field carries the raw count of correct exercises, not a percentage. For
        // example, 5 correct out of 9 is sent as "5".
        studyLogsBean.setCorrectRate(isTrue + "");
        studyLogsBean.setExerList(mDatas);

        courseStudyLogSaveData.setStudyLogs(studyLogsBean);
        // The whole object, including nested exercise and child lists, is serialized to one JSON
        // string for the presenter.
        String logStr = GsonUtils.toJson(courseStudyLogSaveData);
        mPresenter.studyLogSave(logStr);
    }
}

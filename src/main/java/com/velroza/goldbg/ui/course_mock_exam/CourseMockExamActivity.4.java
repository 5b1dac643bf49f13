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

public class CourseMockExamActivity extends BaseActivity<CourseMockExamContract.Presenter> implements CourseMockExamContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    private BaseCoursePracticeBean.DataBean mBasePracticeBean;

    private CourseMockExamDetailsBean.DataBean.SimExamStoreBean mCourseMockExamDetailsBean;

    private String mSource;

    private String mLinkName;

    /**
     * 开始学习的时间
     */
    private String startTimeLog = "";

    /**
     * 结束学习的时间
     */
    private String endTimeLog = "";

    /**
     * 前答题进度
     */
    private int beforeRate = 0;

    /**
     * 完成答题进度
     */
    private int afterRate = 0;

    /**
     * 模拟考分数
     */
    private String simScore = "0";


    private List<CourseStudyLogSaveData.ControlLogBean> mControlLogBeanList = new ArrayList<>();

    /**
     * 学习日志提交需要传递的字段
     */
    private int lookNum = 0;
    private String lookType = "";


    /**
     * Builds the study log for this mock exam and posts it as JSON through the presenter. It
     * grades every exercise locally, computes the completion rate and attaches the control log.
     * mSource, mBasePracticeBean and mCourseMockExamDetailsBean must be set before this runs, or
     * the calls below throw.
     */
    private void submitLog(){
        // Removes the final character of the accumulated look types. The empty check avoids
        // substring(0, -1), which would throw on an empty string.
        if (!StringUtils.isEmpty(lookType)) {
            //去掉最后一个字符
            lookType = lookType.substring(0,lookType.length()-1);
        }
        // The end time is taken at submit time, so the logged span runs from startTimeLog up to
        // this call.
        endTimeLog = TimeUtils.getNowString();

        CourseStudyLogSaveData studyLogSaveData = new CourseStudyLogSaveData();
        studyLogSaveData.setProductId(SPStaticUtils.getString("productId"));
        studyLogSaveData.setCourseId(SPStaticUtils.getString("courseId"));
        studyLogSaveData.setReserve1(SPStaticUtils.getString("courseName"));
        // These are the default module codes. The source "2" branch below overrides modules to 1,
        // so the defaults must be set first.
        studyLogSaveData.setModules(3);
        studyLogSaveData.setPlatform(3);
        studyLogSaveData.setSubmodule(3);
        studyLogSaveData.setRefId(mCourseMockExamDetailsBean.getSimID());
        studyLogSaveData.setStartTime(startTimeLog);
        studyLogSaveData.setEndTime(endTimeLog);

        CourseStudyLogSaveData.StudyLogsBean studyLogsBean = new CourseStudyLogSaveData.StudyLogsBean();
        studyLogsBean.setLinkPath("考试模式>"+mCourseMockExamDetailsBean.getProjectName());

        // Source "2" also records the special-topic id and name. It replaces the link path with
        // mLinkName instead of the project name. mSource must not be null here.
        if(mSource.equals("2")){
            studyLogSaveData.setCstId(SPStaticUtils.getString("cstId"));
            studyLogSaveData.setReserve2(SPStaticUtils.getString("courseSpecialName"));
            studyLogSaveData.setModules(1);
            studyLogsBean.setLinkPath("考试模式>"+mLinkName);
        }

        List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean> examList = new ArrayList<>();
        for (int i = 0; i < mBasePracticeBean.getExerList().size(); i++) {
            CourseStudyLogSaveData.StudyLogsBean.ExerListBean exerListBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean();
            exerListBean.setExerId(mBasePracticeBean.getExerList().get(i).getExerID());
            exerListBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getNewKeyType());
            exerListBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getUserKey());
            // Types 1, 2, 4 and 6 are graded by exact string match of right key and user key.
            // Types 3, 5 and 7 have their own rules. Any other type leaves isCorrect untouched.
            switch (mBasePracticeBean.getExerList().get(i).getNewKeyType()) {
                case 1 :
                case 2 :
                case 4 :
                case 6 :
                    if(mBasePracticeBean.getExerList().get(i).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getUserKey())){
                        //答题正确
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 3 :
                    if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getScore())){
                        exerListBean.setIsCorrect(0);
                    } else {
                        // Subjective answers count as correct when they reach at least half of the
                        // item's full marks. For example, score "3" with simExamScore "5" gives 3
                        // >= 2.5, so the answer is correct. Both values must parse as numbers;
                        // otherwise parseDouble throws.
                        if(Double.parseDouble(mBasePracticeBean.getExerList().get(i).getScore()) >= (Double.parseDouble(mBasePracticeBean.getExerList().get(i).getSimExamScore()) / 2.0)){
                            exerListBean.setIsCorrect(1);
                        } else {
                            exerListBean.setIsCorrect(0);
                        }
                    }
                    break;
                case 5 :
                    int matchCount = 0;
                    // In ordered matching, each position j is checked against the user's answer at
                    // the same position. A right key such as "A#B" lists alternatives, so "A" or
                    // "B" both count. userKeyList must be at least as long as rightKeyList, or
                    // get(j) throws.
                    if(mBasePracticeBean.getExerList().get(i).getIsUnorderedMate() == 0){
                        //有序匹配
                        for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getRightKeyList().size(); j++) {
                            if(mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).contains("#")){
                                List<String> answerList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (String s : split) {
                                    answerList.add(s);
                                }
                                boolean isWhere = false;
                                for (int i1 = 0; i1 < answerList.size(); i1++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(answerList.get(i1))) {
                                        isWhere = true;
                                    }
                                }
                                if(isWhere){
                                    matchCount = matchCount + 1;
                                }
                            } else if(mBasePracticeBean.getExerList().get(i).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getRightKey())){
                                matchCount = matchCount + 1;
                            }
                        }
                    } else {
                        //无序匹配
                        int time = 0;
                        List<String> rightKeyList = new ArrayList<>();
                        rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getRightKeyList());
                        for (int j = 0; j < rightKeyList.size(); j++) {
                            // In unordered matching, entries with alternatives are still compared
                            // at the user's answer in the same position. Plain entries match any
                            // user entry, and each equal user entry adds one to the count.
                            if(rightKeyList.get(j).contains("#")){
                                List<String> answerList = new ArrayList<>();
                                String[] split = mBasePracticeBean.getExerList().get(i).getRightKeyList().get(j).split("#");
                                for (int i1 = 0; i1 < split.length; i1++) {
                                    answerList.add(split[i1]);
                                }
                                boolean isWhere = false;
                                for (int k = 0; k < answerList.size(); k++) {
                                    for (int l = 0; l < rightKeyList.size(); l++) {
                                        if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(j).equals(answerList.get(k))) {
                                            isWhere = true;
                                        }
                                    }
                                }
                                if(isWhere){
                                    matchCount = matchCount + 1;
                                    time = j;
                                    continue;
                                }
                            } else {
                                for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getUserKeyList().size(); k++) {
                                    if (mBasePracticeBean.getExerList().get(i).getUserKeyList().get(k).equals(rightKeyList.get(j))) {
                                        matchCount = matchCount + 1;
                                        time = j;
                                    }
                                }
                            }
                        }

                        rightKeyList.remove(time);
                    }

                    // A matching exercise is correct only when the match count equals the number
                    // of right keys exactly.
                    if (mBasePracticeBean.getExerList().get(i).getRightKeyList().size() == matchCount) {
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
                case 7 :
                    List<CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean> sonExerBeanList = new ArrayList<>();
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean sonExerBean = new CourseStudyLogSaveData.StudyLogsBean.ExerListBean.SonExerBean();
                        sonExerBean.setExerId(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getExerID());
                        sonExerBean.setNewKeyType(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType());
                        sonExerBean.setUserAnswer(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey());
                        // A freshly uploaded object takes priority and is converted to a full
                        // image URL. Otherwise the image path already stored on the exercise is
                        // kept.
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1())){
                            sonExerBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject1()));
                        } else {
                            sonExerBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg1());
                        }
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2())){
                            sonExerBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject2()));
                        } else {
                            sonExerBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg2());
                        }
                        if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3())){
                            sonExerBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUploadObject3()));
                        } else {
                            sonExerBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyImg3());
                        }
                        sonExerBeanList.add(sonExerBean);
                    }
                    exerListBean.setSonExer(sonExerBeanList);

                    // A composite exercise is correct only if every sub-question is correct. With
                    // no sub-questions it stays correct.
                    boolean isRightLn = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        switch (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getNewKeyType()) {
                            case 1 :
                            case 2 :
                            case 4 :
                            case 6 :
                            // Any sub-question type not listed falls through to an exact string
                            // match between the right key and the user key.
                            default :
                                if(!mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())){
                                    isRightLn = false;
                                }
                                break;
                            case 3 :
                                // A subjective sub-question inside a composite needs a non-empty
                                // answer and a star count above 3. Otherwise the whole composite
                                // is marked wrong.
                                if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey()) || mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getStarCount() <= 3){
                                    isRightLn = false;
                                }
                                break;
                            case 5 :
                                int lnMatchCount = 0;
                                if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getIsUnorderedMate() == 0){
                                    //有序匹配
                                    for (int k = 0; k < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size(); k++) {
                                        if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).contains("#")){
                                            List<String> answerList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                answerList.add(split[i1]);
                                            }
                                            boolean isWhere = false;
                                            for (int i1 = 0; i1 < answerList.size(); i1++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(answerList.get(i1))) {
                                                    isWhere = true;
                                                }
                                            }
                                            if(isWhere){
                                                lnMatchCount = lnMatchCount + 1;
                                            }
                                        } else if(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey().equals(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKey())){
                                            lnMatchCount = lnMatchCount + 1;
                                        }
                                    }
                                } else {
                                    //无序匹配
                                    int time = 0;
                                    List<String> rightKeyList = new ArrayList<>();
                                    rightKeyList.addAll(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList());
                                    for (int k = 0; k < rightKeyList.size(); k++) {
                                        if(rightKeyList.get(k).contains("#")){
                                            List<String> answerList = new ArrayList<>();
                                            String[] split = mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().get(k).split("#");
                                            for (int i1 = 0; i1 < split.length; i1++) {
                                                answerList.add(split[i1]);
                                            }
                                            boolean isWhere = false;
                                            for (int l = 0; l < answerList.size(); l++) {
                                                for (int m = 0; m < rightKeyList.size(); m++) {
                                                    if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(k).equals(answerList.get(l))) {
                                                        isWhere = true;
                                                    }
                                                }
                                            }
                                            if(isWhere){
                                                lnMatchCount = lnMatchCount + 1;
                                                time = k;
                                                continue;
                                            }
                                        } else {
                                            for (int l = 0; l < mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().size(); l++) {
                                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKeyList().get(l).equals(rightKeyList.get(k))) {
                                                    lnMatchCount = lnMatchCount + 1;
                                                    time = k;
                                                }
                                            }
                                        }
                                    }

                                    rightKeyList.remove(time);
                                }

                                if (mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getRightKeyList().size() != lnMatchCount) {
                                    isRightLn = false;
                                }
                                break;
                        }
                    }


                    if(isRightLn){
                        exerListBean.setIsCorrect(1);
                    } else {
                        exerListBean.setIsCorrect(0);
                    }
                    break;
            }

            // The same image rule applies to the top-level exercise: an uploaded object wins over
            // the stored image path.
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject1())){
                exerListBean.setUserKeyImg1(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject1()));
            } else {
                exerListBean.setUserKeyImg1(mBasePracticeBean.getExerList().get(i).getUserKeyImg1());
            }
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject2())){
                exerListBean.setUserKeyImg2(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject2()));
            } else {
                exerListBean.setUserKeyImg2(mBasePracticeBean.getExerList().get(i).getUserKeyImg2());
            }
            if(!StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUploadObject3())){
                exerListBean.setUserKeyImg3(BaseImageUtils.getImageUrlHead(mBasePracticeBean.getExerList().get(i).getUploadObject3()));
            } else {
                exerListBean.setUserKeyImg3(mBasePracticeBean.getExerList().get(i).getUserKeyImg3());
            }

            // An exercise counts as answered if it has a text answer or any saved image. For a
            // composite with an empty parent answer, every sub-question must have a user key. With
            // no sub-questions, it counts as answered.
            if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKey()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg1()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg2()) && StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getUserKeyImg3())){
                if(mBasePracticeBean.getExerList().get(i).getNewKeyType() == 7){
                    boolean isSon = true;
                    for (int j = 0; j < mBasePracticeBean.getExerList().get(i).getSonExer().size(); j++) {
                        if(StringUtils.isEmpty(mBasePracticeBean.getExerList().get(i).getSonExer().get(j).getUserKey())){
                            isSon = false;
                        }
                    }
                    if(isSon){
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

            examList.add(exerListBean);
        }


        // Totals feed the log. rightKeyCount is sent as the correct count, not as a percentage.
        int rightKeyCount = 0;
        int answerCount = 0;
        for (int i = 0; i < examList.size(); i++) {
            if(examList.get(i).getIsCorrect() == 1){
                rightKeyCount = rightKeyCount + 1;
            }
            if(examList.get(i).getIsAnswer() == 1){
                answerCount = answerCount + 1;
            }
        }

        // The completion rate is the answered share, rounded up to a whole percent. For example, 7
        // answered out of 9 gives 77.78, which becomes 78. With an empty exercise list, 0/0 is
        // NaN, and the int cast turns it into 0.
        afterRate = (int)Math.ceil((1.0*answerCount/examList.size()) * 100.0);

        studyLogsBean.setBeforRate(beforeRate+"");
        studyLogsBean.setAfterRate(afterRate+"");
        // correctRate carries the number of correct exercises as a string.
        studyLogsBean.setCorrectRate(rightKeyCount+"");
        studyLogsBean.setSimScore(simScore+"");
        studyLogsBean.setAllScore(mCourseMockExamDetailsBean.getTotalScore());
        studyLogsBean.setExerList(examList);

        studyLogSaveData.setStudyLogs(studyLogsBean);
        // Control log entries gathered during the session are sent with the study log, together
        // with the look count and the trimmed look types.
        studyLogSaveData.setControlLogList(mControlLogBeanList);
        studyLogSaveData.setLookNum(lookNum);
        studyLogSaveData.setLookType(lookType);

        // The whole log is serialized with Gson, and the presenter performs the save request.
        String postData = GsonUtils.toJson(studyLogSaveData);
        mPresenter.studyLogSave(postData);

    }


}

/*
 * Models an envelope of a numeric code, a message, a boolean flag and a data payload for mock exam
 * details. The payload pairs one exam record, SimExamStoreBean, with a list of SimCountsBean
 * entries. The record gathers identifiers, course and project labels, the open window and timing,
 * scoring settings, ordering options and the user's progress counters. Every class is a mutable
 * bean with no logic: each getter returns the stored field and each setter overwrites it, so unset
 * ints read 0, unset booleans false and unset references null. All four classes implement
 * Serializable, so an instance serializes as a whole graph as long as the list it holds is itself
 * serializable.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from the
 * class shape. Adding, removing or retyping a field changes that value, and bytes written under
 * the earlier shape then fail to deserialize.
 */
public class CourseMockExamDetailsBean implements Serializable {

    /**
     * Status number kept beside message and flag; nothing in this class reads or checks it, and it
     * stays 0 when never set.
     */
    private int code;
    private String message;
    private boolean flag;
    /**
     * Stays null until setData is called, so a chain such as getData().getSimExamStore() must
     * check each step for null.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Boolean getter with the get prefix, whereas CourseStatisticsMockExamBean uses isFlag for the
     * same field; code handling both classes must call the differing names.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the exam record and its count list side by side; either may be null when not supplied,
     * and no check here links the two.
     */
    public static class DataBean implements Serializable{

        private SimExamStoreBean simExamStore;
        /**
         * setSimCounts stores the caller's list reference, so later changes to that list show
         * through getSimCounts, and Java serialization of this bean needs that list instance to be
         * serializable.
         */
        private List<SimCountsBean> simCounts;

        public List<SimCountsBean> getSimCounts() {
            return simCounts;
        }

        public void setSimCounts(List<SimCountsBean> simCounts) {
            this.simCounts = simCounts;
        }

        public SimExamStoreBean getSimExamStore() {
            return simExamStore;
        }

        public void setSimExamStore(SimExamStoreBean simExamStore) {
            this.simExamStore = simExamStore;
        }

        /**
         * Fields are declared in two places: most at the top, while courseID, examDate and
         * isCollection sit among the accessor pairs below. Declaration order does not affect the
         * accessors or the defaults.
         */
        public static class SimExamStoreBean implements Serializable{

            private String cstId;//用于保存模拟测试记录的id
            private String specialProjectId;//用于保存模拟测试保存记录的id(专项训练中的specialProjectId)
            private String projectName;//用于保存模拟测试记录的projectName(专项训练中的projectName)
            /**
             * An unset value reads 0, the same as an explicit 0, so the bean cannot tell an
             * omitted position from a stored 0.
             */
            private int lastPosition; //试卷答题最后交卷的位置
            /**
             * No check ties this count to exerNum or to doNum; each int is stored exactly as
             * given, including negatives.
             */
            private int doRecordNum;//模拟考试总的答题记录数

            private String simID;
            private String zone;
            private String examName;
            private String simType;
            private int examTime;
            private int simExamCount;
            /**
             * score, totalScore and passScore are held as text, so comparing score against
             * passScore needs parsing by the caller; a null or non-numeric value surfaces there,
             * never in these setters.
             */
            private String score;
            private String totalScore;
            private String passScore;
            private int exerNum;//总的题目数
            private int isSample;
            /**
             * openStartDate, openEndDate, startTime, endTime and createTime are plain strings; no
             * format, and no ordering between start and end, is checked on set.
             */
            private String openStartDate;
            private String openEndDate;
            private int sortType;
            private int exerSortType;//考试是否乱序
            private String intro;
            private String memo;
            private String srId;
            private String courseName;
            private String courseNo;
            private String prname;
            private String umcId;
            /**
             * getIsVaild and setIsVaild carry the same spelling, so a rename must change the field
             * and both accessors together, and anything that maps by name sees the change.
             */
            private int isVaild;
            /**
             * Because this field name already starts with get, its accessors are
             * getGetScoreCondition and setGetScoreCondition.
             */
            private String getScoreCondition;
            private String createTime;
            private int sequence;
            private int scoringMethod;//模拟考试的评分规则｛0：非考试模式，1：考试模式-扣分规则(扣分需要大于等于0)，2：考试模式-不扣分规则。｝
            private int authentication;//是否是走认证项目的模拟考试（0：不是；1：是）：
            private String startTime;//模拟考试的开始时间
            private String endTime;//模拟考试的结束时间
            private String verifyCode;//模拟考试的密保
            /**
             * Its accessors keep the is prefix as getIsSelectExam and setIsSelectExam, so the
             * property name includes it.
             */
            private boolean isSelectExam;//是否是试卷

            /**
             * Held as text; nothing here parses it or relates it to sortType or exerSortType.
             */
            private String topicOrder;//题目的出题顺序

            private int doTimes;//考试次数
            private int doNum;//答题次数

            private String agencyId;


            public String getCstId() {
                return cstId;
            }

            public void setCstId(String cstId) {
                this.cstId = cstId;
            }

            public String getSpecialProjectId() {
                return specialProjectId;
            }

            public void setSpecialProjectId(String specialProjectId) {
                this.specialProjectId = specialProjectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            public int getDoRecordNum() {
                return doRecordNum;
            }

            public void setDoRecordNum(int doRecordNum) {
                this.doRecordNum = doRecordNum;
            }

            public String getSimID() {
                return simID;
            }

            public void setSimID(String simID) {
                this.simID = simID;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            /**
             * Declared after its accessors. It is a separate field from courseNo and courseName,
             * and none of the three is derived from another.
             */
            private  String courseID;

            public String getExamDate() {
                return examDate;
            }

            public void setExamDate(String examDate) {
                this.examDate = examDate;
            }

            /**
             * Like the other date fields it is plain text with no format check, and it is
             * independent of startTime and endTime.
             */
            private  String examDate;

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getPassScore() {
                return passScore;
            }

            public void setPassScore(String passScore) {
                this.passScore = passScore;
            }

            public int getExerNum() {
                return exerNum;
            }

            public void setExerNum(int exerNum) {
                this.exerNum = exerNum;
            }

            public String getZone() {
                return zone;
            }

            public void setZone(String zone) {
                this.zone = zone;
            }

            public String getSimType() {
                return simType;
            }

            public void setSimType(String simType) {
                this.simType = simType;
            }

            public int getExamTime() {
                return examTime;
            }

            public void setExamTime(int examTime) {
                this.examTime = examTime;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public int getIsVaild() {
                return isVaild;
            }

            public void setIsVaild(int isVaild) {
                this.isVaild = isVaild;
            }

            public String getGetScoreCondition() {
                return getScoreCondition;
            }

            public void setGetScoreCondition(String getScoreCondition) {
                this.getScoreCondition = getScoreCondition;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public int getScoringMethod() {
                return scoringMethod;
            }

            public void setScoringMethod(int scoringMethod) {
                this.scoringMethod = scoringMethod;
            }

            public int getSimExamCount() {
                return simExamCount;
            }

            public void setSimExamCount(int simExamCount) {
                this.simExamCount = simExamCount;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public String getVerifyCode() {
                return verifyCode;
            }

            public void setVerifyCode(String verifyCode) {
                this.verifyCode = verifyCode;
            }

            public int getExerSortType() {
                return exerSortType;
            }

            public void setExerSortType(int exerSortType) {
                this.exerSortType = exerSortType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getTopicOrder() {
                return topicOrder;
            }

            public void setTopicOrder(String topicOrder) {
                this.topicOrder = topicOrder;
            }

            public boolean getIsSelectExam() {
                return isSelectExam;
            }

            public void setIsSelectExam(boolean isSelectExam) {
                this.isSelectExam = isSelectExam;
            }

            public String getSrId() {
                return srId;
            }

            public void setSrId(String srId) {
                this.srId = srId;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            /**
             * Kept as a String, unlike the int and boolean switches above, so callers compare it
             * as text rather than as a number.
             */
            private String isCollection;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getOpenStartDate() {
                return openStartDate;
            }

            public void setOpenStartDate(String openStartDate) {
                this.openStartDate = openStartDate;
            }

            public String getOpenEndDate() {
                return openEndDate;
            }

            public void setOpenEndDate(String openEndDate) {
                this.openEndDate = openEndDate;
            }

            public int getDoTimes() {
                return doTimes;
            }

            public void setDoTimes(int doTimes) {
                this.doTimes = doTimes;
            }

            public int getDoNum() {
                return doNum;
            }

            public void setDoNum(int doNum) {
                this.doNum = doNum;
            }

            public int getSortType() {
                return sortType;
            }

            public void setSortType(int sortType) {
                this.sortType = sortType;
            }

            public int getIsSample() {
                return isSample;
            }

            public void setIsSample(int isSample) {
                this.isSample = isSample;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseNo() {
                return courseNo;
            }

            public void setCourseNo(String courseNo) {
                this.courseNo = courseNo;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }
        }

        /**
         * One count entry with a key given twice, as text in keyType and as an int in newKeyType,
         * plus answerType, a count in simNum and a score in simScore as text.
         */
        public static class SimCountsBean implements Serializable{

            private String answerType;
            private String keyType;
            private int simNum;
            /**
             * Independent of keyType: setting one leaves the other as it was, so code that reads
             * both must fill both.
             */
            private int newKeyType;
            /**
             * Text like the exam-level scores, so summing entries needs parsing; a null entry
             * would fail that parse, not this setter.
             */
            private String simScore;
            public String getKeyType() {
                return keyType;
            }

            public void setKeyType(String keyType) {
                this.keyType = keyType;
            }


            public String getAnswerType() {
                return answerType;
            }

            public void setAnswerType(String answerType) {
                this.answerType = answerType;
            }


            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public int getSimNum() {
                return simNum;
            }

            public void setSimNum(int simNum) {
                this.simNum = simNum;
            }

            public String getSimScore() {
                return simScore;
            }

            public void setSimScore(String simScore) {
                this.simScore = simScore;
            }
        }
    }
}

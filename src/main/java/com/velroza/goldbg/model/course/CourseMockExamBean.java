/*
 * Holds the result of a mock-exam listing as a plain data object. An envelope with a status code,
 * message and flag wraps a DataBean of exam counts and a product id, which in turn holds a list of
 * SimExamsBean entries, one per exam. No method computes or validates anything: each getter
 * returns the stored value and each setter replaces it. Any relation between the counts and the
 * list size is therefore whatever the filler supplied. All three levels implement Serializable, so
 * the tree can go through Java serialization.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for one mock-exam response. A freshly constructed instance has code 0, flag false, and
 * null message and data.
 */
public class CourseMockExamBean implements Serializable {

    /**
     * code and flag are primitives, so an absent value reads as 0 or false rather than null.
     */
    private int code;
    private String message;
    private boolean flag;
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
     * Boolean getter in isFlag form, whereas CourseListBean names the getter for its matching
     * field getFlag.
     */
    public boolean isFlag() {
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
     * Holds the counts together with the exam list. The four counts are separate fields that the
     * class never reconciles with simExams.size() or with each other.
     */
    public static class DataBean implements Serializable{

        /**
         * doSimExamCount and doSimExamNum are distinct ints with separate accessors. Setting one
         * leaves the other unchanged, so code reading either must know which one the data source
         * fills.
         */
        private int doSimExamCount;
        /**
         * An int here, while each SimExamsBean keeps its own simExamCount as a String, so the two
         * values need a conversion before they can be compared.
         */
        private int simExamCount;
        private String productId;
        private int doSimExamNum;
        /**
         * Null until set. getSimExams hands back this same list object, and setSimExams stores the
         * caller's list without copying, so changes made on either side are shared.
         */
        private List<SimExamsBean> simExams;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getSimExamCount() {
            return simExamCount;
        }

        public void setSimExamCount(int simExamCount) {
            this.simExamCount = simExamCount;
        }

        public List<SimExamsBean> getSimExams() {
            return simExams;
        }

        public void setSimExams(List<SimExamsBean> simExams) {
            this.simExams = simExams;
        }

        public int getDoSimExamNum() {
            return doSimExamNum;
        }

        public void setDoSimExamNum(int doSimExamNum) {
            this.doSimExamNum = doSimExamNum;
        }

        public int getDoSimExamCount() {
            return doSimExamCount;
        }

        public void setDoSimExamCount(int doSimExamCount) {
            this.doSimExamCount = doSimExamCount;
        }

        /**
         * One exam entry. Many numeric-looking values, such as totalScore, passScore, score and
         * agencyId, are Strings, so arithmetic on them needs parsing first, and Integer.parseInt
         * throws NumberFormatException for null or non-digit text.
         */
        public static class SimExamsBean implements Serializable{

            /**
             * Defaults to false, so an entry whose expiry was never set reads as not expired.
             */
            private boolean expiredStatus;
            private String simRecordType;
            private String specialProjectId;
            /**
             * isOpen, isVaild and isTrailers are ints, isSelectExam is a boolean, and
             * isExamination and isCollection are Strings. Each needs its own kind of test; the
             * String ones, for example, must be compared with equals rather than ==.
             */
            private int isOpen;
            private String simID;
            private String examName;
            private String projectName;
            private String courseID;
            /**
             * Date and time values (examDate, startTime, endTime, createTime, openStartDate,
             * openEndDate) are kept as unparsed strings, and the class makes no check that a start
             * comes before its end.
             */
            private String examDate;
            /**
             * Take totalScore "100" and passScore "60": a caller must parse both into 100 and 60
             * before comparing them. Comparing the strings themselves puts "100" before "60",
             * because String.compareTo works character by character and '1' sorts before '6'.
             */
            private String totalScore;
            private String passScore;
            private int exerNum;
            private String zone;
            private String simType;
            /**
             * examTime is an int with no unit defined in this class, and it defaults to 0 when
             * unset.
             */
            private int examTime;
            private String memo;
            private int isVaild;
            private String getScoreCondition;
            /**
             * sequence, sortType and exerSortType are plain ints with no range check, and this
             * class does not sort simExams by any of them.
             */
            private int sequence;
            private int scoringMethod;
            private String simExamCount;
            private String startTime;
            private String endTime;
            /**
             * authentication and verifyCode are stored as plain strings and, like every other
             * field, are written out with the object when it is serialized.
             */
            private String authentication;
            private String verifyCode;
            private int exerSortType;
            private String createTime;
            /**
             * agencyId is a String here but an int in CourseListBean's rows, so matching entries
             * across the two beans needs a conversion.
             */
            private String agencyId;
            private String topicOrder;
            private boolean isSelectExam;
            private String srId;
            private String typeName;
            private String mark;
            private String isExamination;
            private String catalogName;
            private String isCollection;
            private String score;
            private String openStartDate;
            private String openEndDate;
            /**
             * doTimes, doNum and doRecordNum are independent ints, and nothing keeps them
             * consistent with each other or with the envelope counts.
             */
            private int doTimes;
            private int doNum;
            private int sortType;
            private String intro;
            private String courseName;
            /**
             * lastPosition defaults to 0, which cannot be told apart from an explicitly set 0.
             */
            private int lastPosition;
            private int isTrailers;
            private int doRecordNum;
            private String prname;
            private String courseNo;
            /**
             * umcId and the other id fields (simID, srId, courseID, specialProjectId) are Strings,
             * so matching entries on them needs equals rather than ==.
             */
            private String umcId;

            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public String getSimRecordType() {
                return simRecordType;
            }

            public void setSimRecordType(String simRecordType) {
                this.simRecordType = simRecordType;
            }

            public String getSpecialProjectId() {
                return specialProjectId;
            }

            public void setSpecialProjectId(String specialProjectId) {
                this.specialProjectId = specialProjectId;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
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

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public String getExamDate() {
                return examDate;
            }

            public void setExamDate(String examDate) {
                this.examDate = examDate;
            }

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

            /**
             * The field itself is named getScoreCondition, so its getter doubles the prefix as
             * getGetScoreCondition.
             */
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

            public String getSimExamCount() {
                return simExamCount;
            }

            public void setSimExamCount(String simExamCount) {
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

            public String getAuthentication() {
                return authentication;
            }

            public void setAuthentication(String authentication) {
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

            /**
             * Because the field name already starts with is, the getter reads isIsSelectExam while
             * the setter is setIsSelectExam.
             */
            public boolean isIsSelectExam() {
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

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getIsExamination() {
                return isExamination;
            }

            public void setIsExamination(String isExamination) {
                this.isExamination = isExamination;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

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

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            public int getIsTrailers() {
                return isTrailers;
            }

            public void setIsTrailers(int isTrailers) {
                this.isTrailers = isTrailers;
            }

            public int getDoRecordNum() {
                return doRecordNum;
            }

            public void setDoRecordNum(int doRecordNum) {
                this.doRecordNum = doRecordNum;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getCourseNo() {
                return courseNo;
            }

            public void setCourseNo(String courseNo) {
                this.courseNo = courseNo;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }
        }
    }
}

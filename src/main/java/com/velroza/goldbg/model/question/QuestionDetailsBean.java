/*
 * Holds one question record as an envelope with a nested payload. The outer object carries an int
 * code, a message string and a boolean flag next to a DataBean, and the DataBean can in turn point
 * to a QuestionLocationBean. Every class here stores values only through plain getter and setter
 * pairs, with no checks, conversion or defaults beyond Java's own, so whatever a caller or mapper
 * puts in is what comes back out. All three classes implement Serializable so the whole graph can
 * go through Java object serialization together. That works only while every value held in an
 * Object or List field is itself serializable.
 */
package com.velroza.goldbg.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing in this class reads code, message or flag to decide anything, so callers judge success
 * themselves, and getData returns null until setData has been called.
 */
public class QuestionDetailsBean implements Serializable {

    /**
     * code starts at 0 on a fresh instance, so an unset code cannot be told apart from one
     * explicitly set to 0.
     */
    private int code;
    private String message;
    /**
     * flag is a primitive boolean, so a fresh envelope reports false and there is no separate
     * unset state.
     */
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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the caller's DataBean itself, not a copy, so later changes made through that
     * reference also show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat set of question fields in which text, ids and times are mostly Strings and counters
     * or markers are ints; an int field never given to a setter reads as 0, which a caller cannot
     * tell apart from an explicit 0.
     */
    public static class DataBean implements Serializable {

        private String userId;
        private String title;
        /**
         * qTime and qtime, declared further down, are two separate fields: getQTime and setQTime
         * use this one, getQtime and setQtime use the other, and writing one never changes the
         * other.
         */
        private String qTime;
        private String agencyId;
        private String exerID;
        /**
         * courseID, courseName and cstName here are kept apart from the courseId, courseName and
         * cstName in QuestionLocationBean, and nothing in these classes copies values between the
         * two.
         */
        private String courseID;
        private int currentTime;
        private String firstQID;
        /**
         * isValid is a String while the other is-prefixed markers are ints, so tests on it must
         * compare text with equals rather than numbers.
         */
        private String isValid;
        /**
         * isRead through isPeg are ints rather than booleans, so any value can be stored; nothing
         * in the class limits them to 0 and 1 or ties one marker to another.
         */
        private int isRead;
        private int goodNum;
        private int isReport;
        private int reporterId;
        private String devInfo;
        private String fromPosition;
        private String opResult;
        private String pptid;
        private int needDeal;
        private int isResolved;
        private int isComment;
        private int isPeg;
        private String updateTime;
        private int isEdit;
        /**
         * These three are typed Object, unlike the String picture fields qpic1 to qpic3 below, so
         * a caller must check for null and the runtime type before using one as text.
         */
        private Object commentPic1;
        private Object commentPic2;
        private Object commentPic3;
        private String prefaceUrl;
        private String courseName;
        private String cstName;
        private String productName;
        private String userKey;
        /**
         * Like the other Object fields, reportTime accepts any value, and a Java serialization of
         * the bean throws NotSerializableException if the value stored here does not implement
         * Serializable.
         */
        private Object reportTime;
        private int ask;
        private Object opID;
        private Object opTime;
        /**
         * teacherName is an Object here, while UiCourseSpecialBean keeps teacherName as a String,
         * so moving a value between them needs a type check or conversion.
         */
        private Object teacherName;
        private int teacherType;
        private String qcontent;
        private String umcid;
        private String qtime;
        private Object studentQuestionId;
        private Object waitAnsweredTime;
        private String subtitleUrl;
        /**
         * qpic1 to qpic3 are three fixed slots rather than a list, so a caller that shows every
         * picture must check each slot for null or empty text on its own.
         */
        private String qpic1;
        private String qpic2;
        private String qpic3;
        private String liveId;
        private String qid;
        private int qtype;
        private int status;
        private String userName;
        private String userImage;
        private String label;
        private String courseNo;
        /**
         * With an unbounded wildcard the element type is unknown to callers, so items come out as
         * Object and nothing but null can be added through this reference.
         */
        private List<?> courseProvinceNames;
        private Object liveTitle;
        private Object liveCategory;
        private QuestionLocationBean questionLocation;

        public String getExerID() {
            return exerID;
        }

        public void setExerID(String exerID) {
            this.exerID = exerID;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getQTime() {
            return qTime;
        }

        public void setQTime(String qTime) {
            this.qTime = qTime;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }

        public int getReporterId() {
            return reporterId;
        }

        public void setReporterId(int reporterId) {
            this.reporterId = reporterId;
        }

        public Object getReportTime() {
            return reportTime;
        }

        public void setReportTime(Object reportTime) {
            this.reportTime = reportTime;
        }

        public Object getOpID() {
            return opID;
        }

        public void setOpID(Object opID) {
            this.opID = opID;
        }

        public Object getOpTime() {
            return opTime;
        }

        public void setOpTime(Object opTime) {
            this.opTime = opTime;
        }

        public String getOpResult() {
            return opResult;
        }

        public void setOpResult(String opResult) {
            this.opResult = opResult;
        }

        public String getFromPosition() {
            return fromPosition;
        }

        public void setFromPosition(String fromPosition) {
            this.fromPosition = fromPosition;
        }

        public int getIsResolved() {
            return isResolved;
        }

        public void setIsResolved(int isResolved) {
            this.isResolved = isResolved;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getDevInfo() {
            return devInfo;
        }

        public void setDevInfo(String devInfo) {
            this.devInfo = devInfo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public int getIsPeg() {
            return isPeg;
        }

        public void setIsPeg(int isPeg) {
            this.isPeg = isPeg;
        }

        public int getNeedDeal() {
            return needDeal;
        }

        public void setNeedDeal(int needDeal) {
            this.needDeal = needDeal;
        }

        public String getFirstQID() {
            return firstQID;
        }

        public void setFirstQID(String firstQID) {
            this.firstQID = firstQID;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        public Object getWaitAnsweredTime() {
            return waitAnsweredTime;
        }

        public void setWaitAnsweredTime(Object waitAnsweredTime) {
            this.waitAnsweredTime = waitAnsweredTime;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        /**
         * Returns the nested bean as stored, or null when none was set, so chained calls such as
         * getQuestionLocation().getPath() need a null check first.
         */
        public QuestionLocationBean getQuestionLocation() {
            return questionLocation;
        }

        public void setQuestionLocation(QuestionLocationBean questionLocation) {
            this.questionLocation = questionLocation;
        }

        public String getPrefaceUrl() {
            return prefaceUrl;
        }

        public void setPrefaceUrl(String prefaceUrl) {
            this.prefaceUrl = prefaceUrl;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getSubtitleUrl() {
            return subtitleUrl;
        }

        public void setSubtitleUrl(String subtitleUrl) {
            this.subtitleUrl = subtitleUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getAsk() {
            return ask;
        }

        public void setAsk(int ask) {
            this.ask = ask;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        public Object getStudentQuestionId() {
            return studentQuestionId;
        }

        public void setStudentQuestionId(Object studentQuestionId) {
            this.studentQuestionId = studentQuestionId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(String courseNo) {
            this.courseNo = courseNo;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it appear in
         * this bean too.
         */
        public List<?> getCourseProvinceNames() {
            return courseProvinceNames;
        }

        /**
         * Keeps the caller's list reference as given; a null argument leaves the field null.
         */
        public void setCourseProvinceNames(List<?> courseProvinceNames) {
            this.courseProvinceNames = courseProvinceNames;
        }

        public Object getCommentPic1() {
            return commentPic1;
        }

        public void setCommentPic1(Object commentPic1) {
            this.commentPic1 = commentPic1;
        }

        public Object getCommentPic2() {
            return commentPic2;
        }

        public void setCommentPic2(Object commentPic2) {
            this.commentPic2 = commentPic2;
        }

        public Object getCommentPic3() {
            return commentPic3;
        }

        public void setCommentPic3(Object commentPic3) {
            this.commentPic3 = commentPic3;
        }

        public String getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(String agencyId) {
            this.agencyId = agencyId;
        }

        public Object getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(Object liveTitle) {
            this.liveTitle = liveTitle;
        }

        public Object getLiveCategory() {
            return liveCategory;
        }

        public void setLiveCategory(Object liveCategory) {
            this.liveCategory = liveCategory;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public String getQcontent() {
            return qcontent;
        }

        public void setQcontent(String qcontent) {
            this.qcontent = qcontent;
        }

        public String getUmcid() {
            return umcid;
        }

        public void setUmcid(String umcid) {
            this.umcid = umcid;
        }

        public String getQtime() {
            return qtime;
        }

        public void setQtime(String qtime) {
            this.qtime = qtime;
        }

        public String getPptid() {
            return pptid;
        }

        public void setPptid(String pptid) {
            this.pptid = pptid;
        }

        public int getQtype() {
            return qtype;
        }

        public void setQtype(int qtype) {
            this.qtype = qtype;
        }

        public String getQpic1() {
            return qpic1;
        }

        public void setQpic1(String qpic1) {
            this.qpic1 = qpic1;
        }

        public String getQpic2() {
            return qpic2;
        }

        public void setQpic2(String qpic2) {
            this.qpic2 = qpic2;
        }

        public String getQpic3() {
            return qpic3;
        }

        public void setQpic3(String qpic3) {
            this.qpic3 = qpic3;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        /**
         * Location data for the question: two int ids, cstId and materialId, several names and
         * paths as Strings, and catId as an Object, all starting at 0 or null.
         */
        public static class QuestionLocationBean implements Serializable {

            private int questionPositionType;
            private String courseId;
            private String courseName;
            /**
             * cstId is an int here, whereas the other beans hold cstId as a String; a missing
             * value therefore reads as 0 rather than null.
             */
            private int cstId;
            private String cstName;
            private String path;
            private int materialId;
            private String materialName;
            /**
             * catId is an Object here but a String in UiCourseChapterExerciseBean and
             * UiCourseSpecialBean, so passing it on needs a type check or conversion.
             */
            private Object catId;
            /**
             * fullPath and path are independent fields; nothing here derives one from the other.
             */
            private String fullPath;

            public int getQuestionPositionType() {
                return questionPositionType;
            }

            public void setQuestionPositionType(int questionPositionType) {
                this.questionPositionType = questionPositionType;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getCstId() {
                return cstId;
            }

            public void setCstId(int cstId) {
                this.cstId = cstId;
            }

            public String getCstName() {
                return cstName;
            }

            public void setCstName(String cstName) {
                this.cstName = cstName;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getMaterialId() {
                return materialId;
            }

            public void setMaterialId(int materialId) {
                this.materialId = materialId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public Object getCatId() {
                return catId;
            }

            public void setCatId(Object catId) {
                this.catId = catId;
            }

            public String getFullPath() {
                return fullPath;
            }

            public void setFullPath(String fullPath) {
                this.fullPath = fullPath;
            }
        }
    }
}

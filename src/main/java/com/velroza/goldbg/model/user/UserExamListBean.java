/*
 * Serializable holder nesting four bean levels: the outer object keeps an int code, a String
 * message, a boolean flag and a list of DataBean records. Each DataBean may hold ExerListBean
 * entries in exerList, each ExerListBean may hold SonExerBean entries in sonExer, and each
 * SonExerBean holds a list whose element class is declared in UserExamResultsBean. Every method
 * reads or writes exactly one field, with no checks or defaulting, so unset fields keep Java
 * defaults of 0, 0.0, false or null. Lists pass in and out by reference, so editing a list taken
 * from a getter edits the bean.
 */
package com.velroza.goldbg.model.user;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding, removing or retyping a member changes that value, and bytes written before the change
 * then fail to read with InvalidClassException. Only the implicit no-argument constructor exists,
 * so a new instance has every field at its default until the setters run.
 */
public class UserExamListBean implements Serializable {

    /**
     * Reads 0 until setCode runs, so a caller cannot tell a value that was explicitly 0 from one
     * that was never set.
     */
    private int code;
    /**
     * Null until setMessage runs, so code that calls methods such as length or equals on the
     * result of getMessage must handle that null first.
     */
    private String message;
    /**
     * False until setFlag runs, which is the same value an explicit false gives, so absence and
     * false look alike.
     */
    private boolean flag;
    /**
     * Null until setData runs, so getData().size() on a fresh bean throws NullPointerException.
     * The declared type is the List interface, so serializing the bean succeeds only if the
     * concrete list object passed in is itself serializable, as ArrayList is.
     */
    private List<DataBean> data;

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

    /**
     * Hands back the stored list itself rather than a copy, so adding or removing entries through
     * the result changes this bean. It returns null if setData was never called.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference as given, so later edits the caller makes to that same list
     * appear here. Passing null returns the bean to the unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean holds no hidden reference to an enclosing UserExamListBean and
     * can be created and serialized on its own. Several names appear both with and without a
     * leading s, such as isRname and sisRname, status and sstatus, kid and skid, createDate and
     * screateDate, and score and sscore. Each pair is two independent fields with their own
     * accessors, and nothing keeps them equal. Note that score is a double while sscore is a
     * String. Like its outer class, it declares no serialVersionUID.
     */
    public static class DataBean implements Serializable {

        /**
         * Typed int here but String in ExerListBean and SonExerBean, so copying a value between
         * levels needs a conversion. For example, String.valueOf(12) gives "12" and
         * Integer.parseInt("12") gives 12. Integer.parseInt throws NumberFormatException on text
         * that is not an integer.
         */
        private int agencyId;
        private int sid;
        private String name;
        private String image;
        private String details;
        /**
         * Typed Object, like repeatExamInterval, examStudent, userId, smarkingTime, sexamNum,
         * subApprovalNumber and sreviewerAdminId, so the bean accepts any value. Readers must test
         * with instanceof before casting, or they risk ClassCastException. When the bean is
         * serialized, the runtime object stored here must be serializable too. The accessor names
         * repeat this field's spelling, so renaming it changes getJoinCurriculmn and
         * setJoinCurriculmn for every caller.
         */
        private Object joinCurriculmn;
        /**
         * Held as text with no parsing here. Comparing these strings with compareTo orders them
         * character by character, which matches time order only when every value shares one
         * fixed-width layout. For example, "9" sorts after "10" because the character 9 follows 1.
         */
        private String createDate;
        private String openDate;
        private String exitDate;
        /**
         * An int, unlike the String createDate, openDate and exitDate beside it, so it cannot be
         * compared with them without a conversion. It reads 0 when unset.
         */
        private int examDate;
        /**
         * Plain int that starts at 0. Nothing here limits its range or ties it to
         * repeatExamInterval, which is an untyped Object.
         */
        private int examFre;
        private Object repeatExamInterval;
        /**
         * The accessors follow this spelling as getInvaildAchie and setInvaildAchie, so any code
         * or mapping keyed on the name must use it exactly.
         */
        private int invaildAchie;
        /**
         * Stored as a String only; this class applies no ordering based on it and simply returns
         * what was set.
         */
        private String orderby;
        private int titleInshow;
        private int achieInshow;
        private int submitTestpaper;
        private int correctTestpaper;
        /**
         * This run of int fields, from isValue through noTestpaperTeach, stores whole numbers
         * rather than booleans. Any int is accepted, not only 0 and 1, and each reads 0 until its
         * setter runs.
         */
        private int isValue;
        private int isRname;
        /**
         * The accessors keep this spelling as getForzenExam and setForzenExam, so callers must
         * match it exactly.
         */
        private int forzenExam;
        private int useExam;
        private int returnexam;
        private int status;
        private int subTestpaperTeach;
        private int noTestpaperTeach;
        private Object examStudent;
        /**
         * A primitive double, so it is 0.0 when unset and never null, unlike the String sscore,
         * which stays null until set.
         */
        private double score;
        /**
         * Both start at 0, and no setter rejects zero or negative values. Code that divides by
         * pageSize or computes an offset from pageNum must guard those cases itself.
         */
        private int pageNum;
        private int pageSize;
        /**
         * A String, while userId further down is an Object. The two are stored separately, and
         * nothing copies one into the other.
         */
        private String suserId;
        private String userName;
        private String sscore;
        private String screateDate;
        private int sstatus;
        private int sisRname;
        private String skid;
        private String tid;
        /**
         * Both are Strings stored exactly as given; this class applies no format to either.
         */
        private String examCorrect;
        private String examError;
        private Object userId;
        /**
         * A primitive double that reads 0.0 when unset, so an unset value and a real 0.0 look the
         * same.
         */
        private double ssubScore;

        /**
         * Pairs by name with skid above, but the two are separate fields set by separate setters.
         */
        private String kid;
        /**
         * The fields sobjNum and sobjApprovalNum are independent ints. Nothing here checks that
         * one does not exceed the other.
         */
        private int sobjNum;
        private int sobjApprovalNum;
        /**
         * Object-typed, while ssubmitTime below is a String. The two cannot be compared directly
         * without first finding out what class this one holds.
         */
        private Object smarkingTime;
        private Object sexamNum;

        /**
         * These three counters are set one by one, and nothing keeps them in step with each other
         * or with sobjNum. For example, right 3, wrong 2 and unfinished 0 can sit beside any
         * sobjNum, such as 10, without complaint.
         */
        private int sobjItemRightNumber;
        private int sobjItemWrongNumber;
        private int sobjItemNnfinishedNumber;

        /**
         * Object-typed while the neighbouring count fields are ints, so arithmetic needs an
         * instanceof Number check and a call such as intValue first.
         */
        private Object subApprovalNumber;
        private Object sreviewerAdminId;
        /**
         * An int, while ssubmitTime below is a String. They hold values in different forms, and
         * this class converts neither.
         */
        private int sexamWhen;
        private String ssubmitTime;

        /**
         * The field sobjScoreNum is an int and sobjScore is a double. Both start at zero and are
         * set separately.
         */
        private int sobjScoreNum;
        private double sobjScore;

        /**
         * Null until setExerList runs. This is the second nesting level, and its entries may in
         * turn hold SonExerBean lists.
         */
        private List<ExerListBean> exerList;

        /**
         * Returns the stored list itself, so changes through it reach this DataBean. It returns
         * null when the list was never set.
         */
        public List<ExerListBean> getExerList() {
            return exerList;
        }

        /**
         * Stores the given reference without copying it. Passing null clears the list.
         */
        public void setExerList(List<ExerListBean> exerList) {
            this.exerList = exerList;
        }


        public String getExamCorrect() {
            return examCorrect;
        }

        public void setExamCorrect(String examCorrect) {
            this.examCorrect = examCorrect;
        }

        public String getExamError() {
            return examError;
        }

        public void setExamError(String examError) {
            this.examError = examError;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSkid() {
            return skid;
        }

        public void setSkid(String skid) {
            this.skid = skid;
        }

        public String getSuserId() {
            return suserId;
        }

        public void setSuserId(String suserId) {
            this.suserId = suserId;
        }

        public String getScreateDate() {
            return screateDate;
        }

        public void setScreateDate(String screateDate) {
            this.screateDate = screateDate;
        }

        /**
         * Reads the sisRname field, which is separate from the isRname field behind getIsRname, so
         * the two can return different values.
         */
        public int getSisRname() {
            return sisRname;
        }

        public void setSisRname(int sisRname) {
            this.sisRname = sisRname;
        }

        /**
         * Reads sstatus, not status. The methods getStatus and getSstatus return independent
         * fields.
         */
        public int getSstatus() {
            return sstatus;
        }

        public void setSstatus(int sstatus) {
            this.sstatus = sstatus;
        }


        public int getSobjScoreNum() {
            return sobjScoreNum;
        }

        public void setSobjScoreNum(int sobjScoreNum) {
            this.sobjScoreNum = sobjScoreNum;
        }

        public int getSobjNum() {
            return sobjNum;
        }

        public void setSobjNum(int sobjNum) {
            this.sobjNum = sobjNum;
        }

        public int getSobjApprovalNum() {
            return sobjApprovalNum;
        }

        public void setSobjApprovalNum(int sobjApprovalNum) {
            this.sobjApprovalNum = sobjApprovalNum;
        }

        public double getSobjScore() {
            return sobjScore;
        }

        public void setSobjScore(double sobjScore) {
            this.sobjScore = sobjScore;
        }

        /**
         * A primitive double, so it returns 0.0 when the field was never set.
         */
        public double getSsubScore() {
            return ssubScore;
        }

        public void setSsubScore(double ssubScore) {
            this.ssubScore = ssubScore;
        }


        public int getSobjItemRightNumber() {
            return sobjItemRightNumber;
        }

        public void setSobjItemRightNumber(int sobjItemRightNumber) {
            this.sobjItemRightNumber = sobjItemRightNumber;
        }

        public int getSobjItemNnfinishedNumber() {
            return sobjItemNnfinishedNumber;
        }

        public void setSobjItemNnfinishedNumber(int sobjItemNnfinishedNumber) {
            this.sobjItemNnfinishedNumber = sobjItemNnfinishedNumber;
        }

        public int getSobjItemWrongNumber() {
            return sobjItemWrongNumber;
        }

        public void setSobjItemWrongNumber(int sobjItemWrongNumber) {
            this.sobjItemWrongNumber = sobjItemWrongNumber;
        }


        /**
         * Returns Object, so the caller must pick the type with instanceof before casting.
         */
        public Object getSubApprovalNumber() {
            return subApprovalNumber;
        }

        public void setSubApprovalNumber(Object subApprovalNumber) {
            this.subApprovalNumber = subApprovalNumber;
        }

        public Object getSreviewerAdminId() {
            return sreviewerAdminId;
        }

        public void setSreviewerAdminId(Object sreviewerAdminId) {
            this.sreviewerAdminId = sreviewerAdminId;
        }

        public int getSexamWhen() {
            return sexamWhen;
        }

        public void setSexamWhen(int sexamWhen) {
            this.sexamWhen = sexamWhen;
        }

        public Object getSmarkingTime() {
            return smarkingTime;
        }

        public void setSmarkingTime(Object smarkingTime) {
            this.smarkingTime = smarkingTime;
        }

        public String getSsubmitTime() {
            return ssubmitTime;
        }

        public void setSsubmitTime(String ssubmitTime) {
            this.ssubmitTime = ssubmitTime;
        }

        public Object getSexamNum() {
            return sexamNum;
        }

        public void setSexamNum(Object sexamNum) {
            this.sexamNum = sexamNum;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        /**
         * Returns Object, so the caller checks its class before use.
         */
        public Object getExamStudent() {
            return examStudent;
        }

        public void setExamStudent(Object examStudent) {
            this.examStudent = examStudent;
        }

        /**
         * Returns Object, unlike getSuserId, which returns a String.
         */
        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public int getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(int agencyId) {
            this.agencyId = agencyId;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public Object getJoinCurriculmn() {
            return joinCurriculmn;
        }

        public void setJoinCurriculmn(Object joinCurriculmn) {
            this.joinCurriculmn = joinCurriculmn;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getExitDate() {
            return exitDate;
        }

        public void setExitDate(String exitDate) {
            this.exitDate = exitDate;
        }

        /**
         * Returns an int, while getCreateDate, getOpenDate and getExitDate return Strings.
         */
        public int getExamDate() {
            return examDate;
        }

        public void setExamDate(int examDate) {
            this.examDate = examDate;
        }

        public int getExamFre() {
            return examFre;
        }

        public void setExamFre(int examFre) {
            this.examFre = examFre;
        }

        public Object getRepeatExamInterval() {
            return repeatExamInterval;
        }

        public void setRepeatExamInterval(Object repeatExamInterval) {
            this.repeatExamInterval = repeatExamInterval;
        }

        public int getInvaildAchie() {
            return invaildAchie;
        }

        public void setInvaildAchie(int invaildAchie) {
            this.invaildAchie = invaildAchie;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public int getTitleInshow() {
            return titleInshow;
        }

        public void setTitleInshow(int titleInshow) {
            this.titleInshow = titleInshow;
        }

        public int getAchieInshow() {
            return achieInshow;
        }

        public void setAchieInshow(int achieInshow) {
            this.achieInshow = achieInshow;
        }

        public int getSubmitTestpaper() {
            return submitTestpaper;
        }

        public void setSubmitTestpaper(int submitTestpaper) {
            this.submitTestpaper = submitTestpaper;
        }

        public int getCorrectTestpaper() {
            return correctTestpaper;
        }

        public void setCorrectTestpaper(int correctTestpaper) {
            this.correctTestpaper = correctTestpaper;
        }

        public int getIsValue() {
            return isValue;
        }

        public void setIsValue(int isValue) {
            this.isValue = isValue;
        }

        public int getIsRname() {
            return isRname;
        }

        public void setIsRname(int isRname) {
            this.isRname = isRname;
        }

        public int getForzenExam() {
            return forzenExam;
        }

        public void setForzenExam(int forzenExam) {
            this.forzenExam = forzenExam;
        }

        public int getUseExam() {
            return useExam;
        }

        public void setUseExam(int useExam) {
            this.useExam = useExam;
        }

        public int getReturnexam() {
            return returnexam;
        }

        public void setReturnexam(int returnexam) {
            this.returnexam = returnexam;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSubTestpaperTeach() {
            return subTestpaperTeach;
        }

        public void setSubTestpaperTeach(int subTestpaperTeach) {
            this.subTestpaperTeach = subTestpaperTeach;
        }

        public int getNoTestpaperTeach() {
            return noTestpaperTeach;
        }

        public void setNoTestpaperTeach(int noTestpaperTeach) {
            this.noTestpaperTeach = noTestpaperTeach;
        }

        /**
         * Returns the double field, not the String returned by getSscore. Neither value is derived
         * from the other.
         */
        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        /**
         * Returns 0 until setPageNum runs.
         */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }



        /**
         * Returns text, so numeric use needs parsing. For example, Double.parseDouble("85.5")
         * gives 85.5. A null value throws NullPointerException, and a non-numeric value throws
         * NumberFormatException.
         */
        public String getSscore() {
            return sscore;
        }

        public void setSscore(String sscore) {
            this.sscore = sscore;
        }



        /**
         * Static nested and Serializable, with no serialVersionUID. Its sonExer list holds
         * SonExerBean entries, which carry the same field names except isModel, but type scoreLess
         * and scoreRules as String where this class uses Double and int. The fields file1 to
         * file3, uploadObject1 to uploadObject3 and userKeyImg1 to userKeyImg3 each form three
         * fixed slots, so a fourth slot means new fields and accessors. Nothing in the code links
         * slot 1 of one triple to slot 1 of another.
         */
        public static class ExerListBean implements Serializable {
            /**
             * Starts at 0, the same value a first entry gets if positions count from 0, so an
             * unset position cannot be told apart. The index field below is a separate int, and
             * nothing keeps the two equal.
             */
            private int position;
            private boolean selected;
            /**
             * The field is named isLookAnswer, but its accessors are isLookAnswer and
             * setLookAnswer. Bean-property tools therefore see the name lookAnswer, while
             * field-based tools see isLookAnswer, so the two key names differ.
             */
            private boolean isLookAnswer;


            /**
             * Follows the same naming pattern as isLookAnswer: the bean property is marker, while
             * the field is isMarker.
             */
            private boolean isMarker;

            public boolean isMarker() {
                return isMarker;
            }

            /**
             * The parameter name differs from the field, so the assignment needs no this prefix.
             * Renaming the parameter to isMarker would make the line assign the parameter to
             * itself.
             */
            public void setMarker(boolean marker) {
                isMarker = marker;
            }

            /**
             * A java.io.File is serializable but carries only its path, not the file's bytes. A
             * copy read back in another process or on another device may point at a path that does
             * not exist.
             */
            private File file1;
            private File file2;
            private File file3;

            /**
             * An int that reads 0 until set. No range is enforced.
             */
            private int starCount;

            //上传类型 1，2，3
            private int picType;


            /**
             * The title and subTitle fields are plain Strings with no length or content checks.
             */
            private String title;
            private String subTitle;
            /**
             * Three independent String slots. Setting uploadObject1 does not touch file1 or
             * userKeyImg1, so code that keeps them together must set each one itself.
             */
            private String uploadObject1;
            private String uploadObject2;
            private String uploadObject3;
            /**
             * Stored as a String, so it can hold text that is not a number. Numeric comparisons
             * need parsing first.
             */
            private String userScore;

            private String remark;
            private String teacherText;
            //用户答案类型 1.填空  2.图片
            private int newKeyType;
            /**
             * The fields exerType, keyType and answerType are Strings, while newKeyType is an int.
             * Nothing here keeps these type fields consistent with one another.
             */
            private String exerType;
            /**
             * An int count that reads 0 until set.
             */
            private int optNum;
            /**
             * The fields createTime and auditTime are Strings, so any time arithmetic needs
             * parsing first.
             */
            private String createTime;
            private String adminId;
            private String auditId;
            private String auditTime;


            private String exerGroupId;



            /**
             * The fields source and sourceExerId are separate Strings; setting one leaves the
             * other unchanged.
             */
            private String source;
            //来源试题id
            private String sourceExerId;
            /**
             * A String here, although DataBean keeps agencyId as an int.
             */
            private String agencyId;
            /**
             * Held as a String in both ExerListBean and SonExerBean.
             */
            private String simExamScore;

            //是否模考类试题
            private boolean isModel;

            /**
             * The field isModel exists only at this level. SonExerBean has no counterpart, so
             * copying an ExerListBean's fields into a SonExerBean has nowhere to put this value.
             */
            public boolean isModel() {
                return isModel;
            }

            public void setModel(boolean model) {
                isModel = model;
            }
            private String analyze;
            private String a;
            //相当于比例
            private String accuracyAmount;
            private String b;
            private String c;
            private String catID;
            /**
             * The fields correctTimesAmount and pracTimesAmount are independent ints. Nothing
             * checks that the first stays at or below the second; for example, 7 and 5 are both
             * accepted.
             */
            private int correctTimesAmount;
            private String courseID;
            private String d;
            /**
             * Kept as Strings, so numeric comparisons of diffCoeff or freqCoeff need parsing. Text
             * that is not a number throws NumberFormatException from Double.parseDouble.
             */
            private String diffCoeff;
            private String e;
            private String econtent;
            private String exerEcontent;
            private String exerID;
            private String exerJcontent;
            private String f;
            private String freqCoeff;
            private String g;
            private String h;
            /**
             * An int separate from position. Both default to 0, and setting one leaves the other
             * unchanged.
             */
            private int index;
            /**
             * The is-prefixed fields from isAudit to isValid are ints, not booleans, so any int
             * can be stored, and each reads 0 when unset. Their accessors are getIsAudit and so
             * on, rather than isAudit, because JavaBeans uses the is prefix only for boolean
             * properties.
             */
            private int isAudit;
            private int isCorrect;
            private int isHtmlTag;
            private int isMaterial;
            private int isMultiExer;
            private int isUnorderedMate;
            private int isValid;
            private String jcontent;
            private String keyType;
            /**
             * The rightKeyList field and the String rightKey are separate fields; setting one does
             * not update the other.
             */
            private List<String> rightKeyList;

            /**
             * Returns the stored list itself, or null when it was never set.
             */
            public List<String> getRightKeyList() {
                return rightKeyList;
            }

            public void setRightKeyList(List<String> rightKeyList) {
                this.rightKeyList = rightKeyList;
            }

            /**
             * Reads userKeyList, which is declared just below. Java lets methods use a field
             * declared later in the class, so the order has no effect.
             */
            public List<String> getUserKeyList() {
                return userKeyList;
            }

            public void setUserKeyList(List<String> userKeyList) {
                this.userKeyList = userKeyList;
            }

            /**
             * Separate from the String userKey. Callers that use both must keep them consistent
             * themselves.
             */
            private List<String> userKeyList;


            public String getUserKeyImg1() {
                return userKeyImg1;
            }

            public void setUserKeyImg1(String userKeyImg1) {
                this.userKeyImg1 = userKeyImg1;
            }

            public String getUserKeyImg2() {
                return userKeyImg2;
            }

            public void setUserKeyImg2(String userKeyImg2) {
                this.userKeyImg2 = userKeyImg2;
            }

            public String getUserKeyImg3() {
                return userKeyImg3;
            }

            public void setUserKeyImg3(String userKeyImg3) {
                this.userKeyImg3 = userKeyImg3;
            }

            /**
             * Three independent String slots that start null.
             */
            private String userKeyImg1;
            private String userKeyImg2;
            private String userKeyImg3;

            private String userKey;

            /**
             * A String, with no link enforced to keyType or newKeyType.
             */
            private String answerType;
            private String matRef;
            private String multiExerID;
            private String myCollectionId;

            private int pracTimesAmount;
            private String prname;
            private String reviewExerGroupID;
            private String rightKey;
            /**
             * A boxed Double, so it starts null. Assigning getScoreLess() to a primitive double on
             * a fresh bean throws NullPointerException during unboxing.
             */
            private Double scoreLess;
            /**
             * A String here, while DataBean.score is a primitive double.
             */
            private String score;
            /**
             * An int here but a String in SonExerBean, so moving a value between the two needs
             * Integer.parseInt or String.valueOf.
             */
            private int scoreRules;
            /**
             * Null until set. Its entries are SonExerBean, the third nesting level.
             */
            private List<SonExerBean> sonExer;
            private String wrongSource;

            public String getWrongSource() {
                return wrongSource;
            }

            public void setWrongSource(String wrongSource) {
                this.wrongSource = wrongSource;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTeacherText() {
                return teacherText;
            }

            public void setTeacherText(String teacherText) {
                this.teacherText = teacherText;
            }

            public String getUserScore() {
                return userScore;
            }

            public void setUserScore(String userScore) {
                this.userScore = userScore;
            }

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            public String getAccuracyAmount() {
                return accuracyAmount;
            }

            public void setAccuracyAmount(String accuracyAmount) {
                this.accuracyAmount = accuracyAmount;
            }

            public String getAdminId() {
                return adminId;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getAnalyze() {
                return analyze;
            }

            public void setAnalyze(String analyze) {
                this.analyze = analyze;
            }

            public String getAuditId() {
                return auditId;
            }

            public void setAuditId(String auditId) {
                this.auditId = auditId;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(String auditTime) {
                this.auditTime = auditTime;
            }

            public String getB() {
                return b;
            }

            public void setB(String b) {
                this.b = b;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getCatID() {
                return catID;
            }

            public void setCatID(String catID) {
                this.catID = catID;
            }

            public int getCorrectTimesAmount() {
                return correctTimesAmount;
            }

            public void setCorrectTimesAmount(int correctTimesAmount) {
                this.correctTimesAmount = correctTimesAmount;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getDiffCoeff() {
                return diffCoeff;
            }

            public void setDiffCoeff(String diffCoeff) {
                this.diffCoeff = diffCoeff;
            }

            public String getE() {
                return e;
            }

            public void setE(String e) {
                this.e = e;
            }

            public String getEcontent() {
                return econtent;
            }

            public void setEcontent(String econtent) {
                this.econtent = econtent;
            }

            public String getExerEcontent() {
                return exerEcontent;
            }

            public void setExerEcontent(String exerEcontent) {
                this.exerEcontent = exerEcontent;
            }

            public String getExerGroupId() {
                return exerGroupId;
            }

            public void setExerGroupId(String exerGroupId) {
                this.exerGroupId = exerGroupId;
            }

            public String getExerID() {
                return exerID;
            }

            public void setExerID(String exerID) {
                this.exerID = exerID;
            }

            public String getSimExamScore() {
                return simExamScore;
            }

            public void setSimExamScore(String simExamScore) {
                this.simExamScore = simExamScore;
            }

            public String getExerJcontent() {
                return exerJcontent;
            }

            public void setExerJcontent(String exerJcontent) {
                this.exerJcontent = exerJcontent;
            }

            public String getExerType() {
                return exerType;
            }

            public void setExerType(String exerType) {
                this.exerType = exerType;
            }

            public String getF() {
                return f;
            }

            public void setF(String f) {
                this.f = f;
            }

            public String getFreqCoeff() {
                return freqCoeff;
            }

            public void setFreqCoeff(String freqCoeff) {
                this.freqCoeff = freqCoeff;
            }

            public String getG() {
                return g;
            }

            public void setG(String g) {
                this.g = g;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getIsAudit() {
                return isAudit;
            }

            public void setIsAudit(int isAudit) {
                this.isAudit = isAudit;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public int getIsHtmlTag() {
                return isHtmlTag;
            }

            public void setIsHtmlTag(int isHtmlTag) {
                this.isHtmlTag = isHtmlTag;
            }

            public int getIsMaterial() {
                return isMaterial;
            }

            public void setIsMaterial(int isMaterial) {
                this.isMaterial = isMaterial;
            }

            public int getIsMultiExer() {
                return isMultiExer;
            }

            public void setIsMultiExer(int isMultiExer) {
                this.isMultiExer = isMultiExer;
            }

            public int getIsUnorderedMate() {
                return isUnorderedMate;
            }

            public void setIsUnorderedMate(int isUnorderedMate) {
                this.isUnorderedMate = isUnorderedMate;
            }

            public int getIsValid() {
                return isValid;
            }

            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }

            public String getJcontent() {
                return jcontent;
            }

            public void setJcontent(String jcontent) {
                this.jcontent = jcontent;
            }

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

            public String getMatRef() {
                return matRef;
            }

            public void setMatRef(String matRef) {
                this.matRef = matRef;
            }

            public String getMultiExerID() {
                return multiExerID;
            }

            public void setMultiExerID(String multiExerID) {
                this.multiExerID = multiExerID;
            }

            public String getMyCollectionId() {
                return myCollectionId;
            }

            public void setMyCollectionId(String myCollectionId) {
                this.myCollectionId = myCollectionId;
            }

            /**
             * Returns 0 when newKeyType was never set, which is neither of the two answer kinds
             * listed at the field.
             */
            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public int getOptNum() {
                return optNum;
            }

            public void setOptNum(int optNum) {
                this.optNum = optNum;
            }



            public int getPracTimesAmount() {
                return pracTimesAmount;
            }

            public void setPracTimesAmount(int pracTimesAmount) {
                this.pracTimesAmount = pracTimesAmount;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getReviewExerGroupID() {
                return reviewExerGroupID;
            }

            public void setReviewExerGroupID(String reviewExerGroupID) {
                this.reviewExerGroupID = reviewExerGroupID;
            }

            public String getRightKey() {
                return rightKey;
            }

            public void setRightKey(String rightKey) {
                this.rightKey = rightKey;
            }

            /**
             * Returns the boxed value, which may be null, so unboxing it needs a null check first.
             */
            public Double getScoreLess() {
                return scoreLess;
            }

            /**
             * Accepts null, which resets the field to its unset state.
             */
            public void setScoreLess(Double scoreLess) {
                this.scoreLess = scoreLess;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Returns an int, unlike SonExerBean.getScoreRules, which returns a String.
             */
            public int getScoreRules() {
                return scoreRules;
            }

            public void setScoreRules(int scoreRules) {
                this.scoreRules = scoreRules;
            }

            /**
             * Returns the stored list itself, so edits through it change this entry.
             */
            public List<SonExerBean> getSonExer() {
                return sonExer;
            }

            public void setSonExer(List<SonExerBean> sonExer) {
                this.sonExer = sonExer;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSourceExerId() {
                return sourceExerId;
            }

            public void setSourceExerId(String sourceExerId) {
                this.sourceExerId = sourceExerId;
            }

            public int getStarCount() {
                return starCount;
            }

            public void setStarCount(int starCount) {
                this.starCount = starCount;
            }


            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserKey() {
                return userKey;
            }

            public void setUserKey(String userKey) {
                this.userKey = userKey;
            }


            public String getUploadObject1() {
                return uploadObject1;
            }

            public void setUploadObject1(String uploadObject1) {
                this.uploadObject1 = uploadObject1;
            }

            public String getUploadObject2() {
                return uploadObject2;
            }

            public void setUploadObject2(String uploadObject2) {
                this.uploadObject2 = uploadObject2;
            }

            public String getUploadObject3() {
                return uploadObject3;
            }

            public void setUploadObject3(String uploadObject3) {
                this.uploadObject3 = uploadObject3;
            }

            /**
             * Returns the stored File or null. The File names a path only, so a caller reading it
             * should check that it still exists.
             */
            public File getFile1() {
                return file1;
            }

            public void setFile1(File file1) {
                this.file1 = file1;
            }

            public File getFile2() {
                return file2;
            }

            public void setFile2(File file2) {
                this.file2 = file2;
            }

            public File getFile3() {
                return file3;
            }

            public void setFile3(File file3) {
                this.file3 = file3;
            }

            /**
             * Returns 0 when never set, which is none of the three upload types listed at the
             * field.
             */
            public int getPicType() {
                return picType;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }

            /**
             * Returns 0 until setPosition runs.
             */
            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Reads the isLookAnswer field, which bean tools list as the property lookAnswer.
             */
            public boolean isLookAnswer() {
                return isLookAnswer;
            }

            /**
             * The parameter name differs from the field, so no this prefix is needed. Naming the
             * parameter isLookAnswer would turn the line into a self-assignment.
             */
            public void setLookAnswer(boolean lookAnswer) {
                isLookAnswer = lookAnswer;
            }

            /**
             * Static nested and Serializable, with no serialVersionUID. It carries the same field
             * names as ExerListBean apart from isModel, but scoreLess and scoreRules are Strings,
             * and sonExer holds elements of the class nested in UserExamResultsBean. Copying from
             * an ExerListBean therefore needs conversions; for example,
             * String.valueOf(Double.valueOf(1.5)) gives "1.5", and Integer.parseInt("2") gives 2.
             */
            public static class SonExerBean implements Serializable{
                /**
                 * Starts at 0, like the matching field in ExerListBean. No code in this class
                 * copies it from the parent entry.
                 */
                private int position;
                private boolean selected;
                /**
                 * Bean tools see this as the property lookAnswer, as they do in ExerListBean.
                 */
                private boolean isLookAnswer;


                private boolean isMarker;

                /**
                 * Reads the isMarker field, which bean tools expose as the property marker.
                 */
                public boolean isMarker() {
                    return isMarker;
                }

                /**
                 * The parameter is named marker, not isMarker, which is what keeps this line
                 * assigning the field rather than the parameter.
                 */
                public void setMarker(boolean marker) {
                    isMarker = marker;
                }

                /**
                 * Paths only, as in ExerListBean. The file contents are not part of the bean.
                 */
                private File file1;
                private File file2;
                private File file3;

                private int starCount;

                //上传类型 1，2，3
                private int picType;


                private String title;
                private String subTitle;
                private String uploadObject1;
                private String uploadObject2;
                private String uploadObject3;
                /**
                 * A String that stays null until set.
                 */
                private String userScore;

                private String remark;
                private String teacherText;
                //用户答案类型 1.填空 2.图片
                private int newKeyType;
                /**
                 * A String, while newKeyType above is an int.
                 */
                private String exerType;
                private int optNum;
                private String createTime;
                private String adminId;
                private String auditId;
                private String auditTime;


                private String exerGroupId;



                private String source;
                //来源试题id
                private String sourceExerId;
                private String agencyId;
                /**
                 * A String, as in ExerListBean.
                 */
                private String simExamScore;

                private String analyze;
                private String a;
                //相当于比例
                private String accuracyAmount;
                private String b;
                private String c;
                private String catID;
                private int correctTimesAmount;
                private String courseID;
                private String d;
                private String diffCoeff;
                private String e;
                private String econtent;
                private String exerEcontent;
                private String exerID;
                private String exerJcontent;
                private String f;
                private String freqCoeff;
                private String g;
                private String h;
                /**
                 * Defaults to 0 and is separate from position.
                 */
                private int index;
                private int isAudit;
                private int isCorrect;
                private int isHtmlTag;
                private int isMaterial;
                private int isMultiExer;
                private int isUnorderedMate;
                private int isValid;
                private String jcontent;
                private String keyType;
                /**
                 * Starts null and is returned by reference, as is userKeyList.
                 */
                private List<String> rightKeyList;


                private List<String> userKeyList;

                private String userKeyImg1;
                private String userKeyImg2;
                private String userKeyImg3;

                private String userKey;

                private String answerType;
                private String matRef;
                private String multiExerID;
                private String myCollectionId;

                private int pracTimesAmount;
                private String prname;
                private String reviewExerGroupID;
                private String rightKey;

                /**
                 * A String here, while ExerListBean keeps scoreLess as a Double. Numeric use of
                 * this one needs Double.parseDouble.
                 */
                private String scoreLess;
                /**
                 * A String here that defaults to null, while ExerListBean.scoreRules is an int
                 * that defaults to 0.
                 */
                private String scoreRules;

                /**
                 * Elements are of the class nested inside UserExamResultsBean. Serializing a
                 * SonExerBean with a non-empty list succeeds only if those elements are
                 * serializable, which depends on that class.
                 */
                private List<UserExamResultsBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> sonExer;


                /**
                 * A String that starts null.
                 */
                private String score;

                public String getScore() {
                    return score;
                }

                /**
                 * The parameter is named score1, so the this prefix is optional here. The value is
                 * stored unchanged.
                 */
                public void setScore(String score1) {
                    this.score = score1;
                }

                public String getSimExamScore() {
                    return simExamScore;
                }

                public void setSimExamScore(String simExamScore1) {
                    this.simExamScore = simExamScore1;
                }

                /**
                 * Declared between methods. Where a field sits in the class body has no effect on
                 * the accessors that use it.
                 */
                private String wrongSource;

                public String getWrongSource() {
                    return wrongSource;
                }

                public void setWrongSource(String wrongSource) {
                    this.wrongSource = wrongSource;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getTeacherText() {
                    return teacherText;
                }

                public void setTeacherText(String teacherText) {
                    this.teacherText = teacherText;
                }

                public List<String> getRightKeyList() {
                    return rightKeyList;
                }

                public void setRightKeyList(List<String> rightKeyList) {
                    this.rightKeyList = rightKeyList;
                }

                public List<String> getUserKeyList() {
                    return userKeyList;
                }

                public void setUserKeyList(List<String> userKeyList) {
                    this.userKeyList = userKeyList;
                }

                public String getUserScore() {
                    return userScore;
                }

                public void setUserScore(String userScore) {
                    this.userScore = userScore;
                }

                public String getA() {
                    return a;
                }

                public void setA(String a) {
                    this.a = a;
                }

                public String getAccuracyAmount() {
                    return accuracyAmount;
                }

                public void setAccuracyAmount(String accuracyAmount) {
                    this.accuracyAmount = accuracyAmount;
                }

                public String getAdminId() {
                    return adminId;
                }

                public void setAdminId(String adminId) {
                    this.adminId = adminId;
                }

                public String getAgencyId() {
                    return agencyId;
                }

                public void setAgencyId(String agencyId) {
                    this.agencyId = agencyId;
                }

                public String getAnalyze() {
                    return analyze;
                }

                public void setAnalyze(String analyze) {
                    this.analyze = analyze;
                }


                public String getAuditId() {
                    return auditId;
                }

                public void setAuditId(String auditId) {
                    this.auditId = auditId;
                }

                public String getAuditTime() {
                    return auditTime;
                }

                public void setAuditTime(String auditTime) {
                    this.auditTime = auditTime;
                }

                public String getB() {
                    return b;
                }

                public void setB(String b) {
                    this.b = b;
                }

                public String getC() {
                    return c;
                }

                public void setC(String c) {
                    this.c = c;
                }

                public String getCatID() {
                    return catID;
                }

                public void setCatID(String catID) {
                    this.catID = catID;
                }

                public int getCorrectTimesAmount() {
                    return correctTimesAmount;
                }

                public void setCorrectTimesAmount(int correctTimesAmount) {
                    this.correctTimesAmount = correctTimesAmount;
                }

                public String getCourseID() {
                    return courseID;
                }

                public void setCourseID(String courseID) {
                    this.courseID = courseID;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getD() {
                    return d;
                }

                public void setD(String d) {
                    this.d = d;
                }

                public String getDiffCoeff() {
                    return diffCoeff;
                }

                public void setDiffCoeff(String diffCoeff) {
                    this.diffCoeff = diffCoeff;
                }

                public String getE() {
                    return e;
                }

                public void setE(String e) {
                    this.e = e;
                }

                public String getEcontent() {
                    return econtent;
                }

                public void setEcontent(String econtent) {
                    this.econtent = econtent;
                }

                public String getExerEcontent() {
                    return exerEcontent;
                }

                public void setExerEcontent(String exerEcontent) {
                    this.exerEcontent = exerEcontent;
                }

                public String getExerGroupId() {
                    return exerGroupId;
                }

                public void setExerGroupId(String exerGroupId) {
                    this.exerGroupId = exerGroupId;
                }

                public String getExerID() {
                    return exerID;
                }

                public void setExerID(String exerID) {
                    this.exerID = exerID;
                }

                public String getExerJcontent() {
                    return exerJcontent;
                }

                public void setExerJcontent(String exerJcontent) {
                    this.exerJcontent = exerJcontent;
                }

                public String getExerType() {
                    return exerType;
                }

                public void setExerType(String exerType) {
                    this.exerType = exerType;
                }

                public String getF() {
                    return f;
                }

                public void setF(String f) {
                    this.f = f;
                }

                public String getFreqCoeff() {
                    return freqCoeff;
                }

                public void setFreqCoeff(String freqCoeff) {
                    this.freqCoeff = freqCoeff;
                }

                public String getG() {
                    return g;
                }

                public void setG(String g) {
                    this.g = g;
                }

                public String getH() {
                    return h;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getIsAudit() {
                    return isAudit;
                }

                public void setIsAudit(int isAudit) {
                    this.isAudit = isAudit;
                }

                public int getIsCorrect() {
                    return isCorrect;
                }

                public void setIsCorrect(int isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public int getIsHtmlTag() {
                    return isHtmlTag;
                }

                public void setIsHtmlTag(int isHtmlTag) {
                    this.isHtmlTag = isHtmlTag;
                }

                public int getIsMaterial() {
                    return isMaterial;
                }

                public void setIsMaterial(int isMaterial) {
                    this.isMaterial = isMaterial;
                }

                public int getIsMultiExer() {
                    return isMultiExer;
                }

                public void setIsMultiExer(int isMultiExer) {
                    this.isMultiExer = isMultiExer;
                }

                public int getIsUnorderedMate() {
                    return isUnorderedMate;
                }

                public void setIsUnorderedMate(int isUnorderedMate) {
                    this.isUnorderedMate = isUnorderedMate;
                }

                public int getIsValid() {
                    return isValid;
                }

                public void setIsValid(int isValid) {
                    this.isValid = isValid;
                }

                public String getJcontent() {
                    return jcontent;
                }

                public void setJcontent(String jcontent) {
                    this.jcontent = jcontent;
                }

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

                public String getMatRef() {
                    return matRef;
                }

                public void setMatRef(String matRef) {
                    this.matRef = matRef;
                }

                public String getMultiExerID() {
                    return multiExerID;
                }

                public void setMultiExerID(String multiExerID) {
                    this.multiExerID = multiExerID;
                }

                public String getMyCollectionId() {
                    return myCollectionId;
                }

                public void setMyCollectionId(String myCollectionId) {
                    this.myCollectionId = myCollectionId;
                }

                public int getNewKeyType() {
                    return newKeyType;
                }

                public void setNewKeyType(int newKeyType) {
                    this.newKeyType = newKeyType;
                }

                public int getOptNum() {
                    return optNum;
                }

                public void setOptNum(int optNum) {
                    this.optNum = optNum;
                }



                public int getPracTimesAmount() {
                    return pracTimesAmount;
                }

                public void setPracTimesAmount(int pracTimesAmount) {
                    this.pracTimesAmount = pracTimesAmount;
                }

                public String getPrname() {
                    return prname;
                }

                public void setPrname(String prname) {
                    this.prname = prname;
                }

                public String getReviewExerGroupID() {
                    return reviewExerGroupID;
                }

                public void setReviewExerGroupID(String reviewExerGroupID) {
                    this.reviewExerGroupID = reviewExerGroupID;
                }

                public String getRightKey() {
                    return rightKey;
                }

                public void setRightKey(String rightKey) {
                    this.rightKey = rightKey;
                }

                /**
                 * Returns a String, not the Double returned by ExerListBean.getScoreLess.
                 */
                public String getScoreLess() {
                    return scoreLess;
                }

                public void setScoreLess(String scoreLess) {
                    this.scoreLess = scoreLess;
                }

                /**
                 * Returns a String, not the int returned by ExerListBean.getScoreRules.
                 */
                public String getScoreRules() {
                    return scoreRules;
                }

                public void setScoreRules(String scoreRules) {
                    this.scoreRules = scoreRules;
                }



                /**
                 * Returns the stored list itself, so changes through it reach this entry.
                 */
                public List<UserExamResultsBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> getSonExer() {
                    return sonExer;
                }

                public void setSonExer(List<UserExamResultsBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> sonExer) {
                    this.sonExer = sonExer;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public String getSourceExerId() {
                    return sourceExerId;
                }

                public void setSourceExerId(String sourceExerId) {
                    this.sourceExerId = sourceExerId;
                }

                public int getStarCount() {
                    return starCount;
                }

                public void setStarCount(int starCount) {
                    this.starCount = starCount;
                }


                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUserKey() {
                    return userKey;
                }

                public void setUserKey(String userKey) {
                    this.userKey = userKey;
                }


                public String getUploadObject1() {
                    return uploadObject1;
                }

                public void setUploadObject1(String uploadObject1) {
                    this.uploadObject1 = uploadObject1;
                }

                public String getUploadObject2() {
                    return uploadObject2;
                }

                public void setUploadObject2(String uploadObject2) {
                    this.uploadObject2 = uploadObject2;
                }

                public String getUploadObject3() {
                    return uploadObject3;
                }

                public void setUploadObject3(String uploadObject3) {
                    this.uploadObject3 = uploadObject3;
                }

                /**
                 * Returns a File that names a path only. The file's bytes are not held here.
                 */
                public File getFile1() {
                    return file1;
                }

                public void setFile1(File file1) {
                    this.file1 = file1;
                }

                public File getFile2() {
                    return file2;
                }

                public void setFile2(File file2) {
                    this.file2 = file2;
                }

                public File getFile3() {
                    return file3;
                }

                public void setFile3(File file3) {
                    this.file3 = file3;
                }

                /**
                 * Returns 0 when never set, which is none of the three listed upload types.
                 */
                public int getPicType() {
                    return picType;
                }

                public void setPicType(int picType) {
                    this.picType = picType;
                }

                /**
                 * Returns 0 until setPosition runs.
                 */
                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getUserKeyImg1() {
                    return userKeyImg1;
                }

                public void setUserKeyImg1(String userKeyImg1) {
                    this.userKeyImg1 = userKeyImg1;
                }

                public String getUserKeyImg2() {
                    return userKeyImg2;
                }

                public void setUserKeyImg2(String userKeyImg2) {
                    this.userKeyImg2 = userKeyImg2;
                }

                public String getUserKeyImg3() {
                    return userKeyImg3;
                }

                public void setUserKeyImg3(String userKeyImg3) {
                    this.userKeyImg3 = userKeyImg3;
                }

                /**
                 * Reads the isLookAnswer field, which is exposed as the bean property lookAnswer.
                 */
                public boolean isLookAnswer() {
                    return isLookAnswer;
                }

                public void setLookAnswer(boolean lookAnswer) {
                    isLookAnswer = lookAnswer;
                }

                public static class SonExer2Bean {


                }


            }

        }
    }
}

/*
 * Carries an exam-status reply: code, message and flag at the top level, plus a nested DataBean
 * holding the exam's settings and a page number and size. Every method is a bare getter or setter,
 * so values move in and out unchanged. There are no defaults beyond Java's own, no validation and
 * no link between fields. Many fields are typed Object rather than a concrete type, so their
 * content depends entirely on what is assigned, and readers must check the runtime type before
 * use. An instance is made with the implicit no-argument constructor and filled through setters.
 */
package com.velroza.goldbg.model.user;

public class UserExamStatusBean {
    /**
     * 0 until setCode runs. No value is treated specially here, so interpreting codes is left to
     * callers.
     */
    private int code;
    private String message;
    /**
     * Null until set. getData hands back this same DataBean reference, so edits made through it
     * change this bean.
     */
    private DataBean data;
    /**
     * False by default, which cannot be told apart from an explicit false.
     */
    private boolean flag;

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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created and populated without an outer bean.
     */
    public static class DataBean {
        /**
         * The Object-typed fields here accept any value, including null. To use one as a number or
         * date, test it with instanceof and convert it, since a direct cast throws
         * ClassCastException on a mismatch.
         */
        private Object achieInshow;
        private Object agencyId;
        private Object correctTestpaper;
        private Object createDate;
        private Object details;
        /**
         * examDate is an int, while createDate, openDate and lestDate are Object and exitDate is a
         * String. Date-like values in this record therefore arrive in three different Java types
         * and each needs its own handling.
         */
        private int examDate;
        private Object examFre;
        private int examStudent;
        private Object examStatus;
        private String exitDate;
        private Object forzenExam;
        private Object image;
        private Object invaildAchie;
        private Object joinCurriculmn;
        /**
         * Defaults to 0 when never set, and the class cannot tell that apart from a real 0.
         */
        private int kid;
        private Object lestDate;
        private String name;
        private int noTestpaperTeach;
        private Object openDate;
        private Object orderby;
        /**
         * pageNum and pageSize are kept as set, so zero or negative values pass through unchanged.
         * Code that divides by pageSize, or multiplies the two into an offset (for example 3 and
         * 20 give 60), must guard against 0 and against int overflow.
         */
        private int pageNum;
        private int pageSize;
        private Object repeatExamInterval;
        private Object returnexam;
        /**
         * A primitive boolean, so a missing value reads as false. In the details bean, sisRname is
         * an int instead, so the two cannot be compared directly.
         */
        private boolean rname;
        private Object score;
        private Object sid;
        private int status;
        /**
         * Declared Object, not a List, so no element type is known. A caller must test and cast it
         * before iterating.
         */
        private Object studentExamList;
        private int subTestpaperTeach;
        private Object submitTestpaper;
        private int titleInshow;
        private Object useExam;
        private Object userId;
        private Object whToAddBook;

        /**
         * The accessors below follow a different order from the declarations and add no behaviour.
         * Each getter returns its field as stored, and each setter overwrites it, so the last call
         * wins.
         */
        public int getKid() {
            return kid;
        }

        public void setKid(int kid) {
            this.kid = kid;
        }

        public int getExamStudent() {
            return examStudent;
        }

        public void setExamStudent(int examStudent) {
            this.examStudent = examStudent;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getAgencyId() {
            return agencyId;
        }

        public void setAgencyId(Object agencyId) {
            this.agencyId = agencyId;
        }

        public Object getSid() {
            return sid;
        }

        public void setSid(Object sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public Object getDetails() {
            return details;
        }

        public void setDetails(Object details) {
            this.details = details;
        }

        public Object getJoinCurriculmn() {
            return joinCurriculmn;
        }

        public void setJoinCurriculmn(Object joinCurriculmn) {
            this.joinCurriculmn = joinCurriculmn;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getOpenDate() {
            return openDate;
        }

        public void setOpenDate(Object openDate) {
            this.openDate = openDate;
        }

        public String getExitDate() {
            return exitDate;
        }

        public void setExitDate(String exitDate) {
            this.exitDate = exitDate;
        }

        public int getExamDate() {
            return examDate;
        }

        public void setExamDate(int examDate) {
            this.examDate = examDate;
        }

        public Object getExamFre() {
            return examFre;
        }

        public void setExamFre(Object examFre) {
            this.examFre = examFre;
        }

        public Object getRepeatExamInterval() {
            return repeatExamInterval;
        }

        public void setRepeatExamInterval(Object repeatExamInterval) {
            this.repeatExamInterval = repeatExamInterval;
        }

        public Object getInvaildAchie() {
            return invaildAchie;
        }

        public void setInvaildAchie(Object invaildAchie) {
            this.invaildAchie = invaildAchie;
        }

        public Object getOrderby() {
            return orderby;
        }

        public void setOrderby(Object orderby) {
            this.orderby = orderby;
        }

        public int getTitleInshow() {
            return titleInshow;
        }

        public void setTitleInshow(int titleInshow) {
            this.titleInshow = titleInshow;
        }

        public Object getAchieInshow() {
            return achieInshow;
        }

        public void setAchieInshow(Object achieInshow) {
            this.achieInshow = achieInshow;
        }

        public Object getSubmitTestpaper() {
            return submitTestpaper;
        }

        public void setSubmitTestpaper(Object submitTestpaper) {
            this.submitTestpaper = submitTestpaper;
        }

        public Object getCorrectTestpaper() {
            return correctTestpaper;
        }

        public void setCorrectTestpaper(Object correctTestpaper) {
            this.correctTestpaper = correctTestpaper;
        }

        public Object getWhToAddBook() {
            return whToAddBook;
        }

        public void setWhToAddBook(Object whToAddBook) {
            this.whToAddBook = whToAddBook;
        }

        public boolean isRname() {
            return rname;
        }

        public void setRname(boolean rname) {
            this.rname = rname;
        }

        public Object getForzenExam() {
            return forzenExam;
        }

        public void setForzenExam(Object forzenExam) {
            this.forzenExam = forzenExam;
        }

        public Object getUseExam() {
            return useExam;
        }

        public void setUseExam(Object useExam) {
            this.useExam = useExam;
        }

        public Object getReturnexam() {
            return returnexam;
        }

        public void setReturnexam(Object returnexam) {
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

        public Object getStudentExamList() {
            return studentExamList;
        }

        public void setStudentExamList(Object studentExamList) {
            this.studentExamList = studentExamList;
        }

        /**
         * Object here, unlike the int sscore of the details bean, so a numeric score must be
         * type-checked and unboxed before any arithmetic.
         */
        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getExamStatus() {
            return examStatus;
        }

        public void setExamStatus(Object examStatus) {
            this.examStatus = examStatus;
        }

        public Object getLestDate() {
            return lestDate;
        }

        public void setLestDate(Object lestDate) {
            this.lestDate = lestDate;
        }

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
    }
}

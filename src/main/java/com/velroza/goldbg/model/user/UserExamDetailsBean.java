/*
 * Holds one exam-details reply as a status wrapper with a nested DataBean record. Every member is
 * a plain field with a matching getter and setter, with no logic, validation or derived values.
 * The outer code, message and flag sit beside data, which carries the per-user record, and nothing
 * in the class checks that these agree with one another. Both classes keep only the implicit
 * no-argument constructor. A new instance therefore starts with numbers at 0, flag false and every
 * reference null until setters run.
 */
package com.velroza.goldbg.model.user;

public class UserExamDetailsBean {
    /**
     * Stored exactly as given. If setCode is never called it stays 0, which reads the same as an
     * explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so a caller reading nested fields through getData() must check for
     * null first.
     */
    private DataBean data;
    /**
     * Defaults to false, so an unset flag cannot be told apart from one set to false.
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

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it needs no UserExamDetailsBean instance and can be built and filled on its own
     * before it is passed to setData.
     */
    public static class DataBean {
        private String tid;
        private String skid;
        private String suserId;
        private String screateDate;
        /**
         * The int fields from here through sobjItemWrongNumber default to 0 and accept any int,
         * negatives included. No setter checks a range, and none of these values is computed from
         * another field.
         */
        private int sisRname;
        private int sstatus;
        private int sobjScoreNum;
        private int sobjNum;
        private int sobjApprovalNum;
        private int sobjScore;
        private int ssubScore;
        private int sobjItemRightNumber;
        private int sobjItemNnfinishedNumber;
        private int sobjItemWrongNumber;
        /**
         * These are typed as Object, so each holds whatever value was set, of any type, or null.
         * Callers must test the runtime type with instanceof before casting, or a
         * ClassCastException follows.
         */
        private Object subApprovalNumber;
        private Object subNotApprovalNumber;
        private Object sreviewerAdminId;
        private Object sexamWhen;
        private Object smarkingTime;
        /**
         * Kept as a String and never parsed here, so any format check or conversion falls to the
         * reader.
         */
        private String ssubmitTime;
        private Object sexamNum;
        private String userName;
        /**
         * Set on its own through setSscore and not computed from sobjScore or ssubScore, so the
         * three need not agree.
         */
        private int sscore;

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

        public int getSisRname() {
            return sisRname;
        }

        public void setSisRname(int sisRname) {
            this.sisRname = sisRname;
        }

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

        public int getSobjScore() {
            return sobjScore;
        }

        public void setSobjScore(int sobjScore) {
            this.sobjScore = sobjScore;
        }

        public int getSsubScore() {
            return ssubScore;
        }

        public void setSsubScore(int ssubScore) {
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

        public Object getSubApprovalNumber() {
            return subApprovalNumber;
        }

        public void setSubApprovalNumber(Object subApprovalNumber) {
            this.subApprovalNumber = subApprovalNumber;
        }

        public Object getSubNotApprovalNumber() {
            return subNotApprovalNumber;
        }

        public void setSubNotApprovalNumber(Object subNotApprovalNumber) {
            this.subNotApprovalNumber = subNotApprovalNumber;
        }

        public Object getSreviewerAdminId() {
            return sreviewerAdminId;
        }

        public void setSreviewerAdminId(Object sreviewerAdminId) {
            this.sreviewerAdminId = sreviewerAdminId;
        }

        public Object getSexamWhen() {
            return sexamWhen;
        }

        public void setSexamWhen(Object sexamWhen) {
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

        public int getSscore() {
            return sscore;
        }

        public void setSscore(int sscore) {
            this.sscore = sscore;
        }
    }
}

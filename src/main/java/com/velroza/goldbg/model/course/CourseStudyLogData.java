/*
 * Carries one study-log record: string identifiers, int platform, module and timing values, an
 * optional nested StudyLogsBean and LiveLogBean, and a list of ControlLogBean entries. All state
 * is plain mutable fields behind paired accessors, with no checks, conversions or cross-field
 * rules. For example, startTime and endTime are free strings and nothing compares them with
 * learnTime. The nested records are static classes, so each can be built on its own and attached
 * with setStudyLogs, setLiveLog or setControlLogList; until then those references are null.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseStudyLogData {

    /**
     * agencyId, identify and reserve3 appear here but not in CourseStudyLogSaveData, so copying a
     * record of this type into that one drops them.
     */
    private String agencyId;
    private String refId;
    private String cstId;
    private String productId;
    private int platform;
    private int modules;
    private int submodule;
    /**
     * learnTime, currentTime and lookNum are ints, so they cannot hold values beyond
     * Integer.MAX_VALUE, and this class fixes no unit for them.
     */
    private int learnTime;
    private String startTime;
    private String endTime;
    private String courseId;
    private int lookNum;
    private String lookType;
    /**
     * The only long field in the record, so it can hold values beyond int range that the other
     * numeric fields cannot; it reads as 0 when never set.
     */
    private long identify;
    private StudyLogsBean studyLogs;
    private LiveLogBean liveLog;
    private int currentTime;
    /**
     * reserve1 to reserve3 are String slots with no meaning assigned by this class, and each is
     * null until set.
     */
    private String reserve1;
    private String reserve2;
    private String reserve3;
    /**
     * Null by default rather than an empty list. setControlLogList stores the given list itself,
     * so the holder and the caller share it.
     */
    private List<ControlLogBean> controlLogList;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getCstId() {
        return cstId;
    }

    public void setCstId(String cstId) {
        this.cstId = cstId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getModules() {
        return modules;
    }

    public void setModules(int modules) {
        this.modules = modules;
    }

    public int getSubmodule() {
        return submodule;
    }

    public void setSubmodule(int submodule) {
        this.submodule = submodule;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(int learnTime) {
        this.learnTime = learnTime;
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getLookType() {
        return lookType;
    }

    public void setLookType(String lookType) {
        this.lookType = lookType;
    }

    public long getIdentify() {
        return identify;
    }

    public void setIdentify(long identify) {
        this.identify = identify;
    }

    public StudyLogsBean getStudyLogs() {
        return studyLogs;
    }

    public void setStudyLogs(StudyLogsBean studyLogs) {
        this.studyLogs = studyLogs;
    }

    public LiveLogBean getLiveLog() {
        return liveLog;
    }

    public void setLiveLog(LiveLogBean liveLog) {
        this.liveLog = liveLog;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public List<ControlLogBean> getControlLogList() {
        return controlLogList;
    }

    public void setControlLogList(List<ControlLogBean> controlLogList) {
        this.controlLogList = controlLogList;
    }

    /**
     * Distinct from CourseStudyLogSaveData.StudyLogsBean despite the shared name and fields. The
     * two types are not assignable to each other, so moving data between them means copying
     * linkPath, beforRate and afterRate one by one.
     */
    public static class StudyLogsBean {

        private String linkPath;
        /**
         * Rates are strings, so no numeric format or range is enforced; "abc" is stored as readily
         * as "0.5".
         */
        private String beforRate;
        private String afterRate;

        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public String getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(String beforRate) {
            this.beforRate = beforRate;
        }

        public String getAfterRate() {
            return afterRate;
        }

        public void setAfterRate(String afterRate) {
            this.afterRate = afterRate;
        }
    }

    /**
     * Every field is a String, including times, rates and currentPosition, so callers parse values
     * themselves and handle null for any field never set.
     */
    public static class LiveLogBean {

        private String afterRate;
        private String afterTime;
        private String liveTitle;
        private String liveType;
        /**
         * preRate pairs with afterRate, and preTime with afterTime; the class does not check that
         * a pre value comes before its after value.
         */
        private String preRate;
        private String preTime;
        private String currentPosition;
        private String linkPath;

        public String getAfterRate() {
            return afterRate;
        }

        public void setAfterRate(String afterRate) {
            this.afterRate = afterRate;
        }

        public String getAfterTime() {
            return afterTime;
        }

        public void setAfterTime(String afterTime) {
            this.afterTime = afterTime;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getPreRate() {
            return preRate;
        }

        public void setPreRate(String preRate) {
            this.preRate = preRate;
        }

        public String getPreTime() {
            return preTime;
        }

        public void setPreTime(String preTime) {
            this.preTime = preTime;
        }

        public String getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(String currentPosition) {
            this.currentPosition = currentPosition;
        }

        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }
    }

    /**
     * Each entry holds three strings. controlLogList may hold any number of entries, including
     * none, and this class keeps no order or uniqueness among them.
     */
    public static class ControlLogBean {

        /**
         * matchDegree is a String rather than a number, so any numeric use needs parsing first.
         */
        private String matchDegree;
        private String picture;
        private String result;

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }


}

/*
 * Holds a response-shaped result made of a numeric code, a message, a flag and a list of per-item
 * statistics records, each a mutable DataBean. Nothing here computes or validates values. Callers
 * fill fields through the setters and read them back through the getters, and each getter returns
 * the stored reference itself, so a list from getData or getOpenTimeList is the same list any
 * other holder sees. Unset int and float fields read as zero, booleans as false and references as
 * null.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseStatisticsSpecialBean {

    /**
     * No value of code is interpreted here, and zero is both the default and a value a caller may
     * set, so an unset bean and a bean given code 0 look the same.
     */
    private int code;
    private String message;
    /**
     * Exposed as isFlag rather than getFlag, which is the JavaBeans form for a primitive boolean
     * and names the property flag.
     */
    private boolean flag;
    /**
     * Null until setData runs, so code that iterates it must check for null as well as for an
     * empty list.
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying, so changes the caller later makes to that list
     * show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One statistics record. Each stuXxxNum field sits beside a matching xxxNum field for audio,
     * video, live, exercise, exam and information, and the class keeps no relation between the
     * two: a stu count larger than its partner, or a negative one, is stored as given.
     */
    public static class DataBean {

        private int stuAudioNum;

        private int audioNum;

        private String catName;
        private String specialName;
        private String cstId;
        /**
         * A float with no range check, so a value such as 150.0f, -1.0f or NaN is kept unchanged.
         */
        private float learningProcess;
        /**
         * Typed Object, so any assigned value (a string, a number, a map) is held as-is, and
         * readers must test or cast its type before use; the same holds for endTime, updateStatus
         * and updateInfo.
         */
        private Object lastUpdateTime;
        private Object endTime;
        private Object updateStatus;
        private int stuVideoNum;
        private int videoNum;
        private int stuLiveNum;
        private int liveNum;
        private int stuExerciseNum;
        private int exerciseNum;
        private int stuExamNum;
        private int examNum;
        private int stuInformationNum;
        private int informationNum;
        /**
         * Nothing ties hasUpdate to updateStatus or updateInfo being non-null. Its getter
         * isHasUpdate gives the bean property name hasUpdate.
         */
        private boolean hasUpdate;
        private Object updateInfo;
        private int courseCacheId;
        /**
         * Wildcard element type: code holding this as List<?> can read elements only as Object and
         * cannot add anything but null.
         */
        private List<?> openTimeList;

        public int getStuAudioNum() {
            return stuAudioNum;
        }

        public void setStuAudioNum(int stuAudioNum) {
            this.stuAudioNum = stuAudioNum;
        }

        public int getAudioNum() {
            return audioNum;
        }

        public void setAudioNum(int audioNum) {
            this.audioNum = audioNum;
        }

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public float getLearningProcess() {
            return learningProcess;
        }

        public void setLearningProcess(float learningProcess) {
            this.learningProcess = learningProcess;
        }

        public Object getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(Object lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(Object updateStatus) {
            this.updateStatus = updateStatus;
        }

        public int getStuVideoNum() {
            return stuVideoNum;
        }

        public void setStuVideoNum(int stuVideoNum) {
            this.stuVideoNum = stuVideoNum;
        }

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public int getStuLiveNum() {
            return stuLiveNum;
        }

        public void setStuLiveNum(int stuLiveNum) {
            this.stuLiveNum = stuLiveNum;
        }

        public int getLiveNum() {
            return liveNum;
        }

        public void setLiveNum(int liveNum) {
            this.liveNum = liveNum;
        }

        public int getStuExerciseNum() {
            return stuExerciseNum;
        }

        public void setStuExerciseNum(int stuExerciseNum) {
            this.stuExerciseNum = stuExerciseNum;
        }

        public int getExerciseNum() {
            return exerciseNum;
        }

        public void setExerciseNum(int exerciseNum) {
            this.exerciseNum = exerciseNum;
        }

        public int getStuExamNum() {
            return stuExamNum;
        }

        public void setStuExamNum(int stuExamNum) {
            this.stuExamNum = stuExamNum;
        }

        public int getExamNum() {
            return examNum;
        }

        public void setExamNum(int examNum) {
            this.examNum = examNum;
        }

        public int getStuInformationNum() {
            return stuInformationNum;
        }

        public void setStuInformationNum(int stuInformationNum) {
            this.stuInformationNum = stuInformationNum;
        }

        public int getInformationNum() {
            return informationNum;
        }

        public void setInformationNum(int informationNum) {
            this.informationNum = informationNum;
        }

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public Object getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(Object updateInfo) {
            this.updateInfo = updateInfo;
        }

        public int getCourseCacheId() {
            return courseCacheId;
        }

        public void setCourseCacheId(int courseCacheId) {
            this.courseCacheId = courseCacheId;
        }

        public List<?> getOpenTimeList() {
            return openTimeList;
        }

        public void setOpenTimeList(List<?> openTimeList) {
            this.openTimeList = openTimeList;
        }
    }
}

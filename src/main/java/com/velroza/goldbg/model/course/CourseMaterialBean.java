/*
 * Holds a course's material list: a code and message around a list of DataBean entries, each
 * either a file to download or a set of images, as imgStatus says. Besides the server fields, each
 * entry carries state and count, which the screen writes to track the download. The same object
 * therefore serves both as received data and as view state.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Course materials. An entry is passed to the image screen as a Serializable extra.
 */
public class CourseMaterialBean {

    private int code;
    private String message;
    /**
     * Null when absent; entries are shared by reference, so a change to state or count on one
     * entry shows wherever that entry is held.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializing copies every field, state and count included, so the receiving screen sees the
     * progress as it was when the extra was made.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * A boolean, so a missing value reads as false, that is, not expired.
         */
        private boolean expiredStatus;
        /**
         * 0 and 1 are files to download, 2 images.
         */
        private int imgStatus;
        /**
         * "1" when the file is on the device, set by the screen.
         */
        private String state;
        /**
         * Download progress in percent, set by the screen.
         */
        private int count;
        /**
         * Used for the download cases of imgStatus; may be null when unset.
         */
        private String downLoadUrl;
        private String fileType;
        /**
         * Text as received; it is not parsed here.
         */
        private String fileSize;
        /**
         * "0" not in the favourites.
         */
        private String isCollection;
        private List<String> imgsList;
        /**
         * Last page seen, counted from 1.
         */
        private int position;
        /**
         * Defaults to 0.0 when unset; no range is enforced here.
         */
        private double beforRate;
        private String courseWareKey;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isExpiredStatus() {
            return expiredStatus;
        }

        public void setExpiredStatus(boolean expiredStatus) {
            this.expiredStatus = expiredStatus;
        }

        public int getImgStatus() {
            return imgStatus;
        }

        public void setImgStatus(int imgStatus) {
            this.imgStatus = imgStatus;
        }

        /**
         * Null until set, and anything but "1" means the file is not on the device;
         * "1".equals(getState()) needs no separate null check.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getCount() {
            return count;
        }

        /**
         * Stores the value as given; nothing here keeps it between 0 and 100.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        /**
         * null and "0" differ, so a check written as "0".equals(...) treats null as in the
         * favourites.
         */
        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public List<String> getImgsList() {
            return imgsList;
        }

        public void setImgsList(List<String> imgsList) {
            this.imgsList = imgsList;
        }

        /**
         * Counts from 1 while list indexes count from 0, so position 3 means index 2, and the
         * unset default 0 comes before the first page.
         */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public double getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(double beforRate) {
            this.beforRate = beforRate;
        }

        public String getCourseWareKey() {
            return courseWareKey;
        }

        public void setCourseWareKey(String courseWareKey) {
            this.courseWareKey = courseWareKey;
        }
    }
}

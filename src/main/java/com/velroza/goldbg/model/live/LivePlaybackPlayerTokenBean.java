/*
 * Holds the replay reply: code and message around a DataBean with room id and token, plus course
 * fields that mirror those of LiveDetailsBean. Only DataBean implements Serializable, so the inner
 * object, not the outer reply, is what can travel as an extra. The caller fills the course fields
 * with setters before sending it.
 */
package com.velroza.goldbg.model.live;

import java.io.Serializable;

/**
 * Replay room id and token. data is passed to the replay screen as a Serializable extra, with the
 * course fields the caller adds for the study log.
 */
public class LivePlaybackPlayerTokenBean {

    private int code;
    private String message;
    /**
     * Null if the reply had no body; check it before passing it on.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With no declared serialVersionUID, Java computes one from the class structure, so the sender
     * and the receiver must use the same class shape.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is a String, which is itself Serializable, so the whole object serializes
         * without extra work.
         */
        private String roomId;
        private String token;
        /**
         * The fields from cstId on stay null unless set, so the receiving screen gets null for any
         * field the caller did not copy.
         */
        private String cstId;
        private String cstName;
        private String courseId;
        private String courseName;
        private String materialName;
        private String logProductId;
        private String linkName;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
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

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getLogProductId() {
            return logProductId;
        }

        public void setLogProductId(String logProductId) {
            this.logProductId = logProductId;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }
    }
}

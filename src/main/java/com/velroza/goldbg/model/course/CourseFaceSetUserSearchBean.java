/*
 * Wraps the result of comparing a new face picture with the stored one: a code and message around
 * the picture, a match flag and a match degree, all kept as strings.
 */
package com.velroza.goldbg.model.course;

/**
 * Result of a face comparison against the user's stored face.
 */
public class CourseFaceSetUserSearchBean {

    private int code;
    private String message;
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

    public static class DataBean {

        private String picture;
        /**
         * "1" when the faces match.
         */
        private String result;
        /**
         * Kept as text, so a caller that needs a number must parse it and deal with null or
         * non-numeric input itself.
         */
        private String matchDegree;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        /**
         * Compare with "1".equals(getResult()) so that a null result counts as no match instead of
         * throwing.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }
    }
}

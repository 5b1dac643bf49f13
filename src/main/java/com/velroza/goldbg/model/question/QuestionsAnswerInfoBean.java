/*
 * Maps the reply holding the latest answer to a question. When present, data gives the answer's
 * comment id and text, the answerer's image and name, up to three pictures, the time text, a
 * teacher type and whether the answer was automatic. The int fields take 0 when their keys are
 * absent, so a missing value reads the same as a 0 the server sends.
 */
package com.velroza.goldbg.model.question;

/**
 * The latest answer to a question; data is null while no answer has come.
 */
public class QuestionsAnswerInfoBean {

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

        /**
         * Spelled commentID with a capital ID, unlike commentId in the other question beans, so
         * its reply key differs from theirs.
         */
        private String commentID;
        private String commentContent;
        private String teacherImg;
        private String teacherName;
        /**
         * Three fixed picture slots, each possibly null.
         */
        private String commentPic1;
        private String commentPic2;
        private String commentPic3;
        /**
         * Time text as yyyy-MM-dd'T'HH:mm:ss.
         */
        private String commentTime;
        private int teacherType;
        /**
         * 0 when a person answered.
         */
        private int isAutoReply;

        public String getCommentID() {
            return commentID;
        }

        public void setCommentID(String commentID) {
            this.commentID = commentID;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCommentPic1() {
            return commentPic1;
        }

        public void setCommentPic1(String commentPic1) {
            this.commentPic1 = commentPic1;
        }

        public String getCommentPic2() {
            return commentPic2;
        }

        public void setCommentPic2(String commentPic2) {
            this.commentPic2 = commentPic2;
        }

        public String getCommentPic3() {
            return commentPic3;
        }

        public void setCommentPic3(String commentPic3) {
            this.commentPic3 = commentPic3;
        }

        /**
         * The pattern has no zone offset and no fraction of a second, so the text alone cannot say
         * which zone the time is in, and parsing it needs that exact pattern with the quoted T.
         */
        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        /**
         * A missing key also gives 0, so an absent flag looks exactly like an answer given by a
         * person.
         */
        public int getIsAutoReply() {
            return isAutoReply;
        }

        public void setIsAutoReply(int isAutoReply) {
            this.isAutoReply = isAutoReply;
        }
    }
}

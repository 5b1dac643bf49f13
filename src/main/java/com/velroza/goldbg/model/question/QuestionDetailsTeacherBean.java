/*
 * Maps the whole conversation of a question as one flat list. Each DataBean is either a post by
 * the asker or a reply, told apart by isTeacher, and teacherType says who gave a reply. Every
 * entry carries the question id, its own comment id, its text, the author's name and image, the
 * time text, up to three pictures and an edit flag. Nothing here sorts the list, so entries keep
 * the order of the reply.
 */
package com.velroza.goldbg.model.question;

import java.util.List;

/**
 * The conversation of a question: the asker's posts and the replies.
 */
public class QuestionDetailsTeacherBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data array.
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

    public static class DataBean {

        /**
         * 1 for a reply.
         */
        private int isTeacher;
        /**
         * 1 teacher, 2 assisted answer, 3 a person taking over.
         */
        private int teacherType;
        /**
         * Every entry repeats the question id, so any single post tells which question it belongs
         * to.
         */
        private String qid;
        private String commentId;
        private String content;
        private String userImage;
        private String userName;
        /**
         * Three fixed picture slots; each may be null independently of the others.
         */
        private String pic1;
        private String pic2;
        private String pic3;
        /**
         * Held as the server's text; nothing here parses the time.
         */
        private String commentTime;
        /**
         * 1 when the post may still be edited.
         */
        private int isEdit;

        /**
         * A missing isTeacher key reads as 0, so an entry counts as an asker post unless the
         * server sends 1.
         */
        public int getIsTeacher() {
            return isTeacher;
        }

        public void setIsTeacher(int isTeacher) {
            this.isTeacher = isTeacher;
        }

        public int getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(int teacherType) {
            this.teacherType = teacherType;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        /**
         * A missing isEdit key reads as 0, so a post is not editable unless the server sends 1.
         */
        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }
    }
}

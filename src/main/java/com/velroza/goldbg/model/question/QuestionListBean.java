/*
 * Maps one page of the question list: data.list holds ListBean rows. Each row has the question id,
 * its text, the asker's name and image, the time text, an int status and up to three pictures. The
 * reply has no total or page-number fields.
 */
package com.velroza.goldbg.model.question;

import java.util.List;

/**
 * One page of questions.
 */
public class QuestionListBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object.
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

    public static class DataBean {

        /**
         * Null when the key is absent, empty when the page has no questions.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The question id, kept as text rather than a number.
             */
            private String qid;
            private String qcontent;
            private String userName;
            private String userImage;
            /**
             * Held as the server's text; nothing here parses the time.
             */
            private String qtime;
            /**
             * A missing status key reads as 0, the same as a 0 the server sends, so the two cannot
             * be told apart here.
             */
            private int status;
            /**
             * Three fixed picture slots, each possibly null, so a row may show anything from no
             * pictures to three.
             */
            private String qpic1;
            private String qpic2;
            private String qpic3;

            public String getQid() {
                return qid;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public String getQcontent() {
                return qcontent;
            }

            public void setQcontent(String qcontent) {
                this.qcontent = qcontent;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public String getQtime() {
                return qtime;
            }

            public void setQtime(String qtime) {
                this.qtime = qtime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getQpic1() {
                return qpic1;
            }

            public void setQpic1(String qpic1) {
                this.qpic1 = qpic1;
            }

            public String getQpic2() {
                return qpic2;
            }

            public void setQpic2(String qpic2) {
                this.qpic2 = qpic2;
            }

            public String getQpic3() {
                return qpic3;
            }

            public void setQpic3(String qpic3) {
                this.qpic3 = qpic3;
            }
        }
    }
}

/*
 * Maps one page of student comments: data.list holds the top-level comments. Each ListBean carries
 * its text, the author's name and image, the time text, up to three pictures and a list of
 * ReplyCommentBean replies. Replies repeat the same display fields and add the writer's id, the
 * comment id and a replyName kept apart from userName. Nesting goes only one level deep, because a
 * reply has no reply list of its own.
 */
package com.velroza.goldbg.model.question;

import java.util.List;

/**
 * One page of student comments on a question, each with its replies.
 */
public class QuestionDetailsStudentBean {

    private int code;
    private String message;
    /**
     * Null when the reply carries no data object, and list inside it is null when its key is
     * absent, so check both before display.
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String content;
            private String userName;
            /**
             * Held as the server's text; nothing here parses the time or checks its format.
             */
            private String commentTime;
            private String userImage;
            /**
             * Three fixed picture slots rather than a list; any of them may be null, and a fourth
             * picture has nowhere to go.
             */
            private String commentPic1;
            private String commentPic2;
            private String commentPic3;
            /**
             * Null, not empty, when a comment arrives without this key, so code that counts
             * replies must guard against null.
             */
            private List<ReplyCommentBean> replyComment;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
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

            public List<ReplyCommentBean> getReplyComment() {
                return replyComment;
            }

            public void setReplyComment(List<ReplyCommentBean> replyComment) {
                this.replyComment = replyComment;
            }

            public static class ReplyCommentBean {

                /**
                 * Only replies carry ids: userId and commentId exist here but not on the top-level
                 * ListBean, so a top comment cannot be addressed by id through this bean.
                 */
                private String userId;
                private String userName;
                /**
                 * Held next to userName, so a reply row can show two names; either is null if its
                 * key is absent.
                 */
                private String replyName;
                private String commentId;
                private String commentTime;
                private String content;
                private String userImage;
                private String commentPic1;
                private String commentPic2;
                private String commentPic3;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getReplyName() {
                    return replyName;
                }

                public void setReplyName(String replyName) {
                    this.replyName = replyName;
                }

                public String getCommentId() {
                    return commentId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                public String getCommentTime() {
                    return commentTime;
                }

                public void setCommentTime(String commentTime) {
                    this.commentTime = commentTime;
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
            }
        }
    }
}

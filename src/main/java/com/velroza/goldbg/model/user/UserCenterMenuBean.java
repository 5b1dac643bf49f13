/*
 * Holds the user-centre menu reply as nested plain objects: the envelope carries code, message and
 * data, data holds the two entry lists, and each entry carries the text, image and type used to
 * draw and route it. Nothing here computes a value. The getters hand out the very lists and
 * entries this bean holds, so whatever the screen removes or marks through them changes this bean
 * for every other holder too.
 */
package com.velroza.goldbg.model.user;

import java.util.List;

/**
 * The server-built menu of the user centre: a row of icons (horizontal) and a list (vertical). The
 * screen removes and marks entries in place, so the lists are the ones Gson builds (mutable).
 */
public class UserCenterMenuBean {

    /**
     * Status code of the reply; being an int, it reads as 0 when the reply leaves it out.
     */
    private int code;
    private String message;
    /**
     * Null when the reply carries no data object; the getter returns it as is, with no empty
     * fallback.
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
         * The getter returns this list itself, not a copy, so a removal made through it shrinks
         * this bean's list.
         */
        private List<HorizontalBean> horizontal;
        private List<VerticalBean> vertical;

        public List<HorizontalBean> getHorizontal() {
            return horizontal;
        }

        public void setHorizontal(List<HorizontalBean> horizontal) {
            this.horizontal = horizontal;
        }

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        public void setVertical(List<VerticalBean> vertical) {
            this.vertical = vertical;
        }

        public static class HorizontalBean {

            /**
             * Kept as text, so a check against a fixed kind must use equals, not ==.
             */
            private String type;
            private String linkUrl;
            private String name;
            private String imgUrl;
            /**
             * Badge count for the icon; a missing value and a sent 0 look the same here.
             */
            private int noticeNum;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getNoticeNum() {
                return noticeNum;
            }

            public void setNoticeNum(int noticeNum) {
                this.noticeNum = noticeNum;
            }
        }

        public static class VerticalBean {

            /**
             * Text kind of the row, compared with equals like the row of icons' type.
             */
            private String type;
            private String name;
            private String imgUrl;
            /**
             * Position mark of the row ("1" first, "2" last); set by the screen, not sent by the
             * server.
             */
            private String prosition;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getProsition() {
                return prosition;
            }

            /**
             * Plain setter with no check: any string, null included, replaces the mark.
             */
            public void setProsition(String prosition) {
                this.prosition = prosition;
            }
        }
    }
}

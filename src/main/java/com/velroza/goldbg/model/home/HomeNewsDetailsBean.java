/*
 * Wraps one article reply: code and message at the top, and a nested DataBean with title, source,
 * creation date and content, all kept as strings exactly as set.
 */
package com.velroza.goldbg.model.home;

/**
 * One news article; content is HTML.
 */
public class HomeNewsDetailsBean {

    private int code;
    private String message;
    /**
     * Null when no article has been set; every article field is reached through it, so callers
     * must check it before reading title or content.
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

        private String title;
        private String source;
        /**
         * Kept as text; nothing here parses or formats the date, so any display format is whatever
         * was stored.
         */
        private String createDate;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

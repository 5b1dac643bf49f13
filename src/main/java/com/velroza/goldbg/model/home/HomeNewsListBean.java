/*
 * Models a page reply in three levels: the top code and message, a DataBean holding the rows list,
 * and RowsBean entries that each carry an id, title, creation date and image URL. Reaching a row
 * means calling getData and then getRows, and either may return null until set.
 */
package com.velroza.goldbg.model.home;

import java.util.List;

/**
 * One page of news.
 */
public class HomeNewsListBean {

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
         * Holds the list passed to setRows as is; null and an empty list are both possible and
         * must be told apart by the caller.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String id;
            private String title;
            private String createDate;
            /**
             * Stored as given; nothing here checks that the text is a well-formed URL.
             */
            private String imageUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}

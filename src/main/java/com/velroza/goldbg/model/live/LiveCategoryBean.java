/*
 * Holds a category reply as a flat list of DataBean entries, each carrying its own id, its
 * parent's id, a name and an int type. Any tree is built only by matching parentId to id across
 * the list; nothing here nests the entries.
 */
package com.velroza.goldbg.model.live;

import java.util.List;

/**
 * All live categories in one flat list; type is the level (1, 2, 3) and parentId links a level to
 * the one above. The screen adds its own "all" entries, hence the no-arg DataBean and its setters.
 */
public class LiveCategoryBean {

    private int code;
    private String message;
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

        private String id;
        /**
         * Compared as text against another entry's id; equal strings link the two entries.
         */
        private String parentId;
        private String categoryName;
        /**
         * Zero by default, which is none of the levels 1, 2 or 3, so an entry made with the no-arg
         * constructor needs setType.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

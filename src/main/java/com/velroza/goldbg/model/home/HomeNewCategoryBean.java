/*
 * Carries a reply code, a message and a list of id and name entries; the list is stored by
 * reference, so entries a caller inserts show up in every later getData call.
 */
package com.velroza.goldbg.model.home;

import java.util.List;

/**
 * News categories of one level. The screen puts an "all" entry in front of the list, so it must be
 * mutable.
 */
public class HomeNewCategoryBean {

    private int code;
    private String message;
    /**
     * Null until setData is called; getData returns this same reference, not a copy, so a caller
     * must check for null before inserting into it.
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

    /**
     * Both fields are plain strings, so ids compare as text.
     */
    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Maps a reply whose data is a plain array of question type texts for a course. There is no id per
 * type, so the text itself identifies the type, and data is null when the reply has no array.
 */
package com.velroza.goldbg.model.question;

import java.util.List;

/**
 * Question types of a course, as plain texts.
 */
public class QuestionTypeBean {

    private int code;
    private String message;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

/*
 * Describes one row of the conversation list as the screen builds it. type picks the kind of row,
 * and content, name, image, time and three pictures fill it. teacherType, commentId and qId keep
 * the ids the row was made from. The three booleans artificial, praise and edit hold per-row
 * switches that start false.
 */
package com.velroza.goldbg.model.question;

/**
 * One row of the question conversation screen, built by the screen (not read from JSON).
 */
public class QuestionsAIListData {

    /**
     * 1 the asker, 2 a reply, 3 a status line.
     */
    private int type;
    private String content;
    private String img;
    private String name;
    private String time;
    private String pic1;
    private String pic2;
    private String pic3;
    private int teacherType;
    private String commentId;
    /**
     * Because the field is qId, the accessors are getqId and setqId with a lower-case q, and code
     * calling them must use that exact spelling.
     */
    private String qId;
    /**
     * All three booleans start false and change only through their setters, so a new row is not
     * artificial, not praised and not editable until the screen sets them.
     */
    private boolean artificial;
    private boolean praise;
    private boolean edit;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public boolean isArtificial() {
        return artificial;
    }

    public void setArtificial(boolean artificial) {
        this.artificial = artificial;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}

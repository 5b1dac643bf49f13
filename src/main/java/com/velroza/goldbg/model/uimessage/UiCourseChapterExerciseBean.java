/*
 * Carries one row of course, chapter and exercise values as a Serializable bean with plain getter
 * and setter pairs and no logic. Only cstid has a Gson name mapping; Gson matches the other fields
 * by their own names.
 */
package com.velroza.goldbg.model.uimessage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UiCourseChapterExerciseBean implements Serializable {
    private  String courseId;               //课程id
    private  String name;                   //名字
    /**
     * The field is cstid but the accessors are getCstId and setCstId, so the bean property is
     * cstId. Gson reads it from "cstid" (chapter rows) or "cstId" (the last practice record).
     */
    @SerializedName(value = "cstid", alternate = {"cstId"})
    private  String cstid;                  //对应的经验id
    private  String linkName;
    /**
     * scoringMethod and lastPosition are ints, so JSON that omits them leaves 0, which cannot be
     * told apart from a sent 0.
     */
    private  int scoringMethod;             //扣分方式
    private  int lastPosition;             //上次位置
    /**
     * isCollection is a String, so tests on it need equals rather than ==.
     */
    private  String isCollection;             //收藏Id
    private  String catId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    /**
     * Gson writes this field under cstid only; the cstId key is accepted when reading but never
     * produced.
     */
    public String getCstId() {
        return cstid;
    }

    public void setCstId(String cstid) {
        this.cstid = cstid;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public int getScoringMethod() {
        return scoringMethod;
    }

    public void setScoringMethod(int scoringMethod) {
        this.scoringMethod = scoringMethod;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }
}

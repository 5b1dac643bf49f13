/*
 * Holds a submitted daily practice: the practice id, the course id, the time taken in seconds and
 * the list of answered exercises. The list holds elements of the practice reply's own ExerListBean
 * type, so the request carries each exercise under that type's field names.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Request body of a submitted daily practice.
 */
public class CourseSaveExerciseDailyData {

    /**
     * id is text here, while the homework request keeps its id as an int.
     */
    private String id;
    /**
     * Seconds.
     */
    private int examTime;
    private String courseId;
    private List<BaseCoursePracticeBean.DataBean.ExerListBean> exerList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<BaseCoursePracticeBean.DataBean.ExerListBean> getExerList() {
        return exerList;
    }

    public void setExerList(List<BaseCoursePracticeBean.DataBean.ExerListBean> exerList) {
        this.exerList = exerList;
    }
}

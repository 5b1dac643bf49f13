/*
 * Models a teacher page reply in four levels: code and message, a DataBean with the rows list, a
 * RowsBean per teacher, and inside each teacher a list of CourseListBean entries that carry only a
 * course name. All values are strings or lists held exactly as set. A teacher's course names are
 * found by walking getData, getRows and getCourseList, and each step may return null.
 */
package com.velroza.goldbg.model.home;

import java.util.List;

/**
 * One page of teachers with the courses they teach.
 */
public class HomeTeacherListBean {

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
         * Null until set, so callers must check it before iterating the teachers.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String teacherId;
            private String tchName;
            private String pic1;
            private String degree;
            private String achievement;
            /**
             * May be null until set, or empty; the list passed in is kept by reference, so later
             * changes to that list show here.
             */
            private List<CourseListBean> courseList;

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public void setCourseList(List<CourseListBean> courseList) {
                this.courseList = courseList;
            }

            /**
             * Wraps a single course name string, so showing several names means reading
             * getCourseName from each entry and joining them.
             */
            public static class CourseListBean {

                private String courseName;

                public String getCourseName() {
                    return courseName;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }
            }
        }
    }
}

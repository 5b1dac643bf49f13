/*
 * Holds a course's study-control reply: a face flag and a list of controls, each giving what is
 * checked, when it fires and at what interval. Together checkType, checkTime and checkHours
 * describe one control's timing.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * The study controls of a course: whether face checks apply and each control with its timing.
 */
public class CourseControlBean {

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
         * False by default when the reply omits it.
         */
        private boolean face;
        /**
         * May be null or empty.
         */
        private List<ControlListBean> controlList;

        public boolean isFace() {
            return face;
        }

        public void setFace(boolean face) {
            this.face = face;
        }

        public List<ControlListBean> getControlList() {
            return controlList;
        }

        public void setControlList(List<ControlListBean> controlList) {
            this.controlList = controlList;
        }

        public static class ControlListBean {

            /**
             * 1 presence check, 2 captcha, 3 face, 4 liveness.
             */
            private int controlType;
            /**
             * 1 at once, 2 on a timer, 3 both.
             */
            private int checkType;
            /**
             * Minutes; 1 means at the start.
             */
            private int checkTime;
            /**
             * Interval of the timed check in minutes.
             */
            private int checkHours;
            /**
             * An int passed through from the reply with no meaning assigned in this class.
             */
            private int area;

            /**
             * Only the four codes 1 to 4 have meanings listed; nothing here rejects other values.
             */
            public int getControlType() {
                return controlType;
            }

            public void setControlType(int controlType) {
                this.controlType = controlType;
            }

            /**
             * Codes 1 to 3 only; other values are stored as given.
             */
            public int getCheckType() {
                return checkType;
            }

            public void setCheckType(int checkType) {
                this.checkType = checkType;
            }

            /**
             * By the field meanings, checkType 3 with checkTime 1 and checkHours 30 reads as one
             * check at the start plus a timed check every 30 minutes.
             */
            public int getCheckTime() {
                return checkTime;
            }

            public void setCheckTime(int checkTime) {
                this.checkTime = checkTime;
            }

            public int getCheckHours() {
                return checkHours;
            }

            public void setCheckHours(int checkHours) {
                this.checkHours = checkHours;
            }

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }
        }
    }
}

/*
 * Holds a response built from code, message, flag and a DataBean, where DataBean carries several
 * scalar fields and two lists of per-source entries. Every member is a private field with a plain
 * getter and setter, with no validation, copying or computed values, so a new instance reads 0,
 * false and null until the setters run. WrongVoListBean and NewKeyTypeListBean share field names
 * but not field types, so values cannot be moved between them by direct assignment.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseWrongListBean {

    private int code;
    private String message;
    private boolean flag;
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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * amount, wrongSwitch, removeSun and todayTheNew are Strings while removeAstrict is an
         * int, so only removeAstrict can be compared numerically without parsing. An unset
         * removeAstrict reads 0 and an unset String reads null.
         */
        private String amount;
        private String wrongSwitch;
        private int removeAstrict;
        private String removeSun;
        private String todayTheNew;
        /**
         * Both lists are stored as the reference passed to their setter and returned as that same
         * reference, so edits made through a getter's result reach this bean. Either list may be
         * null when never set, and nothing keeps the two lists in step.
         */
        private List<WrongVoListBean> wrongVoList;
        private List<NewKeyTypeListBean> newKeyTypeList;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWrongSwitch() {
            return wrongSwitch;
        }

        public void setWrongSwitch(String wrongSwitch) {
            this.wrongSwitch = wrongSwitch;
        }

        public int getRemoveAstrict() {
            return removeAstrict;
        }

        public void setRemoveAstrict(int removeAstrict) {
            this.removeAstrict = removeAstrict;
        }

        public String getRemoveSun() {
            return removeSun;
        }

        public void setRemoveSun(String removeSun) {
            this.removeSun = removeSun;
        }

        public List<WrongVoListBean> getWrongVoList() {
            return wrongVoList;
        }

        public void setWrongVoList(List<WrongVoListBean> wrongVoList) {
            this.wrongVoList = wrongVoList;
        }

        public String getTodayTheNew() {
            return todayTheNew;
        }

        public void setTodayTheNew(String todayTheNew) {
            this.todayTheNew = todayTheNew;
        }

        public List<NewKeyTypeListBean> getNewKeyTypeList() {
            return newKeyTypeList;
        }

        public void setNewKeyTypeList(List<NewKeyTypeListBean> newKeyTypeList) {
            this.newKeyTypeList = newKeyTypeList;
        }

        public static class WrongVoListBean {

            private String source;
            private String sourceName;
            /**
             * In WrongVoListBean, exerId, darkIcon, newKeyType, type and background are Object,
             * while NewKeyTypeListBean declares them as String or int. Copying from this class to
             * that one needs an instanceof check and a cast or conversion for each field, or a
             * ClassCastException follows.
             */
            private Object exerId;
            private Object darkIcon;
            private Object newKeyType;
            private Object type;
            private Object background;
            /**
             * wrongSum is the only primitive field here, so an entry built without setWrongSum
             * reads 0 rather than null.
             */
            private int wrongSum;

            public int getWrongSum() {
                return wrongSum;
            }

            public void setWrongSum(int wrongSum) {
                this.wrongSum = wrongSum;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public Object getExerId() {
                return exerId;
            }

            public void setExerId(Object exerId) {
                this.exerId = exerId;
            }

            public Object getDarkIcon() {
                return darkIcon;
            }

            public void setDarkIcon(Object darkIcon) {
                this.darkIcon = darkIcon;
            }

            public Object getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(Object newKeyType) {
                this.newKeyType = newKeyType;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getBackground() {
                return background;
            }

            public void setBackground(Object background) {
                this.background = background;
            }
        }

        public static class NewKeyTypeListBean {

            /**
             * newKeyType and wrongSum are ints defaulting to 0, so an unset value cannot be told
             * apart from an explicit 0.
             */
            private int newKeyType;
            private String type;
            private String background;
            private String source;
            private String sourceName;
            private int wrongSum;
            private String exerId;
            private String darkIcon;

            public int getWrongSum() {
                return wrongSum;
            }

            public void setWrongSum(int wrongSum) {
                this.wrongSum = wrongSum;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public String getExerId() {
                return exerId;
            }

            public void setExerId(String exerId) {
                this.exerId = exerId;
            }

            public String getDarkIcon() {
                return darkIcon;
            }

            public void setDarkIcon(String darkIcon) {
                this.darkIcon = darkIcon;
            }

            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }
        }
    }
}

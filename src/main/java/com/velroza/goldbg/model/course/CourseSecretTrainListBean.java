/*
 * Holds the secret training of a course as a reply envelope whose data part carries a point tree,
 * a flat point list and a learnt share. The tree has two levels, ListBean parts holding
 * ChildrenBean entries, and both are Serializable, while PointListBean is not. The screen writes
 * current and learned into these objects; since the data part is kept as JSON in the preferences,
 * those flags are saved and read back with it.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * The secret training of a course: the point tree (list) and the flat list of points (pointList).
 * The data part is kept as JSON in the preferences and read back.
 */
public class CourseSecretTrainListBean {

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

        private List<ListBean> list;
        /**
         * pointList is a separate flat list and is not built from list here; either one is null
         * when the reply leaves it out.
         */
        private List<PointListBean> pointList;
        /**
         * Learnt share in percent, as text.
         */
        private String beforRate;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<PointListBean> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointListBean> pointList) {
            this.pointList = pointList;
        }

        /**
         * Text here, while CourseMaterialRateBean and the catalog's last record keep a field of
         * the same name as a double, so moving a value between them needs parsing or formatting.
         */
        public String getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(String beforRate) {
            this.beforRate = beforRate;
        }

        /**
         * Serializable with no serialVersionUID, so the JVM derives one from the class shape;
         * adding or removing a field makes copies serialized before the change unreadable.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String name;
            /**
             * Marks the part holding the shown point; set by the screen.
             */
            private boolean current;
            /**
             * children holds ChildrenBean entries, which must stay Serializable for a ListBean to
             * serialize, because Java serialization writes the list's elements too.
             */
            private List<ChildrenBean> children;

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

            public boolean isCurrent() {
                return current;
            }

            public void setCurrent(boolean current) {
                this.current = current;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * The leaf of the two-level tree; it has its own current flag, independent of the
             * parent's flag.
             */
            public static class ChildrenBean implements Serializable {

                private String id;
                private String name;
                private boolean current;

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

                public boolean isCurrent() {
                    return current;
                }

                public void setCurrent(boolean current) {
                    this.current = current;
                }
            }
        }

        public static class PointListBean {

            private String id;
            private String parentId;
            private String name;
            private String content;
            /**
             * Set by the screen once the point was shown.
             */
            private boolean learned;
            /**
             * isChecked reads false when absent; its getter is isIsChecked, while the JSON key
             * follows the field name isChecked.
             */
            private boolean isChecked;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Reads false when the reply or the stored JSON lacks the field, so a point counts as
             * unseen until the screen sets it and the data part is saved again.
             */
            public boolean isLearned() {
                return learned;
            }

            public void setLearned(boolean learned) {
                this.learned = learned;
            }

            public boolean isIsChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}

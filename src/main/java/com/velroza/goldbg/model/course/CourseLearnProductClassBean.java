/*
 * Models a three-level category tree: a list of top DataBean nodes, each with ChildrenBean nodes,
 * each with ChildrenBean2 leaves, every node holding only an id and a name. The getters hand out
 * the stored lists themselves, so entries a caller inserts stay in this bean and show up for every
 * later reader of it.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Product categories in three levels. The teacher list screen puts "all" entries in front of each
 * level, so the lists must be mutable.
 */
public class CourseLearnProductClassBean {

    private int code;
    private String message;
    /**
     * Unlike the sibling beans, data here is a list of top-level nodes rather than one object; it
     * is null when absent.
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

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Null when the response omits it, so a caller that inserts entries must first create the
         * list itself.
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

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * The middle level; it has the same id and name as its parent plus its own list of leaves.
         */
        public static class ChildrenBean {

            private String id;
            private String name;
            private List<ChildrenBean2> children;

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

            public List<ChildrenBean2> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean2> children) {
                this.children = children;
            }

            /**
             * The third and last level; it has no children field, so the tree never goes deeper
             * than three levels.
             */
            public static class ChildrenBean2 {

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
    }
}

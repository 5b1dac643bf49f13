/*
 * Holds a course-chapter response as plain nested objects with no logic beyond getters and
 * setters. The outer object carries a status code, a message, a flag and one DataBean. DataBean
 * carries summary counts and rates as strings, one LastRecordBean and a list of
 * PracticeChapterBean nodes. Nodes nest three levels deep, PracticeChapterBean to Children2Bean to
 * Children3Bean, and the leaf level has no child list. No setter validates, copies or converts, so
 * every value is stored exactly as handed in, and no call order is required.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Outer envelope; a fresh instance has code 0, flag false, and a null message and data until the
 * setters run.
 */
public class CourseChapterBean {

    /**
     * Status value from the envelope; as a primitive int it reads 0 when never set, so 0 cannot
     * mean absent.
     */
    private int code;
    private String message;
    /**
     * Exposed through getFlag rather than an is-prefixed getter, so anything that looks up
     * accessors by name must use getFlag and setFlag.
     */
    private boolean flag;
    /**
     * Null until setData is called; callers reading getData().getPracticeChapter() must check both
     * levels for null first.
     */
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

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean reference; nothing from the previous one is merged in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Summary block for one product; counts and rates here are strings, unlike the int counts on
     * the chapter nodes below, so arithmetic needs parsing and a plan for null or non-numeric
     * text.
     */
    public static class DataBean {
        private String productId;
        /**
         * Exercise total as text; converting it, for example with Integer.parseInt on "12", is
         * left to the caller, and null or blank text would throw there.
         */
        private String exerNum;
        private String finishExerNum;
        private String correctNum;
        /**
         * Stored as received; no code in this class computes it from finishExerNum and exerNum.
         */
        private String finishRate;
        /**
         * Likewise stored as received rather than computed from correctNum.
         */
        private String correctRate;
        /**
         * Single record object, null when never set.
         */
        private LastRecordBean  lastRecord ;
        /**
         * Top level of the chapter tree; the list keeps whatever order the setter received, and
         * nothing here sorts it by each node's weight.
         */
        private List<PracticeChapterBean> practiceChapter;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getExerNum() {
            return exerNum;
        }

        public void setExerNum(String exerNum) {
            this.exerNum = exerNum;
        }

        public String getFinishExerNum() {
            return finishExerNum;
        }

        public void setFinishExerNum(String finishExerNum) {
            this.finishExerNum = finishExerNum;
        }

        public String getCorrectNum() {
            return correctNum;
        }

        public void setCorrectNum(String correctNum) {
            this.correctNum = correctNum;
        }

        public String getFinishRate() {
            return finishRate;
        }

        public void setFinishRate(String finishRate) {
            this.finishRate = finishRate;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }



        public LastRecordBean getLastRecord() {
            return lastRecord;
        }

        public void setLastRecord(LastRecordBean lastRecord) {
            this.lastRecord = lastRecord;
        }

        /**
         * Returns the stored list itself, so adding, removing or reordering through the result
         * changes this bean's tree.
         */
        public List<PracticeChapterBean> getPracticeChapter() {
            return practiceChapter;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show up here; null is accepted.
         */
        public void setPracticeChapter(List<PracticeChapterBean> practiceChapter) {
            this.practiceChapter = practiceChapter;
        }


        /**
         * Snapshot of one record; it repeats several id and count fields of the chapter nodes, but
         * nothing links it to a node except matching id values.
         */
        public static class LastRecordBean {
            /**
             * Identifier strings for the record, stored without any format check.
             */
            private String prId;
            private String catId;
            private String courseId;
            private String prname;
            private String linkName;
            private String name;
            private String prdate;
            /**
             * Counts in this record are strings, like DataBean's, unlike the int counts on the
             * chapter nodes.
             */
            private String exerNum;
            private String finishNum;
            private String correctNum;
            private String umcId;
            private String progress;
            /**
             * Free-form string; no parsing or time-zone handling occurs in this class.
             */
            private String time;
            /**
             * Held as a String here while Children3Bean keeps isFinish as an int, so the same name
             * needs different handling at each level.
             */
            private String isFinish;
            /**
             * Primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
             */
            private int lastPosition;
            /**
             * Primitive int defaulting to 0 when never set.
             */
            private int scoringMethod;
            private String exerGroupId;
            private String userId;
            private String cstId;
            /**
             * Stored beside time, with no conversion between the two in this class.
             */
            private String formatTime;

            public String getPrId() {
                return prId;
            }

            public void setPrId(String prId) {
                this.prId = prId;
            }

            public String getCatId() {
                return catId;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getLinkName() {
                return linkName;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrdate() {
                return prdate;
            }

            public void setPrdate(String prdate) {
                this.prdate = prdate;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            public String getFinishNum() {
                return finishNum;
            }

            public void setFinishNum(String finishNum) {
                this.finishNum = finishNum;
            }

            public String getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(String correctNum) {
                this.correctNum = correctNum;
            }

            public String getUmcId() {
                return umcId;
            }

            public void setUmcId(String umcId) {
                this.umcId = umcId;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            public int getScoringMethod() {
                return scoringMethod;
            }

            public void setScoringMethod(int scoringMethod) {
                this.scoringMethod = scoringMethod;
            }

            public String getExerGroupId() {
                return exerGroupId;
            }

            public void setExerGroupId(String exerGroupId) {
                this.exerGroupId = exerGroupId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCstId() {
                return cstId;
            }

            public void setCstId(String cstId) {
                this.cstId = cstId;
            }

            public String getFormatTime() {
                return formatTime;
            }

            public void setFormatTime(String formatTime) {
                this.formatTime = formatTime;
            }
        }

        /**
         * Top-level chapter node; it carries its own counts as ints plus a Children2Bean list, and
         * each level below repeats most of the same fields.
         */
        public static class PracticeChapterBean {

            private String id;
            private String name;
            /**
             * Refers to a parent only by an id string; there is no object link or consistency
             * check, so the tree shape comes from the nested lists, not from these ids.
             */
            private String parentId;
            private String catId;
            /**
             * The field is spelled cstid while its accessors are getCstId and setCstId, so code
             * that binds by field name and code that binds by accessor name see different property
             * names.
             */
            private String cstid;
            /**
             * A String, whereas isTrailers is an int and isChecked a boolean, so each flag-like
             * field needs its own comparison.
             */
            private String isCollection;
            /**
             * Stored as received; nothing here reads it to decide whether a node has children.
             */
            private String lastNode;
            private String linkName;
            /**
             * Int flag read through getIsTrailers, 0 when unset.
             */
            private int isTrailers;
            /**
             * An int here, while DataBean keeps finishExerNum as a String, so values moved between
             * them need conversion.
             */
            private int finishExerNum;
            /**
             * Stored as given; nothing in this class sorts or compares nodes by it.
             */
            private int weight;
            /**
             * Int defaulting to 0; LastRecordBean has a field of the same name and type, but
             * nothing copies values between them.
             */
            private int lastPosition;
            private int scoringMethod;
            /**
             * This and the other int counts on the node default to 0 when unset, unlike the string
             * counts in DataBean, which default to null.
             */
            private int exerNum;
            private int correctNum;
            /**
             * A String even though the counts beside it are ints; no code here computes it from
             * correctNum and exerNum.
             */
            private String correctRate;
            /**
             * Read through getIsChecked and written through setIsChecked; it starts false and only
             * that setter changes it.
             */
            private boolean isChecked;
            /**
             * The field is named children but is reached only through getChildren2 and
             * setChildren2; null until set.
             */
            private List<Children2Bean> children;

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

            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }


            public String getCatId() {
                return catId;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public String getCstId() {
                return cstid;
            }

            public void setCstId(String cstid) {
                this.cstid = cstid;
            }

            public int getIsTrailers() {
                return isTrailers;
            }

            public void setIsTrailers(int isTrailers) {
                this.isTrailers = isTrailers;
            }

            public int getFinishExerNum() {
                return finishExerNum;
            }

            public void setFinishExerNum(int finishExerNum) {
                this.finishExerNum = finishExerNum;
            }

            public String getLastNode() {
                return lastNode;
            }

            public void setLastNode(String lastNode) {
                this.lastNode = lastNode;
            }

            public int getExerNum() {
                return exerNum;
            }

            public void setExerNum(int exerNum) {
                this.exerNum = exerNum;
            }

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            public boolean getIsChecked() {
                return isChecked;
            }

            /**
             * The only writer of isChecked at this level; changing one node does not touch its
             * children.
             */
            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getScoringMethod() {
                return scoringMethod;
            }

            public void setScoringMethod(int scoringMethod) {
                this.scoringMethod = scoringMethod;
            }


            /**
             * Returns the stored child list itself, not a copy, so edits through it change this
             * node.
             */
            public List<Children2Bean> getChildren2() {
                return children;
            }

            /**
             * Stores the caller's list reference as is; passing null drops this node's children.
             */
            public void setChildren2(List<Children2Bean> children) {
                this.children = children;
            }

            public String getLinkName() {
                return linkName;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            /**
             * Second-level node with the same field set as PracticeChapterBean, holding
             * Children3Bean children.
             */
            public static class Children2Bean {

                private String id;
                private String name;
                private String parentId;
                private String catId;
                /**
                 * Lower-case cstid again, reached through getCstId and setCstId.
                 */
                private String cstid;
                private String isCollection;
                private int isTrailers;
                private int finishExerNum;
                private String lastNode;
                /**
                 * Counts at this level are ints defaulting to 0, as at the top level.
                 */
                private int exerNum;
                private int lastPosition;
                private String linkName;
                private int correctNum;
                private boolean isChecked;
                private int weight;
                private String correctRate;
                private int scoringMethod;
                /**
                 * Accessed as getChildren3 and setChildren3 despite the field name; null until
                 * set.
                 */
                private List<Children3Bean> children;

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

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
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
                 * Returns the cstid field; the accessor name and the field spelling differ in
                 * case, as on the level above.
                 */
                public String getCstId() {
                    return cstid;
                }

                public void setCstId(String cstid) {
                    this.cstid = cstid;
                }

                public String getIsCollection() {
                    return isCollection;
                }

                public void setIsCollection(String isCollection) {
                    this.isCollection = isCollection;
                }

                public int getIsTrailers() {
                    return isTrailers;
                }

                public void setIsTrailers(int isTrailers) {
                    this.isTrailers = isTrailers;
                }

                public int getFinishExerNum() {
                    return finishExerNum;
                }

                public void setFinishExerNum(int finishExerNum) {
                    this.finishExerNum = finishExerNum;
                }

                public String getLastNode() {
                    return lastNode;
                }

                public void setLastNode(String lastNode) {
                    this.lastNode = lastNode;
                }

                public int getExerNum() {
                    return exerNum;
                }

                public void setExerNum(int exerNum) {
                    this.exerNum = exerNum;
                }

                public int getLastPosition() {
                    return lastPosition;
                }

                public void setLastPosition(int lastPosition) {
                    this.lastPosition = lastPosition;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }

                public int getCorrectNum() {
                    return correctNum;
                }

                public void setCorrectNum(int correctNum) {
                    this.correctNum = correctNum;
                }

                public int getScoringMethod() {
                    return scoringMethod;
                }

                public void setScoringMethod(int scoringMethod) {
                    this.scoringMethod = scoringMethod;
                }


                public List<Children3Bean> getChildren3() {
                    return children;
                }

                /**
                 * Stores the list reference as given, so the caller and this node share one list.
                 */
                public void setChildren3(List<Children3Bean> children) {
                    this.children = children;
                }

                public String getLinkName() {
                    return linkName;
                }

                public void setLinkName(String linkName) {
                    this.linkName = linkName;
                }

                public String getCorrectRate() {
                    return correctRate;
                }

                public void setCorrectRate(String correctRate) {
                    this.correctRate = correctRate;
                }

                /**
                 * Leaf node of the tree; it has no child list and adds isExistRecord and an int
                 * isFinish that the upper levels lack.
                 */
                public static class Children3Bean {

                    private String linkName;
                    private String id;
                    private String name;
                    private String parentId;
                    private String isCollection;
                    /**
                     * Identifier and flag fields repeat the upper levels, and isCollection stays a
                     * String here too.
                     */
                    private String catId;
                    private String cstid;
                    private int isTrailers;
                    private int finishExerNum;
                    private String lastNode;
                    /**
                     * Leaf counts are ints too; this class never sums a leaf's totals into its
                     * parents.
                     */
                    private int exerNum;
                    private int lastPosition;
                    private int correctNum;
                    private int weight;
                    private int scoringMethod;
                    /**
                     * Leaf-level boolean, false until setIsChecked; no code here derives it from a
                     * parent's isChecked.
                     */
                    private boolean isChecked;
                    /**
                     * Int defaulting to 0 when unset, exposed through getIsExistRecord and
                     * setIsExistRecord.
                     */
                    private int isExistRecord;
                    private String correctRate;
                    /**
                     * Primitive int defaulting to 0, written only through setIsFinish.
                     */
                    private int isFinish;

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

                    public int getWeight() {
                        return weight;
                    }

                    public void setWeight(int weight) {
                        this.weight = weight;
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

                    public String getIsCollection() {
                        return isCollection;
                    }

                    public void setIsCollection(String isCollection) {
                        this.isCollection = isCollection;
                    }

                    public String getCstId() {
                        return cstid;
                    }

                    public void setCstId(String cstid) {
                        this.cstid = cstid;
                    }

                    public int getIsTrailers() {
                        return isTrailers;
                    }

                    public void setIsTrailers(int isTrailers) {
                        this.isTrailers = isTrailers;
                    }

                    public int getFinishExerNum() {
                        return finishExerNum;
                    }

                    public void setFinishExerNum(int finishExerNum) {
                        this.finishExerNum = finishExerNum;
                    }

                    public String getLastNode() {
                        return lastNode;
                    }

                    public void setLastNode(String lastNode) {
                        this.lastNode = lastNode;
                    }

                    public int getExerNum() {
                        return exerNum;
                    }

                    public void setExerNum(int exerNum) {
                        this.exerNum = exerNum;
                    }

                    public int getLastPosition() {
                        return lastPosition;
                    }

                    public void setLastPosition(int lastPosition) {
                        this.lastPosition = lastPosition;
                    }

                    public int getIsFinish() {
                        return isFinish;
                    }

                    /**
                     * The parameter is spelled IsFinish with a capital letter, a distinct name
                     * from the field, so this.isFinish still refers to the field and the argument
                     * is stored there.
                     */
                    public void setIsFinish(int IsFinish) {
                        this.isFinish = IsFinish;
                    }

                    public int getScoringMethod() {
                        return scoringMethod;
                    }

                    public void setScoringMethod(int scoringMethod) {
                        this.scoringMethod = scoringMethod;
                    }

                    public boolean getIsChecked() {
                        return isChecked;
                    }

                    public void setIsChecked(boolean isChecked) {
                        this.isChecked = isChecked;
                    }

                    public int getIsExistRecord() {
                        return isExistRecord;
                    }

                    public void setIsExistRecord(int isExistRecord) {
                        this.isExistRecord = isExistRecord;
                    }

                    public int getCorrectNum() {
                        return correctNum;
                    }

                    public void setCorrectNum(int correctNum) {
                        this.correctNum = correctNum;
                    }

                    public String getLinkName() {
                        return linkName;
                    }

                    public void setLinkName(String linkName) {
                        this.linkName = linkName;
                    }

                    /**
                     * Stored as received; the leaf computes nothing from correctNum and exerNum,
                     * just as the upper levels do not.
                     */
                    public String getCorrectRate() {
                        return correctRate;
                    }

                    public void setCorrectRate(String correctRate) {
                        this.correctRate = correctRate;
                    }
                }
            }
        }
    }
}

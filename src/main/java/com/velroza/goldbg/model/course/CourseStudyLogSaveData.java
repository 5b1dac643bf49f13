/*
 * Holds a study-log record shaped for saving. It has the same core fields as CourseStudyLogData
 * plus liveFirstTime, and nested types for exercise answers, live-session data and control-log
 * entries. The tree runs from this class to StudyLogsBean to a list of ExerListBean, and each
 * ExerListBean may hold a list of SonExerBean; LiveLogBean and ControlLogBean attach at the top
 * level. Everything is mutable state behind accessor pairs, with no validation, no copying and no
 * defaults beyond Java's zero, false and null. A caller therefore builds the tree bottom-up and
 * attaches each level with its setter.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseStudyLogSaveData {

    private String refId;
    private String cstId;
    private String productId;
    private int platform;
    private int modules;
    private int submodule;
    /**
     * Exists only in this class, not in CourseStudyLogData. It is an int like learnTime and
     * currentTime, and nothing here relates it to them.
     */
    private int liveFirstTime;
    private int learnTime;
    private String startTime;
    private String endTime;
    private String courseId;
    /**
     * lookNum and lookType keep the same int and String types as the matching fields of
     * CourseStudyLogData, so those values carry across without conversion.
     */
    private int lookNum;
    private String lookType;
    /**
     * studyLogs and liveLog are each null until set. Both may be set on one record, and nothing
     * here requires exactly one of them.
     */
    private StudyLogsBean studyLogs;
    private LiveLogBean liveLog;
    private int currentTime;
    /**
     * Only reserve1 and reserve2 exist here; the reserve3 of CourseStudyLogData has no place in
     * this record.
     */
    private String reserve1;
    private String reserve2;
    private List<ControlLogBean> controlLogList;

    /**
     * The accessors are declared in a different order from the fields. Java binds each accessor to
     * its field by name, so reordering either changes nothing.
     */
    public int getLiveFirstTime() {
        return liveFirstTime;
    }

    public void setLiveFirstTime(int liveFirstTime) {
        this.liveFirstTime = liveFirstTime;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getLookType() {
        return lookType;
    }

    public void setLookType(String lookType) {
        this.lookType = lookType;
    }

    public List<ControlLogBean> getControlLogList() {
        return controlLogList;
    }

    public void setControlLogList(List<ControlLogBean> controlLogList) {
        this.controlLogList = controlLogList;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCstId() {
        return cstId;
    }

    public void setCstId(String cstId) {
        this.cstId = cstId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(int learnTime) {
        this.learnTime = learnTime;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getModules() {
        return modules;
    }

    public void setModules(int modules) {
        this.modules = modules;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getSubmodule() {
        return submodule;
    }

    public void setSubmodule(int submodule) {
        this.submodule = submodule;
    }

    public StudyLogsBean getStudyLogs() {
        return studyLogs;
    }

    public void setStudyLogs(StudyLogsBean studyLogs) {
        this.studyLogs = studyLogs;
    }

    public LiveLogBean getLiveLog() {
        return liveLog;
    }

    public void setLiveLog(LiveLogBean liveLog) {
        this.liveLog = liveLog;
    }

    /**
     * Extends the CourseStudyLogData version with answer and score fields. The names clash but the
     * types are separate, so values pass between them only by copying field by field.
     */
    public static class StudyLogsBean {

        private String linkPath;
        private String beforRate;
        private String afterRate;
        /**
         * correctRate, allScore, simScore and sum are strings, so no arithmetic ties them
         * together: sum is not computed from the scores and may disagree with them.
         */
        private String correctRate;
        /**
         * trainIds and trainSumIds are single strings, not lists, so any separator or format for
         * several ids is left to the code that fills them.
         */
        private String trainIds;
        private String trainSumIds;
        private String allScore;
        private String simScore;
        private String sum;
        /**
         * Null until setExerList runs. The stored list is the caller's own, so edits made to it
         * after the set show up here.
         */
        private List<ExerListBean> exerList;


        public String getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(String beforRate) {
            this.beforRate = beforRate;
        }

        public String getAfterRate() {
            return afterRate;
        }

        public void setAfterRate(String afterRate) {
            this.afterRate = afterRate;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }


        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public String getSimScore() {
            return simScore;
        }

        public void setSimScore(String simScore) {
            this.simScore = simScore;
        }

        public String getAllScore() {
            return allScore;
        }

        public void setAllScore(String allScore) {
            this.allScore = allScore;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getTrainIds() {
            return trainIds;
        }

        public void setTrainIds(String trainIds) {
            this.trainIds = trainIds;
        }

        public String getTrainSumIds() {
            return trainSumIds;
        }

        public void setTrainSumIds(String trainSumIds) {
            this.trainSumIds = trainSumIds;
        }

        public List<ExerListBean> getExerList() {
            return exerList;
        }

        public void setExerList(List<ExerListBean> exerList) {
            this.exerList = exerList;
        }

        /**
         * One answered exercise. isAnswer and isCorrect are ints here but Strings in SonExerBean,
         * so code that compares the two levels must convert. For example, Integer.parseInt on a
         * sub-item value of "1" gives 1.
         */
        public static class ExerListBean {

            private String exerId;
            /**
             * isAnswer and isCorrect are independent ints; nothing stops isCorrect being nonzero
             * while isAnswer is 0.
             */
            private int isAnswer;
            private int isCorrect;
            private String userAnswer;
            /**
             * Nested answers. This is null when none are set, and each SonExerBean in the list
             * carries its own exerId, independent of this one's.
             */
            private List<SonExerBean> sonExer;

            /**
             * Three fixed image slots rather than a list, so a fourth image has no field, and
             * unused slots stay null.
             */
            private String userKeyImg1;
            private String userKeyImg2;
            private String userKeyImg3;

            /**
             * Its values are not interpreted here, and an unset newKeyType reads as 0, the same as
             * an explicit 0.
             */
            private int newKeyType;

            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public String getExerId() {
                return exerId;
            }

            public void setExerId(String exerId) {
                this.exerId = exerId;
            }

            public int getIsAnswer() {
                return isAnswer;
            }

            public void setIsAnswer(int isAnswer) {
                this.isAnswer = isAnswer;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public String getUserAnswer() {
                return userAnswer;
            }

            public void setUserAnswer(String userAnswer) {
                this.userAnswer = userAnswer;
            }

            public String getUserKeyImg1() {
                return userKeyImg1;
            }

            public void setUserKeyImg1(String userKeyImg1) {
                this.userKeyImg1 = userKeyImg1;
            }

            public String getUserKeyImg2() {
                return userKeyImg2;
            }

            public void setUserKeyImg2(String userKeyImg2) {
                this.userKeyImg2 = userKeyImg2;
            }

            public String getUserKeyImg3() {
                return userKeyImg3;
            }

            public void setUserKeyImg3(String userKeyImg3) {
                this.userKeyImg3 = userKeyImg3;
            }

            public List<SonExerBean> getSonExer() {
                return sonExer;
            }

            public void setSonExer(List<SonExerBean> sonExer) {
                this.sonExer = sonExer;
            }

            /**
             * Mirrors the fields of ExerListBean but has no further nesting and keeps isAnswer and
             * isCorrect as Strings, so an unset value reads as null rather than 0.
             */
            public static class SonExerBean {
                private String exerId;
                private String isAnswer;
                private String isCorrect;
                private String userAnswer;

                private String userKeyImg1;
                private String userKeyImg2;
                private String userKeyImg3;


                /**
                 * Unlike isAnswer and isCorrect in this class, this stays an int, matching the
                 * parent's newKeyType.
                 */
                private int newKeyType;

                public int getNewKeyType() {
                    return newKeyType;
                }

                public void setNewKeyType(int newKeyType) {
                    this.newKeyType = newKeyType;
                }

                public String getExerId() {
                    return exerId;
                }

                public void setExerId(String exerId) {
                    this.exerId = exerId;
                }

                public String getIsAnswer() {
                    return isAnswer;
                }

                public void setIsAnswer(String isAnswer) {
                    this.isAnswer = isAnswer;
                }

                public String getIsCorrect() {
                    return isCorrect;
                }

                public void setIsCorrect(String isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public String getUserAnswer() {
                    return userAnswer;
                }

                public void setUserAnswer(String userAnswer) {
                    this.userAnswer = userAnswer;
                }

                public String getUserKeyImg1() {
                    return userKeyImg1;
                }

                public void setUserKeyImg1(String userKeyImg1) {
                    this.userKeyImg1 = userKeyImg1;
                }

                public String getUserKeyImg2() {
                    return userKeyImg2;
                }

                public void setUserKeyImg2(String userKeyImg2) {
                    this.userKeyImg2 = userKeyImg2;
                }

                public String getUserKeyImg3() {
                    return userKeyImg3;
                }

                public void setUserKeyImg3(String userKeyImg3) {
                    this.userKeyImg3 = userKeyImg3;
                }
            }
        }
    }

    /**
     * Unlike CourseStudyLogData.LiveLogBean, this version has both preRate and beforRate. Nothing
     * here keeps them equal, so code that copies between the two types must choose which source
     * value fills each.
     */
    public static class LiveLogBean {

        private String preRate;
        private String beforRate;
        private String afterRate;


        private String afterTime;
        private String liveType;
        private String liveTitle;
        private String linkPath;
        /**
         * A String, so a position value must be parsed before numeric use, and it is null if never
         * set.
         */
        private String currentPosition;

        public String getPreRate() {
            return preRate;
        }

        public void setPreRate(String preRate) {
            this.preRate = preRate;
        }

        public String getBeforRate() {
            return beforRate;
        }

        public void setBeforRate(String beforRate) {
            this.beforRate = beforRate;
        }

        public String getAfterRate() {
            return afterRate;
        }

        public void setAfterRate(String afterRate) {
            this.afterRate = afterRate;
        }

        public String getPreTime() {
            return preTime;
        }

        public void setPreTime(String preTime) {
            this.preTime = preTime;
        }

        /**
         * Declared after its own getter and setter, which is legal because a class's fields are in
         * scope throughout its body.
         */
        private String preTime;

        public String getAfterTime() {
            return afterTime;
        }

        public void setAfterTime(String afterTime) {
            this.afterTime = afterTime;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getLinkPath() {
            return linkPath;
        }

        public void setLinkPath(String linkPath) {
            this.linkPath = linkPath;
        }

        public String getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(String currentPosition) {
            this.currentPosition = currentPosition;
        }
    }

    /**
     * Field for field the same as CourseStudyLogData.ControlLogBean, yet a separate type, so a
     * List of one cannot be passed to the other class's setControlLogList.
     */
    public static class ControlLogBean {

        private String matchDegree;
        /**
         * picture is an opaque string, and this class neither loads nor checks what it refers to.
         */
        private String picture;
        private String result;

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }


}

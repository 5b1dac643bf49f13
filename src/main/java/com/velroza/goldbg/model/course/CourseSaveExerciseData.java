/*
 * Carries one saved practice or exam attempt: identifiers, the learning mode and record type,
 * finish state and entry type, timing, the scoring rule, the answered exercises and a log of
 * special events during the attempt. Exercises nest one level deep, since each ExercisesBean may
 * hold SonExerBean children with the same answer fields but no children of their own. Each class
 * is a mutable bean without logic: setters store the given values and list references unchanged,
 * unset ints read 0, and unset strings and lists stay null. Unlike CourseMockExamDetailsBean, none
 * of these four classes implements Serializable.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseSaveExerciseData {

    /**
     * Held as text though its values are numbers, so it is set and compared as a string; nothing
     * here keeps it in step with simRecordType.
     */
    private String learningType; //模拟测试的类型（ 0-模考题；1-专属训练营；2-课程
    private String simRecordType;//模拟测试的类型的真实值，传入与learningType一样（用于多项流程公用一套接口）(10-自定义练习，11-推荐练习)(12，专项练习 13-智能练习)(20-模拟考试)
    private String specialProjectId;//1-专项训练 id
    private int examWhen;// 智能测试题目结束时间
    /**
     * Starts as null rather than empty, so a caller that means to send an empty value must call
     * setTid with an empty string; the same holds for kid.
     */
    private String tid;//模拟测试的唯一标识(不需要的传空字符串)
    private String kid;//标识当前模拟试卷的答题记录id(不需要的传空字符串)
    private String courseId;
    private String srId;//模拟测试的唯一标识
    private String prId; //行业分类的唯一标识，-1时为APP全部分类
    private int isFinish;// 是否完成考试   0 答题卡(状态) 1 答题结束
    /**
     * Plain int with no range check, so a value outside the listed codes is stored as given.
     */
    private int type;//用于标记答题卡入口 0考试中练习 1考试记录 2收藏 4错题  5智能练习
    /**
     * With positions counted from 1, the 0 that an unset field reads lies outside the valid range
     * rather than naming the first exercise.
     */
    private int lastPosition;//最后一次的题目编码（从1开始）
    private int time;//练习用时
    /**
     * Uses the same rule values as scoringMethod in the exam record of CourseMockExamDetailsBean,
     * but no code here copies one into the other, so the caller sets it.
     */
    private int scoringMethod;//模拟考试的评分规则｛0：非考试模式，1：考试模式-扣分规则(扣分需要大于等于0)，2：考试模式-不扣分规则。｝
    /**
     * Stored by reference and not copied, so changes to the caller's list after setExercises show
     * up in getExercises; stays null when no list is set.
     */
    private List<ExercisesBean> exercises;
    /**
     * No default list is created, so this is null rather than empty when nothing was logged.
     */
    private List<LogControlBean> logControl;//考试过程中的特殊情况（切屏操作、中途退出）

    public List<LogControlBean> getLogControl() {
        return logControl;
    }

    public void setLogControl(List<LogControlBean> logControl) {
        this.logControl = logControl;
    }

    public int getExamWhen() {
        return examWhen;
    }

    public void setExamWhen(int examWhen) {
        this.examWhen = examWhen;
    }

    public String getSimRecordType() {
        return simRecordType;
    }

    public void setSimRecordType(String simRecordType) {
        this.simRecordType = simRecordType;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getLearningType() {
        return learningType;
    }

    public void setLearningType(String learningType) {
        this.learningType = learningType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<ExercisesBean> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExercisesBean> exercises) {
        this.exercises = exercises;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getSpecialProjectId() {
        return specialProjectId;
    }

    public void setSpecialProjectId(String specialProjectId) {
        this.specialProjectId = specialProjectId;
    }

    public String getPrId() {
        return prId;
    }

    public void setPrId(String prId) {
        this.prId = prId;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public int getScoringMethod() {
        return scoringMethod;
    }

    public void setScoringMethod(int scoringMethod) {
        this.scoringMethod = scoringMethod;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Answer for one exercise: ids, score and userScore as text, a star count, the typed answer in
     * userKey with up to three image slots, and optional child answers. exerID and exerId are two
     * distinct fields differing only in letter case, each with its own accessors, so setting one
     * leaves the other null.
     */
    public static class ExercisesBean {
        /**
         * exerID :
         * exerId :
         * score :
         * starCount : 0
         * userScore :
         * userKey :
         * userKeyImg1 :
         * userKeyImg2 :
         * userKeyImg3 :
         * sonExer : [{"exerId":"","userScore":"","starCount":0,"userKey":"","userKeyImg1":"","userKeyImg2":"","userKeyImg3":""}]
         */

        private String exerID;
        private String exerId;
        /**
         * score and userScore are separate text fields; nothing here derives or bounds one from
         * the other.
         */
        private String score;
        private int starCount;
        private String userScore;
        private String userKey;
        /**
         * Three fixed image slots rather than a list, so there is no field for a fourth image, and
         * unused slots stay null.
         */
        private String userKeyImg1;
        private String userKeyImg2;
        private String userKeyImg3;
        /**
         * SonExerBean has no list of its own, so answers nest at most one level below the top
         * exercise.
         */
        private List<SonExerBean> sonExer;

        public String getExerID() {
            return exerID;
        }

        public void setExerID(String exerID) {
            this.exerID = exerID;
        }

        public String getExerId() {
            return exerId;
        }

        public void setExerId(String exerId) {
            this.exerId = exerId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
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
         * Holds the same answer fields as ExercisesBean, including the separate exerID and exerId
         * pair and a score field, but no sonExer list.
         */
        public static class SonExerBean {
            /**
             * exerId :
             * userScore :
             * starCount : 0
             * userKey :
             * userKeyImg1 :
             * userKeyImg2 :
             * userKeyImg3 :
             */

            private String exerID;
            private String exerId;
            private String score;
            private int starCount;
            private String userScore;
            private String userKey;
            private String userKeyImg1;
            private String userKeyImg2;
            private String userKeyImg3;

            public String getExerID() {
                return exerID;
            }

            public void setExerID(String exerID) {
                this.exerID = exerID;
            }

            public String getExerId() {
                return exerId;
            }

            public void setExerId(String exerId) {
                this.exerId = exerId;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getStarCount() {
                return starCount;
            }

            public void setStarCount(int starCount) {
                this.starCount = starCount;
            }

            public String getUserScore() {
                return userScore;
            }

            public void setUserScore(String userScore) {
                this.userScore = userScore;
            }

            public String getUserKey() {
                return userKey;
            }

            public void setUserKey(String userKey) {
                this.userKey = userKey;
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

    /**
     * One event logged during an attempt. All five fields are strings, including the coded values
     * in result, matchDegree and logStatus, so they are set and compared as text, e.g. "1" rather
     * than 1.
     */
    public static class LogControlBean {
        private String picture;//抓图的截图路径
        private String result;//识别后的结果（-1未识别，0正常，1脸部遮挡，2无人脸图像，3图像模糊，4红外线图像，5黑屏）
        private String matchDegree;//抓图识别的最终结果（0否，1是）
        /**
         * Plain text with no format check on set.
         */
        private String logStatusTime;//切屏时间
        private String logStatus; //异常的结果（0表示切屏，1表示中途退出）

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

        public String getMatchDegree() {
            return matchDegree;
        }

        public void setMatchDegree(String matchDegree) {
            this.matchDegree = matchDegree;
        }

        public String getLogStatusTime() {
            return logStatusTime;
        }

        public void setLogStatusTime(String logStatusTime) {
            this.logStatusTime = logStatusTime;
        }

        public String getLogStatus() {
            return logStatus;
        }

        public void setLogStatus(String logStatus) {
            this.logStatus = logStatus;
        }
    }

}

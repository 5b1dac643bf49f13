/*
 * Holds the reply to a submitted mock exam: code and message around data. Data carries the paper
 * name and scores, the correct rate, the time used, the share of users beaten and the question
 * counts. It also has three breakdowns: a plain list of scores, per-type counts and per-type
 * scores. Only DataBean and its nested types implement Serializable, and that is enough because
 * the static nested DataBean holds no reference to the outer envelope.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a submitted mock exam; data is passed to the result screens as a Serializable extra.
 */
public class CourseSubmitMockExamBean {

    /**
     * Reply status; a missing key leaves 0.
     */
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

    /**
     * Every type reachable from here is Serializable, and a new field of a type that is not would
     * make serialization throw NotSerializableException. No serialVersionUID is declared, so the
     * JVM derives one from the class shape, which matters only when writer and reader are built
     * from different class shapes.
     */
    public static class DataBean implements Serializable {

        private String paperName;
        /**
         * score and paperScore are text. For example, "72" out of "100" must be parsed before any
         * arithmetic, and either may be null.
         */
        private String score;
        private String paperScore;
        /**
         * In percent.
         */
        private double correctRate;
        /**
         * Seconds used.
         */
        private long time;
        /**
         * Share of users beaten, in percent.
         */
        private String outnumber;
        /**
         * exerciseNum and correctNum are ints that read 0 when absent, so guard an exerciseNum of
         * 0 before dividing correctNum by it.
         */
        private int exerciseNum;
        private int correctNum;
        /**
         * Scores held as floats with no label per entry, so list position is the only thing that
         * tells them apart.
         */
        private List<ScoreListBean> scoreList;
        /**
         * typeList and simKeyTypeScore are separate breakdowns whose rows share only
         * newKeyTypeName. Pair them by that name, not by position.
         */
        private List<TypeList> typeList;
        private List<SimKeyTypeScoreBean> simKeyTypeScore;

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPaperScore() {
            return paperScore;
        }

        public void setPaperScore(String paperScore) {
            this.paperScore = paperScore;
        }

        /**
         * Example: 85.5 means 85.5 percent, not a fraction. This differs from the 0 to 1
         * accuracies of the statistics beans, so divide by 100 before combining the two.
         */
        public double getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        /**
         * Example: 5400 seconds is 90 minutes (5400 / 60). The value is a long, so large totals do
         * not overflow.
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Text, so "90" must be parsed. It is already a percent and needs no scaling.
         */
        public String getOutnumber() {
            return outnumber;
        }

        public void setOutnumber(String outnumber) {
            this.outnumber = outnumber;
        }

        public int getExerciseNum() {
            return exerciseNum;
        }

        public void setExerciseNum(int exerciseNum) {
            this.exerciseNum = exerciseNum;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public void setCorrectNum(int correctNum) {
            this.correctNum = correctNum;
        }

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        public void setScoreList(List<ScoreListBean> scoreList) {
            this.scoreList = scoreList;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeList> typeList) {
            this.typeList = typeList;
        }

        public List<SimKeyTypeScoreBean> getSimKeyTypeScore() {
            return simKeyTypeScore;
        }

        public void setSimKeyTypeScore(List<SimKeyTypeScoreBean> simKeyTypeScore) {
            this.simKeyTypeScore = simKeyTypeScore;
        }

        /**
         * One float score; a missing key reads 0.0.
         */
        public static class ScoreListBean implements Serializable {

            private float score;

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }
        }

        /**
         * Counts for one question type, all as text. For example, exerNum "10", correctNum "7" and
         * errorNum "3" must be parsed to ints before any sum.
         */
        public static class TypeList implements Serializable {

            private String newKeyTypeName;
            private String exerNum;
            private String correctNum;
            private String errorNum;

            public String getNewKeyTypeName() {
                return newKeyTypeName;
            }

            public void setNewKeyTypeName(String newKeyTypeName) {
                this.newKeyTypeName = newKeyTypeName;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            public String getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(String correctNum) {
                this.correctNum = correctNum;
            }

            public String getErrorNum() {
                return errorNum;
            }

            public void setErrorNum(String errorNum) {
                this.errorNum = errorNum;
            }
        }

        /**
         * Scoring of one question type, as text. scoringRate has no scale fixed in this class.
         * score and totalScore let a rate be derived: "6" of "8" is 0.75.
         */
        public static class SimKeyTypeScoreBean implements Serializable {

            private String newKeyTypeName;
            private String totalScore;
            private String score;
            private String scoringRate;

            public String getNewKeyTypeName() {
                return newKeyTypeName;
            }

            public void setNewKeyTypeName(String newKeyTypeName) {
                this.newKeyTypeName = newKeyTypeName;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getScoringRate() {
                return scoringRate;
            }

            public void setScoringRate(String scoringRate) {
                this.scoringRate = scoringRate;
            }
        }
    }
}

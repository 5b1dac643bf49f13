/*
 * Models an envelope of code, message, flag and data for mock exam statistics: how many papers
 * exist, how many were practised and completed, the best score and the fastest completion with
 * their paper names, and a show switch. The classes are mutable beans with no logic and no
 * Serializable marker.
 */
package com.velroza.goldbg.model.course;

public class CourseStatisticsMockExamBean {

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

    /**
     * Named isFlag here but getFlag in CourseMockExamDetailsBean, so shared handling code must
     * call different names.
     */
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
         * The amounts and scores below are strings, so compare them only after parsing: as text,
         * "10".compareTo("9") is negative and would rank 10 below 9.
         */
        private String totalSimulationTestAmount;//练习的总试卷数
        private String doSimulationTestAmount;//练习过的试卷数
        private String completeSimulationTestAmount;//其中完成考试的试卷数量
        private String topScore;//最好成绩
        private String topScoreTestName;//最好成绩的试卷名
        private String topComplete;//最快完成时间
        private String topCompleteTestName;//最快完成的试卷名
        /**
         * The accessors isShow and setShow make the JavaBeans property name show, while the field
         * is named isShow; tools that map by field name and tools that map by accessor name see
         * different keys.
         */
        private boolean isShow;

        public String getTotalSimulationTestAmount() {
            return totalSimulationTestAmount;
        }

        public void setTotalSimulationTestAmount(String totalSimulationTestAmount) {
            this.totalSimulationTestAmount = totalSimulationTestAmount;
        }

        public String getDoSimulationTestAmount() {
            return doSimulationTestAmount;
        }

        public void setDoSimulationTestAmount(String doSimulationTestAmount) {
            this.doSimulationTestAmount = doSimulationTestAmount;
        }

        public String getCompleteSimulationTestAmount() {
            return completeSimulationTestAmount;
        }

        public void setCompleteSimulationTestAmount(String completeSimulationTestAmount) {
            this.completeSimulationTestAmount = completeSimulationTestAmount;
        }

        public String getTopScore() {
            return topScore;
        }

        public void setTopScore(String topScore) {
            this.topScore = topScore;
        }

        public String getTopScoreTestName() {
            return topScoreTestName;
        }

        public void setTopScoreTestName(String topScoreTestName) {
            this.topScoreTestName = topScoreTestName;
        }

        public String getTopComplete() {
            return topComplete;
        }

        public void setTopComplete(String topComplete) {
            this.topComplete = topComplete;
        }

        public String getTopCompleteTestName() {
            return topCompleteTestName;
        }

        public void setTopCompleteTestName(String topCompleteTestName) {
            this.topCompleteTestName = topCompleteTestName;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * The parameter is named show, not isShow, so the bare field name refers to the field
         * without a this prefix.
         */
        public void setShow(boolean show) {
            isShow = show;
        }
    }
}

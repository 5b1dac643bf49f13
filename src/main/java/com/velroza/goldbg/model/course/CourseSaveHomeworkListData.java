/*
 * Wraps a list of per-exercise results under examResult. Each ExamResultBean holds the exercise
 * id, the user's answer, int codes for type, correctness, star count and whether it was answered,
 * plus answer text in userKey with three image slots. Both classes are mutable beans with no logic
 * and no Serializable marker; unset ints read 0, and the list stays null until setExamResult is
 * called.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseSaveHomeworkListData {

    private List<ExamResultBean> examResult;

    public List<ExamResultBean> getExamResult() {
        return examResult;
    }

    /**
     * Stores the caller's list reference unchanged, so later edits to that list are visible
     * through getExamResult.
     */
    public void setExamResult(List<ExamResultBean> examResult) {
        this.examResult = examResult;
    }

    /**
     * exerId is the only id field here, unlike the exerID and exerId pair in
     * CourseSaveExerciseData. isCorrect and isAnswer are separate ints that nothing ties together;
     * each is stored exactly as set.
     */
    public static class ExamResultBean {
        /**
         * userAnswer :
         * type : 0
         * isCorrect : 0
         * starCount : 0
         * userKey :
         * userKeyImg1 :
         * userKeyImg2 :
         * userKeyImg3 :
         */

        private String exerId;
        /**
         * userAnswer and userKey are separate strings; setting one leaves the other untouched.
         */
        private String userAnswer;
        private int type;
        private int isCorrect;
        private int starCount;
        private int isAnswer;
        private String userKey;
        private String userKeyImg1;
        private String userKeyImg2;
        private String userKeyImg3;

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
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

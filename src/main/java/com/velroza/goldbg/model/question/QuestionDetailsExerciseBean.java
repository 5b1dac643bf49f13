/*
 * Maps the reply for the exercise behind a question: code and message give the outcome, and
 * DataBean holds the exercise type, title, answer, analysis, accuracy figure, eight single-letter
 * fields and any sub-exercises. Each sub-exercise is a SonExerBean, which adds the user's own
 * answer, up to three answer images and the answer lists of fill-in items. Both inner types
 * implement Serializable because data travels as a Serializable extra. Java serialization writes
 * the whole object graph, including every SonExerBean in sonExer.
 */
package com.velroza.goldbg.model.question;

import java.io.Serializable;
import java.util.List;

/**
 * The exercise a question was asked about. data is passed to the title details screen as a
 * Serializable extra.
 */
public class QuestionDetailsExerciseBean {

    private int code;
    private String message;
    /**
     * The outer bean is not Serializable, so only this object can go into the extra, never the
     * whole reply; it is null when the reply carries no data.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Exercise type; 7 is a material question with sub-exercises.
         */
        private int newKeyType;
        private String answerType;
        private String title;
        /**
         * Single-string answer of the top exercise; each sub-exercise keeps its own rightKey, so a
         * material question (type 7) holds one answer per sub-exercise besides this one.
         */
        private String rightKey;
        private String analyze;
        /**
         * Held as text, so any arithmetic or comparison must parse it first, and that parse fails
         * on null or non-numeric text.
         */
        private String accuracyAmount;
        private String a;
        private String b;
        private String c;
        private String d;
        private String e;
        private String f;
        private String g;
        private String h;
        /**
         * Null when the reply omits the key, so check it before looping, even for type 7.
         */
        private List<SonExerBean> sonExer;

        public int getNewKeyType() {
            return newKeyType;
        }

        public void setNewKeyType(int newKeyType) {
            this.newKeyType = newKeyType;
        }

        public String getAnswerType() {
            return answerType;
        }

        public void setAnswerType(String answerType) {
            this.answerType = answerType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRightKey() {
            return rightKey;
        }

        public void setRightKey(String rightKey) {
            this.rightKey = rightKey;
        }

        public String getAnalyze() {
            return analyze;
        }

        public void setAnalyze(String analyze) {
            this.analyze = analyze;
        }

        public String getAccuracyAmount() {
            return accuracyAmount;
        }

        public void setAccuracyAmount(String accuracyAmount) {
            this.accuracyAmount = accuracyAmount;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        public String getG() {
            return g;
        }

        public void setG(String g) {
            this.g = g;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public List<SonExerBean> getSonExer() {
            return sonExer;
        }

        public void setSonExer(List<SonExerBean> sonExer) {
            this.sonExer = sonExer;
        }

        /**
         * Must stay Serializable: if an element were not, serializing the parent DataBean into the
         * extra would throw NotSerializableException.
         */
        public static class SonExerBean implements Serializable {

            /**
             * 5 is a fill-in exercise whose answers are in rightKeyList and userKeyList.
             */
            private int newKeyType;
            private String title;
            /**
             * Single-string answer; a type 5 item keeps its answers in the two lists below, so
             * code that reads only this field misses them.
             */
            private String rightKey;
            private String analyze;
            private String accuracyAmount;
            /**
             * The user's answer in the same single-string form as rightKey; for type 5 it is
             * paired with userKeyList.
             */
            private String userKey;
            /**
             * Up to three images for the user's answer; each may be null on its own, so a display
             * must skip nulls rather than assume all three are there.
             */
            private String userKeyImg1;
            private String userKeyImg2;
            private String userKeyImg3;
            /**
             * Nothing here ties rightKeyList and userKeyList to the same length, so a loop pairing
             * them by index must stop at the shorter list; either list is null when its key is
             * absent.
             */
            private List<String> rightKeyList;
            private List<String> userKeyList;
            private String a;
            private String b;
            private String c;
            private String d;
            private String e;
            private String f;
            private String g;
            private String h;

            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRightKey() {
                return rightKey;
            }

            public void setRightKey(String rightKey) {
                this.rightKey = rightKey;
            }

            public String getAnalyze() {
                return analyze;
            }

            public void setAnalyze(String analyze) {
                this.analyze = analyze;
            }

            public String getAccuracyAmount() {
                return accuracyAmount;
            }

            public void setAccuracyAmount(String accuracyAmount) {
                this.accuracyAmount = accuracyAmount;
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

            public List<String> getRightKeyList() {
                return rightKeyList;
            }

            public void setRightKeyList(List<String> rightKeyList) {
                this.rightKeyList = rightKeyList;
            }

            public List<String> getUserKeyList() {
                return userKeyList;
            }

            public void setUserKeyList(List<String> userKeyList) {
                this.userKeyList = userKeyList;
            }

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            public String getB() {
                return b;
            }

            public void setB(String b) {
                this.b = b;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getE() {
                return e;
            }

            public void setE(String e) {
                this.e = e;
            }

            public String getF() {
                return f;
            }

            public void setF(String f) {
                this.f = f;
            }

            public String getG() {
                return g;
            }

            public void setG(String g) {
                this.g = g;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }
        }
    }
}

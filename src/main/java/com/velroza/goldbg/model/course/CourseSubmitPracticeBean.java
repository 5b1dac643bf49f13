/*
 * Models a three-level tree of plain data holders with no logic: a top object with an int code, a
 * boolean flag, a message and a DataBean payload; the payload holds counters kept as strings, one
 * LastStatisticsBean, a list of StatisticsBean rows and a list of ExerciseStoresBean records; each
 * record can hold a list of SonExer2Bean records, which in turn hold a list of SonExerBean. Every
 * type implements Serializable, so a whole tree can go through Java serialization as one graph if
 * the List instances put into it are serializable too. Accessors read and write fields directly,
 * with no checks, copies or derived values, so callers can set and read them in any order. Unset
 * object fields stay null and unset primitives keep Java defaults.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. It declares no serialVersionUID, so Java serialization computes one from the
 * class shape. Adding, removing or retyping a field here or in any nested class changes that
 * value, and bytes written before the change will then fail to deserialize.
 */
public class CourseSubmitPracticeBean implements Serializable {

    /**
     * A primitive int with no range check. If it is never set it reads as 0, which cannot be told
     * apart from a real 0.
     */
    private int code;
    /**
     * Stays null until setData is called. Readers must check for null before walking into the
     * nested statistics and exercise lists.
     */
    private DataBean data;
    /**
     * Defaults to false when it is never set, so an unset flag and an explicit false look the
     * same.
     */
    private boolean flag;
    /**
     * A free-form string stored as given. It is null when it is never set.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The boolean getter is named getFlag rather than isFlag. Code or tools that look up accessors
     * by name must use this exact name.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so an instance needs no enclosing CourseSubmitPracticeBean and can be
     * created and serialized on its own. It groups the summary counters, one LastStatisticsBean
     * and the two lists. None of these are set from one another, so a caller that changes one
     * field must update related fields itself.
     */
    public static class DataBean implements Serializable {

        /**
         * The counters and rates in this block are all Strings, not numbers. Each caller must
         * parse them, for example Integer.parseInt on correctNum. A null or non-numeric value
         * makes that call throw, so guard the parse. No field here is computed from another:
         * correctRate is not derived from correctNum and exerNum, so all three must be set
         * consistently by whoever fills the object.
         */
        private String contrastRate;
        private String correctNum;
        private String correctRate;
        private String creatDate;
        private String errorNum;
        private String exerNum;
        /**
         * A nested holder for a second set of the same four counters: correctNum, correctRate,
         * errorNum and exerNum. It is null when not supplied, and it is never filled from the
         * sibling fields above.
         */
        private LastStatisticsBean lastStatistics;
        /**
         * Spelled prName, while ExerciseStoresBean uses prname. Any name-based mapping must keep
         * these two different spellings.
         */
        private String prName;
        /**
         * A list of full exercise records. It is null rather than empty when never set, so check
         * for null before iterating.
         */
        private List<ExerciseStoresBean> exerciseStores;
        /**
         * A list of per-key counter rows. It can be null, and nothing here keeps its totals in
         * step with the top-level counters.
         */
        private List<StatisticsBean> statistics;

        public String getContrastRate() {
            return contrastRate;
        }

        public void setContrastRate(String contrastRate) {
            this.contrastRate = contrastRate;
        }

        public String getCorrectNum() {
            return correctNum;
        }

        public void setCorrectNum(String correctNum) {
            this.correctNum = correctNum;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getCreatDate() {
            return creatDate;
        }

        public void setCreatDate(String creatDate) {
            this.creatDate = creatDate;
        }

        public String getErrorNum() {
            return errorNum;
        }

        public void setErrorNum(String errorNum) {
            this.errorNum = errorNum;
        }

        public String getExerNum() {
            return exerNum;
        }

        public void setExerNum(String exerNum) {
            this.exerNum = exerNum;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing elements through the
         * returned reference changes this object's state directly.
         */
        public List<ExerciseStoresBean> getExerciseStores() {
            return exerciseStores;
        }

        /**
         * Keeps the caller's reference as it is. Later changes to that list by the caller show
         * through this getter, and a null argument clears the field.
         */
        public void setExerciseStores(List<ExerciseStoresBean> exerciseStores) {
            this.exerciseStores = exerciseStores;
        }

        public LastStatisticsBean getLastStatistics() {
            return lastStatistics;
        }

        public void setLastStatistics(LastStatisticsBean lastStatistics) {
            this.lastStatistics = lastStatistics;
        }

        public String getPrName() {
            return prName;
        }

        public void setPrName(String prName) {
            this.prName = prName;
        }

        /**
         * The same live-reference rule applies here: the caller receives the stored statistics
         * list itself.
         */
        public List<StatisticsBean> getStatistics() {
            return statistics;
        }

        public void setStatistics(List<StatisticsBean> statistics) {
            this.statistics = statistics;
        }

        /**
         * Static nested holder with four String counters that mirror fields of the enclosing
         * DataBean by name. Values are stored and returned unparsed. Each starts as null, and none
         * is derived from the others.
         */
        public static class LastStatisticsBean implements Serializable{

            private String correctNum;
            private String correctRate;
            private String errorNum;
            private String exerNum;

            /**
             * The stored String is returned unchanged. Callers that need a number must parse it
             * and handle null themselves.
             */
            public String getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(String correctNum) {
                this.correctNum = correctNum;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            public String getErrorNum() {
                return errorNum;
            }

            public void setErrorNum(String errorNum) {
                this.errorNum = errorNum;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }
        }

        /**
         * One row of counters tagged by a key name and a key type. The counters are Strings, but
         * the type tag is a primitive int.
         */
        public static class StatisticsBean implements Serializable{

            private String correctNum;
            private String errorNum;
            private String exerNum;
            /**
             * The field and its accessors keep underscores: getNew_key_name and setNew_key_name.
             * Any mapping that derives property names from accessor names therefore sees
             * new_key_name, not a camel-cased name.
             */
            private String new_key_name;
            /**
             * A primitive int, so a row that never had this set reads 0. That cannot be told apart
             * from an explicit 0.
             */
            private int new_key_type;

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

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            /**
             * Accessor names mirror the underscored field exactly. Renaming either side breaks
             * name-based lookups that depend on them.
             */
            public String getNew_key_name() {
                return new_key_name;
            }

            public void setNew_key_name(String new_key_name) {
                this.new_key_name = new_key_name;
            }

            public int getNew_key_type() {
                return new_key_type;
            }

            public void setNew_key_type(int new_key_type) {
                this.new_key_type = new_key_type;
            }
        }

        /**
         * One exercise record. Most text fields are Strings, and counters, coefficients and
         * is-prefixed markers are ints. Its child list is stored in the sonExer field but reached
         * through getSonExer2 and setSonExer2. The child type SonExer2Bean repeats these fields
         * with a few different types.
         */
        public static class ExerciseStoresBean implements Serializable{

            /**
             * a through h are eight independent String slots with plain accessors. Nothing here
             * checks or links them, and each is null until set.
             */
            private String a;
            private String accuracyAmount;
            private String adminId;
            private String agencyId;
            private String analyze;
            private String answerType;
            private String auditId;
            private String auditTime;
            private String b;
            private String c;
            /**
             * Identifier-like values in this record are Strings and are compared as text. There is
             * one exception, sourceExerId, which is an int in this class.
             */
            private String catID;
            /**
             * A primitive counter that defaults to 0. It has no link to accuracyAmount, which is a
             * String and is not computed from this value.
             */
            private int correctTimesAmount;
            private String courseID;
            private String createTime;
            private String d;
            /**
             * Both coefficient fields, diffCoeff here and freqCoeff below, are unbounded ints. Any
             * value, including a negative one, is accepted and returned unchanged.
             */
            private int diffCoeff;
            private String e;
            private String econtent;
            private String exerEcontent;
            private String exerGroupId;
            private String exerID;
            private String exerJcontent;
            private String exerType;
            private String f;
            private int freqCoeff;
            private String g;
            private String h;
            /**
             * A plain int that is stored and returned only. Nothing here checks it against a
             * position in exerciseStores or keeps it unique.
             */
            private int index;
            /**
             * The is-prefixed markers from isAudit to isValid are ints, not booleans. Any int is
             * accepted, so code that reads them must pick which values count as set. An unset
             * marker reads 0.
             */
            private int isAudit;
            private int isCorrect;
            private int isHtmlTag;
            private int isMaterial;
            private int isMultiExer;
            private int isUnorderedMate;
            private int isValid;
            private String jcontent;
            private String keyType;
            private String matRef;
            private String multiExerID;
            private String myCollectionId;
            /**
             * Camel-cased here, while StatisticsBean carries a similar key as new_key_type. These
             * are separate fields in separate classes, and nothing copies one into the other.
             */
            private int newKeyType;
            private int optNum;
            private int pracTimesAmount;
            private String prname;
            private String reviewExerGroupID;
            private String rightKey;
            /**
             * A primitive score that defaults to 0. It is kept apart from scoreLess, which is a
             * boxed Double.
             */
            private int score;
            /**
             * Boxed Double, so it can hold null and fractional values. In SonExer2Bean the field
             * with the same name is a primitive int, so copying between the two needs explicit
             * conversion and a null check.
             */
            private Double scoreLess;
            private int scoreRules;
            // Filled from the "sonExer" key; exposed through the sonExer2 accessors
            private List<SonExer2Bean> sonExer;
            private String source;
            /**
             * A primitive int here but a String in SonExer2Bean. Moving the value between the two
             * levels needs parsing or formatting, and a non-numeric string fails on
             * Integer.parseInt.
             */
            private int sourceExerId;
            private int starCount;
            private String subTitle;
            private String title;
            private String userKey;
            private String userKeyImg1;
            private String userKeyImg2;
            private String userKeyImg3;
            private String wrongSource;

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            public String getAccuracyAmount() {
                return accuracyAmount;
            }

            public void setAccuracyAmount(String accuracyAmount) {
                this.accuracyAmount = accuracyAmount;
            }

            public String getAdminId() {
                return adminId;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getAnalyze() {
                return analyze;
            }

            public void setAnalyze(String analyze) {
                this.analyze = analyze;
            }

            public String getAuditId() {
                return auditId;
            }

            public void setAuditId(String auditId) {
                this.auditId = auditId;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(String auditTime) {
                this.auditTime = auditTime;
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

            public String getCatID() {
                return catID;
            }

            public void setCatID(String catID) {
                this.catID = catID;
            }

            public int getCorrectTimesAmount() {
                return correctTimesAmount;
            }

            public void setCorrectTimesAmount(int correctTimesAmount) {
                this.correctTimesAmount = correctTimesAmount;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public int getDiffCoeff() {
                return diffCoeff;
            }

            public void setDiffCoeff(int diffCoeff) {
                this.diffCoeff = diffCoeff;
            }

            public String getE() {
                return e;
            }

            public void setE(String e) {
                this.e = e;
            }

            public String getEcontent() {
                return econtent;
            }

            public void setEcontent(String econtent) {
                this.econtent = econtent;
            }

            public String getExerEcontent() {
                return exerEcontent;
            }

            public void setExerEcontent(String exerEcontent) {
                this.exerEcontent = exerEcontent;
            }

            public String getExerGroupId() {
                return exerGroupId;
            }

            public void setExerGroupId(String exerGroupId) {
                this.exerGroupId = exerGroupId;
            }

            public String getExerID() {
                return exerID;
            }

            public void setExerID(String exerID) {
                this.exerID = exerID;
            }

            public String getExerJcontent() {
                return exerJcontent;
            }

            public void setExerJcontent(String exerJcontent) {
                this.exerJcontent = exerJcontent;
            }

            public String getExerType() {
                return exerType;
            }

            public void setExerType(String exerType) {
                this.exerType = exerType;
            }

            public String getF() {
                return f;
            }

            public void setF(String f) {
                this.f = f;
            }

            public int getFreqCoeff() {
                return freqCoeff;
            }

            public void setFreqCoeff(int freqCoeff) {
                this.freqCoeff = freqCoeff;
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

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getIsAudit() {
                return isAudit;
            }

            public void setIsAudit(int isAudit) {
                this.isAudit = isAudit;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public int getIsHtmlTag() {
                return isHtmlTag;
            }

            public void setIsHtmlTag(int isHtmlTag) {
                this.isHtmlTag = isHtmlTag;
            }

            public int getIsMaterial() {
                return isMaterial;
            }

            public void setIsMaterial(int isMaterial) {
                this.isMaterial = isMaterial;
            }

            public int getIsMultiExer() {
                return isMultiExer;
            }

            public void setIsMultiExer(int isMultiExer) {
                this.isMultiExer = isMultiExer;
            }

            public int getIsUnorderedMate() {
                return isUnorderedMate;
            }

            public void setIsUnorderedMate(int isUnorderedMate) {
                this.isUnorderedMate = isUnorderedMate;
            }

            public int getIsValid() {
                return isValid;
            }

            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }

            public String getJcontent() {
                return jcontent;
            }

            public void setJcontent(String jcontent) {
                this.jcontent = jcontent;
            }

            public String getKeyType() {
                return keyType;
            }

            public void setKeyType(String keyType) {
                this.keyType = keyType;
            }

            /**
             * Sits among the K and M accessors even though the answerType field is declared near
             * the top. The position of accessors has no effect on behaviour.
             */
            public String getAnswerType() {
                return answerType;
            }

            public void setAnswerType(String answerType) {
                this.answerType = answerType;
            }

            public String getMatRef() {
                return matRef;
            }

            public void setMatRef(String matRef) {
                this.matRef = matRef;
            }

            public String getMultiExerID() {
                return multiExerID;
            }

            public void setMultiExerID(String multiExerID) {
                this.multiExerID = multiExerID;
            }

            public String getMyCollectionId() {
                return myCollectionId;
            }

            public void setMyCollectionId(String myCollectionId) {
                this.myCollectionId = myCollectionId;
            }

            public int getNewKeyType() {
                return newKeyType;
            }

            public void setNewKeyType(int newKeyType) {
                this.newKeyType = newKeyType;
            }

            public int getOptNum() {
                return optNum;
            }

            public void setOptNum(int optNum) {
                this.optNum = optNum;
            }

            public int getPracTimesAmount() {
                return pracTimesAmount;
            }

            public void setPracTimesAmount(int pracTimesAmount) {
                this.pracTimesAmount = pracTimesAmount;
            }

            public String getPrname() {
                return prname;
            }

            public void setPrname(String prname) {
                this.prname = prname;
            }

            public String getReviewExerGroupID() {
                return reviewExerGroupID;
            }

            public void setReviewExerGroupID(String reviewExerGroupID) {
                this.reviewExerGroupID = reviewExerGroupID;
            }

            public String getRightKey() {
                return rightKey;
            }

            public void setRightKey(String rightKey) {
                this.rightKey = rightKey;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            /**
             * Can return null. Auto-unboxing the result into a double, for example "double s =
             * getScoreLess();", throws NullPointerException when the field was never set.
             */
            public Double getScoreLess() {
                return scoreLess;
            }

            public void setScoreLess(Double scoreLess) {
                this.scoreLess = scoreLess;
            }

            public int getScoreRules() {
                return scoreRules;
            }

            public void setScoreRules(int scoreRules) {
                this.scoreRules = scoreRules;
            }

            /**
             * The accessor name ends in 2 but returns the sonExer field. Anything that finds
             * properties through accessor names will see sonExer2, while anything that reads
             * fields directly will see sonExer.
             */
            public List<SonExer2Bean> getSonExer2() {
                return sonExer;
            }

            /**
             * Stores the caller's list reference into the sonExer field without copying it, so
             * later changes by the caller are visible here.
             */
            public void setSonExer2(List<SonExer2Bean> sonExer) {
                this.sonExer = sonExer;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            /**
             * Returns the int directly. A record that never had this set yields 0, not a missing
             * marker.
             */
            public int getSourceExerId() {
                return sourceExerId;
            }

            public void setSourceExerId(int sourceExerId) {
                this.sourceExerId = sourceExerId;
            }

            public int getStarCount() {
                return starCount;
            }

            public void setStarCount(int starCount) {
                this.starCount = starCount;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getWrongSource() {
                return wrongSource;
            }

            public void setWrongSource(String wrongSource) {
                this.wrongSource = wrongSource;
            }
            /**
             * Child record nested inside ExerciseStoresBean. It repeats the parent's fields with
             * three differences: scoreLess is an int, sourceExerId is a String, and here sonExer
             * is a list of SonExerBean whose accessors match the field name.
             */
            public static class SonExer2Bean implements Serializable{

                /**
                 * As in the parent, a through h are eight unvalidated String slots, null until
                 * set.
                 */
                private String a;
                private String accuracyAmount;
                private String adminId;
                private String agencyId;
                private String analyze;
                private String answerType;
                private String auditId;
                private String auditTime;
                private String b;
                private String c;
                private String catID;
                private int correctTimesAmount;
                private String courseID;
                private String createTime;
                private String d;
                private int diffCoeff;
                private String e;
                private String econtent;
                private String exerEcontent;
                private String exerGroupId;
                private String exerID;
                private String exerJcontent;
                private String exerType;
                private String f;
                private int freqCoeff;
                private String g;
                private String h;
                private int index;
                /**
                 * Int markers as in the parent. Any value is accepted, and an unset marker reads
                 * 0.
                 */
                private int isAudit;
                private int isCorrect;
                private int isHtmlTag;
                private int isMaterial;
                private int isMultiExer;
                private int isUnorderedMate;
                private int isValid;
                private String jcontent;
                private String keyType;
                private String matRef;
                private String multiExerID;
                private String myCollectionId;
                private int newKeyType;
                private int optNum;
                private int pracTimesAmount;
                private String prname;
                private String reviewExerGroupID;
                private String rightKey;
                private int score;
                /**
                 * Primitive int, unlike the parent's Double. It cannot be null or fractional, so
                 * copying a parent value such as 2.5 needs explicit narrowing, for example
                 * intValue, which yields 2. A null parent value must also be handled before that
                 * conversion.
                 */
                private int scoreLess;
                private int scoreRules;
                private String source;
                /**
                 * A String here, while the parent uses an int. An id such as 42 crosses between
                 * the levels only through String.valueOf or Integer.parseInt.
                 */
                private String sourceExerId;
                private int starCount;
                private String subTitle;
                private String title;
                private String userKey;
                private String userKeyImg1;
                private String userKeyImg2;
                private String userKeyImg3;
                private String wrongSource;
                /**
                 * Third level of nesting. It is null unless set and, unlike the parent's child
                 * list, is exposed under its own field name.
                 */
                private List<SonExerBean> sonExer;

                public String getA() {
                    return a;
                }

                public void setA(String a) {
                    this.a = a;
                }

                public String getAccuracyAmount() {
                    return accuracyAmount;
                }

                public void setAccuracyAmount(String accuracyAmount) {
                    this.accuracyAmount = accuracyAmount;
                }

                public String getAdminId() {
                    return adminId;
                }

                public void setAdminId(String adminId) {
                    this.adminId = adminId;
                }

                public String getAgencyId() {
                    return agencyId;
                }

                public void setAgencyId(String agencyId) {
                    this.agencyId = agencyId;
                }

                public String getAnalyze() {
                    return analyze;
                }

                public void setAnalyze(String analyze) {
                    this.analyze = analyze;
                }

                public String getAuditId() {
                    return auditId;
                }

                public void setAuditId(String auditId) {
                    this.auditId = auditId;
                }

                public String getAuditTime() {
                    return auditTime;
                }

                public void setAuditTime(String auditTime) {
                    this.auditTime = auditTime;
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

                public String getCatID() {
                    return catID;
                }

                public void setCatID(String catID) {
                    this.catID = catID;
                }

                public int getCorrectTimesAmount() {
                    return correctTimesAmount;
                }

                public void setCorrectTimesAmount(int correctTimesAmount) {
                    this.correctTimesAmount = correctTimesAmount;
                }

                public String getCourseID() {
                    return courseID;
                }

                public void setCourseID(String courseID) {
                    this.courseID = courseID;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getD() {
                    return d;
                }

                public void setD(String d) {
                    this.d = d;
                }

                public int getDiffCoeff() {
                    return diffCoeff;
                }

                public void setDiffCoeff(int diffCoeff) {
                    this.diffCoeff = diffCoeff;
                }

                public String getE() {
                    return e;
                }

                public void setE(String e) {
                    this.e = e;
                }

                public String getEcontent() {
                    return econtent;
                }

                public void setEcontent(String econtent) {
                    this.econtent = econtent;
                }

                public String getExerEcontent() {
                    return exerEcontent;
                }

                public void setExerEcontent(String exerEcontent) {
                    this.exerEcontent = exerEcontent;
                }

                public String getExerGroupId() {
                    return exerGroupId;
                }

                public void setExerGroupId(String exerGroupId) {
                    this.exerGroupId = exerGroupId;
                }

                public String getExerID() {
                    return exerID;
                }

                public void setExerID(String exerID) {
                    this.exerID = exerID;
                }

                public String getExerJcontent() {
                    return exerJcontent;
                }

                public void setExerJcontent(String exerJcontent) {
                    this.exerJcontent = exerJcontent;
                }

                public String getExerType() {
                    return exerType;
                }

                public void setExerType(String exerType) {
                    this.exerType = exerType;
                }

                public String getF() {
                    return f;
                }

                public void setF(String f) {
                    this.f = f;
                }

                public int getFreqCoeff() {
                    return freqCoeff;
                }

                public void setFreqCoeff(int freqCoeff) {
                    this.freqCoeff = freqCoeff;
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

                /**
                 * Stored and returned as is. Nothing here checks it against the child's position
                 * in the parent's list.
                 */
                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getIsAudit() {
                    return isAudit;
                }

                public void setIsAudit(int isAudit) {
                    this.isAudit = isAudit;
                }

                public int getIsCorrect() {
                    return isCorrect;
                }

                public void setIsCorrect(int isCorrect) {
                    this.isCorrect = isCorrect;
                }

                public int getIsHtmlTag() {
                    return isHtmlTag;
                }

                public void setIsHtmlTag(int isHtmlTag) {
                    this.isHtmlTag = isHtmlTag;
                }

                public int getIsMaterial() {
                    return isMaterial;
                }

                public void setIsMaterial(int isMaterial) {
                    this.isMaterial = isMaterial;
                }

                public int getIsMultiExer() {
                    return isMultiExer;
                }

                public void setIsMultiExer(int isMultiExer) {
                    this.isMultiExer = isMultiExer;
                }

                public int getIsUnorderedMate() {
                    return isUnorderedMate;
                }

                public void setIsUnorderedMate(int isUnorderedMate) {
                    this.isUnorderedMate = isUnorderedMate;
                }

                public int getIsValid() {
                    return isValid;
                }

                public void setIsValid(int isValid) {
                    this.isValid = isValid;
                }

                public String getJcontent() {
                    return jcontent;
                }

                public void setJcontent(String jcontent) {
                    this.jcontent = jcontent;
                }

                public String getKeyType() {
                    return keyType;
                }

                public void setKeyType(String keyType) {
                    this.keyType = keyType;
                }

                public String getAnswerType() {
                    return answerType;
                }

                public void setAnswerType(String answerType) {
                    this.answerType = answerType;
                }

                public String getMatRef() {
                    return matRef;
                }

                public void setMatRef(String matRef) {
                    this.matRef = matRef;
                }

                public String getMultiExerID() {
                    return multiExerID;
                }

                public void setMultiExerID(String multiExerID) {
                    this.multiExerID = multiExerID;
                }

                public String getMyCollectionId() {
                    return myCollectionId;
                }

                public void setMyCollectionId(String myCollectionId) {
                    this.myCollectionId = myCollectionId;
                }

                public int getNewKeyType() {
                    return newKeyType;
                }

                public void setNewKeyType(int newKeyType) {
                    this.newKeyType = newKeyType;
                }

                public int getOptNum() {
                    return optNum;
                }

                public void setOptNum(int optNum) {
                    this.optNum = optNum;
                }

                public int getPracTimesAmount() {
                    return pracTimesAmount;
                }

                public void setPracTimesAmount(int pracTimesAmount) {
                    this.pracTimesAmount = pracTimesAmount;
                }

                public String getPrname() {
                    return prname;
                }

                public void setPrname(String prname) {
                    this.prname = prname;
                }

                public String getReviewExerGroupID() {
                    return reviewExerGroupID;
                }

                public void setReviewExerGroupID(String reviewExerGroupID) {
                    this.reviewExerGroupID = reviewExerGroupID;
                }

                public String getRightKey() {
                    return rightKey;
                }

                public void setRightKey(String rightKey) {
                    this.rightKey = rightKey;
                }

                /**
                 * A primitive that defaults to 0, the same as the parent's score field.
                 */
                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                /**
                 * Returns a primitive, so it never yields null. That differs from the parent's
                 * getScoreLess, which returns a Double.
                 */
                public int getScoreLess() {
                    return scoreLess;
                }

                public void setScoreLess(int scoreLess) {
                    this.scoreLess = scoreLess;
                }

                public int getScoreRules() {
                    return scoreRules;
                }

                public void setScoreRules(int scoreRules) {
                    this.scoreRules = scoreRules;
                }

                /**
                 * Returns the live list reference. Changes made through it alter this record, and
                 * the result may be null.
                 */
                public List<SonExerBean> getSonExer() {
                    return sonExer;
                }

                /**
                 * Stores the caller's list as given, and a null argument clears the field.
                 */
                public void setSonExer(List<SonExerBean> sonExer) {
                    this.sonExer = sonExer;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                /**
                 * Returns the String form of the id, null when unset. This differs from the
                 * parent's int-valued getSourceExerId.
                 */
                public String getSourceExerId() {
                    return sourceExerId;
                }

                public void setSourceExerId(String sourceExerId) {
                    this.sourceExerId = sourceExerId;
                }

                public int getStarCount() {
                    return starCount;
                }

                public void setStarCount(int starCount) {
                    this.starCount = starCount;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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

                public String getWrongSource() {
                    return wrongSource;
                }

                public void setWrongSource(String wrongSource) {
                    this.wrongSource = wrongSource;
                }

                /**
                 * Declares no fields or methods, so each instance holds no state. Only the number
                 * of elements in sonExer and whether that list is null are recorded for this
                 * level.
                 */
                public static class SonExerBean implements Serializable{
                }
            }
        }
    }
}

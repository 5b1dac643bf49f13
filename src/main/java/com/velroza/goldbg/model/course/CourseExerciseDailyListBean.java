/*
 * Plain data holders with no logic beyond getters and setters, nested five deep: an outer object
 * with an int code, a message, a boolean flag and one DataBean; the DataBean with a daily count,
 * two text totals and a list of ListBean records; each ListBean with a list of ExerListBean
 * entries; and each ExerListBean with a list of SonExerBean children. Data moves only downward
 * through references, so a caller reaches one entry by
 * getData().getList().get(i).getExerList().get(j), and any link on that path may be null. Every
 * setter stores its argument unchecked, and no call order is required. Every class except the
 * empty SonExer2Bean implements Serializable, so Java serialization writes the whole tree, and
 * every object the tree references must be serializable too.
 */
package com.velroza.goldbg.model.course;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree. Each field starts at its Java default (0, null or false) until a setter or a
 * deserializer fills it, so on a fresh instance getData() returns null and a caller must check it
 * before calling getList(). No serialVersionUID is declared in this or any nested class, so the
 * JVM computes one from each class's shape; adding, removing or retyping a field changes it, and
 * copies serialized under the old shape then fail to read with InvalidClassException.
 */
public class CourseExerciseDailyListBean implements Serializable {

    /**
     * Stored exactly as given; this class gives no value of code any meaning, and an instance that
     * was never given one reports 0.
     */
    private int code;
    private String message;
    /**
     * Because the field is a primitive boolean, its JavaBeans reader is isFlag() rather than
     * getFlag(); the property name stays flag. It reads false until set.
     */
    private boolean flag;
    /**
     * The only link to the payload. It stays null until setData runs, and the outer fields are
     * independent of it: setting code or flag does nothing to data.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, negative values included, with no check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Returns the same DataBean object that is held, so changes a caller makes through it show up
     * in this instance and in anything else holding that reference.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; the previous DataBean is not touched, and passing null
     * clears the link.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle level holding two totals, a daily count and the per-record list. Nothing here ties
     * everydayNum to the size of list or computes either total from the records, so the four
     * values are only as consistent as whoever sets them.
     */
    public static class DataBean implements Serializable{

        /**
         * Primitive int, so an unset value and a real zero both read as 0 and cannot be told
         * apart.
         */
        private int everydayNum;
        /**
         * Kept as text and never parsed here. The setter accepts any string, so values such as 85
         * and 85% are stored alike, and a caller doing arithmetic must parse the text and handle a
         * parse failure or null on its own.
         */
        private String cumulative;
        /**
         * Same rule as cumulative: free text, no range or format check, null until set.
         */
        private String correctRate;
        /**
         * Null until set, and distinct from an empty list; a caller iterating it must handle both
         * cases.
         */
        private List<ListBean> list;

        /**
         * Returns the held list itself, not a copy, so adding or removing elements through the
         * result changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list by reference; later changes the caller makes to that list are
         * seen here too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getEverydayNum() {
            return everydayNum;
        }

        public void setEverydayNum(int everydayNum) {
            this.everydayNum = everydayNum;
        }

        public String getCumulative() {
            return cumulative;
        }

        public void setCumulative(String cumulative) {
            this.cumulative = cumulative;
        }

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        /**
         * One record in the DataBean list, with its own list of exercise entries. Ids and dates
         * are plain strings, scores and times are numbers, and nothing inside the record checks
         * that its fields agree, for example that isFinish matches the content of exerList.
         */
        public static class ListBean implements Serializable{

            private String id;
            private String userId;
            private String agencyId;
            private int learningType;
            private String catId;
            private String materialId;
            /**
             * A double holds fractional scores, for example 87.5, and defaults to 0.0 when never
             * set.
             */
            private double examScore;
            /**
             * A long, so values past the int range of about 2.1 billion still fit; what unit it
             * counts in is not fixed by this code.
             */
            private long examTime;
            private String examResult;
            /**
             * An int rather than a boolean, so any number is accepted, and the JavaBeans accessors
             * getIsFinish/setIsFinish expose a property named isFinish.
             */
            private int isFinish;
            /**
             * Dates are stored as text with no parsing or format rule; createDate and updateDate
             * are independent, and setting one never updates the other.
             */
            private String createDate;
            private String updateDate;
            private String bindParentId;
            private String pathName;
            private int lastPosition;
            /**
             * Typed as Object, so any value fits. When the record is written with Java
             * serialization, the runtime value must itself be Serializable, or writeObject throws
             * NotSerializableException. exerId and exerNum are separate fields that nothing keeps
             * in step.
             */
            private Object exerId;
            private String exerNum;
            private String cstId;
            /**
             * Child entries of this record; null until set and returned without copying.
             */
            private List<ExerListBean> exerList;
            private String courseId;
            /**
             * Primitive int with default 0, so a record with no day set reads as day 0.
             */
            private int day;

            /**
             * Returns the held list directly, so sorting or filtering the result reorders or
             * changes this record's entries.
             */
            public List<ExerListBean> getExerList() {
                return exerList;
            }

            public void setExerList(List<ExerListBean> exerList) {
                this.exerList = exerList;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public int getLearningType() {
                return learningType;
            }

            public void setLearningType(int learningType) {
                this.learningType = learningType;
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

            public String getCatId() {
                return catId;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public double getExamScore() {
                return examScore;
            }

            public void setExamScore(double examScore) {
                this.examScore = examScore;
            }

            public long getExamTime() {
                return examTime;
            }

            public void setExamTime(long examTime) {
                this.examTime = examTime;
            }

            public String getExamResult() {
                return examResult;
            }

            public void setExamResult(String examResult) {
                this.examResult = examResult;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getBindParentId() {
                return bindParentId;
            }

            public void setBindParentId(String bindParentId) {
                this.bindParentId = bindParentId;
            }

            public String getPathName() {
                return pathName;
            }

            public void setPathName(String pathName) {
                this.pathName = pathName;
            }

            public int getLastPosition() {
                return lastPosition;
            }

            public void setLastPosition(int lastPosition) {
                this.lastPosition = lastPosition;
            }

            /**
             * Callers get back a bare Object and must cast it; a cast to the wrong type throws
             * ClassCastException at the call site, not here.
             */
            public Object getExerId() {
                return exerId;
            }

            public void setExerId(Object exerId) {
                this.exerId = exerId;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            /**
             * Flat record for one exercise entry inside a ListBean. It mixes content text,
             * counters stored as ints, three slots each for image strings, upload strings and
             * java.io.File handles, and several booleans, plus its own list of SonExerBean
             * children. Several fields share a name with a SonExerBean field but not its type
             * (accuracyAmount, exerGroupId, score, scoreLess), so values copied between the two
             * levels need conversion.
             */
            public static class ExerListBean implements Serializable{
              private String a;

                /**
                 * index and position are separate ints, both 0 by default; no code here relates
                 * one to the other or bounds either by a list size.
                 */
                private int index;
                private int position;
                /**
                 * A String at this level but an int in SonExerBean; moving a value from here to a
                 * child needs Integer.parseInt, which throws NumberFormatException on text such as
                 * 12% or on an empty string.
                 */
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
                /**
                 * diffCoeff and freqCoeff are plain ints with no range check; the setters accept
                 * negatives as readily as positives.
                 */
                private int diffCoeff;
                private String e;
                private String econtent;
                private String exerEcontent;
                /**
                 * An int here but a String in SonExerBean, so the two levels cannot share one
                 * value without converting it, for example 7 here against "7" in a child.
                 */
                private int exerGroupId;
                private String exerID;
                private String exerJcontent;
                private String exerType;
                private String f;
                private int freqCoeff;
                private String g;
                private String h;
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
                /**
                 * optNum is stored independently of the option text fields; nothing counts the
                 * non-null ones to derive or check it.
                 */
                private int optNum;
                private int pracTimesAmount;
                private String prname;
                private String reviewExerGroupID;
                private String rightKey;
                /**
                 * rightKeyList has a getter but no setter in this class, and nothing here builds
                 * it from rightKey, so any content it holds must be written into the field by
                 * something other than these methods, such as a deserializer; otherwise it stays
                 * null.
                 */
                private List<String> rightKeyList;
                /**
                 * Kept as a String here while SonExerBean keeps score as an int, so totals summed
                 * across both levels need parsing at this level.
                 */
                private String score;
                /**
                 * A boxed Double, so it can be null, unlike the primitive scoreLess in
                 * SonExerBean. Unboxing a null, as in double s = entry.getScoreLess(), throws
                 * NullPointerException.
                 */
                private Double scoreLess;
                private int scoreRules;
                private String source;
                private String sourceExerId;
                private int starCount;
                private String subTitle;
                private String title;
                private String userScore;
                private String userKey;
                /**
                 * Same pattern as rightKeyList: a getter and no setter, with no link to the
                 * userKey string, so the two can disagree and the list reads null unless filled
                 * directly.
                 */
                private List<String> userKeyList;
                /**
                 * Three fixed slots rather than a list, so at most three image strings fit; the
                 * slots are independent, and clearing one does not shift the others down.
                 */
                private String userKeyImg1;
                private String userKeyImg2;
                private String userKeyImg3;
                private String wrongSource;
                /**
                 * Child entries of this exercise; null until set, stored and returned by
                 * reference.
                 */
                private List<SonExerBean> sonExer;
                /**
                 * The uploadObject, file and userKeyImg triples use matching numbers, but no
                 * setter links them: setFile1 does not change uploadObject1 or userKeyImg1, so
                 * keeping slot n consistent across the three is up to the caller.
                 */
                private String uploadObject1;
                private String uploadObject2;
                private String uploadObject3;
                /**
                 * java.io.File is Serializable and carries only a path, not file content; after
                 * deserialization on another machine the path may point to nothing.
                 */
                private File file1;
                private File file2;
                private File file3;
                /**
                 * picType and selected hold plain values with their defaults (0 and false) until
                 * set; nothing in this class reads them.
                 */
                private int picType;
                private boolean selected;

                /**
                 * Under JavaBeans naming the accessors isLookAnswer/setLookAnswer expose a
                 * property called lookAnswer, not isLookAnswer, so code that maps by accessor name
                 * and code that maps by field name see different keys for this value.
                 */
                private boolean isLookAnswer;//是否查看解析

                /**
                 * Same naming split as isLookAnswer: the accessors isMarker/setMarker make the
                 * property name marker.
                 */
                private boolean isMarker;//是否做标记

                public String getA() {
                    return a;
                }

                public void setA(String a) {
                    this.a = a;
                }

                /**
                 * Returns the text as stored; a caller needing a number must parse it, and null
                 * comes back when it was never set.
                 */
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

                /**
                 * Returns an int, while the SonExerBean method of the same name returns a String.
                 */
                public int getExerGroupId() {
                    return exerGroupId;
                }

                public void setExerGroupId(int exerGroupId) {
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
                 * Returns the held list or null; since no setter exists here, a newly built
                 * instance always returns null from this call.
                 */
                public List<String> getRightKeyList() {
                    return rightKeyList;
                }

                /**
                 * Text, as stored; compare with SonExerBean.getScore, which returns an int.
                 */
                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                /**
                 * May return null, so assign the result to Double, not double, or check it first.
                 */
                public Double getScoreLess() {
                    return scoreLess;
                }

                /**
                 * Accepts null, which is how a missing value is kept distinct from 0.0.
                 */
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
                 * Returns the held child list, not a copy.
                 */
                public List<SonExerBean> getSonExer() {
                    return sonExer;
                }

                public void setSonExer(List<SonExerBean> sonExer) {
                    this.sonExer = sonExer;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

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

                /**
                 * As with getRightKeyList, null on any instance built through setters alone.
                 */
                public List<String> getUserKeyList() {
                    return userKeyList;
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

                public String getUploadObject1() {
                    return uploadObject1;
                }

                public void setUploadObject1(String uploadObject1) {
                    this.uploadObject1 = uploadObject1;
                }

                public String getUploadObject2() {
                    return uploadObject2;
                }

                public void setUploadObject2(String uploadObject2) {
                    this.uploadObject2 = uploadObject2;
                }

                public String getUploadObject3() {
                    return uploadObject3;
                }

                public void setUploadObject3(String uploadObject3) {
                    this.uploadObject3 = uploadObject3;
                }

                /**
                 * Returns the File object as stored; no existence or readability check is done,
                 * and file2 and file3 behave the same way.
                 */
                public File getFile1() {
                    return file1;
                }

                public void setFile1(File file1) {
                    this.file1 = file1;
                }

                public File getFile2() {
                    return file2;
                }

                public void setFile2(File file2) {
                    this.file2 = file2;
                }

                public File getFile3() {
                    return file3;
                }

                public void setFile3(File file3) {
                    this.file3 = file3;
                }

                public int getPicType() {
                    return picType;
                }

                public void setPicType(int picType) {
                    this.picType = picType;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public boolean isLookAnswer() {
                    return isLookAnswer;
                }

                /**
                 * The parameter is named lookAnswer, so it cannot clash with the field
                 * isLookAnswer, and the assignment needs no this prefix.
                 */
                public void setLookAnswer(boolean lookAnswer) {
                    isLookAnswer = lookAnswer;
                }

                public boolean isMarker() {
                    return isMarker;
                }

                public void setMarker(boolean marker) {
                    isMarker = marker;
                }

                /**
                 * Child entry of an ExerListBean with nearly the same field names as its parent,
                 * but several types differ: accuracyAmount, score and scoreLess are ints here, and
                 * exerGroupId is a String. It has its own sonExer list whose element type comes
                 * from BaseCoursePracticeBean's nesting, not from this file's tree. It lacks the
                 * parent's key lists, upload slots, File handles and boolean fields.
                 */
                public static class SonExerBean implements Serializable{
                    private String answerType;
                    private String a;
                    /**
                     * Primitive int here, defaulting to 0, unlike the parent's String field of the
                     * same name.
                     */
                    private int accuracyAmount;
                    private String adminId;
                    private String agencyId;
                    private String analyze;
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
                    /**
                     * A String here, so it can be null, unlike the parent's int of the same name,
                     * which cannot.
                     */
                    private String exerGroupId;
                    private String exerID;
                    private String exerJcontent;
                    private String exerType;
                    private String f;
                    private int freqCoeff;
                    private String g;
                    private String h;
                    private int index;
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
                    /**
                     * score and scoreLess are primitive ints here, so neither can be null and an
                     * unset value reads as 0; a child therefore cannot show the absence that the
                     * parent's null scoreLess can.
                     */
                    private int score;
                    private int scoreLess;
                    private int scoreRules;
                    private String source;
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
                     * The element type is spelled out through BaseCoursePracticeBean because
                     * inside this class the simple name SonExer2Bean resolves to the empty nested
                     * class declared below. Shortening it to SonExer2Bean would change the element
                     * type to that empty class and break callers that pass lists of the other
                     * type.
                     */
                    private List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> sonExer;

                    public String getAnswerType() {
                        return answerType;
                    }

                    public void setAnswerType(String answerType) {
                        this.answerType = answerType;
                    }

                    public String getA() {
                        return a;
                    }

                    public void setA(String a) {
                        this.a = a;
                    }

                    /**
                     * Returns an int, so a parent's text value such as "12" must be parsed before
                     * it can be set here.
                     */
                    public int getAccuracyAmount() {
                        return accuracyAmount;
                    }

                    public void setAccuracyAmount(int accuracyAmount) {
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

                    /**
                     * Returns text, while the parent returns an int; a caller comparing the two
                     * must convert one side, for example
                     * String.valueOf(parent.getExerGroupId()).equals(child.getExerGroupId()).
                     */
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
                     * Returns a primitive int, which is 0 when unset, unlike the parent's String
                     * getter.
                     */
                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }

                    /**
                     * Never null; a child with no value set reports 0.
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
                     * Returns the held list by reference, with BaseCoursePracticeBean's element
                     * type.
                     */
                    public List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> getSonExer() {
                        return sonExer;
                    }

                    /**
                     * Accepts only a list typed with BaseCoursePracticeBean's SonExer2Bean; a list
                     * of the empty class below does not compile here.
                     */
                    public void setSonExer(List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean.SonExer2Bean> sonExer) {
                        this.sonExer = sonExer;
                    }

                    public String getSource() {
                        return source;
                    }

                    public void setSource(String source) {
                        this.source = source;
                    }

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
                     * Declares no fields or methods and does not implement Serializable, so its
                     * instances carry no data. Inside SonExerBean its simple name hides
                     * BaseCoursePracticeBean's class of the same name, which is why the sonExer
                     * field above uses the full path.
                     */
                    public static class SonExer2Bean {
                    }
                }
            }
        }
    }
}

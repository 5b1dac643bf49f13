/*
 * Holds an exam result as a tree of plain serializable beans: a code and message at the top, a
 * DataBean with exam-level values, a list of ExerListBean items, each of which may carry a list of
 * SonExerBean children, which in turn list SonExer2Bean objects. Every class only stores and
 * returns values through getters and setters; nothing is computed, validated, parsed or copied.
 * Data enters through the setters and leaves through the getters unchanged. The only state shared
 * between objects is the list and File references handed to setters. The nested classes are
 * static, so each level can be built on its own without an enclosing instance.
 */
package com.velroza.goldbg.model.user;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * This class, DataBean, ExerListBean and SonExerBean implement Serializable without declaring
 * serialVersionUID, so the serialization runtime derives one from each class's structure; adding,
 * removing or retyping a field therefore makes previously serialized instances fail to
 * deserialize.
 */
public class UserExamResultsBean implements Serializable {

    /**
     * Primitive int, so it reads 0 both before setCode is called and after a 0 is stored; no range
     * or meaning is checked by this class.
     */
    private int code;
    /**
     * Null until setMessage is called; the setter keeps any string as given, including null or an
     * empty string.
     */
    private String message;
    /**
     * The whole payload hangs off this one reference and stays null until setData runs, so a chain
     * such as getData().getExerList() must check each step for null.
     */
    private DataBean data;

    /**
     * Returns the stored value unchanged; this class never interprets it, so callers compare it
     * against whatever values they expect.
     */
    public int getCode() {
        return code;
    }

    /**
     * Overwrites the previous value with no check; calling it again simply replaces it.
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

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through it
     * are visible to every holder of this result.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given; passing null clears the payload, and later changes to the
     * passed object show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Exam-level payload with a few single values plus exerList, the per-item entries. sobjScore,
     * sscore, sobjScoreNum, examCorrect and examError are held as Strings, so a caller needing
     * numbers from them must parse them itself and handle null, empty or non-numeric text; this
     * class does no conversion. sexamWhen and sstatus are ints and default to 0.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive int: an unset value and a stored 0 cannot be told apart.
         */
        private int sexamWhen;
        private String examCorrect;
        private String sobjScore;
        private String sscore;
        private String examError;
        /**
         * Null until setExerList runs; an empty list and a null list are distinct states here, and
         * code iterating it must handle both.
         */
        private List<ExerListBean> exerList;
        private String sobjScoreNum;
        private int sstatus;


        /**
         * Hands back the live list reference; adding or removing items through it changes this
         * bean's content directly.
         */
        public List<ExerListBean> getExerList() {
            return exerList;
        }

        /**
         * Keeps the caller's list without copying, so the caller and this bean share one list
         * object after the call.
         */
        public void setExerList(List<ExerListBean> exerList) {
            this.exerList = exerList;
        }

        public String getSobjScoreNum() {
            return sobjScoreNum;
        }

        /**
         * Stored as text exactly as passed, with no trimming or number check.
         */
        public void setSobjScoreNum(String sobjScoreNum) {
            this.sobjScoreNum = sobjScoreNum;
        }


        public String getExamCorrect() {
            return examCorrect;
        }

        public void setExamCorrect(String examCorrect) {
            this.examCorrect = examCorrect;
        }

        /**
         * examError and examCorrect are independent strings; nothing here keeps them consistent
         * with each other or with the entries of exerList.
         */
        public String getExamError() {
            return examError;
        }

        public void setExamError(String examError) {
            this.examError = examError;
        }

        public String getSobjScore() {
            return sobjScore;
        }

        public void setSobjScore(String sobjScore) {
            this.sobjScore = sobjScore;
        }

        /**
         * sscore and sobjScore are separate fields with no relation enforced between them or to
         * the per-item score strings inside exerList; updating one leaves the others as they were.
         */
        public String getSscore() {
            return sscore;
        }

        public void setSscore(String sscore) {
            this.sscore = sscore;
        }

        public int getSexamWhen() {
            return sexamWhen;
        }

        /**
         * Accepts any int, including negatives; no range is enforced.
         */
        public void setSexamWhen(int sexamWhen) {
            this.sexamWhen = sexamWhen;
        }

        /**
         * Like sexamWhen, a primitive that defaults to 0 and is returned exactly as last set.
         */
        public int getSstatus() {
            return sstatus;
        }

        public void setSstatus(int sstatus) {
            this.sstatus = sstatus;
        }


        /**
         * One entry of exerList. It carries many String fields, int fields, several booleans, both
         * a single-string and a list form of the right and submitted answers (rightKey with
         * rightKeyList, userKey with userKeyList), three image strings, three File references,
         * review fields and an optional sonExer list of SonExerBean children. The class holds no
         * logic linking these: isCorrect, for instance, is stored as given and is never recomputed
         * from the submitted answer against the right one, so code that changes an answer must
         * update isCorrect itself.
         */
        public static class ExerListBean implements Serializable {


            /**
             * Held as a String while correctTimesAmount and pracTimesAmount are ints; no value
             * here is computed from another, so updating one leaves the rest unchanged.
             */
            private String accuracyAmount;
            private String adminId;
            private String agencyId;
            private String analyze;
            private String auditId;
            private String auditTime;
            private String catID;
            private int correctTimesAmount;
            private String courseID;
            private String createTime;
            private String diffCoeff;
            private String econtent;
            private String exerEcontent;
            private String exerGroupId;
            private String exerID;
            private String exerJcontent;
            private String exerType;
            private String freqCoeff;
            /**
             * index and position are separate ints; neither is kept in step with this item's place
             * in exerList, so reordering the list does not update them.
             */
            private int index;
            private int isAudit;
            /**
             * An int rather than a boolean, so values other than 0 and 1 can be stored; the setter
             * accepts any int, and an unset item reads 0.
             */
            private int isCorrect;
            private int isHtmlTag;
            private int isMaterial;
            /**
             * For a boolean field named with an is prefix, the accessors isLookAnswer() and
             * setLookAnswer() make the JavaBeans property name lookAnswer while the field name
             * stays isLookAnswer, so a tool that maps by field name and one that maps by accessor
             * name see different keys.
             */
            private boolean isLookAnswer;
            /**
             * Same naming split as isLookAnswer: the accessors isMarker() and setMarker() give the
             * bean property name marker.
             */
            private boolean isMarker;
            private int isMultiExer;
            private int isUnorderedMate;
            private int isValid;
            private String jcontent;
            private String keyType;
            private String answerType;
            private String matRef;
            private String multiExerID;
            private String myCollectionId;
            private int newKeyType;
            private int optNum;
            private int pracTimesAmount;
            private String prname;
            private String reviewExerGroupID;
            private String rightKey;
            private String score;
            /**
             * A boxed Double, unlike the String field of the same name in SonExerBean; it is null
             * when unset, and assigning getScoreLess() to a primitive double unboxes it and throws
             * NullPointerException in that case.
             */
            private Double scoreLess;
            /**
             * An int here but a String in SonExerBean, so values moved between the two levels need
             * explicit conversion.
             */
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
             * Eight plain String fields a through h, each stored and returned unchanged by its own
             * getter and setter; nothing here requires any of them to be set.
             */
            private String a;
            private String b;
            private String c;
            private String d;
            private String e;
            private String f;
            private String g;
            private String h;
            private String remark;      // 重点笔记
            private String teacherText;      // 老师点评


            /**
             * Children of this item; null until set, and the getter and setter pass the list
             * reference through without copying.
             */
            private List<SonExerBean> sonExer;
            /**
             * rightKeyList and rightKey are stored independently, as are userKeyList and userKey;
             * setting one form does not update the other, so code that changes an answer in one
             * form must also set the other if both are read.
             */
            private List<String> rightKeyList;  //   单选 多选  判断的 正确答案
            private List<String> userKeyList;   //   单选 多选  判断的 提交 答案
            /**
             * java.io.File is Serializable, so these three references serialize as path values,
             * not file contents; the files are never opened, read or checked for existence here.
             */
            private File file1;                   //简答题 提交的照片
            private File file2;
            private File file3;
            /**
             * Plain strings with no tie to file1 through file3 or to userKeyImg1 through
             * userKeyImg3; each slot is set and read on its own.
             */
            private String uploadObject1;        //  点评 1
            private String uploadObject2;        //  点评 2
            private String uploadObject3;        //  点评 3
            /**
             * Kept as text, not a number; any parsing or range check is up to the caller.
             */
            private String userScore;       // 简答题老师评分
            private String simExamScore;       //简答题典型  老师评分
            private int position;
            /**
             * Defaults to false and is only ever changed through setSelected.
             */
            private boolean selected;
            private int picType;
            /**
             * Accessors isModel() and setModel() give the bean property name model rather than
             * isModel; SonExerBean has no such field.
             */
            private boolean isModel;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTeacherText() {
                return teacherText;
            }

            public void setTeacherText(String teacherText) {
                this.teacherText = teacherText;
            }

            public String getUserScore() {
                return userScore;
            }

            public void setUserScore(String userScore) {
                this.userScore = userScore;
            }

            /**
             * Reads the field directly; the returned boolean is false until setModel(true) is
             * called.
             */
            public boolean isModel() {
                return isModel;
            }

            /**
             * The parameter is named model, so the assignment writes the isModel field without
             * needing a this qualifier.
             */
            public void setModel(boolean model) {
                isModel = model;
            }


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

            /**
             * Primitive int, so a missing value arrives as 0 rather than null.
             */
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

            public String getDiffCoeff() {
                return diffCoeff;
            }

            public void setDiffCoeff(String diffCoeff) {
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

            public String getSimExamScore() {
                return simExamScore;
            }

            public void setSimExamScore(String simExamScore) {
                this.simExamScore = simExamScore;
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

            public String getFreqCoeff() {
                return freqCoeff;
            }

            public void setFreqCoeff(String freqCoeff) {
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

            /**
             * Stored as an int like the other is-prefixed int fields, so any int can be held, not
             * only 0 and 1.
             */
            public int getIsAudit() {
                return isAudit;
            }

            public void setIsAudit(int isAudit) {
                this.isAudit = isAudit;
            }

            /**
             * Returns whatever was last set; it is not derived from userKey or rightKey at read
             * time.
             */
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

            /**
             * Accepts any int and is not checked against how many of the fields a through h are
             * set.
             */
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
             * Returns the list itself, not a copy; appending through it changes the stored right
             * answers for every holder of this item.
             */
            public List<String> getRightKeyList() {
                return rightKeyList;
            }

            public void setRightKeyList(List<String> rightKeyList) {
                this.rightKeyList = rightKeyList;
            }

            /**
             * Same sharing as getRightKeyList: the submitted-answer list is returned by reference
             * and may be null if never set.
             */
            public List<String> getUserKeyList() {
                return userKeyList;
            }

            public void setUserKeyList(List<String> userKeyList) {
                this.userKeyList = userKeyList;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Returns the boxed value, which may be null; compare it or check for null before any
             * arithmetic.
             */
            public Double getScoreLess() {
                return scoreLess;
            }

            public void setScoreLess(Double scoreLess) {
                this.scoreLess = scoreLess;
            }

            /**
             * Returns the primitive, defaulting to 0; the same-named getter on SonExerBean returns
             * a String.
             */
            public int getScoreRules() {
                return scoreRules;
            }

            public void setScoreRules(int scoreRules) {
                this.scoreRules = scoreRules;
            }

            /**
             * Returns the child list by reference or null if unset; callers walking the tree must
             * guard for null before iterating.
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

            public String getUserKey() {
                return userKey;
            }

            public void setUserKey(String userKey) {
                this.userKey = userKey;
            }

            /**
             * userKeyImg1 through userKeyImg3 are plain strings, independent of file1 through
             * file3; setting a File does not fill the matching string.
             */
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
             * Returns the same File object that was stored; no existence or readability check is
             * made.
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

            /**
             * Returns the stored int only; it is not recalculated from the item's list position.
             */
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

            /**
             * Returns the field isLookAnswer; together with setLookAnswer it forms the property
             * lookAnswer.
             */
            public boolean isLookAnswer() {
                return isLookAnswer;
            }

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
             * Child entry held in ExerListBean.sonExer. It repeats most of ExerListBean's fields
             * with matching accessor names, but scoreLess and scoreRules are Strings here instead
             * of Double and int, there is no isModel field, and its own sonExer list holds
             * SonExer2Bean. The two classes share no supertype, so code handling both must be
             * written for each, and a field added to one is not present in the other.
             */
            public static class SonExerBean implements Serializable {

                private String accuracyAmount;
                private String adminId;
                private String agencyId;
                private String analyze;
                private String auditId;
                private String auditTime;
                private String catID;
                private int correctTimesAmount;
                private String courseID;
                private String createTime;
                private String diffCoeff;
                private String econtent;
                private String exerEcontent;
                private String exerGroupId;
                private String exerID;
                private String exerJcontent;
                private String exerType;
                private String freqCoeff;
                private int index;
                private int isAudit;
                private int isCorrect;
                private int isHtmlTag;
                private int isMaterial;
                private boolean isLookAnswer;
                private boolean isMarker;
                private int isMultiExer;
                private int isUnorderedMate;
                private int isValid;
                private String jcontent;
                private String keyType;
                private String answerType;
                private String matRef;
                private String multiExerID;
                private String myCollectionId;
                private int newKeyType;
                private int optNum;
                private int pracTimesAmount;
                private String prname;
                private String reviewExerGroupID;
                private String rightKey;
                private String score;
                /**
                 * String here, so reading it never unboxes, but any numeric use needs parsing with
                 * a guard for null or non-numeric text.
                 */
                private String scoreLess;
                /**
                 * String here versus int in ExerListBean; converting between the two needs parsing
                 * one way and formatting the other.
                 */
                private String scoreRules;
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
                private String a;
                private String b;
                private String c;
                private String d;
                private String e;
                private String f;
                private String g;
                private String h;
                /**
                 * Third nesting level; its element type declares no members, so each element
                 * carries no values of its own.
                 */
                private List<SonExer2Bean> sonExer;
                private List<String> rightKeyList;
                private List<String> userKeyList;
                private File file1;
                private File file2;
                private File file3;
                private String simExamScore;       //简答题典型  老师评分
                private String userScore;       // 简答题老师评分
                private int position;
                private boolean selected;
                private int picType;
                private String teacherText;      // 老师点评
                private String remark;      // 重点笔记

                /**
                 * Returns the note text exactly as set, null if never set.
                 */
                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getTeacherText() {
                    return teacherText;
                }

                public void setTeacherText(String teacherText) {
                    this.teacherText = teacherText;
                }

                /**
                 * Kept as text; a caller wanting a number must parse it and handle null.
                 */
                public String getUserScore() {
                    return userScore;
                }

                public void setUserScore(String userScore) {
                    this.userScore = userScore;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getSimExamScore() {
                    return simExamScore;
                }

                public void setSimExamScore(String simExamScore) {
                    this.simExamScore = simExamScore;
                }

                /**
                 * Returned by reference, so changes through the list are shared with this bean;
                 * independent of rightKey.
                 */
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

                /**
                 * These three fields are declared after some methods; position in the source has
                 * no effect, and each still pairs with its own getter and setter below.
                 */
                private String uploadObject1;        //  点评 1
                private String uploadObject2;        //  点评 2
                private String uploadObject3;        //  点评 3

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
                 * Returns the stored File reference as is; the file is not opened or checked.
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

                /**
                 * Returns the field isLookAnswer; by JavaBeans rules these accessors form the
                 * property lookAnswer.
                 */
                public boolean isLookAnswer() {
                    return isLookAnswer;
                }

                public void setLookAnswer(boolean lookAnswer) {
                    isLookAnswer = lookAnswer;
                }

                public boolean isMarker() {
                    return isMarker;
                }

                public void setMarker(boolean marker) {
                    isMarker = marker;
                }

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

                public String getDiffCoeff() {
                    return diffCoeff;
                }

                public void setDiffCoeff(String diffCoeff) {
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

                public String getFreqCoeff() {
                    return freqCoeff;
                }

                public void setFreqCoeff(String freqCoeff) {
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

                /**
                 * Returns the stored int as last set; it is never recomputed from the answers.
                 */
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
                 * Returns String, unlike ExerListBean.getScoreLess which returns Double, so the
                 * same accessor name yields different types across the two levels.
                 */
                public String getScoreLess() {
                    return scoreLess;
                }

                public void setScoreLess(String scoreLess) {
                    this.scoreLess = scoreLess;
                }

                /**
                 * Returns String, while the ExerListBean accessor of the same name returns int.
                 */
                public String getScoreRules() {
                    return scoreRules;
                }

                public void setScoreRules(String scoreRules) {
                    this.scoreRules = scoreRules;
                }

                /**
                 * Returns the list of SonExer2Bean by reference, or null when unset.
                 */
                public List<SonExer2Bean> getSonExer() {
                    return sonExer;
                }

                public void setSonExer(List<SonExer2Bean> sonExer) {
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

                /**
                 * Returned exactly as set; no relation to source or sourceExerId is enforced.
                 */
                public String getWrongSource() {
                    return wrongSource;
                }

                public void setWrongSource(String wrongSource) {
                    this.wrongSource = wrongSource;
                }

                /**
                 * Declares no fields or methods, so its instances hold no values; unlike the
                 * enclosing classes it does not implement Serializable.
                 */
                public static class SonExer2Bean {
                }
            }
        }
    }
}

/*
 * Models the favourites reply for a course: a code and message around a DataBean holding one mixed
 * list of AllBean entries and one count per kind. Each AllBean has fields for every kind at once,
 * and collectionType decides which of them a caller reads; fields the response omits stay null or
 * 0. The counts are separate values and are never derived from the list here, so they can differ
 * from what the list actually holds.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * The user's favourites of a course, all kinds in one list, with a count per kind. An entry is
 * passed to the image screen as a Serializable extra.
 */
public class CourseFavoritesListBean {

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

    public static class DataBean {

        /**
         * Holds entries of every kind together; null when the response omits it, so check before
         * iterating.
         */
        private List<AllBean> all;
        /**
         * Each count is set on its own and is never recomputed from all, so removing an entry from
         * the list does not change any count.
         */
        private int pptCount;
        private int liveCount;
        private int exerciseCount;
        private int simExamStoreCount;
        private int courseWareCount;
        private int audioCount;

        /**
         * Returns the stored list itself, not a copy, so a caller that removes or adds entries
         * changes this bean.
         */
        public List<AllBean> getAll() {
            return all;
        }

        /**
         * Keeps the reference passed in; later changes to that list show up here.
         */
        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public int getPptCount() {
            return pptCount;
        }

        public void setPptCount(int pptCount) {
            this.pptCount = pptCount;
        }

        public int getLiveCount() {
            return liveCount;
        }

        public void setLiveCount(int liveCount) {
            this.liveCount = liveCount;
        }

        public int getExerciseCount() {
            return exerciseCount;
        }

        public void setExerciseCount(int exerciseCount) {
            this.exerciseCount = exerciseCount;
        }

        public int getSimExamStoreCount() {
            return simExamStoreCount;
        }

        public void setSimExamStoreCount(int simExamStoreCount) {
            this.simExamStoreCount = simExamStoreCount;
        }

        public int getCourseWareCount() {
            return courseWareCount;
        }

        public void setCourseWareCount(int courseWareCount) {
            this.courseWareCount = courseWareCount;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        /**
         * Serializable so that one entry can be put in an extra; being static, it drags in neither
         * DataBean nor the envelope, neither of which is Serializable.
         */
        public static class AllBean implements Serializable {

            /**
             * 0 video, 1 questions, 2 live, 3 paper, 4 material, 5 exercise group, 10 audio.
             */
            private int collectionType;
            private String title;
            private String name;
            private String prName;
            private String typeName;
            /**
             * All identifiers are strings, so compare them with equals, not ==, and expect null
             * for those that do not apply to the entry's kind.
             */
            private String cstId;
            private String courseId;
            private String bindParentId;
            private String liveId;
            private String materialId;
            private String specialProjectId;
            private String productId;
            private String catID;
            private String catalogName;
            private String pptid;
            private String simID;
            private String id;
            private String audioId;
            /**
             * A single collection id and a list of them; nothing here keeps the two in step.
             */
            private String myCollectionId;
            private List<String> myCollectionIdList;
            private int liveStatus;
            /**
             * 2 when no replay is offered.
             */
            private int isBackLive;
            /**
             * 3 when the replay is ready.
             */
            private int transcodeStatus;
            /**
             * "0" without the scrolling text.
             */
            private String isMarquee;
            /**
             * "0" hides the user list in the room.
             */
            private String isOnline;
            /**
             * Defaults to 0 when the response omits it, so 0 cannot be told apart from a real
             * position of 0.
             */
            private int lastPosition;
            private int scoringMethod;
            /**
             * "1" for a timed mock exam.
             */
            private String simRecordType;
            /**
             * "0" for a chapter exercise.
             */
            private String sourceType;
            /**
             * 2 for a material shown as images.
             */
            private int imgStatus;
            /**
             * File details are kept as raw text; fileSize is not parsed here, so any unit it
             * carries stays inside the string.
             */
            private String fileType;
            private String fileSize;
            private String downLoadUrl;
            /**
             * Seconds, as text.
             */
            private String ppttime;
            /**
             * Seconds, as text.
             */
            private String audioTime;
            /**
             * Kept as the raw string; no date parsing or time zone handling happens in this bean.
             */
            private String startDate;
            /**
             * These counts, the score and the rate arrive as strings; Integer.parseInt throws
             * NumberFormatException on null or empty text, so guard before parsing.
             */
            private String questionAllNumber;
            private String exerNum;
            private String finishNum;
            private String totalScore;
            private String correctRate;
            /**
             * Null when the response omits it; check before indexing into it.
             */
            private List<String> imgsList;
            private int position;
            /**
             * A double, unlike correctRate, which is a string, so it defaults to 0.0 instead of
             * null when absent.
             */
            private double beforRate;
            private String wareId;
            private String courseWareKey;

            /**
             * Defaults to 0 when unset, which the field's own scale reads as video, so a missing
             * type cannot be told apart from a video entry.
             */
            public int getCollectionType() {
                return collectionType;
            }

            public void setCollectionType(int collectionType) {
                this.collectionType = collectionType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrName() {
                return prName;
            }

            public void setPrName(String prName) {
                this.prName = prName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getCstId() {
                return cstId;
            }

            public void setCstId(String cstId) {
                this.cstId = cstId;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getBindParentId() {
                return bindParentId;
            }

            public void setBindParentId(String bindParentId) {
                this.bindParentId = bindParentId;
            }

            public String getLiveId() {
                return liveId;
            }

            public void setLiveId(String liveId) {
                this.liveId = liveId;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getSpecialProjectId() {
                return specialProjectId;
            }

            public void setSpecialProjectId(String specialProjectId) {
                this.specialProjectId = specialProjectId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getCatID() {
                return catID;
            }

            public void setCatID(String catID) {
                this.catID = catID;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            public String getPptid() {
                return pptid;
            }

            public void setPptid(String pptid) {
                this.pptid = pptid;
            }

            public String getSimID() {
                return simID;
            }

            public void setSimID(String simID) {
                this.simID = simID;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAudioId() {
                return audioId;
            }

            public void setAudioId(String audioId) {
                this.audioId = audioId;
            }

            public String getMyCollectionId() {
                return myCollectionId;
            }

            public void setMyCollectionId(String myCollectionId) {
                this.myCollectionId = myCollectionId;
            }

            /**
             * Returns the stored list itself, so changes made by the caller show up in this entry.
             */
            public List<String> getMyCollectionIdList() {
                return myCollectionIdList;
            }

            public void setMyCollectionIdList(List<String> myCollectionIdList) {
                this.myCollectionIdList = myCollectionIdList;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            /**
             * Defaults to 0 when unset, which is not the no-replay value 2.
             */
            public int getIsBackLive() {
                return isBackLive;
            }

            public void setIsBackLive(int isBackLive) {
                this.isBackLive = isBackLive;
            }

            /**
             * Defaults to 0 when unset, so an absent value never reads as ready (3).
             */
            public int getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(int transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            /**
             * A string, so null is possible and differs from "0"; compare with
             * "0".equals(isMarquee) to avoid a NullPointerException.
             */
            public String getIsMarquee() {
                return isMarquee;
            }

            public void setIsMarquee(String isMarquee) {
                this.isMarquee = isMarquee;
            }

            public String getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(String isOnline) {
                this.isOnline = isOnline;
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

            /**
             * Like isMarquee, this and sourceType may be null, so put the literal first when
             * comparing, as in "1".equals(simRecordType).
             */
            public String getSimRecordType() {
                return simRecordType;
            }

            public void setSimRecordType(String simRecordType) {
                this.simRecordType = simRecordType;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            /**
             * Defaults to 0 when unset, so an absent value never reads as the image case 2.
             */
            public int getImgStatus() {
                return imgStatus;
            }

            public void setImgStatus(int imgStatus) {
                this.imgStatus = imgStatus;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getDownLoadUrl() {
                return downLoadUrl;
            }

            public void setDownLoadUrl(String downLoadUrl) {
                this.downLoadUrl = downLoadUrl;
            }

            public String getPpttime() {
                return ppttime;
            }

            public void setPpttime(String ppttime) {
                this.ppttime = ppttime;
            }

            public String getAudioTime() {
                return audioTime;
            }

            public void setAudioTime(String audioTime) {
                this.audioTime = audioTime;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getQuestionAllNumber() {
                return questionAllNumber;
            }

            public void setQuestionAllNumber(String questionAllNumber) {
                this.questionAllNumber = questionAllNumber;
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

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
            }

            /**
             * Hands out the stored list, not a copy.
             */
            public List<String> getImgsList() {
                return imgsList;
            }

            public void setImgsList(List<String> imgsList) {
                this.imgsList = imgsList;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public double getBeforRate() {
                return beforRate;
            }

            public void setBeforRate(double beforRate) {
                this.beforRate = beforRate;
            }

            public String getWareId() {
                return wareId;
            }

            public void setWareId(String wareId) {
                this.wareId = wareId;
            }

            public String getCourseWareKey() {
                return courseWareKey;
            }

            public void setCourseWareKey(String courseWareKey) {
                this.courseWareKey = courseWareKey;
            }
        }
    }
}

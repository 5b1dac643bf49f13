/*
 * Holds the material tree of a course class as a reply envelope: the data part carries the class
 * name, the top-level nodes, and a SpecialRecordBean whose ExtJson describes the last material
 * studied. Every tree level is a CatNode subclass, so one set of fields serves folders and
 * materials alike; each level adds only a children list typed to the next level, down to
 * Children4Bean, which has none. ExtJson repeats CatNode's fields instead of extending it, adds
 * beforRate, and lacks the folder counters and download flags. The screens write several fields,
 * such as weight, count, state, download and selected, into the same objects they read.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * The material tree of a course class: up to four levels of nodes (folders and materials) and the
 * record of the last material studied. Nodes are copied with Gson into UiCourseSpecialBean and into
 * UserSpecialCatBean, so they carry the same field names; they are Serializable because the list
 * rows hold them.
 */
public class CourseSpecialCatBean {

    /**
     * code, message and data form the envelope shared by the other reply beans; code reads 0 when
     * the reply leaves it out.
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

    /**
     * Null when the reply has no data object; read getData() once and check it before walking the
     * tree.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * userSpecialCat and specialRecord are filled independently, so a reply can carry a tree with
     * no last record, or the reverse.
     */
    public static class DataBean {

        private String specialName;
        /**
         * The top level of the tree; it and specialName are null when the reply leaves them out.
         */
        private List<UserSpecialCatBean> userSpecialCat;
        /**
         * specialRecord is null when the reply has no last record, and its extJson can be null in
         * turn, so reading the last material takes two null checks.
         */
        private SpecialRecordBean specialRecord;

        public String getSpecialName() {
            return specialName;
        }

        public void setSpecialName(String specialName) {
            this.specialName = specialName;
        }

        /**
         * Returns the top-level list itself; it is null, not empty, when the reply has no
         * userSpecialCat.
         */
        public List<UserSpecialCatBean> getUserSpecialCat() {
            return userSpecialCat;
        }

        public void setUserSpecialCat(List<UserSpecialCatBean> userSpecialCat) {
            this.userSpecialCat = userSpecialCat;
        }

        public SpecialRecordBean getSpecialRecord() {
            return specialRecord;
        }

        public void setSpecialRecord(SpecialRecordBean specialRecord) {
            this.specialRecord = specialRecord;
        }

        /**
         * Wraps the last record; its only content is the extJson node.
         */
        public static class SpecialRecordBean {

            /**
             * Despite the name, a field typed ExtJson takes a JSON object under this key, not a
             * string holding JSON.
             */
            private ExtJson extJson;

            public ExtJson getExtJson() {
                return extJson;
            }

            /**
             * Stores the reference as given, so a screen that later writes weight or state into
             * the returned ExtJson changes this record too.
             */
            public void setExtJson(ExtJson extJson) {
                this.extJson = extJson;
            }

            /**
             * The last material studied, in the shape of a node.
             */
            public static class ExtJson implements Serializable {

                /**
                 * 0 folder, 1 video, 2 image, 3 document, 4/8 exercises, 5 paper, 7 live, 10 audio.
                 */
                private int materialType;
                /**
                 * Order in the tree, set by the screen.
                 */
                private int weight;
                /**
                 * name and the fields below carry the same names and types as in CatNode, so
                 * values can be copied between the two one by one.
                 */
                private String name;
                /**
                 * The field bVideoId has the accessors getbVideoId and setbVideoId; a JSON mapper
                 * that reads fields uses the key bVideoId whatever the accessors are named.
                 */
                private String bVideoId;
                /**
                 * The last record holds no children, so its place in the tree is known only
                 * through text ids such as parentId, catId and courseId.
                 */
                private String parentId;
                private int sourceStatus;
                private String materialId;
                /**
                 * id and materialId are both present; to find this record among the tree nodes,
                 * compare the same field on both sides, since neither field is filled from the
                 * other here.
                 */
                private String id;
                private String catId;
                private String linkName;
                /**
                 * linkIds is a list of text ids and is null when absent, not an empty list.
                 */
                private List<String> linkIds;
                private String myCollectionId;
                /**
                 * "0" not in the favourites.
                 */
                private String isCollection;
                /**
                 * Download progress in percent, set by the screen.
                 */
                private int count;
                private int lastFolder;
                private int isFinish;
                private String lastUpdatedate;
                private String teacherName;
                private String courseId;
                private String cstId;
                private int currentTime;
                private String startDate;
                private String endDate;
                private String liveId;
                /**
                 * liveId, channelId and vid are text ids that are null when absent; vid is a field
                 * separate from bVideoId.
                 */
                private String channelId;
                private String vid;
                private int liveStatus;
                private int transcodeStatus;
                private int isBackLive;
                private int isMarquee;
                /**
                 * The field is isOnline while its accessors are isOnline() and setOnline; Gson
                 * keys by field, so the JSON key is isOnline.
                 */
                private boolean isOnline;
                private int pptTime;
                private int pptExercises;
                private String formatTime;
                private int isDown;
                private String progress;
                private String lectureNotes;
                /**
                 * pptId and audioId are text ids, null when absent.
                 */
                private String pptId;
                private String audioId;
                /**
                 * exerNum, finishNum, correctNum, correctRate, totalScore and score are all text;
                 * parse them before arithmetic, since as text "9" orders after "10".
                 */
                private String exerNum;
                private String finishNum;
                private String correctNum;
                private String correctRate;
                private String totalScore;
                private String score;
                private String specialProjectId;
                private String simId;
                private int lastPosition;
                private int scoringMethod;
                /**
                 * fileSize and fileType are text; a size must be parsed before any arithmetic.
                 */
                private String fileSize;
                private String fileType;
                /**
                 * simRecordType is text here but an int in CourseRecentlyStudyRecordBean's record,
                 * so moving a value between them needs Integer.parseInt or String.valueOf.
                 */
                private String simRecordType;
                private String downLoadUrl;
                private String courseWareKey;
                /**
                 * 2 for a material shown as images.
                 */
                private int imgStatus;
                private int position;
                /**
                 * position reads as 0 when absent; imgsList is null rather than empty when absent,
                 * so check it before using an index with it.
                 */
                private List<String> imgsList;
                private String wareId;
                /**
                 * "1" when the file is on the device, set by the screen.
                 */
                private String state;
                /**
                 * beforRate exists only on ExtJson, not on CatNode, so a JSON copy from ExtJson
                 * into a node type drops it, and a copy the other way leaves it at 0.0.
                 */
                private double beforRate;

                /**
                 * Returns the int code; a reply that leaves it out reads 0, the folder code, so a
                 * last record with no type looks like a folder.
                 */
                public int getMaterialType() {
                    return materialType;
                }

                public void setMaterialType(int materialType) {
                    this.materialType = materialType;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    // The screen calls this to set the tree order; a record rebuilt from a new
                    // reply starts again at 0.
                    this.weight = weight;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getbVideoId() {
                    return bVideoId;
                }

                public void setbVideoId(String bVideoId) {
                    this.bVideoId = bVideoId;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public int getSourceStatus() {
                    return sourceStatus;
                }

                public void setSourceStatus(int sourceStatus) {
                    this.sourceStatus = sourceStatus;
                }

                public String getMaterialId() {
                    return materialId;
                }

                public void setMaterialId(String materialId) {
                    this.materialId = materialId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCatId() {
                    return catId;
                }

                public void setCatId(String catId) {
                    this.catId = catId;
                }

                public String getLinkName() {
                    return linkName;
                }

                public void setLinkName(String linkName) {
                    this.linkName = linkName;
                }

                public List<String> getLinkIds() {
                    return linkIds;
                }

                public void setLinkIds(List<String> linkIds) {
                    this.linkIds = linkIds;
                }

                public String getMyCollectionId() {
                    return myCollectionId;
                }

                public void setMyCollectionId(String myCollectionId) {
                    this.myCollectionId = myCollectionId;
                }

                public String getIsCollection() {
                    return isCollection;
                }

                public void setIsCollection(String isCollection) {
                    this.isCollection = isCollection;
                }

                public int getCount() {
                    return count;
                }

                /**
                 * Stores any int; the percent range is not enforced.
                 */
                public void setCount(int count) {
                    this.count = count;
                }

                public int getLastFolder() {
                    return lastFolder;
                }

                public void setLastFolder(int lastFolder) {
                    this.lastFolder = lastFolder;
                }

                public int getIsFinish() {
                    return isFinish;
                }

                public void setIsFinish(int isFinish) {
                    this.isFinish = isFinish;
                }

                public String getLastUpdatedate() {
                    return lastUpdatedate;
                }

                public void setLastUpdatedate(String lastUpdatedate) {
                    this.lastUpdatedate = lastUpdatedate;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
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

                public int getCurrentTime() {
                    return currentTime;
                }

                public void setCurrentTime(int currentTime) {
                    this.currentTime = currentTime;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getLiveId() {
                    return liveId;
                }

                public void setLiveId(String liveId) {
                    this.liveId = liveId;
                }

                public String getChannelId() {
                    return channelId;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                public String getVid() {
                    return vid;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public int getLiveStatus() {
                    return liveStatus;
                }

                public void setLiveStatus(int liveStatus) {
                    this.liveStatus = liveStatus;
                }

                public int getTranscodeStatus() {
                    return transcodeStatus;
                }

                public void setTranscodeStatus(int transcodeStatus) {
                    this.transcodeStatus = transcodeStatus;
                }

                public int getIsBackLive() {
                    return isBackLive;
                }

                public void setIsBackLive(int isBackLive) {
                    this.isBackLive = isBackLive;
                }

                public int getIsMarquee() {
                    return isMarquee;
                }

                public void setIsMarquee(int isMarquee) {
                    this.isMarquee = isMarquee;
                }

                public boolean isOnline() {
                    return isOnline;
                }

                public void setOnline(boolean isOnline) {
                    this.isOnline = isOnline;
                }

                public int getPptTime() {
                    return pptTime;
                }

                public void setPptTime(int pptTime) {
                    this.pptTime = pptTime;
                }

                public int getPptExercises() {
                    return pptExercises;
                }

                public void setPptExercises(int pptExercises) {
                    this.pptExercises = pptExercises;
                }

                public String getFormatTime() {
                    return formatTime;
                }

                public void setFormatTime(String formatTime) {
                    this.formatTime = formatTime;
                }

                public int getIsDown() {
                    return isDown;
                }

                public void setIsDown(int isDown) {
                    this.isDown = isDown;
                }

                public String getProgress() {
                    return progress;
                }

                public void setProgress(String progress) {
                    this.progress = progress;
                }

                public String getLectureNotes() {
                    return lectureNotes;
                }

                public void setLectureNotes(String lectureNotes) {
                    this.lectureNotes = lectureNotes;
                }

                public String getPptId() {
                    return pptId;
                }

                public void setPptId(String pptId) {
                    this.pptId = pptId;
                }

                public String getAudioId() {
                    return audioId;
                }

                public void setAudioId(String audioId) {
                    this.audioId = audioId;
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

                public String getSpecialProjectId() {
                    return specialProjectId;
                }

                public void setSpecialProjectId(String specialProjectId) {
                    this.specialProjectId = specialProjectId;
                }

                public String getSimId() {
                    return simId;
                }

                public void setSimId(String simId) {
                    this.simId = simId;
                }

                /**
                 * Reads 0 when absent, the same as a saved position of 0.
                 */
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

                public String getFileSize() {
                    return fileSize;
                }

                public void setFileSize(String fileSize) {
                    this.fileSize = fileSize;
                }

                public String getFileType() {
                    return fileType;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public String getSimRecordType() {
                    return simRecordType;
                }

                public void setSimRecordType(String simRecordType) {
                    this.simRecordType = simRecordType;
                }

                public String getDownLoadUrl() {
                    return downLoadUrl;
                }

                public void setDownLoadUrl(String downLoadUrl) {
                    this.downLoadUrl = downLoadUrl;
                }

                public String getCourseWareKey() {
                    return courseWareKey;
                }

                public void setCourseWareKey(String courseWareKey) {
                    this.courseWareKey = courseWareKey;
                }

                public int getImgStatus() {
                    return imgStatus;
                }

                public void setImgStatus(int imgStatus) {
                    this.imgStatus = imgStatus;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public List<String> getImgsList() {
                    return imgsList;
                }

                public void setImgsList(List<String> imgsList) {
                    this.imgsList = imgsList;
                }

                public String getWareId() {
                    return wareId;
                }

                public void setWareId(String wareId) {
                    this.wareId = wareId;
                }

                public String getState() {
                    return state;
                }

                /**
                 * The screen stores "1" here once the file is on the device; any other text, or
                 * null, counts as not on the device under a "1".equals check.
                 */
                public void setState(String state) {
                    this.state = state;
                }

                public double getBeforRate() {
                    return beforRate;
                }

                public void setBeforRate(double beforRate) {
                    this.beforRate = beforRate;
                }
            }
        }

        /**
         * A node of the catalog tree at any level; the levels differ only in the type of their
         * children.
         */
        public static class CatNode implements Serializable {

            /**
             * 0 folder, 1 video, 2 image, 3 document, 4/8 exercises, 5 paper, 7 live, 10 audio.
             */
            private int materialType;
            /**
             * Order in the tree, set by the screen.
             */
            private int weight;
            /**
             * name and the identity fields below are text; id and materialId are separate fields,
             * and neither is filled from the other here.
             */
            private String name;
            private String bVideoId;
            /**
             * parentId points to another node by text id; the nesting of children lists is what
             * builds the tree here, and nothing checks parentId against it.
             */
            private String parentId;
            private int sourceStatus;
            private String materialId;
            private String id;
            private String catId;
            private String linkName;
            private List<String> linkIds;
            /**
             * myCollectionId and isCollection are both text; isCollection is null when absent,
             * which equals neither "0" nor any other value, so callers must decide how to treat
             * it.
             */
            private String myCollectionId;
            /**
             * "0" not in the favourites.
             */
            private String isCollection;
            /**
             * Download progress in percent, set by the screen.
             */
            private int count;
            /**
             * lastFolder and isFinish are int flags that read 0 when absent.
             */
            private int lastFolder;
            private int isFinish;
            /**
             * lastUpdatedate is text in whatever form the reply gives it; nothing here parses it.
             */
            private String lastUpdatedate;
            private String teacherName;
            private String courseId;
            private String cstId;
            private int currentTime;
            private String startDate;
            private String endDate;
            private String liveId;
            private String channelId;
            private String vid;
            /**
             * liveStatus, transcodeStatus, isBackLive and isMarquee are int codes that read 0 when
             * absent, so a missing value cannot be told apart from an explicit 0.
             */
            private int liveStatus;
            private int transcodeStatus;
            private int isBackLive;
            private int isMarquee;
            /**
             * The JSON key is the field name isOnline, while the getter is isOnline() and the
             * setter setOnline, so a bean-style tool would see a property named online.
             */
            private boolean isOnline;
            private int pptTime;
            private int pptExercises;
            /**
             * formatTime is kept as ready text; it is not derived from currentTime or pptTime
             * here.
             */
            private String formatTime;
            /**
             * isDown is an int, while the download flag below is a boolean set by the download
             * screen; the two are independent fields.
             */
            private int isDown;
            /**
             * progress is text, null when absent, and separate from the int count that the screen
             * sets.
             */
            private String progress;
            private String lectureNotes;
            private String pptId;
            private String audioId;
            /**
             * The counters from exerNum to score arrive as text; Integer.parseInt throws
             * NumberFormatException on null or non-numeric text, so parse them with a guard.
             */
            private String exerNum;
            private String finishNum;
            private String correctNum;
            private String correctRate;
            private String totalScore;
            private String score;
            private String specialProjectId;
            private String simId;
            private int lastPosition;
            private int scoringMethod;
            private String fileSize;
            private String fileType;
            /**
             * simRecordType is text on the node, unlike the int record type of the recent study
             * record.
             */
            private String simRecordType;
            /**
             * downLoadUrl keeps its capital L; a JSON mapper keyed by field name expects exactly
             * that spelling.
             */
            private String downLoadUrl;
            private String courseWareKey;
            /**
             * 2 for a material shown as images.
             */
            private int imgStatus;
            private int position;
            /**
             * imgsList is null rather than empty when absent.
             */
            private List<String> imgsList;
            private String wareId;
            /**
             * "1" when the file is on the device, set by the screen.
             */
            private String state;
            /**
             * isTrailers is an int flag that reads 0 when absent; it exists on CatNode only, not
             * on ExtJson.
             */
            private int isTrailers;
            /**
             * 0 not started, 1 in progress, 2 done.
             */
            private int learnStatus;
            /**
             * pptSize is text and is separate from fileSize.
             */
            private String pptSize;
            /**
             * Folder counters, compared as text with "0".
             */
            private String videoNum;
            /**
             * The counters from liveNum to audioFinishNum are text like videoNum, so compare them
             * with "0".equals(...) or parse them; a null counter equals nothing.
             */
            private String liveNum;
            private String materialExerNum;
            private String courseWareNum;
            private String audioNum;
            private String simExamExerNum;
            private String videoFinishNum;
            private String liveFinishNum;
            private String materialExerFinishNum;
            private String simExamFinishNum;
            /**
             * courseDownloadNum is text like the other counters and is null when absent.
             */
            private String courseDownloadNum;
            private String audioFinishNum;
            /**
             * Whether the video is already downloaded, set by the download screen.
             */
            private boolean download;
            /**
             * Whether the row is picked for download, set by the download screen.
             */
            private boolean selected;

            /**
             * Both 4 and 8 stand for exercises, so a branch on exercises must test both values; an
             * absent type reads 0 and is taken as a folder.
             */
            public int getMaterialType() {
                return materialType;
            }

            public void setMaterialType(int materialType) {
                this.materialType = materialType;
            }

            /**
             * Returns the order set by the screen; a node that was never ordered keeps 0, so
             * several unordered nodes share a weight of 0.
             */
            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The accessor names use a lower-case b after get, matching the field bVideoId.
             */
            public String getbVideoId() {
                return bVideoId;
            }

            public void setbVideoId(String bVideoId) {
                this.bVideoId = bVideoId;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public int getSourceStatus() {
                return sourceStatus;
            }

            public void setSourceStatus(int sourceStatus) {
                this.sourceStatus = sourceStatus;
            }

            public String getMaterialId() {
                return materialId;
            }

            public void setMaterialId(String materialId) {
                this.materialId = materialId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCatId() {
                return catId;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public String getLinkName() {
                return linkName;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            /**
             * Returns the list itself, which is null when absent.
             */
            public List<String> getLinkIds() {
                return linkIds;
            }

            public void setLinkIds(List<String> linkIds) {
                this.linkIds = linkIds;
            }

            /**
             * Text, null when the node has none in the reply.
             */
            public String getMyCollectionId() {
                return myCollectionId;
            }

            public void setMyCollectionId(String myCollectionId) {
                this.myCollectionId = myCollectionId;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }

            /**
             * A percent from 0 to 100 by its field note; nothing here clamps it, so setCount(150)
             * is stored as it is.
             */
            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getLastFolder() {
                return lastFolder;
            }

            public void setLastFolder(int lastFolder) {
                this.lastFolder = lastFolder;
            }

            /**
             * An int flag that reads 0 when absent; learnStatus is a separate field, and neither
             * is set from the other here.
             */
            public int getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public String getLastUpdatedate() {
                return lastUpdatedate;
            }

            public void setLastUpdatedate(String lastUpdatedate) {
                this.lastUpdatedate = lastUpdatedate;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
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

            /**
             * An int that reads 0 when absent; no unit conversion happens here.
             */
            public int getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(int currentTime) {
                this.currentTime = currentTime;
            }

            /**
             * startDate and endDate are text; parse both before any time arithmetic, since nothing
             * here does it.
             */
            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getLiveId() {
                return liveId;
            }

            public void setLiveId(String liveId) {
                this.liveId = liveId;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            public int getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(int transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            public int getIsBackLive() {
                return isBackLive;
            }

            public void setIsBackLive(int isBackLive) {
                this.isBackLive = isBackLive;
            }

            public int getIsMarquee() {
                return isMarquee;
            }

            public void setIsMarquee(int isMarquee) {
                this.isMarquee = isMarquee;
            }

            /**
             * Returns the field isOnline; the setter is named setOnline, not setIsOnline.
             */
            public boolean isOnline() {
                return isOnline;
            }

            public void setOnline(boolean isOnline) {
                this.isOnline = isOnline;
            }

            public int getPptTime() {
                return pptTime;
            }

            public void setPptTime(int pptTime) {
                this.pptTime = pptTime;
            }

            public int getPptExercises() {
                return pptExercises;
            }

            public void setPptExercises(int pptExercises) {
                this.pptExercises = pptExercises;
            }

            public String getFormatTime() {
                return formatTime;
            }

            public void setFormatTime(String formatTime) {
                this.formatTime = formatTime;
            }

            public int getIsDown() {
                return isDown;
            }

            public void setIsDown(int isDown) {
                this.isDown = isDown;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getLectureNotes() {
                return lectureNotes;
            }

            public void setLectureNotes(String lectureNotes) {
                this.lectureNotes = lectureNotes;
            }

            public String getPptId() {
                return pptId;
            }

            public void setPptId(String pptId) {
                this.pptId = pptId;
            }

            public String getAudioId() {
                return audioId;
            }

            public void setAudioId(String audioId) {
                this.audioId = audioId;
            }

            public String getExerNum() {
                return exerNum;
            }

            public void setExerNum(String exerNum) {
                this.exerNum = exerNum;
            }

            /**
             * With finishNum "3" and exerNum "10", a ratio needs both parsed; 3 / 10 in int
             * arithmetic gives 0, so cast to double first to get 0.3.
             */
            public String getFinishNum() {
                return finishNum;
            }

            public void setFinishNum(String finishNum) {
                this.finishNum = finishNum;
            }

            public String getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(String correctNum) {
                this.correctNum = correctNum;
            }

            /**
             * Text, not a number; Double.parseDouble("87.5") gives 87.5, while null throws, so
             * guard before parsing.
             */
            public String getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(String correctRate) {
                this.correctRate = correctRate;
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

            public String getSpecialProjectId() {
                return specialProjectId;
            }

            public void setSpecialProjectId(String specialProjectId) {
                this.specialProjectId = specialProjectId;
            }

            public String getSimId() {
                return simId;
            }

            public void setSimId(String simId) {
                this.simId = simId;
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
             * fileSize is text, so sizes must be parsed before they are added: "1024" and "2048"
             * give 3072 only after parsing, while as strings they concatenate to "10242048".
             */
            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getSimRecordType() {
                return simRecordType;
            }

            public void setSimRecordType(String simRecordType) {
                this.simRecordType = simRecordType;
            }

            /**
             * Null when absent; check it before using it for a download.
             */
            public String getDownLoadUrl() {
                return downLoadUrl;
            }

            public void setDownLoadUrl(String downLoadUrl) {
                this.downLoadUrl = downLoadUrl;
            }

            public String getCourseWareKey() {
                return courseWareKey;
            }

            public void setCourseWareKey(String courseWareKey) {
                this.courseWareKey = courseWareKey;
            }

            /**
             * Reads 0 when absent, which is not the image value 2.
             */
            public int getImgStatus() {
                return imgStatus;
            }

            public void setImgStatus(int imgStatus) {
                this.imgStatus = imgStatus;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            /**
             * Returns the stored list, not a copy, so changes made through it alter the node.
             */
            public List<String> getImgsList() {
                return imgsList;
            }

            public void setImgsList(List<String> imgsList) {
                this.imgsList = imgsList;
            }

            public String getWareId() {
                return wareId;
            }

            public void setWareId(String wareId) {
                this.wareId = wareId;
            }

            /**
             * Compare with "1".equals(getState()) so that a null state, the default, counts as not
             * on the device without throwing.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getIsTrailers() {
                return isTrailers;
            }

            public void setIsTrailers(int isTrailers) {
                this.isTrailers = isTrailers;
            }

            /**
             * Reads 0 when absent, the same as not started, so a reply that leaves learnStatus out
             * shows the node as not started.
             */
            public int getLearnStatus() {
                return learnStatus;
            }

            /**
             * Stores the value as given; nothing limits it to 0, 1 or 2.
             */
            public void setLearnStatus(int learnStatus) {
                this.learnStatus = learnStatus;
            }

            public String getPptSize() {
                return pptSize;
            }

            public void setPptSize(String pptSize) {
                this.pptSize = pptSize;
            }

            /**
             * Returns text; in a text comparison with "0", both "00" and null differ from "0".
             */
            public String getVideoNum() {
                return videoNum;
            }

            public void setVideoNum(String videoNum) {
                this.videoNum = videoNum;
            }

            public String getLiveNum() {
                return liveNum;
            }

            public void setLiveNum(String liveNum) {
                this.liveNum = liveNum;
            }

            public String getMaterialExerNum() {
                return materialExerNum;
            }

            public void setMaterialExerNum(String materialExerNum) {
                this.materialExerNum = materialExerNum;
            }

            public String getCourseWareNum() {
                return courseWareNum;
            }

            public void setCourseWareNum(String courseWareNum) {
                this.courseWareNum = courseWareNum;
            }

            public String getAudioNum() {
                return audioNum;
            }

            public void setAudioNum(String audioNum) {
                this.audioNum = audioNum;
            }

            public String getSimExamExerNum() {
                return simExamExerNum;
            }

            public void setSimExamExerNum(String simExamExerNum) {
                this.simExamExerNum = simExamExerNum;
            }

            public String getVideoFinishNum() {
                return videoFinishNum;
            }

            public void setVideoFinishNum(String videoFinishNum) {
                this.videoFinishNum = videoFinishNum;
            }

            public String getLiveFinishNum() {
                return liveFinishNum;
            }

            public void setLiveFinishNum(String liveFinishNum) {
                this.liveFinishNum = liveFinishNum;
            }

            public String getMaterialExerFinishNum() {
                return materialExerFinishNum;
            }

            public void setMaterialExerFinishNum(String materialExerFinishNum) {
                this.materialExerFinishNum = materialExerFinishNum;
            }

            public String getSimExamFinishNum() {
                return simExamFinishNum;
            }

            public void setSimExamFinishNum(String simExamFinishNum) {
                this.simExamFinishNum = simExamFinishNum;
            }

            public String getCourseDownloadNum() {
                return courseDownloadNum;
            }

            public void setCourseDownloadNum(String courseDownloadNum) {
                this.courseDownloadNum = courseDownloadNum;
            }

            public String getAudioFinishNum() {
                return audioFinishNum;
            }

            public void setAudioFinishNum(String audioFinishNum) {
                this.audioFinishNum = audioFinishNum;
            }

            /**
             * False by default, so a node fresh from the reply is not marked as downloaded until
             * the download screen sets it.
             */
            public boolean isDownload() {
                return download;
            }

            public void setDownload(boolean download) {
                this.download = download;
            }

            /**
             * False by default; since the screen writes it into the node, the selection lives in
             * the tree objects and is lost when they are replaced by a new reply.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

        }

        /**
         * The top level of the tree: its children list holds Children2Bean nodes, and the
         * accessors getChildren2 and setChildren2 name the level, while the field, and so the JSON
         * key, stays children.
         */
        public static class UserSpecialCatBean extends CatNode {

            /**
             * Gson rejects a class whose hierarchy declares two fields with one name, so CatNode
             * must not gain a field called children while every level declares its own.
             */
            private List<Children2Bean> children;

            /**
             * Returns the list itself, so changes made through it, such as setting selected on a
             * child, show in the tree.
             */
            public List<Children2Bean> getChildren2() {
                return children;
            }

            /**
             * Replaces the whole second level; this node no longer refers to the old list.
             */
            public void setChildren2(List<Children2Bean> children) {
                this.children = children;
            }

            /**
             * The second level, with the same field name children, typed to Children3Bean.
             */
            public static class Children2Bean extends CatNode {

                /**
                 * Null when absent, so a leaf at this level looks the same as a node whose
                 * children were left out.
                 */
                private List<Children3Bean> children;

                /**
                 * Returns the same list object the node holds, so removing an entry through it
                 * removes it from the tree.
                 */
                public List<Children3Bean> getChildren3() {
                    return children;
                }

                public void setChildren3(List<Children3Bean> children) {
                    this.children = children;
                }

                /**
                 * The third level, with children typed to Children4Bean.
                 */
                public static class Children3Bean extends CatNode {

                    private List<Children4Bean> children;

                    /**
                     * Null for a third-level node whose children the reply left out; an empty list
                     * means the reply sent an empty array.
                     */
                    public List<Children4Bean> getChildren4() {
                        return children;
                    }

                    /**
                     * Stores the given list reference without copying, so later changes to the
                     * caller's list show here.
                     */
                    public void setChildren4(List<Children4Bean> children) {
                        this.children = children;
                    }

                    /**
                     * The fourth and last level: it declares no children, so any deeper nesting in
                     * the reply is dropped when read into this type.
                     */
                    public static class Children4Bean extends CatNode {
                    }
                }
            }
        }
    }
}

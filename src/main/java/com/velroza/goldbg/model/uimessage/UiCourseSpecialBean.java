/*
 * Holds one course item as a flat Serializable bean that mixes fields for video, live session,
 * PPT, audio, exercise statistics and downloadable files, with plain getter and setter pairs and
 * no logic. Nothing here fills or checks one field from another, so fields a caller never sets
 * stay 0, false or null. Status codes and counts sit in int fields, while several figures such as
 * scores, rates and sizes sit in Strings, so callers compare or parse them themselves. Lists are
 * held and returned by reference.
 */
package com.velroza.goldbg.model.uimessage;

import java.io.Serializable;
import java.util.List;

public class UiCourseSpecialBean implements Serializable {
    private int materialType;               //材料类型
    /**
     * weight is a plain int with no bounds; an unset weight reads 0, so such items tie with items
     * given 0 by any sort on this field.
     */
    private int weight;                     //排序
    private String name;                    //名字
    private String bVideoId;                //bVideoId
    private String parentId;
    /**
     * The codes in the trailing comment are not checked anywhere in this class, so any int is
     * stored as given.
     */
    private int sourceStatus;//转码状态：0=等待转码，1=下载中，
                            // 2=解码中，3=转码中，4=完成，5=失败
    private String materialId;              //材料id
    private String id;                      //课程系列id
    private String catId;              //章节id
    private String linkName;              //名字
    /**
     * Stores the list reference passed to the setter, and getLinkIds returns that same list, so
     * editing it edits this bean.
     */
    private List<String> linkIds;              //上传后接口回传参数
    private String myCollectionId;              //收藏id
    /**
     * isCollection is a String kept apart from myCollectionId; the setters never copy one into the
     * other, and tests on it need equals rather than ==.
     */
    private String isCollection;              //收藏id
    /**
     * count is an int, so a missing count reads as 0, the same as an item with no questions.
     */
    private int count;              //题数
    private int lastFolder;
    private int isFinish;              //完成状态 0-未读 1已读
    private String lastUpdatedate;
    private String teacherName;             //老师名字
    private String courseId;                //课程id
    private String cstId;                   //经验id
    private int currentTime;                   //视频上次观看位置 当前时间
    /**
     * startDate and endDate are kept as raw Strings; nothing here parses them or checks that the
     * end falls after the start.
     */
    private String startDate;               //直播课程开播时间
    private String endDate;                 //直播课程结束时间
    private String liveId;            //CC直播课id
    private String channelId;            //CC频道id
    private String vid;            //CC微吼视频id
    /**
     * liveStatus, transcodeStatus and isBackLive take whatever int is set. An unset field reads 0,
     * which for liveStatus lies outside the two listed codes, while for transcodeStatus and
     * isBackLive it matches a listed code.
     */
    private int liveStatus;             //直播课状态 1-开始 2-暂停
    private int transcodeStatus;             //回放状态  0未转码 1正在转码 2转码成功 3转码失败
    private int isBackLive;             //是否是回放课 1-是 0-否
    private int isMarquee;
    private boolean isOnline;           // 是否在线 true-在线  false-不在线
    private int pptTime;
    private int pptExercises;
    private String formatTime;
    private int isDown;
    private String progress;
    private String lectureNotes;//讲义笔记
    private String pptId;
    private String audioId;
    /**
     * exerNum through score hold counts, a rate and scores as Strings, so a caller must parse them
     * before arithmetic; a field never set is null, and Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private String exerNum;
    private String finishNum;
    private String correctNum;
    private String correctRate;
    private String totalScore;
    private String score;
    private String specialProjectId;
    private String simId;
    /**
     * lastPosition and scoringMethod use the same names and int types as in
     * UiCourseChapterExerciseBean, but each bean keeps its own copy.
     */
    private int lastPosition;
    private int scoringMethod;

    /**
     * fileSize is a String, so sorting or summing sizes needs parsing first; plain string order
     * puts "10" before "9".
     */
    private String fileSize;
    private String fileType;

    /**
     * Although the trailing comment lists numeric codes, the field is a String, so a check must
     * compare text, for example "1".equals(simRecordType), which also returns false rather than
     * throwing when the field is null.
     */
    private String simRecordType;//1章节练习  2课时练习（返回模块练习详情）
    private String downLoadUrl;//下载链接
    /**
     * The lowercase b after get follows the field name bVideoId; under JavaBeans naming this pair
     * still exposes a property called bVideoId.
     */
    public String getbVideoId() {
        return bVideoId;
    }

    public void setbVideoId(String bVideoId) {
        this.bVideoId = bVideoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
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

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public int getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(int lastFolder) {
        this.lastFolder = lastFolder;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }
    public String getMyCollectionId() {
        return myCollectionId;
    }

    public void setMyCollectionId(String myCollectionId) {
        this.myCollectionId = myCollectionId;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }

    public void setSourceStatus(int sourceStatus) {
        this.sourceStatus = sourceStatus;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getIsMarquee() {
        return isMarquee;
    }

    public void setIsMarquee(int isMarquee) {
        this.isMarquee = isMarquee;
    }

    /**
     * Under JavaBeans naming, isOnline() and setOnline(boolean) form a property named online,
     * while the field itself is named isOnline, so tools that read fields and tools that read
     * accessors see different names.
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Assigns without this. because the parameter is named online, not isOnline, so it does not
     * shadow the field.
     */
    public void setOnline(boolean online) {
        isOnline = online;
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

    public String getLastUpdatedate() {
        return lastUpdatedate;
    }

    public void setLastUpdatedate(String lastUpdatedate) {
        this.lastUpdatedate = lastUpdatedate;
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

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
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

    public String getSimId() {
        return simId;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public String getSpecialProjectId() {
        return specialProjectId;
    }

    public void setSpecialProjectId(String specialProjectId) {
        this.specialProjectId = specialProjectId;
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

    /**
     * The fields declared down here among the accessors have no initializers, so their place in
     * the class changes nothing about access or defaults.
     */
    private String courseWareKey;//文件key

    public String getCourseWareKey() {
        return courseWareKey;
    }

    public void setCourseWareKey(String courseWareKey) {
        this.courseWareKey = courseWareKey;
    }

    private int imgStatus;

    public int getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(int imgStatus) {
        this.imgStatus = imgStatus;
    }

    private int position;//位移

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Like linkIds, imgsList is held and returned by reference with no copy, and it stays null
     * until setImgsList is called.
     */
    private List<String> imgsList;

    public List<String> getImgsList() {
        return imgsList;
    }

    public void setImgsList(List<String> imgsList) {
        this.imgsList = imgsList;
    }

    private String wareId;//文件id

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getLinkIds() {
        return linkIds;
    }

    public void setLinkIds(List<String> linkIds) {
        this.linkIds = linkIds;
    }
}

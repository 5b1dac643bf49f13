/*
 * Holds a course-detail result as a tree of mutable, Serializable value objects. An outer envelope
 * carries code, message, flag and a DataBean payload, and the payload carries scalar course fields
 * plus lists of further nested beans. Data moves one way: something fills the tree through
 * setters, then readers walk from getData() down into the lists and nested types through getters.
 * No method computes, validates or copies anything, so no call order is required beyond setting a
 * value before reading it, and unset fields read as 0, false or null. Serializing an instance
 * walks the whole tree, so every value reachable through a List or Object field must itself be
 * serializable.
 */
package com.velroza.goldbg.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope around one DataBean. Its four fields are independent of each other: setting
 * data changes none of code, message or flag, and nothing here ties the value of code to the value
 * of flag.
 */
public class CourseDetailBean implements Serializable {

    /**
     * Plain int with no meaning assigned in this class. It reads 0 until set, so a bean that was
     * never filled cannot be told apart from one whose code was explicitly set to 0.
     */
    private int code;
    private String message;
    /**
     * Defaults to false. The getter is named isFlag, so tools that follow JavaBeans naming see a
     * boolean property called flag.
     */
    private boolean flag;
    /**
     * Null until setData is called, so a chain such as getData().getTeachers() throws
     * NullPointerException on an unfilled bean; check getData() for null before walking into the
     * payload.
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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, without copying, so later changes made through the
     * caller's DataBean are visible through getData().
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload with the course fields. It is a static nested class, so it can be created without an
     * outer instance and holds no hidden reference to the enclosing bean, which lets it be
     * serialized on its own.
     */
    public static class DataBean implements Serializable{

        /**
         * Kept as text, unlike the float fields comRate and learningProcess further down. Any
         * numeric use needs parsing by the caller, who must also handle null and text that isn't a
         * number.
         */
        private String completionRate;
        private CoverSourceBean coverSource;
        private String courseId;
        private String courseNo;
        private String courseName;
        private String cstId;
        private String coverPicture;
        /**
         * Like classifyPath and validTime below, this is typed Object, so it accepts a value of
         * any type. Readers must check the runtime type before casting, and the value must be
         * serializable or writing the enclosing bean fails with NotSerializableException.
         */
        private Object type;
        private String brief;
        private Object classifyPath;
        private Object validTime;
        /**
         * Held as text, so doing arithmetic with it first requires parsing.
         */
        private String courseExamLeftDay;
        private String lastUpdateTime;
        /**
         * This int and the four below default to 0, so a count that was never set reads the same
         * as a real zero; the bean keeps no separate marker for "not provided".
         */
        private int chapterPracticeNum;
        private int mockExamNum;
        private int courseMaterialNum;
        private int dailyPracticeNum;
        private int breakThrough;
        private int secretTrainingMaterialNum;
        /**
         * Separate from the hasUpdate fields in CourseDetailInfoListBean and
         * CourseInformationListBean. Nothing here derives one from another: true at this level
         * with every list entry false, or the reverse, is accepted as given.
         */
        private boolean hasUpdate;
        /**
         * Each of these five lists may be null, empty or populated; the bean keeps whatever list
         * object it was handed, in that list's own order, and never replaces null with an empty
         * list.
         */
        private List<TchmaterialsBean> tchmaterials;
        private List<TeachersBean> teachers;
        private List<CourseExamTimeListBean> courseExamTimeList;
        private List<CourseDetailInfoListBean> courseDetailInfoList;
        private List<CourseInformationListBean> courseInformationList;

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public CoverSourceBean getCoverSource() {
            return coverSource;
        }

        public void setCoverSource(CoverSourceBean coverSource) {
            this.coverSource = coverSource;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public void setCourseNo(String courseNo) {
            this.courseNo = courseNo;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public Object getClassifyPath() {
            return classifyPath;
        }

        public void setClassifyPath(Object classifyPath) {
            this.classifyPath = classifyPath;
        }

        public Object getValidTime() {
            return validTime;
        }

        public void setValidTime(Object validTime) {
            this.validTime = validTime;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this bean's contents directly.
         */
        public List<TchmaterialsBean> getTchmaterials() {
            return tchmaterials;
        }

        /**
         * Keeps the caller's list reference without copying, so the caller and this bean share one
         * list after the call.
         */
        public void setTchmaterials(List<TchmaterialsBean> tchmaterials) {
            this.tchmaterials = tchmaterials;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        public List<CourseExamTimeListBean> getCourseExamTimeList() {
            return courseExamTimeList;
        }

        public void setCourseExamTimeList(List<CourseExamTimeListBean> courseExamTimeList) {
            this.courseExamTimeList = courseExamTimeList;
        }

        /**
         * Returns the stored text unchanged; no day count is worked out here.
         */
        public String getCourseExamLeftDay() {
            return courseExamLeftDay;
        }

        public void setCourseExamLeftDay(String courseExamLeftDay) {
            this.courseExamLeftDay = courseExamLeftDay;
        }

        public List<CourseDetailInfoListBean> getCourseDetailInfoList() {
            return courseDetailInfoList;
        }

        public void setCourseDetailInfoList(List<CourseDetailInfoListBean> courseDetailInfoList) {
            this.courseDetailInfoList = courseDetailInfoList;
        }

        /**
         * String here, while the field of the same name in CourseDetailInfoListBean is typed
         * Object, so moving a value between the two needs a conversion or cast.
         */
        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getChapterPracticeNum() {
            return chapterPracticeNum;
        }

        public void setChapterPracticeNum(int chapterPracticeNum) {
            this.chapterPracticeNum = chapterPracticeNum;
        }

        public int getMockExamNum() {
            return mockExamNum;
        }

        public void setMockExamNum(int mockExamNum) {
            this.mockExamNum = mockExamNum;
        }

        public int getCourseMaterialNum() {
            return courseMaterialNum;
        }

        public void setCourseMaterialNum(int courseMaterialNum) {
            this.courseMaterialNum = courseMaterialNum;
        }

        public int getDailyPracticeNum() {
            return dailyPracticeNum;
        }

        public void setDailyPracticeNum(int dailyPracticeNum) {
            this.dailyPracticeNum = dailyPracticeNum;
        }

        public int getBreakThrough() {
            return breakThrough;
        }

        public void setBreakThrough(int breakThrough) {
            this.breakThrough = breakThrough;
        }

        public int getSecretTrainingMaterialNum() {
            return secretTrainingMaterialNum;
        }

        public void setSecretTrainingMaterialNum(int secretTrainingMaterialNum) {
            this.secretTrainingMaterialNum = secretTrainingMaterialNum;
        }

        /**
         * Named with the "is" prefix, so JavaBeans-style tools see the property as hasUpdate
         * rather than isHasUpdate; renaming this method changes that property name.
         */
        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public List<CourseInformationListBean> getCourseInformationList() {
            return courseInformationList;
        }

        public void setCourseInformationList(List<CourseInformationListBean> courseInformationList) {
            this.courseInformationList = courseInformationList;
        }

        /**
         * Three String fields with no checks. images is a single String rather than a list, and
         * this class neither splits nor validates it.
         */
        public static class CoverSourceBean implements Serializable{

            private String id;
            private String projectId;
            private String images;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }

        /**
         * One teaching-material entry inside DataBean's tchmaterials list. It is static nested and
         * Serializable, so entries can exist and be serialized without a DataBean.
         */
        public static class TchmaterialsBean implements Serializable{

            /**
             * An int, while courseId and agencyId in this class are Strings. The getter getMatID
             * gives JavaBeans tools the property name matID, keeping the capital letters.
             */
            private int matID;
            private String matName;
            private String matShrtName;
            private String pubName;
            private String pubNo;
            private String writer;
            /**
             * Price is stored only as text; no numeric form is kept, so comparing or summing
             * prices requires parsing first.
             */
            private String price;
            private String matBrief;
            private String coverPic;
            private String courseId;
            /**
             * A String here but an int in TeachersBean, so matching a material to a teacher by
             * agency means converting one side.
             */
            private String agencyId;
            /**
             * Plain int with no bounds; negative values are accepted unchanged.
             */
            private int selectedNum;
            /**
             * This and the two fields below are stored as int rather than boolean, so the class
             * does not limit them to two values and any int is accepted. Because the getters are
             * named getIsPlatform and so on, JavaBeans tools see property names that start with
             * "is".
             */
            private int isPlatform;
            private int isDelete;
            private int platformIsDelete;

            public int getMatID() {
                return matID;
            }

            public void setMatID(int matID) {
                this.matID = matID;
            }

            public String getMatName() {
                return matName;
            }

            public void setMatName(String matName) {
                this.matName = matName;
            }

            public String getMatShrtName() {
                return matShrtName;
            }

            public void setMatShrtName(String matShrtName) {
                this.matShrtName = matShrtName;
            }

            public String getPubName() {
                return pubName;
            }

            public void setPubName(String pubName) {
                this.pubName = pubName;
            }

            public String getPubNo() {
                return pubNo;
            }

            public void setPubNo(String pubNo) {
                this.pubNo = pubNo;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMatBrief() {
                return matBrief;
            }

            public void setMatBrief(String matBrief) {
                this.matBrief = matBrief;
            }

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public int getSelectedNum() {
                return selectedNum;
            }

            public void setSelectedNum(int selectedNum) {
                this.selectedNum = selectedNum;
            }

            public int getIsPlatform() {
                return isPlatform;
            }

            public void setIsPlatform(int isPlatform) {
                this.isPlatform = isPlatform;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getPlatformIsDelete() {
                return platformIsDelete;
            }

            public void setPlatformIsDelete(int platformIsDelete) {
                this.platformIsDelete = platformIsDelete;
            }
        }

        /**
         * One teacher entry inside DataBean's teachers list. It contains only plain fields with
         * getters and setters; its getters appear in a different order than its fields, which has
         * no effect on behaviour.
         */
        public static class TeachersBean implements Serializable {

            /**
             * userId and agencyId are ints and read 0 until set, whereas teacherId below is a
             * String; none of these values is derived from any other.
             */
            private int userId;
            private int agencyId;
            private String tchName;
            private String degree;
            private String born;
            private String sex;
            private String email;
            private String position;
            private String tel;
            private String workUnit;
            private String mobile;
            private String qq;
            private String teacherId;
            /**
             * Three separate picture fields rather than a list. Nothing requires any of them to be
             * set, and reading all of them takes three getter calls.
             */
            private String pic1;
            private String pic2;
            private String pic3;
            private String achievement;
            private String addr;
            private String academy;
            private String courseId;
            /**
             * courseName, teacherIds and courseIds are typed Object, while DataBean.courseName is
             * a String. Check the runtime type before casting, and keep the values serializable so
             * the teacher entry can still be written out.
             */
            private Object courseName;
            private Object teacherIds;
            private Object courseIds;

            /**
             * Returns the raw Object as stored; no parsing into a collection happens here.
             */
            public Object getCourseIds() {
                return courseIds;
            }

            public void setCourseIds(Object courseIds) {
                this.courseIds = courseIds;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(int agencyId) {
                this.agencyId = agencyId;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public Object getCourseName() {
                return courseName;
            }

            public void setCourseName(Object courseName) {
                this.courseName = courseName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getBorn() {
                return born;
            }

            public void setBorn(String born) {
                this.born = born;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public String getPic2() {
                return pic2;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public Object getTeacherIds() {
                return teacherIds;
            }

            public void setTeacherIds(Object teacherIds) {
                this.teacherIds = teacherIds;
            }

            public String getAcademy() {
                return academy;
            }

            public void setAcademy(String academy) {
                this.academy = academy;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public void setWorkUnit(String workUnit) {
                this.workUnit = workUnit;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getPic3() {
                return pic3;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }
        }

        /**
         * One exam-time entry inside DataBean's courseExamTimeList. Nothing links it to the
         * enclosing course beyond the courseID value it carries.
         */
        public static class CourseExamTimeListBean implements Serializable {

            private int id;
            private int examTermId;
            private String province;
            private String provinceName;
            /**
             * Written with a capital ID, unlike courseId elsewhere in this file. The getter
             * getCourseID gives JavaBeans tools the property name courseID, so the two spellings
             * refer to distinct properties.
             */
            private String courseID;
            /**
             * examDate, startTime and endTime are stored as plain text. They are never parsed or
             * compared, so a startTime later than endTime is accepted as given.
             */
            private String examDate;
            private String startTime;
            private String endTime;
            /**
             * Stored as int rather than boolean, so any value is accepted and interpreting it is
             * left to the reader.
             */
            private int isRecentlyExam;
            /**
             * A 32-bit int, so it can hold only values from -2147483648 to 2147483647.
             */
            private int timeStamp;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCourseID() {
                return courseID;
            }

            public void setCourseID(String courseID) {
                this.courseID = courseID;
            }

            public String getExamDate() {
                return examDate;
            }

            public void setExamDate(String examDate) {
                this.examDate = examDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getIsRecentlyExam() {
                return isRecentlyExam;
            }

            public void setIsRecentlyExam(int isRecentlyExam) {
                this.isRecentlyExam = isRecentlyExam;
            }

            public int getExamTermId() {
                return examTermId;
            }

            public void setExamTermId(int examTermId) {
                this.examTermId = examTermId;
            }

            public int getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(int timeStamp) {
                this.timeStamp = timeStamp;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }

        /**
         * One entry inside DataBean's courseDetailInfoList. It holds progress counters, status
         * flags and its own list of OpenTimeListBean entries, all set independently.
         */
        public static class CourseDetailInfoListBean implements Serializable {

            private String specialName;
            private String catName;
            private String cstId;
            /**
             * Plain int code with no meaning assigned here; it does not affect hasUpdate or any
             * other field.
             */
            private int updateStatus;
            /**
             * A float with no range check, so values such as 1.5f or -0.2f are stored as given. A
             * float keeps about seven significant decimal digits.
             */
            private float learningProcess;
            /**
             * Typed Object here but String in DataBean, so copying between the two needs a
             * conversion or cast and a runtime type check.
             */
            private Object lastUpdateTime;
            private String endTime;
            /**
             * Each stu-prefixed count and its partner, such as stuVideoNum and videoNum, are
             * independent ints. Nothing bounds one by the other, so stuVideoNum 12 with videoNum
             * 10 is accepted, and no ratio is computed here.
             */
            private int stuVideoNum;
            private int videoNum;
            private int stuLiveNum;
            private int liveNum;
            private int stuExerciseNum;
            private int exerciseNum;
            private int stuExamNum;
            private int examNum;
            private int stuAudioNum;
            private int audioNum;
            private int stuInformationNum;
            private int informationNum;
            /**
             * audioTimes and videoTimes are ints that default to 0; they are not derived from
             * audioNum or videoNum.
             */
            private int audioTimes;
            private int videoTimes;
            /**
             * exerCount and simExerCount are plain ints, separate from exerciseNum above; nothing
             * keeps them in step.
             */
            private int exerCount;
            private int simExerCount;
            private String productId;
            /**
             * Both booleans default to false. Their getters are isIfReal and isExpiredStatus, so
             * JavaBeans tools see properties named ifReal and expiredStatus.
             */
            private boolean ifReal;
            private boolean expiredStatus;
            /**
             * courseCacheId, hasUpdate and productId also appear in CourseInformationListBean.
             * They are separate copies, so setting one here leaves the other class untouched.
             */
            private String courseCacheId;
            private boolean hasUpdate;
            /**
             * Null until set. The getter hands back this list itself, so edits made through it
             * change this entry.
             */
            private List<OpenTimeListBean> openTimeList;

            public int getVideoTimes() {
                return videoTimes;
            }

            public void setVideoTimes(int videoTimes) {
                this.videoTimes = videoTimes;
            }

            public int getAudioTimes() {
                return audioTimes;
            }

            public void setAudioTimes(int audioTimes) {
                this.audioTimes = audioTimes;
            }

            public int getExerCount() {
                return exerCount;
            }

            public void setExerCount(int exerCount) {
                this.exerCount = exerCount;
            }

            public int getSimExerCount() {
                return simExerCount;
            }

            public void setSimExerCount(int simExerCount) {
                this.simExerCount = simExerCount;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public boolean isIfReal() {
                return ifReal;
            }

            public void setIfReal(boolean ifReal) {
                this.ifReal = ifReal;
            }

            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            /**
             * Returns the stored reference directly, with no copy and no null-to-empty
             * replacement.
             */
            public List<OpenTimeListBean> getOpenTimeList() {
                return openTimeList;
            }

            /**
             * Keeps the caller's list reference, so the caller and this entry share one list after
             * the call.
             */
            public void setOpenTimeList(List<OpenTimeListBean> openTimeList) {
                this.openTimeList = openTimeList;
            }

            public String getCourseCacheId() {
                return courseCacheId;
            }

            public void setCourseCacheId(String courseCacheId) {
                this.courseCacheId = courseCacheId;
            }

            public boolean isHasUpdate() {
                return hasUpdate;
            }

            public void setHasUpdate(boolean hasUpdate) {
                this.hasUpdate = hasUpdate;
            }

            public String getCatName() {
                return catName;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getCstId() {
                return cstId;
            }

            public void setCstId(String cstId) {
                this.cstId = cstId;
            }

            /**
             * Returns the float exactly as stored; no percentage scaling is applied.
             */
            public float getLearningProcess() {
                return learningProcess;
            }

            public void setLearningProcess(float learningProcess) {
                this.learningProcess = learningProcess;
            }

            /**
             * Returns the raw Object; callers must check its runtime type before casting.
             */
            public Object getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(Object lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getUpdateStatus() {
                return updateStatus;
            }

            public void setUpdateStatus(int updateStatus) {
                this.updateStatus = updateStatus;
            }

            public int getStuVideoNum() {
                return stuVideoNum;
            }

            public void setStuVideoNum(int stuVideoNum) {
                this.stuVideoNum = stuVideoNum;
            }

            public int getVideoNum() {
                return videoNum;
            }

            public void setVideoNum(int videoNum) {
                this.videoNum = videoNum;
            }

            public int getStuLiveNum() {
                return stuLiveNum;
            }

            public void setStuLiveNum(int stuLiveNum) {
                this.stuLiveNum = stuLiveNum;
            }

            public int getLiveNum() {
                return liveNum;
            }

            public void setLiveNum(int liveNum) {
                this.liveNum = liveNum;
            }

            public int getStuExerciseNum() {
                return stuExerciseNum;
            }

            public void setStuExerciseNum(int stuExerciseNum) {
                this.stuExerciseNum = stuExerciseNum;
            }

            public int getExerciseNum() {
                return exerciseNum;
            }

            public void setExerciseNum(int exerciseNum) {
                this.exerciseNum = exerciseNum;
            }

            public int getStuExamNum() {
                return stuExamNum;
            }

            public void setStuExamNum(int stuExamNum) {
                this.stuExamNum = stuExamNum;
            }

            public int getExamNum() {
                return examNum;
            }

            public void setExamNum(int examNum) {
                this.examNum = examNum;
            }

            public int getStuAudioNum() {
                return stuAudioNum;
            }

            public void setStuAudioNum(int stuAudioNum) {
                this.stuAudioNum = stuAudioNum;
            }

            public int getAudioNum() {
                return audioNum;
            }

            public void setAudioNum(int audioNum) {
                this.audioNum = audioNum;
            }

            public int getStuInformationNum() {
                return stuInformationNum;
            }

            public void setStuInformationNum(int stuInformationNum) {
                this.stuInformationNum = stuInformationNum;
            }

            public int getInformationNum() {
                return informationNum;
            }

            public void setInformationNum(int informationNum) {
                this.informationNum = informationNum;
            }

            /**
             * One open-time window for a course-detail entry, nested two levels deep. Being static
             * and Serializable, it carries no reference to its enclosing entry and can be
             * serialized separately.
             */
            public static class OpenTimeListBean implements Serializable{

                /**
                 * startTime and endTime are plain text that is never parsed, so their order and
                 * format are not checked.
                 */
                private String startTime;
                private String endTime;
                /**
                 * An int rather than a boolean, so any value is stored; the getter getIsOpen gives
                 * JavaBeans tools the property name isOpen.
                 */
                private int isOpen;

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getIsOpen() {
                    return isOpen;
                }

                public void setIsOpen(int isOpen) {
                    this.isOpen = isOpen;
                }
            }
        }

        /**
         * One entry inside DataBean's courseInformationList. Its fields are set independently, and
         * several share names with CourseDetailInfoListBean fields without being linked to them.
         */
        public static class CourseInformationListBean implements Serializable{

            /**
             * num and type are ints that read 0 until set. This type is an int, while
             * DataBean.type is an Object, so values cannot be assigned directly from one to the
             * other.
             */
            private int num;
            private String name;
            private int type;
            /**
             * lightIcon and darkIcon are two separate Strings. This class does not choose between
             * them; both are simply stored and returned.
             */
            private String lightIcon;
            private String darkIcon;
            private String courseCacheId;
            private boolean hasUpdate;
            private boolean expiredStatus;
            private String productId;
            private boolean ifReal;
            /**
             * A float, unlike DataBean.completionRate, which is text. No range is enforced, so any
             * float value, including negatives, is kept as given.
             */
            private float comRate;
            /**
             * Stored as text and set only through its setter. It is not computed from the endTime
             * values held in CourseDetailInfoListBean or OpenTimeListBean.
             */
            private String maxEndTime;

            public String getMaxEndTime() {
                return maxEndTime;
            }

            public void setMaxEndTime(String maxEndTime) {
                this.maxEndTime = maxEndTime;
            }

            /**
             * Returns the stored float unchanged; no rounding or scaling happens here.
             */
            public float getComRate() {
                return comRate;
            }

            public void setComRate(float comRate) {
                this.comRate = comRate;
            }

            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public boolean isIfReal() {
                return ifReal;
            }

            public void setIfReal(boolean ifReal) {
                this.ifReal = ifReal;
            }

            /**
             * Reads this entry's own flag only; it does not consult DataBean.hasUpdate or any list
             * entry.
             */
            public boolean isHasUpdate() {
                return hasUpdate;
            }

            public void setHasUpdate(boolean hasUpdate) {
                this.hasUpdate = hasUpdate;
            }

            public String getLightIcon() {
                return lightIcon;
            }

            public void setLightIcon(String lightIcon) {
                this.lightIcon = lightIcon;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the int type code as stored. Interpreting the code is left to the caller,
             * since this class gives it no meaning.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDarkIcon() {
                return darkIcon;
            }

            public void setDarkIcon(String darkIcon) {
                this.darkIcon = darkIcon;
            }

            public String getCourseCacheId() {
                return courseCacheId;
            }

            public void setCourseCacheId(String courseCacheId) {
                this.courseCacheId = courseCacheId;
            }
        }

    }
}

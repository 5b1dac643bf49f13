/*
 * Models one live class reply: a top code and message around a DataBean that holds ids, cover
 * data, status flags, a nested teacher record and course text. Flags are plain ints and text
 * fields plain strings, each 0 or null until set, so callers decide states by comparing against
 * the numbers given in the field comments. The cover choice reads coverSource first and then
 * either image or the three layers in coverImages. The teacher block and the cover block are
 * separate nested objects, and either may be null.
 */
package com.velroza.goldbg.model.live;

/**
 * Details of one live class: cover, state, teacher, the user's rights and the course fields used
 * for the study log.
 */
public class LiveDetailsBean {

    /**
     * Int status code, 0 until set; this class attaches no meaning to its values.
     */
    private int code;
    private String message;
    /**
     * Null when the reply carries no body; every getter below is reached through it, so check it
     * first.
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

    public static class DataBean {

        /**
         * Kept as text like every other id in this bean, so comparisons between ids are string
         * comparisons.
         */
        private String liveId;
        /**
         * Not empty when goods are tied to the live class.
         */
        private String productId;
        /**
         * Separate from productId; both may be set, and nothing here ties one to the other.
         */
        private String liveProductId;
        /**
         * 1 uses image; otherwise the layered coverImages.
         */
        private int coverSource;
        /**
         * Can be null even when coverSource is 1, since no setter checks the two fields against
         * each other.
         */
        private String image;
        /**
         * Null unless set; a coverSource other than 1 together with a null coverImages leaves
         * neither cover field usable.
         */
        private CoverImagesBean coverImages;
        /**
         * 0 not started, 1 live, 2 ended, 3 replay.
         */
        private int liveStatus;
        private String title;
        /**
         * Start time in milliseconds.
         */
        private long startDate;
        /**
         * Like the other int flags, it defaults to 0, and this class gives no meaning to its
         * values.
         */
        private int isLiveProduct;
        private int isLiveCourse;
        /**
         * 1 when a replay is offered.
         */
        private int playback;
        /**
         * 3 when the replay is ready.
         */
        private int transcodeStatus;
        /**
         * Text id kept as set; its getter and setter write the leading letter in capitals, as
         * getBVideoId and setBVideoId.
         */
        private String bVideoId;
        /**
         * Null until set; the teacher's id, name, degree, achievement and image sit in this nested
         * object, not on DataBean itself.
         */
        private TeacherInfoBean teacherInfo;
        /**
         * ifBuy, ifBuyCourse and ifPower are separate int flags; none is derived from another
         * here, so each must be read on its own.
         */
        private int ifBuy;
        private int ifBuyCourse;
        private int ifPower;
        /**
         * 1 subscribed; the screen flips it after (un)subscribing.
         */
        private int ifSubscription;
        /**
         * HTML.
         */
        private String introduce;
        private int onlineBuy;
        /**
         * 0 without the scrolling text.
         */
        private int isMarquee;
        /**
         * Not 0 shows the user list and count in the room.
         */
        private int isOnline;
        /**
         * The fields from cstId to linkName are text for the study log, carried through unchanged;
         * LivePlaybackPlayerTokenBean.DataBean has fields with the same names.
         */
        private String cstId;
        private String cstName;
        private String courseId;
        private String courseName;
        /**
         * Kept apart from productId and liveProductId; no value is copied between them here.
         */
        private String logProductId;
        private String materialName;
        private String linkName;

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getLiveProductId() {
            return liveProductId;
        }

        public void setLiveProductId(String liveProductId) {
            this.liveProductId = liveProductId;
        }

        /**
         * Only 1 selects image; 0, 2 or any other value falls to the layered coverImages.
         */
        public int getCoverSource() {
            return coverSource;
        }

        public void setCoverSource(int coverSource) {
            this.coverSource = coverSource;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public CoverImagesBean getCoverImages() {
            return coverImages;
        }

        public void setCoverImages(CoverImagesBean coverImages) {
            this.coverImages = coverImages;
        }

        /**
         * Returns the stored int as is; a value outside 0 to 3 is passed through unchecked.
         */
        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A long because millisecond times overflow an int: 2,147,483,647 ms is under 25 days.
         */
        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getIsLiveProduct() {
            return isLiveProduct;
        }

        public void setIsLiveProduct(int isLiveProduct) {
            this.isLiveProduct = isLiveProduct;
        }

        public int getIsLiveCourse() {
            return isLiveCourse;
        }

        public void setIsLiveCourse(int isLiveCourse) {
            this.isLiveCourse = isLiveCourse;
        }

        /**
         * Offering a replay and its readiness are kept in two fields, so playback and
         * transcodeStatus must each be checked.
         */
        public int getPlayback() {
            return playback;
        }

        public void setPlayback(int playback) {
            this.playback = playback;
        }

        public int getTranscodeStatus() {
            return transcodeStatus;
        }

        public void setTranscodeStatus(int transcodeStatus) {
            this.transcodeStatus = transcodeStatus;
        }

        public String getBVideoId() {
            return bVideoId;
        }

        public void setBVideoId(String bVideoId) {
            this.bVideoId = bVideoId;
        }

        public TeacherInfoBean getTeacherInfo() {
            return teacherInfo;
        }

        public void setTeacherInfo(TeacherInfoBean teacherInfo) {
            this.teacherInfo = teacherInfo;
        }

        public int getIfBuy() {
            return ifBuy;
        }

        public void setIfBuy(int ifBuy) {
            this.ifBuy = ifBuy;
        }

        public int getIfBuyCourse() {
            return ifBuyCourse;
        }

        public void setIfBuyCourse(int ifBuyCourse) {
            this.ifBuyCourse = ifBuyCourse;
        }

        public int getIfPower() {
            return ifPower;
        }

        public void setIfPower(int ifPower) {
            this.ifPower = ifPower;
        }

        public int getIfSubscription() {
            return ifSubscription;
        }

        /**
         * Stores the value only in this object; nothing here sends it anywhere, so flipping it
         * after (un)subscribing changes only the local copy.
         */
        public void setIfSubscription(int ifSubscription) {
            this.ifSubscription = ifSubscription;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getOnlineBuy() {
            return onlineBuy;
        }

        public void setOnlineBuy(int onlineBuy) {
            this.onlineBuy = onlineBuy;
        }

        public int getIsMarquee() {
            return isMarquee;
        }

        public void setIsMarquee(int isMarquee) {
            this.isMarquee = isMarquee;
        }

        /**
         * Any value other than 0 counts as showing the list and count, so 2 acts like 1.
         */
        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public String getCstId() {
            return cstId;
        }

        public void setCstId(String cstId) {
            this.cstId = cstId;
        }

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLogProductId() {
            return logProductId;
        }

        public void setLogProductId(String logProductId) {
            this.logProductId = logProductId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        /**
         * Three image strings for the layered cover; same shape as the goods bean's
         * CoverImagesBean but a separate type, so values are not interchangeable without copying.
         */
        public static class CoverImagesBean {

            private String backgroundImg;
            private String contextImg;
            private String textImg;

            public String getBackgroundImg() {
                return backgroundImg;
            }

            public void setBackgroundImg(String backgroundImg) {
                this.backgroundImg = backgroundImg;
            }

            public String getContextImg() {
                return contextImg;
            }

            public void setContextImg(String contextImg) {
                this.contextImg = contextImg;
            }

            public String getTextImg() {
                return textImg;
            }

            public void setTextImg(String textImg) {
                this.textImg = textImg;
            }
        }

        /**
         * Nested teacher record; unlike the rows of HomeTeacherListBean, the name field here is
         * teacherName rather than tchName.
         */
        public static class TeacherInfoBean {

            private String teacherId;
            private String teacherName;
            private String degree;
            private String achievement;
            private String teacherImage;

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getAchievement() {
                return achievement;
            }

            public void setAchievement(String achievement) {
                this.achievement = achievement;
            }

            public String getTeacherImage() {
                return teacherImage;
            }

            public void setTeacherImage(String teacherImage) {
                this.teacherImage = teacherImage;
            }
        }
    }
}

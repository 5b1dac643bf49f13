/*
 * Holds a paged list of live-session records inside a code/message/flag/data envelope, and each
 * record carries its own teacher and cover-image objects. The classes only hold state: every
 * method stores its argument in a field or returns that field, with no validation, copying or
 * cross-field logic, so any rule about the values lives in the code that fills or reads them. The
 * nesting runs from LiveListBean to DataBean to a list of ListBean, and each ListBean may hold one
 * TeacherInfoBean and one CoverImagesBean. All nested classes are static, so each can be created
 * without an enclosing instance.
 */
package com.velroza.goldbg.model.live;

import java.io.Serializable;
import java.util.List;

public class LiveListBean {

    /**
     * Primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String message;
    /**
     * Boxed Boolean, unlike the int and object fields beside it, so getFlag returns null when
     * nothing set it, and using the result directly in a condition then throws
     * NullPointerException on unboxing.
     */
    private Boolean flag;
    /**
     * Null until setData is called, so a caller reaching into getData().getList() must check both
     * levels.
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

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so new LiveListBean.DataBean() works without an outer LiveListBean
     * instance.
     */
    public static class DataBean {

        /**
         * total is stored apart from list and nothing here keeps it equal to list.size(), so the
         * two can differ, for example a total of 40 while the list holds 10 entries.
         */
        private int total;
        /**
         * The setter stores the given reference and the getter hands back that same reference, so
         * edits to the returned list show through this bean; it is null when never set.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the list, made of string ids and names, boxed Long times, int status
         * fields and two nested objects, none of which depend on each other here.
         */
        public static class ListBean {

            private String cstId;
            private String cstName;
            private String linkName;
            private String logProductId;
            private String courseId;
            private String courseName;
            private String title;
            private String liveImg;
            private String liveId;
            private String vid;
            private String bVideoId;
            private String intro;
            /**
             * Long rather than long, so startDate and endDate stay null when unset, and unboxing
             * them for arithmetic or comparison throws NullPointerException.
             */
            private Long startDate;
            private Long endDate;
            private String channelId;
            /**
             * The int fields from here to isMarquee, and onlineBuy and coverSource below, read 0
             * when unset, and no setter limits their range, so any int is accepted.
             */
            private int isLiveCourse;
            private int isLiveProduct;
            private int isTrailers;
            private int liveStatus;
            private int ifSubscription;
            private int ifBuy;
            private int ifPower;
            private int ifBuyCourse;
            private int isBackLive;
            private int transcodeStatus;
            private int isMarquee;
            /**
             * The field is isOnline but its accessors are isOnline() and setOnline(), so under
             * JavaBeans naming the property is online, not isOnline.
             */
            private boolean isOnline;
            private String imagesJson;
            private CoverImagesBean coverImages;
            private int coverSource;
            private TeacherInfoBean teacherInfo;
            private String image;
            private String materialName;
            private int onlineBuy;

            public int getOnlineBuy() {
                return onlineBuy;
            }

            public void setOnlineBuy(int onlineBuy) {
                this.onlineBuy = onlineBuy;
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

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getLogProductId() {
                return logProductId;
            }

            public void setLogProductId(String logProductId) {
                this.logProductId = logProductId;
            }

            public String getLinkName() {
                return linkName;
            }

            public void setLinkName(String linkName) {
                this.linkName = linkName;
            }

            public int getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(int transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLiveImg() {
                return liveImg;
            }

            public void setLiveImg(String liveImg) {
                this.liveImg = liveImg;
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

            /**
             * The lowercase b after get keeps the JavaBeans property name equal to the field name
             * bVideoId; a getter named getBVideoId would yield the property BVideoId instead.
             */
            public String getbVideoId() {
                return bVideoId;
            }

            public void setbVideoId(String bVideoId) {
                this.bVideoId = bVideoId;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public Long getStartDate() {
                return startDate;
            }

            public void setStartDate(Long startDate) {
                this.startDate = startDate;
            }

            public Long getEndDate() {
                return endDate;
            }

            public void setEndDate(Long endDate) {
                this.endDate = endDate;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getImagesJson() {
                return imagesJson;
            }

            public void setImagesJson(String imagesJson) {
                this.imagesJson = imagesJson;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(int coverSource) {
                this.coverSource = coverSource;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(int liveStatus) {
                this.liveStatus = liveStatus;
            }

            public int getIfSubscription() {
                return ifSubscription;
            }

            public void setIfSubscription(int ifSubscription) {
                this.ifSubscription = ifSubscription;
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

            public int getIsBackLive() {
                return isBackLive;
            }

            public void setIsBackLive(int isBackLive) {
                this.isBackLive = isBackLive;
            }

            public int getIsLiveCourse() {
                return isLiveCourse;
            }

            public void setIsLiveCourse(int isLiveCourse) {
                this.isLiveCourse = isLiveCourse;
            }

            public int getIsLiveProduct() {
                return isLiveProduct;
            }

            public void setIsLiveProduct(int isLiveProduct) {
                this.isLiveProduct = isLiveProduct;
            }

            public int getIsTrailers() {
                return isTrailers;
            }

            public void setIsTrailers(int isTrailers) {
                this.isTrailers = isTrailers;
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

            public TeacherInfoBean getTeacherInfo() {
                return teacherInfo;
            }

            public void setTeacherInfo(TeacherInfoBean teacherInfo) {
                this.teacherInfo = teacherInfo;
            }

            public CoverImagesBean getCoverImages() {
                return coverImages;
            }

            public void setCoverImages(CoverImagesBean coverImages) {
                this.coverImages = coverImages;
            }

            /**
             * Its two fields have no access modifier, so other classes in
             * com.velroza.goldbg.model.live can read and write img and name directly, bypassing
             * these accessors.
             */
            public static class TeacherInfoBean {
                String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Declared after the methods that use it, which Java allows for instance fields,
                 * so moving this line changes nothing.
                 */
                String name;

            }

            /**
             * The only class in this file that implements Serializable, and its three String
             * fields serialize with it, but ListBean does not, so Java serialization of a ListBean
             * throws NotSerializableException. With no serialVersionUID declared, the JVM derives
             * one from the class shape, so adding or renaming a field changes it and older
             * serialized copies no longer read back.
             */
            public static class CoverImagesBean implements Serializable {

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
        }
    }
}

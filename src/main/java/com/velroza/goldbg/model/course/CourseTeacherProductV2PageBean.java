/*
 * Holds one page of product rows as a tree of mutable beans. The outer object carries code,
 * message, flag and a DataBean; DataBean carries the page counters and a List of RowsBean; each
 * RowsBean may carry a CoverImagesBean. Every field is private and reached only through a plain
 * getter and setter pair that stores or returns the value with no check, copy or derived
 * computation. No constructor fills anything in, so until a setter runs the ints read 0, the
 * booleans read false and the references read null. A caller walking from the outer object down to
 * a cover image must check data, rows and coverImages for null at each step.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

public class CourseTeacherProductV2PageBean {

    private int code;
    private String message;
    private boolean flag;
    /**
     * data is null on a new instance, and getData returns that null rather than an empty DataBean,
     * so code reading getData().getRows() must check it first.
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it can be created with new
     * CourseTeacherProductV2PageBean.DataBean() without an outer instance. It holds no link back
     * to the object whose setData received it.
     */
    public static class DataBean {

        private int pageNum;
        private int pageSize;
        /**
         * The four counters are stored independently. Setting totalNum to 45 and pageSize to 10
         * leaves totalPages at whatever was last set, 0 by default, rather than 5. Nothing checks
         * that pageNum lies between 1 and totalPages.
         */
        private int totalNum;
        private int totalPages;
        /**
         * rows is null until setRows runs. setRows keeps the caller's list object and getRows
         * hands back that same object, so adding to or clearing the returned list changes the list
         * held by this bean and by anyone else sharing it.
         */
        private List<RowsBean> rows;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * RowsBean mixes typed fields with Object fields. The Object ones accept any value, so
         * readers must test with instanceof before casting; a wrong cast fails with
         * ClassCastException at the caller, not here.
         */
        public static class RowsBean {

            private String productId;
            private String name;
            private int type;
            private String specialName;
            private int coverSource;
            private int validDay;
            /**
             * The three price fields are Strings, so the bean keeps the text exactly as set.
             * Comparing or summing them needs the caller to parse them, and an empty or
             * non-numeric string passes through the setter unchanged.
             */
            private String marketPrice;
            private String reducedPrice;
            private String price;
            /**
             * isActivity is an int, not a boolean, so it can hold any value, and its getter is
             * getIsActivity rather than a boolean accessor.
             */
            private int isActivity;
            private String activityId;
            /**
             * stocks and remaining are separate ints with no relation enforced. remaining can be
             * set above stocks or below zero, and both getters return exactly what was stored.
             */
            private int stocks;
            private int remaining;
            /**
             * activityEndTime is a String, so no date parsing or ordering happens in this bean.
             */
            private String activityEndTime;
            private String noticeTitle;
            /**
             * imagesJson and coverImages are independent fields, and setting one never updates the
             * other. A row can therefore hold a non-null imagesJson and a null coverImages at the
             * same time.
             */
            private String imagesJson;
            private String province;
            private String provinceName;
            private String cstIds;
            private String agencyId;
            private String productLabel;
            private int realOff;
            private String sourceProductId;
            private int marketPriceShow;
            private int status;
            /**
             * labels, teacherList and productCourseTeacher are typed Object rather than List.
             * Iterating them requires the caller to check the runtime type first, and each is null
             * until set.
             */
            private Object labels;
            private Object teacherList;
            private Object productCourseTeacher;
            private Object discountProductNum;
            private Object maxEndTime;
            private int productLearn;
            /**
             * expiredStatus is the only boolean in RowsBean, so a row whose setter was never
             * called reads false.
             */
            private boolean expiredStatus;
            private Object orderId;
            private Object specialId;
            private Object courseId;
            /**
             * coverImages is null until setCoverImages runs, so calling
             * getCoverImages().getBackgroundImg() on such a row throws NullPointerException.
             */
            private CoverImagesBean coverImages;
            private Object vidValue;
            private String image;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public int getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(int coverSource) {
                this.coverSource = coverSource;
            }

            public int getValidDay() {
                return validDay;
            }

            public void setValidDay(int validDay) {
                this.validDay = validDay;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getReducedPrice() {
                return reducedPrice;
            }

            public void setReducedPrice(String reducedPrice) {
                this.reducedPrice = reducedPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getIsActivity() {
                return isActivity;
            }

            public void setIsActivity(int isActivity) {
                this.isActivity = isActivity;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public int getStocks() {
                return stocks;
            }

            public void setStocks(int stocks) {
                this.stocks = stocks;
            }

            public int getRemaining() {
                return remaining;
            }

            public void setRemaining(int remaining) {
                this.remaining = remaining;
            }

            public String getActivityEndTime() {
                return activityEndTime;
            }

            public void setActivityEndTime(String activityEndTime) {
                this.activityEndTime = activityEndTime;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public String getImagesJson() {
                return imagesJson;
            }

            public void setImagesJson(String imagesJson) {
                this.imagesJson = imagesJson;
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

            public String getCstIds() {
                return cstIds;
            }

            public void setCstIds(String cstIds) {
                this.cstIds = cstIds;
            }

            public String getAgencyId() {
                return agencyId;
            }

            public void setAgencyId(String agencyId) {
                this.agencyId = agencyId;
            }

            public String getProductLabel() {
                return productLabel;
            }

            public void setProductLabel(String productLabel) {
                this.productLabel = productLabel;
            }

            public int getRealOff() {
                return realOff;
            }

            public void setRealOff(int realOff) {
                this.realOff = realOff;
            }

            public String getSourceProductId() {
                return sourceProductId;
            }

            public void setSourceProductId(String sourceProductId) {
                this.sourceProductId = sourceProductId;
            }

            public int getMarketPriceShow() {
                return marketPriceShow;
            }

            public void setMarketPriceShow(int marketPriceShow) {
                this.marketPriceShow = marketPriceShow;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getLabels() {
                return labels;
            }

            public void setLabels(Object labels) {
                this.labels = labels;
            }

            public Object getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(Object teacherList) {
                this.teacherList = teacherList;
            }

            public Object getProductCourseTeacher() {
                return productCourseTeacher;
            }

            public void setProductCourseTeacher(Object productCourseTeacher) {
                this.productCourseTeacher = productCourseTeacher;
            }

            public Object getDiscountProductNum() {
                return discountProductNum;
            }

            public void setDiscountProductNum(Object discountProductNum) {
                this.discountProductNum = discountProductNum;
            }

            public Object getMaxEndTime() {
                return maxEndTime;
            }

            public void setMaxEndTime(Object maxEndTime) {
                this.maxEndTime = maxEndTime;
            }

            public int getProductLearn() {
                return productLearn;
            }

            public void setProductLearn(int productLearn) {
                this.productLearn = productLearn;
            }

            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public Object getOrderId() {
                return orderId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public Object getSpecialId() {
                return specialId;
            }

            public void setSpecialId(Object specialId) {
                this.specialId = specialId;
            }

            public Object getCourseId() {
                return courseId;
            }

            public void setCourseId(Object courseId) {
                this.courseId = courseId;
            }

            public CoverImagesBean getCoverImages() {
                return coverImages;
            }

            public void setCoverImages(CoverImagesBean coverImages) {
                this.coverImages = coverImages;
            }

            public Object getVidValue() {
                return vidValue;
            }

            public void setVidValue(Object vidValue) {
                this.vidValue = vidValue;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * CoverImagesBean has the same three String fields as CoverImagesData but is an
             * unrelated type. Moving values between the two means copying each field through its
             * getter and setter.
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
        }
    }
}

/*
 * Describes the products a user can buy: a code and message around a DataBean that holds ListBean
 * entries. Each entry carries names, a single image and a layered CoverImagesBean, two prices as
 * text, and sale state in isActivity and remaining. coverSource selects which cover a caller
 * draws, and remaining counts the seconds of the sale that isActivity marks as running.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * Products of the agency that the user can buy.
 */
public class CourseLearnProductBean {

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
         * Null when the response omits it; the getter returns this list itself, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String productId;
            private String name;
            private String provinceName;
            private String specialName;
            /**
             * A single picture, kept apart from the layered cover in coverImages.
             */
            private String image;
            /**
             * Both prices are text, so any arithmetic or comparison needs parsing, with null or
             * empty values handled first.
             */
            private String marketPrice;
            private String reducedPrice;
            /**
             * Seconds left of a sale.
             */
            private long remaining;
            /**
             * 1 while a sale runs.
             */
            private int isActivity;
            /**
             * 0 draws the layered cover from coverImages.
             */
            private int coverSource;
            /**
             * May be null, so check it before reading any of its layers.
             */
            private CoverImagesBean coverImages;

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

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getSpecialName() {
                return specialName;
            }

            public void setSpecialName(String specialName) {
                this.specialName = specialName;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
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

            /**
             * Returned as stored; to show it as a countdown, split it into units, for example
             * 90061 seconds is 1 day, 1 hour, 1 minute and 1 second.
             */
            public long getRemaining() {
                return remaining;
            }

            public void setRemaining(long remaining) {
                this.remaining = remaining;
            }

            /**
             * Defaults to 0 when unset, so a missing value never reads as a running sale.
             */
            public int getIsActivity() {
                return isActivity;
            }

            public void setIsActivity(int isActivity) {
                this.isActivity = isActivity;
            }

            /**
             * Defaults to 0 when unset, which selects the layered cover, so coverImages must be
             * null-checked even when the response leaves this field out.
             */
            public int getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(int coverSource) {
                this.coverSource = coverSource;
            }

            public CoverImagesBean getCoverImages() {
                return coverImages;
            }

            public void setCoverImages(CoverImagesBean coverImages) {
                this.coverImages = coverImages;
            }

            /**
             * Three image layers of one cover, backgroundImg, contextImg and textImg; each is a
             * separate string and any of them can be null on its own.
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

/*
 * Holds one page of the user's products: the reply envelope wraps a list of ListBean entries, each
 * describing one product with its name, cover and learning state. The cover comes in two forms, a
 * plain image text and a layered CoverImagesBean of three images, and coverSource chooses between
 * them; imagesJson keeps the layered cover again as JSON text. Several flags arrive as text rather
 * than as numbers or booleans, so they are compared as strings.
 */
package com.velroza.goldbg.model.course;

import java.util.List;

/**
 * One page of the products the user owns.
 */
public class CourseProductBean {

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
         * Null when the reply has no list, so an absent page and an empty page differ only by this
         * null.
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
            private String specialName;
            private String image;
            /**
             * The layered cover as JSON, stored for the download screens.
             */
            private String imagesJson;
            /**
             * Text as yyyy-MM-dd HH:mm:ss.
             */
            private String maxEndTime;
            /**
             * "1" when a real-name check is needed first.
             */
            private String realOff;
            /**
             * Learnt share in percent, as text.
             */
            private String productLearn;
            /**
             * 0 draws the layered cover from coverImages.
             */
            private int coverSource;
            /**
             * expiredStatus is a plain boolean, so a reply that leaves it out reads as false, that
             * is, not expired.
             */
            private boolean expiredStatus;
            /**
             * coverImages is needed only when coverSource is 0; since 0 is also the default for a
             * missing coverSource, a reply that leaves out both takes the layered path with a null
             * coverImages.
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

            public String getImagesJson() {
                return imagesJson;
            }

            public void setImagesJson(String imagesJson) {
                this.imagesJson = imagesJson;
            }

            /**
             * The text keeps the fixed, zero-padded yyyy-MM-dd HH:mm:ss layout, so
             * String.compareTo puts two end times in time order; measuring how much time remains
             * still needs parsing.
             */
            public String getMaxEndTime() {
                return maxEndTime;
            }

            public void setMaxEndTime(String maxEndTime) {
                this.maxEndTime = maxEndTime;
            }

            /**
             * Compare with "1".equals(getRealOff()) so that a null value counts as no check needed
             * instead of throwing.
             */
            public String getRealOff() {
                return realOff;
            }

            public void setRealOff(String realOff) {
                this.realOff = realOff;
            }

            /**
             * Text such as "42.5", which Double.parseDouble turns into 42.5; a null or empty value
             * makes the parse throw, so callers guard before parsing.
             */
            public String getProductLearn() {
                return productLearn;
            }

            public void setProductLearn(String productLearn) {
                this.productLearn = productLearn;
            }

            public int getCoverSource() {
                return coverSource;
            }

            public void setCoverSource(int coverSource) {
                this.coverSource = coverSource;
            }

            public boolean isExpiredStatus() {
                return expiredStatus;
            }

            public void setExpiredStatus(boolean expiredStatus) {
                this.expiredStatus = expiredStatus;
            }

            public CoverImagesBean getCoverImages() {
                return coverImages;
            }

            public void setCoverImages(CoverImagesBean coverImages) {
                this.coverImages = coverImages;
            }

            /**
             * The three parts of a layered cover, each held as text; any of them is null when the
             * reply leaves it out.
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

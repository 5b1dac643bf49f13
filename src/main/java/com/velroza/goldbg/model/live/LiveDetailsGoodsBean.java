/*
 * Holds a reply listing goods as DataBean entries, each with an id, a name, provinceName and
 * specialName texts, market and reduced prices as strings, two int flags and cover data. Prices
 * stay text, so any arithmetic or comparison needs parsing first. Which cover is drawn depends on
 * coverSource together with whether coverImages is null.
 */
package com.velroza.goldbg.model.live;

import java.util.List;

/**
 * Goods tied to a live class.
 */
public class LiveDetailsGoodsBean {

    private int code;
    private String message;
    /**
     * Null until set; an empty list means the reply listed no goods.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String productId;
        private String name;
        private String provinceName;
        private String specialName;
        /**
         * Text, not a number: compared as strings, "100.00" sorts before "99.00" because '1' is
         * less than '9', so parse before sorting or comparing.
         */
        private String marketPrice;
        /**
         * Also text; nothing here checks that it is lower than marketPrice.
         */
        private String reducedPrice;
        /**
         * 1 hides the market price.
         */
        private int marketPriceShow;
        /**
         * 0 draws the layered cover when coverImages is present.
         */
        private int coverSource;
        /**
         * When null, the layered cover is not drawn even if coverSource is 0.
         */
        private CoverImagesBean coverImages;
        /**
         * Single cover image text, independent of coverImages; both may be set at once.
         */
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
         * Returns 0 when unset, which keeps the market price visible under the rule on the field.
         */
        public int getMarketPriceShow() {
            return marketPriceShow;
        }

        public void setMarketPriceShow(int marketPriceShow) {
            this.marketPriceShow = marketPriceShow;
        }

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Same three layers as LiveDetailsBean.DataBean.CoverImagesBean but its own class, so one
         * cannot be assigned to the other.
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

/*
 * Carries one captcha round: the two images to draw, the vertical position of the piece and the
 * sliderId naming this round, all in a nested DataBean.
 */
package com.velroza.goldbg.model.base;

/**
 * Slider captcha: the background and the piece as base64 images, the captcha id and the row the
 * piece sits on.
 */
public class SliderBean {

    private int code;
    private String message;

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

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Base64 strings, not links, so they have to be decoded into bitmaps before display.
         */
        private String bgImg;
        private String sliceImg;
        /**
         * Kept as a string; nothing here ties it to the images other than sharing one DataBean.
         */
        private String sliderId;
        /**
         * Only the vertical position is given; this reply carries no horizontal position.
         */
        private int y;

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getSliceImg() {
            return sliceImg;
        }

        public void setSliceImg(String sliceImg) {
            this.sliceImg = sliceImg;
        }

        public String getSliderId() {
            return sliderId;
        }

        public void setSliderId(String sliderId) {
            this.sliderId = sliderId;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}

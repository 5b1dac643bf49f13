/*
 * Holds three String fields, backgroundImg, contextImg and textImg, each with a plain getter and
 * setter that store and return the value unchanged; all three read null until set.
 */
package com.velroza.goldbg.model.course;

public class CoverImagesData {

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

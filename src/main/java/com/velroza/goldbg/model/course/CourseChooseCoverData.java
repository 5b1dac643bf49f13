/*
 * Plain holder for three image strings (background, context and text), each null until its setter
 * runs and returned exactly as stored.
 */
package com.velroza.goldbg.model.course;

public class CourseChooseCoverData {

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

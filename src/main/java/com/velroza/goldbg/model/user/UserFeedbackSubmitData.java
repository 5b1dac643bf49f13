/*
 * Collects one user feedback submission as plain properties with getters and setters. These cover
 * the problem text, feedback type, rating and tag, course and product identifiers, and device and
 * app details. No method validates, trims or combines anything, so whatever a caller sets is
 * exactly what a later getter returns. With the implicit no-argument constructor, int fields begin
 * at 0 and String fields at null, so a caller must set every value it means to send.
 */
package com.velroza.goldbg.model.user;

public class UserFeedbackSubmitData {
    /**
     * 代理ID
     */
    private String agencyId;
    /**
     * App标识
     */
    private String appName;
    /**
     * App来源
     */
    private int appSource;
    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 反馈课程名称
     */
    private String courseName;
    /**
     * 课程编码
     */
    private String courseNo;
    /**
     * 反馈类型
     */
    private int feedbackType;
    /**
     * 终端型号
     */
    private String models;
    /**
     * 图片id
     */
    private String pictures;
    /**
     * 平台
     */
    private String platform;
    /**
     * 题目描述
     */
    private String problem;
    /**
     * 产品编码
     */
    private String productName;
    /**
     * 产品特别编码
     */
    private String productSpecial;
    /**
     * Accepts any int with no range check, and is 0 when never set, the same as an explicit 0.
     */
    private int rating;
    /**
     * 系统版本号
     */
    private String systemRelease;
    /**
     * A free String with no format check, and null until setTag runs.
     */
    private String tag;
    /**
     * 终端类型
     */
    private int terminalType;
    /**
     * 用户ID
     */
    private String userID;
    /**
     * App版本号
     */
    private String versionName;

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * terminalType, appSource and feedbackType are plain ints. This class defines no constants or
     * checks for them, so any int, including 0 or a negative, is accepted.
     */
    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public int getAppSource() {
        return appSource;
    }

    public void setAppSource(int appSource) {
        this.appSource = appSource;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    /**
     * One String rather than a list, so any multiple values must be packed into it by the caller
     * in a form the reader can split.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSystemRelease() {
        return systemRelease;
    }

    public void setSystemRelease(String systemRelease) {
        this.systemRelease = systemRelease;
    }

    /**
     * Spelled userID with a capital ID, unlike agencyId and courseId, so code that looks up fields
     * or accessors by name must match this spelling exactly.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSpecial() {
        return productSpecial;
    }

    public void setProductSpecial(String productSpecial) {
        this.productSpecial = productSpecial;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

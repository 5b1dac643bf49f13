/*
 * Describes what one downloaded video belongs to, three levels deep: a product, a course within
 * it, and a cst within that course. Each level has an id, a name and an end time, and the product
 * and course levels also carry cover data. userId ties the record to one user, and source and
 * weight place the video within the course for display and ordering.
 */
package com.velroza.goldbg.model.course;

/**
 * What a video download belongs to, kept as JSON in the download task's extraInfo.
 */
public class DownloadData {

    /**
     * The user the download was made under, as text.
     */
    private String userId;
    /**
     * 1 for a live replay.
     */
    private int type;
    /**
     * "-1" when the video belongs to no product.
     */
    private String productId;
    /**
     * productImg is a single image, while productImgJson is a string that itself holds JSON. That
     * string must be parsed on its own after this object is read.
     */
    private String productName;
    private String productImg;
    private String productImgJson;
    /**
     * 0 draws the layered cover from productImgJson.
     */
    private int productCoverSource;
    /**
     * Milliseconds.
     */
    private long productEndTime;
    /**
     * The course level is built like the product level: courseImgJson and courseCoverSource pair
     * up the way productImgJson and productCoverSource do.
     */
    private String courseId;
    private String courseName;
    private String courseImg;
    private String courseImgJson;
    private int courseCoverSource;
    /**
     * courseEndTime and cstEndTime are longs with no unit fixed in this class, and each reads 0
     * when absent.
     */
    private long courseEndTime;
    /**
     * The cst level under the course has an id, a name and an end time, but no cover of its own.
     */
    private String cstId;
    private String cstName;
    private long cstEndTime;
    /**
     * Where the video sits in the course, shown in the rows.
     */
    private String source;
    /**
     * Order in the material tree.
     */
    private int weight;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Any value other than 1, including the 0 left when the key is missing, is not a live replay.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Check the no-product case with "-1".equals(productId), which also handles null. The id is
     * text, so it cannot be compared with the number -1.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductImgJson() {
        return productImgJson;
    }

    public void setProductImgJson(String productImgJson) {
        this.productImgJson = productImgJson;
    }

    public int getProductCoverSource() {
        return productCoverSource;
    }

    public void setProductCoverSource(int productCoverSource) {
        this.productCoverSource = productCoverSource;
    }

    /**
     * Example: one day after an end time t is t + 86,400,000 here. Compare it with
     * System.currentTimeMillis(), not a seconds clock, whose values are 1000 times smaller.
     */
    public long getProductEndTime() {
        return productEndTime;
    }

    public void setProductEndTime(long productEndTime) {
        this.productEndTime = productEndTime;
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

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseImgJson() {
        return courseImgJson;
    }

    public void setCourseImgJson(String courseImgJson) {
        this.courseImgJson = courseImgJson;
    }

    public int getCourseCoverSource() {
        return courseCoverSource;
    }

    public void setCourseCoverSource(int courseCoverSource) {
        this.courseCoverSource = courseCoverSource;
    }

    public long getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(long courseEndTime) {
        this.courseEndTime = courseEndTime;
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

    public long getCstEndTime() {
        return cstEndTime;
    }

    public void setCstEndTime(long cstEndTime) {
        this.cstEndTime = cstEndTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Example: videos with weights 1, 2 and 5 come out in that order when sorted ascending by
     * weight. Equal weights give no order between themselves.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}

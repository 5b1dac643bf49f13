/*
 * Plain holder for one summary row; all counts start at 0 until set, and for example stuNum 3 with
 * totalNum 10 means 3 of 10 learnt.
 */
package com.velroza.goldbg.model.course;

/**
 * One row of a course's study summary (videos, lives, exercises, ...), built by the screens from
 * the course details.
 */
public class CourseBannerDetailsBean {

    private String name;
    /**
     * How many the user has learnt.
     */
    private int stuNum;
    /**
     * Total of the same kind stuNum counts, so stuNum over totalNum gives progress; a totalNum of
     * 0 makes that ratio divide by zero.
     */
    private int totalNum;
    /**
     * Minutes or exercises, depending on the row.
     */
    private int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStuNum() {
        return stuNum;
    }

    public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

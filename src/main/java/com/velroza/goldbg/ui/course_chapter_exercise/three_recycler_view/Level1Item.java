/*
 * Top-level row of a three-level expandable list: holds a practice chapter bean and a
 * caller-supplied position, keeps Level2Item children through AbstractExpandableItem, and reports
 * item type 1 and level 1 so a multi-type adapter can pick its layout and nesting.
 */
package com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseChapterBean;

import java.io.Serializable;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {

    public CourseChapterBean.DataBean.PracticeChapterBean courseChapterBean;
    public int position;

    public Level1Item(CourseChapterBean.DataBean.PracticeChapterBean courseChapterBean, int position) {
        this.courseChapterBean = courseChapterBean;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}

/*
 * Middle row of the three-level expandable list: wraps a second-level chapter child bean and a
 * position, keeps Level3Item children, and answers type 2 and level 2, which places it between
 * Level1Item (1) and Level3Item (3).
 */
package com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseChapterBean;

import java.io.Serializable;

public class Level2Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {

    public CourseChapterBean.DataBean.PracticeChapterBean.Children2Bean courseChapterBean;
    public int position;

    public Level2Item(CourseChapterBean.DataBean.PracticeChapterBean.Children2Bean courseChapterBean, int position) {
        this.courseChapterBean = courseChapterBean;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}

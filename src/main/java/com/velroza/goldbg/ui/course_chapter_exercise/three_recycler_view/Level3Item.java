/*
 * Deepest row of the three-level expandable list: wraps a third-level chapter child bean and a
 * caller-supplied position, and answers item type 3 and level 3, the values an adapter uses to
 * tell it apart from Level1Item and Level2Item rows.
 */
package com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseChapterBean;

import java.io.Serializable;

public class Level3Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {

    public CourseChapterBean.DataBean.PracticeChapterBean.Children2Bean.Children3Bean courseChapterBean;
    public int position;

    public Level3Item(CourseChapterBean.DataBean.PracticeChapterBean.Children2Bean.Children3Bean courseChapterBean,
                       int position) {
        this.courseChapterBean = courseChapterBean;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLevel() {
        return 3;
    }
}

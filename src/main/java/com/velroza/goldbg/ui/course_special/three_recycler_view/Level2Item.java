/*
 * Middle level of the three-level expandable list: wraps one Children2Bean with the position
 * passed in, holds Level3Item children through AbstractExpandableItem, and returns 2 for both
 * level and item type, a value that must stay distinct from the 1 and 3 used by the other two
 * levels.
 */
package com.velroza.goldbg.ui.course_special.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;

import java.io.Serializable;

/**
 * 数据绑定：数据2级
 */
public class Level2Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {

    public CourseSpecialCatBean.DataBean.UserSpecialCatBean.Children2Bean courseSpecialListBean;
    public int position;

    public Level2Item(CourseSpecialCatBean.DataBean.UserSpecialCatBean.Children2Bean courseSpecialListBean, int position) {
        super();
        this.courseSpecialListBean = courseSpecialListBean;
        this.position = position;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

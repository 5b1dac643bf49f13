/*
 * Bottom level of the three-level expandable list, wrapping one Children3Bean and the position
 * given at construction and returning 3 for both level and item type. Its expandable child type is
 * declared as Level3Item itself, and nothing in this class adds children, so it is used as a leaf.
 */
package com.velroza.goldbg.ui.course_special.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;

import java.io.Serializable;

/**
 * 数据绑定：数据3级
 */
public class Level3Item extends AbstractExpandableItem<Level3Item> implements MultiItemEntity, Serializable {

    public CourseSpecialCatBean.DataBean.UserSpecialCatBean.Children2Bean.Children3Bean courseSpecialListBean;
    public int position;

    public Level3Item(CourseSpecialCatBean.DataBean.UserSpecialCatBean.Children2Bean.Children3Bean courseSpecialListBean, int position) {
        super();
        this.courseSpecialListBean = courseSpecialListBean;
        this.position = position;
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}

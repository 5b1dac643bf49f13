/*
 * Top level of a three-level expandable list: holds one UserSpecialCatBean and the int position
 * given at construction, takes Level2Item children through AbstractExpandableItem, and reports 1
 * for both level and item type so a multi-item BaseQuickAdapter can tell it from levels 2 and 3.
 */
package com.velroza.goldbg.ui.course_special.three_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;

import java.io.Serializable;

/**
 * 数据绑定：数据1级
 */
public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {

    public CourseSpecialCatBean.DataBean.UserSpecialCatBean courseSpecialListBean;
    public int position;

    public Level1Item(CourseSpecialCatBean.DataBean.UserSpecialCatBean courseSpecialListBean, int position) {
        super();
        this.courseSpecialListBean = courseSpecialListBean;
        this.position = position;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}

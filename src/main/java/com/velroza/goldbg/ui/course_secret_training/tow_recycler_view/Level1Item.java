/*
 * Wraps one top-level entry of CourseSecretTrainListBean, plus a caller-given position, as an
 * expandable row whose children are Level2Item objects in a BaseRecyclerViewAdapterHelper
 * multi-type list.
 */
package com.velroza.goldbg.ui.course_secret_training.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    //真对第一级展开列表,继承 AbstractExpandableItem
    public CourseSecretTrainListBean.DataBean.ListBean courseSecretTrainListBean;
    public int position;

    public Level1Item(CourseSecretTrainListBean.DataBean.ListBean courseSecretTrainListBean, int position) {
        this.courseSecretTrainListBean = courseSecretTrainListBean;
        this.position = position;
    }

    @Override
    public int getItemType() {
        // Type and level 1 set this row apart from Level2Item's 2.
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}

/*
 * Wraps one child entry of a list item, plus a caller-given position, as a second-level row in the
 * same expandable adapter; its generic parameter lets it hold further Level2Item children.
 */
package com.velroza.goldbg.ui.course_secret_training.tow_recycler_view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the referenced ChildrenBean, so that class must be
 * serializable too or writing fails with NotSerializableException.
 */
public class Level2Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity, Serializable {
    public CourseSecretTrainListBean.DataBean.ListBean.ChildrenBean courseSecretTrainListBean;
    public int position;

    public Level2Item(CourseSecretTrainListBean.DataBean.ListBean.ChildrenBean courseSecretTrainListBean, int position) {
        this.courseSecretTrainListBean = courseSecretTrainListBean;
        this.position = position;
    }

    @Override
    public int getItemType() {
        // Value 2 separates it from Level1Item's 1 for layout and depth.
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}

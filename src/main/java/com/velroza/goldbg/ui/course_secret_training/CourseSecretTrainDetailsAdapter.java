/*
 * Renders the directory popup's two-level list, with a group row for each Level1Item and a child
 * row for each Level2Item. Each row shows its bean's name in orange when the bean's current flag
 * is set and in black otherwise. Tapping a child row sends UI message 202205 carrying the child's
 * id, which CourseSecretTrainDetailsActivity handles by dismissing the popup and jumping to that
 * page.
 */
package com.velroza.goldbg.ui.course_secret_training;

import android.view.View;

import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level2Item;

import java.util.List;

public class CourseSecretTrainDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_1= 1;
    public static final int TYPE_LEVEL_2= 2;
    public static final int TYPE_LEVEL_3= 3;

    public CourseSecretTrainDetailsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Maps each item type to a layout, so an item's type decides which layout it gets and
        // which convert branch fills it.
        addItemType(TYPE_LEVEL_1, R.layout.item_course_secret_train_details);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_secret_train2);
        addItemType(TYPE_LEVEL_3, R.layout.item_course_secret_train2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches on the view type registered in the constructor; a type with no case here is
        // left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                Level1Item level1Item=   (Level1Item)item;
                if (level1Item!=null){
                    helper.setText(R.id.tv_title,level1Item.courseSecretTrainListBean.getName());

                    if (level1Item.courseSecretTrainListBean.isCurrent()){
                        helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.orange));
                    }else {
                        helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.black));
                    }
                }

                break;
            case TYPE_LEVEL_2:
                Level2Item level2Item=   (Level2Item)item;
                if (level2Item!=null){
                    helper.setText(R.id.tv_title,level2Item.courseSecretTrainListBean.getName());
                    // Child rows hide the ll_left part of their shared layout.
                    helper.setVisible(R.id.ll_left,false);

                    if (level2Item.courseSecretTrainListBean.isCurrent()){
                        helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.orange));
                    }else {
                        helper.setTextColor(R.id.tv_title,mContext.getColor(R.color.black));
                    }

                    // A new listener is set on each bind, replacing the one from an earlier item
                    // when the holder is reused, so a tap always sends this row's id.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiMessageUtils.getInstance().send(202205, level2Item.courseSecretTrainListBean.getId());
                        }
                    });

                }
                break;
        }
    }
}

/*
 * Binds the training-material list, whose row types map to layouts in the constructor. Group rows
 * show a name, their child count and an expand or collapse icon, and a tap toggles the group in
 * place. Child rows show a name, and a tap opens CourseSecretTrainDetailsActivity with the child's
 * id. The item in each case is cast to the class that its view type implies.
 */
package com.velroza.goldbg.ui.course_secret_training;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_secret_training.tow_recycler_view.Level2Item;

import java.util.List;

/**
 * 密训资料
 */

public class CourseSecretTrainAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    public CourseSecretTrainAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_course_secret_train1);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_secret_train2);
        // TYPE_LEVEL_3 reuses the level-2 layout, but convert has no branch for it.
        addItemType(TYPE_LEVEL_3, R.layout.item_course_secret_train2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                Level1Item level1Item = (Level1Item) item;
                if (level1Item != null) {
                    helper.setText(R.id.tv_title, level1Item.courseSecretTrainListBean.getName())
                            .setText(R.id.tv_point, "知识点：" + level1Item.courseSecretTrainListBean.getChildren().size() + "个")
                            .setImageResource(R.id.iv_img, level1Item.isExpanded() ? R.drawable.icon_course_special_shouqi : R.drawable.icon_course_special_zhankai);
                    // An expanded group gets a solid white background because its children follow
                    // directly below it; a collapsed group uses a shape drawable instead.
                    if (level1Item.isExpanded()) {
                        helper.setBackgroundColor(R.id.view_placeholder, mContext.getColor(R.color.white));
                    } else {
                        helper.setBackgroundRes(R.id.view_placeholder, R.drawable.shape_bg_white_10dp_un);
                    }
                    // A new listener is set on every bind, replacing the one left by the previous
                    // item bound to this recycled holder.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than bind time, because
                            // expanding other groups shifts rows. For example, if group 0 has
                            // three children and is expanded, the next group moves from position 1
                            // to 4.
                            int pos = helper.getBindingAdapterPosition();
                            // The expanded state is checked on each click, so the same listener
                            // collapses or expands depending on the current state, animating
                            // either way.
                            if (level1Item.isExpanded()) {
                                collapse(pos, true);
                            } else {
                                expand(pos, true);

                            }
                        }
                    });
                }
                break;
            case TYPE_LEVEL_2:
                final Level2Item level2Item = (Level2Item) item;
                if (level2Item != null) {
                    helper.setText(R.id.tv_title, level2Item.courseSecretTrainListBean.getName());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CourseSecretTrainDetailsActivity.class);
                            // The child's id is passed under the extra key "id" to the details
                            // screen.
                            intent.putExtra("id", level2Item.courseSecretTrainListBean.getId());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }


    }


}

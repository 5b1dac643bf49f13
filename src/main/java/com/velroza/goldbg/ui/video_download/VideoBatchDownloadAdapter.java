/*
 * Renders a three-level, expandable course tree for choosing videos to download in a batch. Level
 * 1 and level 2 items are either a folder row, which expands or collapses its children when
 * tapped, or a video row; level 3 items are always video rows. A video row shows name, duration
 * and size, plus a three-state icon: downloaded, selected or unselected. Tapping a video that is
 * not downloaded flips the bean's selected flag and the icon, then broadcasts the video's id
 * through UiMessageUtils under message id 202229.
 */
package com.velroza.goldbg.ui.video_download;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level3Item;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class VideoBatchDownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are the view types returned by each item's getItemType; the constructor maps each one
     * to its own row layout.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    public VideoBatchDownloadAdapter(List<MultiItemEntity> data) {
        super(data);
        // The level 1 and level 2 layouts each hold a folder block and a video block (ll_level3),
        // toggled in convert; the level 3 branch fills only video fields.
        addItemType(TYPE_LEVEL_1, R.layout.item_course_batch_download1);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_batch_download2);
        addItemType(TYPE_LEVEL_3, R.layout.item_course_batch_download3);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type decides the cast below, so an item of type TYPE_LEVEL_1 must be a
        // Level1Item, and likewise for the other levels; a mismatch throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                final Level1Item level1Item = (Level1Item) item;
                if (level1Item != null) {
                    // materialType 0 marks a folder; any other value is drawn as a selectable
                    // video row.
                    if (level1Item.courseSpecialListBean.getMaterialType() == 0) {//目录
                        // Both blocks have their visibility set on every bind, because a recycled
                        // holder may still show the block from its previous item.
                        helper.getView(R.id.ll_level1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_level3).setVisibility(View.GONE);

                        // The arrow points up for an expanded folder and down for a collapsed one.
                        helper.setText(R.id.tv_name1, level1Item.courseSpecialListBean.getName())
                                .setImageResource(R.id.iv_right1, level1Item.isExpanded() ? R.drawable.icon_arrows_top_gray_999 : R.drawable.icon_arrows_bottom_gray_999);

                        // The listener is replaced on each bind, so the closure always holds the
                        // item currently bound to this holder.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time rather than bind time,
                                // because expanding or collapsing rows above can shift it.
                                int pos = helper.getBindingAdapterPosition();
                                if (level1Item.isExpanded()) {
                                    // expand and collapse come from the adapter's expandable-item
                                    // support and insert or remove the folder's sub-items with
                                    // animation.
                                    collapse(pos, true);
                                } else {
                                    expand(pos, true);
                                }
                            }
                        });
                    } else {//视频
                        helper.getView(R.id.ll_level1).setVisibility(View.GONE);
                        helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);

                        // The video fields tv_name3, tv_duration3 and tv_video_size3 are shared by
                        // all three levels.
                        helper.setText(R.id.tv_name3, level1Item.courseSpecialListBean.getName())
                                .setText(R.id.tv_duration3, "" + level1Item.courseSpecialListBean.getFormatTime())
                                .setText(R.id.tv_video_size3, !StringUtils.isEmpty(level1Item.courseSpecialListBean.getPptSize()) ? level1Item.courseSpecialListBean.getPptSize() : "未知大小");

                        // A downloaded video takes precedence over its selected flag, so a video
                        // that is both shows the downloaded icon.
                        if (level1Item.courseSpecialListBean.isDownload()) {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked2);
                        } else if (level1Item.courseSpecialListBean.isSelected()) {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                        } else {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                        }

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Downloaded videos cannot be toggled; the tap only shows a toast
                                // and sends no message.
                                if (level1Item.courseSpecialListBean.isDownload()) {
                                    BaseUtils.showToast("该视频已存在或在其它商品缓存过");
                                } else {
                                    // Both the icon and the bean flag are changed, so the choice
                                    // survives rebinding, where the icon is read back from
                                    // isSelected.
                                    if (level1Item.courseSpecialListBean.isSelected()) {
                                        helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                                        level1Item.courseSpecialListBean.setSelected(false);
                                    } else {
                                        helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                                        level1Item.courseSpecialListBean.setSelected(true);
                                    }
                                    // The id sent depends on material type: 1 sends pptId, and any
                                    // other non-folder type sends liveId. The same message goes
                                    // out on selecting and on deselecting, and it carries only the
                                    // id.
                                    if (level1Item.courseSpecialListBean.getMaterialType() == 1) {
                                        UiMessageUtils.getInstance().send(202229, level1Item.courseSpecialListBean.getPptId());
                                    } else {
                                        UiMessageUtils.getInstance().send(202229, level1Item.courseSpecialListBean.getLiveId());
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case TYPE_LEVEL_2:
                // Level 2 follows the level 1 logic with its own folder views (ll_level2,
                // tv_name2, iv_right2) and shares the same video block.
                final Level2Item level2Item = (Level2Item) item;
                if (level2Item != null) {
                    if (level2Item.courseSpecialListBean.getMaterialType() == 0) {//目录
                        helper.getView(R.id.ll_level2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_level3).setVisibility(View.GONE);

                        helper.setText(R.id.tv_name2, level2Item.courseSpecialListBean.getName())
                                .setImageResource(R.id.iv_right2, level2Item.isExpanded() ? R.drawable.icon_arrows_top_gray_999 : R.drawable.icon_arrows_bottom_gray_999);

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As for level 1, the position is read at click time, since the
                                // row may have moved.
                                int pos = helper.getBindingAdapterPosition();
                                if (level2Item.isExpanded()) {
                                    collapse(pos, true);
                                } else {
                                    expand(pos, true);
                                }
                            }
                        });
                    } else {//视频
                        helper.getView(R.id.ll_level2).setVisibility(View.GONE);
                        helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);

                        helper.setText(R.id.tv_name3, level2Item.courseSpecialListBean.getName())
                                .setText(R.id.tv_duration3, "" + level2Item.courseSpecialListBean.getFormatTime())
                                .setText(R.id.tv_video_size3, !StringUtils.isEmpty(level2Item.courseSpecialListBean.getPptSize()) ? level2Item.courseSpecialListBean.getPptSize() : "未知大小");

                        // Same precedence as level 1: downloaded over selected over unselected.
                        if (level2Item.courseSpecialListBean.isDownload()) {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked2);
                        } else if (level2Item.courseSpecialListBean.isSelected()) {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                        } else {
                            helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                        }

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same toggle and broadcast as level 1; downloaded rows only show
                                // a toast.
                                if (level2Item.courseSpecialListBean.isDownload()) {
                                    BaseUtils.showToast("该视频已存在或在其它商品缓存过");
                                } else {
                                    if (level2Item.courseSpecialListBean.isSelected()) {
                                        helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                                        level2Item.courseSpecialListBean.setSelected(false);
                                    } else {
                                        helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                                        level2Item.courseSpecialListBean.setSelected(true);
                                    }
                                    if (level2Item.courseSpecialListBean.getMaterialType() == 1) {
                                        UiMessageUtils.getInstance().send(202229, level2Item.courseSpecialListBean.getPptId());
                                    } else {
                                        UiMessageUtils.getInstance().send(202229, level2Item.courseSpecialListBean.getLiveId());
                                    }
                                }
                            }
                        });
                    }
                }
                break;
            case TYPE_LEVEL_3:
                // Level 3 has no folder case and no null check: every level 3 item is drawn as a
                // video row.
                final Level3Item level3Item = (Level3Item) item;
                helper.setText(R.id.tv_name3, level3Item.courseSpecialListBean.getName())
                        .setText(R.id.tv_duration3, "" + level3Item.courseSpecialListBean.getFormatTime())
                        .setText(R.id.tv_video_size3, !StringUtils.isEmpty(level3Item.courseSpecialListBean.getPptSize()) ? level3Item.courseSpecialListBean.getPptSize() : "未知大小");

                // The icon state follows the same downloaded, selected, unselected order as the
                // upper levels.
                if (level3Item.courseSpecialListBean.isDownload()) {
                    helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked2);
                } else if (level3Item.courseSpecialListBean.isSelected()) {
                    helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                } else {
                    helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling and the 202229 message match the upper levels, so selections
                        // from all three levels are broadcast the same way.
                        if (level3Item.courseSpecialListBean.isDownload()) {
                            BaseUtils.showToast("该视频已存在或在其它商品缓存过");
                        } else {
                            if (level3Item.courseSpecialListBean.isSelected()) {
                                helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_unchecked);
                                level3Item.courseSpecialListBean.setSelected(false);
                            } else {
                                helper.setImageResource(R.id.iv_img3, R.drawable.icon_protocol_checked);
                                level3Item.courseSpecialListBean.setSelected(true);
                            }
                            if (level3Item.courseSpecialListBean.getMaterialType() == 1) {
                                UiMessageUtils.getInstance().send(202229, level3Item.courseSpecialListBean.getPptId());
                            } else {
                                UiMessageUtils.getInstance().send(202229, level3Item.courseSpecialListBean.getLiveId());
                            }
                        }
                    }
                });
                break;
        }
    }
}

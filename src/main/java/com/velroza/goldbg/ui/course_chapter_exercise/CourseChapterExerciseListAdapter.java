/*
 * Binds a three-level chapter tree into one flat list in which Level1Item and Level2Item headers
 * expand or collapse their children in place. A Level1 or Level2 row whose lastNode is "1" and
 * which has exercises is drawn with the leaf layout; Level3 rows are always leaves. Tapping a leaf
 * stores the top-level chapter index in mPosition and in SPStaticUtils, then sends the chapter
 * bean through UiMessageUtils. A long press on a leaf with isTrailers 1 opens a collect popup.
 * Each bind resets layout visibility and both click listeners, because row views are recycled.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_chapter_exercise.three_recycler_view.Level3Item;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupAttachCollect;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

public class CourseChapterExerciseListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type ids returned by the row items; the constructor maps each one to its own layout,
     * and convert switches on them.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    /**
     * The index among the top-level rows of the chapter last clicked (its header, or a leaf in
     * it), and the value each leaf click stores.
     */
    private int mPosition;//第一个下标

    /**
     * Chapter id compared with each leaf row's catId; only the matching row shows the iv_last_lean
     * marker.
     */
    private final String catId;

    /**
     * Registers all three layouts before any row is bound, so every view type produced by the data
     * has a layout to inflate.
     */
    public CourseChapterExerciseListAdapter(List<MultiItemEntity> data, String catId) {
        super(data);
        this.catId = catId;
        addItemType(TYPE_LEVEL_1, R.layout.item_course_chapter_exercise_list1);
        addItemType(TYPE_LEVEL_2, R.layout.item_course_chapter_exercise_list2);
        addItemType(TYPE_LEVEL_3, R.layout.item_course_chapter_exercise_list3);
    }

    /** The index among the top-level rows of the chapter that is or holds the row: the index the screen expands on its collapsed list. */
    private int topLevelIndex(MultiItemEntity row) {
        // Starts at -1 and adds one for each Level1Item from the top through the row itself. For
        // data [L1, L2, L3, L1, L3] and the row at index 4, the Level1 rows at 0 and 3 give 1. A
        // row not in the list makes indexOf return -1, so the loop never runs and -1 is returned.
        int index = -1;
        for (int i = 0; i <= getData().indexOf(row); i++) {
            if (getData().get(i) instanceof Level1Item) index++;
        }
        return index;
    }

    //显示收藏弹窗
    private void showXPopupCollect(View view, UiCourseChapterExerciseBean bean) {
        // Anchors the popup above the pressed view, shifted 200dp right and 10dp up, with no
        // dimmed background.
        new XPopup.Builder(this.mContext)
                .atView(view)
                .offsetX(SizeUtils.dp2px(200))
                .offsetY(SizeUtils.dp2px(-10))
                .popupPosition(PopupPosition.Top)//手动指定位置
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The popup's views are filled in onCreated, once the custom layout
                        // exists, so the findViewById calls in initXPopupCollect can resolve.
                        initXPopupCollect(popupView, bean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupAttachCollect(this.mContext))
                .show();
    }

    private void initXPopupCollect(BasePopupView popupView, UiCourseChapterExerciseBean bean) {

        LinearLayout llCollect = popupView.findViewById(R.id.ll_collect);
        ImageView ivCollect = popupView.findViewById(R.id.iv_collect);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);

        // An isCollection of "0" shows the add state; any other value shows the remove state, so
        // one button serves both actions.
        if (bean.getIsCollection().equals("0")) {
            //未收藏
            ivCollect.setImageResource(R.drawable.icon_collect_icon1);
            tvTitle.setText("收藏");
        } else {
            ivCollect.setImageResource(R.drawable.icon_collect_icon2);
            tvTitle.setText("取消收藏");
        }

        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup first, then sends the bean under id 202210 to whichever
                // UiMessageUtils listener handles that id; the adapter does not change the row
                // itself.
                popupView.dismiss();
                UiMessageUtils.getInstance().send(202210, bean);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_1:
                Level1Item level1Item = (Level1Item) item;
                if (level1Item != null) {

                    // Only a Level1 chapter marked lastNode "1" with at least one exercise is
                    // shown as a leaf. A last node with zero exercises still gets the header
                    // layout below.
                    if (level1Item.courseChapterBean.getLastNode().equals("1") && level1Item.courseChapterBean.getExerNum() > 0) {
                        //说明只剩下一个节点啦
                        helper.getView(R.id.ll_level1).setVisibility(View.GONE);
                        helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_cat_name3, level1Item.courseChapterBean.getName())
                                .setText(R.id.tv_practice_progress3, level1Item.courseChapterBean.getFinishExerNum() + "/" + level1Item.courseChapterBean.getExerNum())
                                .setText(R.id.tv_correct_rate3, "正确率 " + level1Item.courseChapterBean.getCorrectRate() + "%");

                        ImageView ivLast = helper.getView(R.id.iv_last_lean);
                        ivLast.setVisibility(level1Item.courseChapterBean.getCatId().equals(catId) ? View.VISIBLE : View.GONE);
                        // The collected icon shows for any isCollection other than "0".
                        helper.setVisible(R.id.iv_collection, !level1Item.courseChapterBean.getIsCollection().equals("0"));

                        // A zero rate with nothing finished means nothing has been answered yet,
                        // so the percentage is replaced by a no-data label rather than showing 0%.
                        if (level1Item.courseChapterBean.getCorrectRate().equals("0") && level1Item.courseChapterBean.getFinishExerNum() == 0) {
                            helper.setText(R.id.tv_correct_rate3, "正确率 暂无");
                        }

                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Only rows with isTrailers 1 offer the collect popup. Returning
                                // true once the popup opens consumes the long press, so the click
                                // listener does not run on release.
                                if (level1Item.courseChapterBean.getIsTrailers() == 1) {
                                    // Converts the chapter bean to a UiCourseChapterExerciseBean
                                    // by a JSON round trip, which copies fields with matching
                                    // names into a new object for the popup.
                                    UiCourseChapterExerciseBean uiBean = GsonUtils.fromJson(GsonUtils.toJson(level1Item.courseChapterBean), UiCourseChapterExerciseBean.class);
                                    showXPopupCollect(v, uiBean);
                                    return true;
                                }
                                return false;
                            }
                        });

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rows with isTrailers 0 ignore taps without any message.
                                if (level1Item.courseChapterBean.getIsTrailers() == 0) {
                                    return;
                                }
                                if (level1Item.courseChapterBean.getExerNum() == 0) {
                                    BaseUtils.showToast("该章节没有练习题");
                                    return;
                                }
                                //记住当前章节下标
                                mPosition = topLevelIndex(level1Item);
                                // The index is saved under a key built from the stored courseId,
                                // so each course keeps its own selected chapter.
                                SPStaticUtils.put("chapterSelectedPosition" + SPStaticUtils.getString("courseId"), mPosition);
                                UiMessageUtils.getInstance().send(202226, level1Item.courseChapterBean);
                            }
                        });
                        // Returns before the header binding below, so the header texts and click
                        // listener do not overwrite the leaf listeners just set.
                        return;
                    } else {
                        // Restores the header layout on a view that may have been bound as a leaf
                        // before.
                        helper.getView(R.id.ll_level1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_level3).setVisibility(View.GONE);
                    }

                    helper.setText(R.id.tv_cat_name1, level1Item.courseChapterBean.getName())
                            .setText(R.id.tv_practice_progress1, level1Item.courseChapterBean.getFinishExerNum() + "")
                            .setText(R.id.tv_practice_progress11, "/" + level1Item.courseChapterBean.getExerNum())
                            .setText(R.id.tv_correct_rate1, level1Item.courseChapterBean.getCorrectRate() + "%")
                            .setImageResource(R.id.iv_img1, level1Item.isExpanded() ? R.drawable.icon_course_special_shouqi : R.drawable.icon_course_special_zhankai);
                    if (level1Item.courseChapterBean.getCorrectRate().equals("0") && level1Item.courseChapterBean.getFinishExerNum() == 0) {
                        helper.setText(R.id.tv_correct_rate1, "暂无");
                    }

                    /**
                     * 展开时背景设为白色
                     */
                    if (level1Item.isExpanded()) {
                        helper.setBackgroundColor(R.id.view_placeholder, mContext.getColor(R.color.white));
                    } else {
                        helper.setBackgroundRes(R.id.view_placeholder, R.drawable.shape_bg_white_10dp_un);
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The header's index among the chapters is kept.
                            mPosition = topLevelIndex(level1Item);
                            SPStaticUtils.put("chapterSelectedPosition" + SPStaticUtils.getString("courseId"), mPosition);
                            // Reads the adapter position at click time rather than capturing it at
                            // bind time, since expanding or collapsing rows above shifts positions
                            // without rebinding this row.
                            int pos = helper.getBindingAdapterPosition();
                            if (level1Item.isExpanded()) {
                                // Collapsing removes this header's child rows from the flat list;
                                // expanding inserts them after it, with animation.
                                collapse(pos, true);
                            } else {
                                expand(pos, true);
                            }
                        }
                    });

                    // Replaces any leaf long-press listener left on a recycled view; returning
                    // false leaves the long press unconsumed.
                    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                }
                break;
            case TYPE_LEVEL_2:
                Level2Item level2Item = (Level2Item) item;
                if (level2Item != null) {
                    // A lastPosition of -1 is stored back into the bean as 0 during binding, so
                    // later readers of this bean see 0.
                    if (level2Item.courseChapterBean.getLastPosition() == -1) {
                        level2Item.courseChapterBean.setLastPosition(0);
                    }

                    if (level2Item.courseChapterBean.getLastNode().equals("1") && level2Item.courseChapterBean.getExerNum() > 0) {
                        helper.getView(R.id.ll_level2).setVisibility(View.GONE);
                        helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);

                        // Unlike the Level1 leaf, the progress text here carries a label before
                        // the finished/total count.
                        helper.setText(R.id.tv_cat_name3, level2Item.courseChapterBean.getName())
                                .setText(R.id.tv_practice_progress3, "练习进度 " + level2Item.courseChapterBean.getFinishExerNum() + "/" + level2Item.courseChapterBean.getExerNum())
                                .setText(R.id.tv_correct_rate3, "正确率 " + level2Item.courseChapterBean.getCorrectRate() + "%");

                        ImageView ivLast = helper.getView(R.id.iv_last_lean);
                        ivLast.setVisibility(level2Item.courseChapterBean.getCatId().equals(catId) ? View.VISIBLE : View.GONE);
                        helper.setVisible(R.id.iv_collection, !level2Item.courseChapterBean.getIsCollection().equals("0"));

                        if (level2Item.courseChapterBean.getCorrectRate().equals("0") && level2Item.courseChapterBean.getFinishExerNum() == 0) {
                            helper.setText(R.id.tv_correct_rate3, "正确率 暂无");
                        }

                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The popup opens for isTrailers 1, but the handler still returns
                                // false, so the long press is not consumed and the click listener
                                // may also run on release.
                                if (level2Item.courseChapterBean.getIsTrailers() == 1) {
                                    UiCourseChapterExerciseBean uiBean = GsonUtils.fromJson(GsonUtils.toJson(level2Item.courseChapterBean), UiCourseChapterExerciseBean.class);
                                    showXPopupCollect(v, uiBean);
                                }
                                return false;
                            }
                        });

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (level2Item.courseChapterBean.getIsTrailers() == 0) {
                                    return;
                                }
                                // Checks isTrailers first, so a row with isTrailers 0 stays silent
                                // even when it has no exercises.
                                if (level2Item.courseChapterBean.getExerNum() == 0) {
                                    BaseUtils.showToast("该章节没有练习题");
                                    return;
                                }

                                //记住当前章节下标
                                mPosition = topLevelIndex(level2Item);
                                SPStaticUtils.put("chapterSelectedPosition" + SPStaticUtils.getString("courseId"), mPosition);

                                UiMessageUtils.getInstance().send(202226, level2Item.courseChapterBean);
                            }
                        });
                    } else {
                        helper.getView(R.id.ll_level2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_level3).setVisibility(View.GONE);

                        helper.setText(R.id.tv_cat_name2, level2Item.courseChapterBean.getName())
                                .setImageResource(R.id.iv_img2, level2Item.isExpanded() ? R.drawable.icon_course_special_shouqi2 : R.drawable.icon_course_special_zhankai2);

                        // A Level2 header toggles its own children but, unlike a Level1 header,
                        // does not update mPosition or the saved index.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = helper.getBindingAdapterPosition();
                                if (level2Item.isExpanded()) {
                                    collapse(pos, true);
                                } else {
                                    expand(pos, true);
                                }
                            }
                        });

                        // Clears any leaf long-press behavior left from a recycled view, as for
                        // the Level1 header.
                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return false;
                            }
                        });
                    }
                }
                break;
            case TYPE_LEVEL_3:
                // Level3 rows have no header layout, so there is no visibility switching and no
                // null check here.
                Level3Item level3Item = (Level3Item) item;
                helper.setText(R.id.tv_cat_name3, level3Item.courseChapterBean.getName())
                        .setText(R.id.tv_practice_progress3, "练习进度 " + level3Item.courseChapterBean.getFinishExerNum() + "/" + level3Item.courseChapterBean.getExerNum())
                        .setText(R.id.tv_correct_rate3, "正确率 " + level3Item.courseChapterBean.getCorrectRate() + "%");

                helper.setVisible(R.id.iv_collection, !level3Item.courseChapterBean.getIsCollection().equals("0"));

                if (level3Item.courseChapterBean.getCorrectRate().equals("0") && level3Item.courseChapterBean.getFinishExerNum() == 0) {
                    helper.setText(R.id.tv_correct_rate3, "正确率 暂无");
                }

                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (level3Item.courseChapterBean.getIsTrailers() == 1) {
                            UiCourseChapterExerciseBean uiBean = GsonUtils.fromJson(GsonUtils.toJson(level3Item.courseChapterBean), UiCourseChapterExerciseBean.class);
                            showXPopupCollect(v, uiBean);
                        }
                        return false;
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trailer flag is checked only when there are no exercises. A Level3
                        // row with exercises opens on tap whatever its isTrailers value, while one
                        // without exercises shows the toast only when isTrailers is not 0.
                        if (level3Item.courseChapterBean.getExerNum() == 0) {
                            if (level3Item.courseChapterBean.getIsTrailers() == 0) {
                                return;
                            }
                            BaseUtils.showToast("该章节没有练习题");
                            return;
                        }

                        //记住当前章节下标
                        mPosition = topLevelIndex(level3Item);
                        SPStaticUtils.put("chapterSelectedPosition" + SPStaticUtils.getString("courseId"), mPosition);

                        UiMessageUtils.getInstance().send(202226, level3Item.courseChapterBean);
                    }
                });
                break;
        }
    }
}

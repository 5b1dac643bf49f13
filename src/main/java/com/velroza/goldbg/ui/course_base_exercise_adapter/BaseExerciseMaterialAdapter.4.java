package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.view.View;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Click listeners for the answer option rows and labels: they highlight the chosen
 * option and record the user's answer key.
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    /**
     * This is final, so it cannot change for the adapter's lifetime. When it is true it outweighs
     * every item and leaves all options inert.
     */
    private final boolean isModel;

    /**
     * 选择单选框
     */
    private void initRadioSelector(final BaseViewHolder helper, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Each option has a row (ll_*), a label (tv_*) and a badge (btn_*). Every click repaints
        // all eight of each, 8 × 3 = 24 views, so the item layout must hold all 24 ids even when a
        // question offers fewer options. Each listener captures this helper and this item; View
        // keeps one click listener, so calling this again for another item replaces these.
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing once the answer is shown for this item or while isModel is
                // set: no highlight changes, the stored key stays as it was and no message goes
                // out.
                if (item.isLookAnswer() || isModel) {
                } else {
                    // Only the tapped row gets the light orange background and the other seven get
                    // the unselected shape, so after this click ll_a is the only highlighted row.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // All eight labels go back to black before the chosen label turns orange
                    // below; moving the orange step above this block would leave every label
                    // black. Context.getColor needs API level 23 or higher.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));


                    // This runs after the label reset, so tv_a ends orange while the other seven
                    // labels stay black. The badge gets the filled orange shape with white text.
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));

                    // The seven unchosen badges get the unselected shape with gray text. This
                    // undoes whatever an earlier selection painted, because no other state is
                    // kept.
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // The key is stored on the item before the message is sent, so a receiver that
                    // reads this item already sees "A".
                    item.setUserKey("A");
                    // This is sent on every accepted click, including a repeat tap on the option
                    // already chosen, so receivers of this id must accept the same answer arriving
                    // twice. The message carries only the id, so receivers learn which option was
                    // picked from the item's key.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // This repeats the A row with B as the chosen letter: highlight ll_b, tv_b and btn_b, then
        // store "B".
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same guard as the A row; while the answer is shown or isModel is
                // set, tapping B keeps the earlier key.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // In this run only ll_b differs from the unselected shape.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The labels are reset before tv_b turns orange below, in the same order as
                    // the A row.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    // This is the one badge painted as selected; the other seven get the gray
                    // unselected look.
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This replaces any earlier letter, so switching from A to B leaves only "B".
                    // No tap clears the key back to having no answer.
                    item.setUserKey("B");
                    // This uses the same id as every other option, so it cannot be told apart from
                    // an A click without reading the key.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the C row, with the same three-part repaint and the key "C".
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the answer is shown or isModel is set, tapping C changes neither the views
                // nor the key.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row C is the only one given the light orange background.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // Black first, then tv_c orange below; swapping the two steps would lose the
                    // orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    // Badge C turns orange with white text, and its label is set orange in the
                    // same chain.
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This overwrites the key; tapping C twice stores "C" twice and sends twice.
                    item.setUserKey("C");
                    // The item is updated before receivers run.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the D row, mirroring the others with "D" as the key.
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is repeated in every listener, so it must be kept in step if the
                // condition changes.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // The background reset covers all eight rows, not only the row chosen before,
                    // so the result does not depend on the earlier key.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // Labels are reset to black ahead of the tv_d orange step.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    // Badge D is the single selected badge after this click.
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // Only single letters A to H are ever written from this adapter.
                    item.setUserKey("D");
                    // This notifies listeners after the key holds "D".
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // This is the E row; the steps and their order are the same as for A to D.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping E does nothing when the answer is shown or isModel is set.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row E alone gets the light orange background.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // Every label returns to black; tv_e is turned orange after this.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));


                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    // Badge E gets the orange shape, white text and an orange label.
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This replaces the previous key with "E".
                    item.setUserKey("E");
                    // The message follows the key write, as in every listener.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // This is the F row, with "F" as the stored key.
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the answer is shown or isModel is set, tapping F leaves the screen and the
                // key untouched.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_f is highlighted; the other seven rows are reset.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The reset comes before tv_f is set orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    // Badge F is painted as selected; the badges before and after it are painted
                    // gray.
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));

                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This overwrites any earlier choice with "F".
                    item.setUserKey("F");
                    // The same message id is broadcast after the key changes.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the G row, following the same pattern with the key "G".
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping G is ignored when the answer is shown or isModel is set.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row G alone gets the light orange background.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // All labels go black before tv_g turns orange below.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    // Badge G becomes the only orange badge, with white text.
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

                    // The key becomes "G", replacing any earlier letter.
                    item.setUserKey("G");
                    // Listeners run after the key write.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the H row, the last of the eight; no ninth option is handled.
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping H does nothing while the answer is shown or isModel is set.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_h keeps a highlight after this click.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);

                    // The labels are reset so the orange on tv_h below is the only one.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    // Badge H is painted as selected and the other seven as unselected.
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    // The key becomes "H", the highest letter this adapter writes.
                    item.setUserKey("H");
                    // This notifies listeners once the key holds "H".
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // From here on, the label listeners repeat the row listeners one for one. A tap on tv_a
        // and a tap on ll_a must give the same result, so a change to one block belongs in its
        // twin as well.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same guard as the rows, so a label tap is ignored in the same cases
                // as a row tap.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // This matches the A row exactly: ll_a is highlighted and the rest are reset.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // Black first, then tv_a orange below, the same order as the row listener.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    // Badge A is selected exactly as when the row is tapped.
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This stores the same "A" as the row tap, so both taps lead to the same
                    // answer.
                    item.setUserKey("A");
                    // The same id goes out as for a row tap, so receivers cannot tell which view
                    // was tapped.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });


        // This is the label twin of the B row listener.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label B is ignored in the same cases as row B.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row B is highlighted even though the tap landed on its label.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The labels are reset before tv_b is set orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    // Badge B ends as the only selected badge.
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // The key is "B", as for the row tap.
                    item.setUserKey("B");
                    // This is the same message id as every other option.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the label twin of the C row listener.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the answer is shown or isModel is set, tapping the label leaves the key
                // untouched.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_c is highlighted.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // Black first; tv_c turns orange below.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    // Badge C is selected, with white text and an orange label.
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This stores "C", matching the row tap.
                    item.setUserKey("C");
                    // The item is updated before this goes out.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // This is the label twin of the D row listener.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same condition as row D, so the two taps behave alike.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row D is highlighted and all other rows are reset.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The labels are reset before tv_d is painted orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    // Badge D is the single selected badge.
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This stores "D", as the row tap does.
                    item.setUserKey("D");
                    // Listeners see the key already set.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // This is the label twin of the E row listener.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label E is ignored when the answer is shown or isModel is set.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_e keeps the light orange background.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // All labels go black before tv_e turns orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    // Badge E is painted as selected.
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This stores "E", replacing any earlier letter.
                    item.setUserKey("E");
                    // This sends the shared id after the key write.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
        // This is the label twin of the F row listener.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label F is ignored in the same cases as row F.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Row F alone is highlighted.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The reset precedes the orange on tv_f.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    // Badge F becomes the only orange badge.
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));

                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                    // This stores "F", matching the row tap.
                    item.setUserKey("F");
                    // This notifies listeners after the key write.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the label twin of the G row listener.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the answer is shown or isModel is set, this tap changes nothing.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_g is highlighted.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                    // The labels are reset before tv_g is set orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    // Badge G is painted as selected, with white text.
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

                    // This stores "G", matching the row tap.
                    item.setUserKey("G");
                    // The shared message id follows the key change.
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });

        // This is the label twin of the H row listener and the last of the sixteen listeners.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label H is ignored in the same cases as row H.
                if (item.isLookAnswer() || isModel) {

                } else {
                    // Only ll_h keeps the light orange background.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);

                    // All labels go black before tv_h turns orange.
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                    // Badge H is the single selected badge.
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    // This stores "H", matching the row tap.
                    item.setUserKey("H");
                    // Receivers see the key already set to "H".
                    UiMessageUtils.getInstance().send(202203);
                }
            }
        });
    }

}

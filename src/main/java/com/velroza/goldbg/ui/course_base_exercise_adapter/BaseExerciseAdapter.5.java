package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Adapter for exercise items; the method below wires the multi-select option rows A to H. Each
 * option keeps its own boolean on the item, so any number can be chosen at once. Each option has
 * two tap targets, its row (ll_x) and its text (tv_x), and both run the same toggle. A change to
 * one option's behaviour or styling has to be repeated in both listeners and in the other seven
 * options.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    /**
     * 多选选项监听
     *
     * @param helper
     */
    private void initMultiSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // A
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            // This listener captures this item and holder. Android's setOnClickListener replaces
            // any earlier listener on the view, so rebinding a recycled holder makes taps act on
            // the newly bound item.
            @Override
            public void onClick(View v) {
                // Once the answer is shown or the item is in model state, taps are ignored, so the
                // selection and its styling stay as they were.
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // The flag read here is the state before the tap. The branch both flips it and
                // restyles to match, so flag and look stay in step only while every change goes
                // through these listeners.
                if (item.isaOption()) {
                    item.setaOption(false);
                    // setAnswer runs after the flag is flipped, so anything it derives from the
                    // item sees the new selection. Calling it before the setter would record the
                    // previous state.
                    setAnswer(item);
                    // Unselected look: the row and the letter button both take the unselected
                    // shape, the letter turns gray and the text black. Context.getColor needs API
                    // level 23 or higher.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                } else {
                    // Choosing A never clears B to H. That is what makes this multi-select rather
                    // than single choice.
                    item.setaOption(true);
                    setAnswer(item);
                    // Selected look: a light orange row, a solid orange letter button with white
                    // text, and orange option text. It must be the exact reverse of the unselected
                    // branch so repeated taps alternate cleanly.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                }
            }
        });

        // B
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as option A. Every one of the sixteen listeners checks it before
                // touching any state.
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // Option B flips only its own flag, for example A and C selected plus a tap on B
                // gives A, B and C.
                if (item.isbOption()) {
                    item.setbOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                } else {
                    item.setbOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                }
            }
        });

        // C
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.iscOption()) {
                    item.setcOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                } else {
                    item.setcOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                }
            }
        });

        // D
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.isdOption()) {
                    item.setdOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                } else {
                    item.setdOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                }
            }
        });

        // E
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.iseOption()) {
                    item.seteOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                } else {
                    item.seteOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                }
            }
        });

        // F
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.isfOption()) {
                    item.setfOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                } else {
                    item.setfOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                }
            }
        });

        // G
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // Option G follows the same pattern as A. Its ids must all carry the _g suffix,
                // because a mixed id would restyle another option's views while flipping G's flag.
                if (item.isgOption()) {
                    item.setgOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                } else {
                    item.setgOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                }
            }
        });

        // H
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // H is the last option wired here. An item offering fewer options still gets
                // listeners on all eight rows.
                if (item.ishOption()) {
                    item.sethOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                } else {
                    item.sethOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                }
            }
        });

        // Second set of listeners, on the option text views. Each toggles the same flag and
        // restyles the same row, button and text as the matching row listener above.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text taps obey the same freeze as row taps, so the answer cannot be changed
                // through the text once it is locked.
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // This is the same aOption flag the ll_a listener uses. A tap on the row followed
                // by a tap on the text selects A and then clears it again.
                if (item.isaOption()) {
                    item.setaOption(false);
                    // setAnswer again follows the flag change, as in the row listener, so both tap
                    // targets record the selection the same way.
                    setAnswer(item);
                    // This styling must match the ll_a listener's unselected branch exactly, or
                    // the look would depend on which target was tapped.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                } else {
                    item.setaOption(true);
                    setAnswer(item);
                    // Must match the ll_a listener's selected branch, for the same reason.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                }
            }
        });

        // B
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // Shares bOption with the ll_b listener. The same holds for C to H below, each
                // using its own letter's flag and ids.
                if (item.isbOption()) {
                    item.setbOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
                } else {
                    item.setbOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                }
            }
        });

        // C
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.iscOption()) {
                    item.setcOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
                } else {
                    item.setcOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                }
            }
        });

        // D
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.isdOption()) {
                    item.setdOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
                } else {
                    item.setdOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                }
            }
        });

        // E
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.iseOption()) {
                    item.seteOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
                } else {
                    item.seteOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                }
            }
        });

        // F
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.isfOption()) {
                    item.setfOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
                } else {
                    item.setfOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                }
            }
        });

        // G
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                if (item.isgOption()) {
                    item.setgOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
                } else {
                    item.setgOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                }
            }
        });

        // H
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isLookAnswer() || item.isModel()){
                    return;
                }
                // Last text listener. After this, every option from A to H has exactly two toggle
                // targets, each calling setAnswer once per tap.
                if (item.ishOption()) {
                    item.sethOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
                } else {
                    item.sethOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                }
            }
        });
    }
}

package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Adapter for the sub-questions (SonExerBean) of one exercise. Each item's answer is held in eight
 * boolean flags, one per option a to h, which the click handlers below toggle.
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    /**
     * When true, every option click in this adapter is ignored, so no flag changes and no view is
     * restyled. It is final, so this holds for the adapter's whole life.
     */
    private final boolean isModel;

    /**
     * 问题多选
     */
    private void initMultiSelector(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Registers the multi-select handlers for one item on one holder. Each listener captures
        // this item and this helper, so a holder that is later bound to another item needs this
        // method called again, or taps would toggle the old item. Options a to h are each wired
        // twice, once on the row container (ll_x) and once on the label (tv_x), and both run the
        // same toggle.
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap changes nothing once the answer is being shown (isLookAnswer) or isModel
                // is set. The flag, setAnswer and the styling are all skipped together, so the
                // item and the screen stay in step.
                if (!item.isLookAnswer() && !isModel) {
                    // This is a toggle and not a radio choice. Flipping option a leaves b to h
                    // untouched, so any number of options, including none, can be selected at
                    // once.
                    if (item.isaOption()) {
                        item.setaOption(false);
                        // setAnswer runs only after the flag has been flipped, so it receives the
                        // item with the new selection. Moving it above the setter would pass the
                        // state from before the tap.
                        setAnswer(item);
                        // Deselected look: row and letter badge use shape_bg_problem_unselected,
                        // the letter turns gray and the label black. The views are restyled in
                        // place, with no rebind requested, so this must stay the exact inverse of
                        // the selected branch.
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    } else {
                        item.setaOption(true);
                        setAnswer(item);
                        // Selected look: light orange row, solid orange letter badge, white letter
                        // and orange label. For each option, all four of its handlers (row or
                        // label, on or off) must use these same resources, or the look would
                        // depend on which view was tapped.
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                        .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Same toggle as option a, but on the b flag and the b views. Each block touches only its
        // own letter's flag and views.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
                    // If the b-flag getter and setter were ever crossed with another letter's, the
                    // styling here would drift away from the stored answer.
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
            }
        });

        // Option c. The row handler and the label handler below share one flag, so a tap on either
        // toggles the same state.
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Option d follows the same rule: flip the flag, call setAnswer, then restyle.
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Option e. These handlers are registered for every item, so tapping the row still toggles
        // the e flag even when the item has fewer options.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Option f, same guard and toggle order as option a.
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Option g, same guard and toggle order as option a.
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Option h is the last letter handled. An item with a ninth option would get no handler
        // here.
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // The label needs its own listener. A clickable child consumes the tap itself, so a tap on
        // tv_a would otherwise never reach the listener on ll_a. This handler repeats the row's
        // toggle so that both targets behave the same.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same guard as on the row. Dropping it from only the label handlers
                // would let the label change an answer that the row refuses to change.
                if (!item.isLookAnswer() && !isModel) {
                    // Both handlers read the current flag instead of keeping their own state. For
                    // example, tapping the row and then the label toggles a on and then off again.
                    if (item.isaOption()) {
                        item.setaOption(false);
                        setAnswer(item);
                        // These are the same four resources as in the row handler for a. A change
                        // to the look of an option has to be made in both places.
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
                    } else {
                        item.setaOption(true);
                        setAnswer(item);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    }
                }
            }
        });

        // Label handler for b, the twin of the ll_b handler above.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for c, the twin of the ll_c handler above.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for d, the twin of the ll_d handler above.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for e, the twin of the ll_e handler above.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for f, the twin of the ll_f handler above.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for g, the twin of the ll_g handler above.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });

        // Label handler for h, the twin of the ll_h handler above and the last one registered.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isLookAnswer() && !isModel) {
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
            }
        });
    }

}

package com.velroza.goldbg.ui.course_base_exercise_adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Adapter for SonExerBean items. Each item's saved answer is drawn on eight option rows, A to H.
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder>{

    //单选答案显示
    private void setSelectedAnswer(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Rows are recycled between items, so all eight rows and buttons are put back to the
        // unselected look before the saved answer is applied. Without this, a highlight from an
        // earlier item could stay on screen.
        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        // A null or empty key means no answer is shown, so every option keeps the unselected look.
        // This check also keeps null out of the string switch below, which would throw.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            // The whole key must be exactly one of "A" to "H". A longer key such as "AB", or a
            // lowercase letter, matches no case and leaves every option unselected.
            switch (item.getUserKey()) {
                // Unlike the multi-choice path, picking an option here changes only the views. The
                // item's option flags are not touched.
                case "A":
                    // A selected option gets four changes: the row background, the round button
                    // background, white button text and orange option text.
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                    break;
                case "B":
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                    break;
                case "C":
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                    break;
                case "D":
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                    break;
                case "E":
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                    break;
                case "F":
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                    break;
                case "G":
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                    break;
                case "H":
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                    break;
            }
        }
    }

    //多选答案显示
    private void setSelectedAnswers(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Rows are recycled between items, so all eight rows and buttons are reset before the
        // answer letters are applied. Without this, a highlight from an earlier item could stay on
        // screen.
        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        // A null or empty key leaves every option unselected and sets no option flags.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            // Each character of the key is one chosen option. For example, "ACD" highlights A, C
            // and D. A repeated letter only applies the same style again, and characters outside
            // A–H are skipped.
            for (int i = 0; i < item.getUserKey().length(); i++) {
                // The char is turned into a one-letter String so the case labels match those in
                // the single-choice method.
                switch (String.valueOf(item.getUserKey().charAt(i))) {
                    case "A":
                        // Option flags on the item are only ever set to true here. A letter
                        // missing from the key leaves its flag as it was, so flags set by an
                        // earlier bind stay on.
                        item.setaOption(true);
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_a, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.orange));
                        break;
                    case "B":
                        item.setbOption(true);
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_b, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.orange));
                        break;
                    case "C":
                        item.setcOption(true);
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_c, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.orange));
                        break;
                    case "D":
                        item.setdOption(true);
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_d, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.orange));
                        break;
                    case "E":
                        item.seteOption(true);
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_e, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.orange));
                        break;
                    case "F":
                        item.setfOption(true);
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_f, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.orange));
                        break;
                    case "G":
                        item.setgOption(true);
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_g, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.orange));
                        break;
                    case "H":
                        item.sethOption(true);
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp)
                                .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp)
                                .setTextColor(R.id.btn_h, mContext.getColor(R.color.white))
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.orange));
                        break;
                }
            }
        }
    }
}

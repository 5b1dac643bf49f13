package com.velroza.goldbg.ui.course_base_exercise_adapter;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Binds exercise items whose answer options are lettered A to H. Each letter has a container ll_x,
 * a letter button btn_x and an option text tv_x.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {
    //设置选项、高亮
    private void setSelectedAnswer(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Reset every container and letter button to the unselected look first. The holder's views
        // may have been bound to another item before, so without this reset a highlight from that
        // item would stay visible.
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

        // Only the letter buttons are turned back to gray here; the option text colors (tv_x) are
        // left as they are and are changed only for a chosen letter.
        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));

        // A null or empty userKey means nothing is chosen, so every option stays unselected. The
        // guard also keeps the string switch from throwing, since switching on a null String
        // raises a NullPointerException.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            // The whole key must equal one capital letter. "B" highlights option B, while "b",
            // "AB" or any other value matches no case and leaves everything unselected.
            switch (item.getUserKey()) {
                case "A":
                    // Chosen look: light orange container, orange letter button with a white
                    // letter, and orange option text. Every case applies these same four settings
                    // to its own letter's views.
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

    //设置选项、高亮
    private void setSelectedAnswers(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        // Same reset as in setSelectedAnswer, needed for the same reason: the views may still show
        // an earlier item's choices.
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


        // Same null or empty guard; with no key, all options stay unselected and no flag is
        // touched.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            // Each character of the key is handled on its own, so one key can select several
            // options. For example, "ACD" highlights A, C and D and sets their three flags.
            // Characters other than capital A to H, such as separators, match no case and are
            // skipped. A repeated letter just applies the same settings again.
            for (int i = 0; i < item.getUserKey().length(); i++) {
                String key = String.valueOf(item.getUserKey().charAt(i));
                // Each key is a single character turned into a String, so only the capital letters
                // A to H select anything.
                switch (key) {
                    case "A":
                        // Binding also writes to the item: each chosen letter sets its option flag
                        // to true. This method never clears a flag, so a flag that is already true
                        // stays true even when its letter is no longer in the key.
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

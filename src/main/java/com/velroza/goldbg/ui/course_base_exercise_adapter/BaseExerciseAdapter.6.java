package com.velroza.goldbg.ui.course_base_exercise_adapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseUtils;

/**
 * Adapter for course exercise items. Each option A to H has its own row (ll_x), button (btn_x) and
 * text (tv_x) view, and the answer methods below pick views by option letter.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    /**
     * Shared by every item the adapter handles, so setAnswer clears it before building each item's
     * key.
     */
    private String answer;


    /**
     * 设置答案
     */
    private void setAnswer(BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Reset first so letters from the previously processed item do not leak into this one.
        answer = "";
        // Checks run in the fixed order A to H, so the key is always in option order whatever
        // order the user ticked. For example, C and A ticked with the rest unticked gives "AC".
        if (item.isaOption()) {
            answer += "A";
        }else {
            answer.replace("A", "");
        }
        if (item.isbOption()) {
            answer += "B";
        }else {
            answer.replace("B", "");
        }
        if (item.iscOption()) {
            answer += "C";
        }else {
            answer.replace("C", "");
        }
        if (item.isdOption()) {
            answer += "D";
        }else {
            answer.replace("D", "");
        }
        if (item.iseOption()) {
            answer += "E";
        }else {
            answer.replace("E", "");
        }
        if (item.isfOption()) {
            answer += "F";
        }else {
            answer.replace("F", "");
        }
        if (item.isgOption()) {
            answer += "G";
        }else {
            answer.replace("G", "");
        }
        if (item.ishOption()) {
            answer += "H";
        }else {
            answer.replace("H", "");
        }
        // The built key is stored back on the item, and setAnswerResult later reads it from there.
        item.setUserKey(BaseUtils.removeRepeatedChar(answer));
        LogUtils.e("答案：" + item.getUserKey());
    }

        /**
     * 显示答案
     */
    private void setAnswerResult(BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Only single-letter keys match a case. An empty key or a multi-letter key such as "AC"
        // matches none, so this pass then changes no view. getUserKey() must be non-null, because
        // a switch on a null String throws NullPointerException.
        switch (item.getUserKey()) {
            case "A":
                // With no right key to compare against, the user's pick is always shown as wrong.
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else {
                    // An exact, case-sensitive match is needed. A right key of "a" or "AB" counts
                    // as wrong for a user key of "A".
                    if (item.getRightKey().equals("A")) {
                        holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                    }
                }
                // Clears the button label so that only the correct or error icon set above is
                // visible.
                holder.setText(R.id.btn_a, "");
                break;
            case "B":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("B")) {
                        holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_b, "");
                break;
            case "C":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("C")) {
                        holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_c, "");
                break;
            case "D":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("D")) {
                        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_d, "");
                break;
            case "E":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("E")) {
                        holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_e, "");
                break;
            case "F":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("F")) {
                        holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_f, "");
                break;
            case "G":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("G")) {
                        holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_g, "");
                break;
            case "H":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else {
                    if (item.getRightKey().equals("H")) {
                        holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                                .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                    } else {
                        holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                                .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                                .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                    }
                }
                holder.setText(R.id.btn_h, "");
                break;
        }
        // This runs after the user's pick has been painted. When the pick was wrong, the user's
        // option stays red and the right option is marked as correct here, so both show at once.
        // When the pick was right, this repaints the same option with the same correct background.
        // getRightKey() must be non-null here, because a switch on a null String throws
        // NullPointerException.
        switch (item.getRightKey()) {
            case "A":
                // Unlike the first pass, this pass sets no text colour. The option text keeps
                // whatever colour it already had.
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_a, "");
                break;
            case "B":
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_b, "");
                break;
            case "C":
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_c, "");
                break;
            case "D":
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_d, "");
                break;
            case "E":
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_e, "");
                break;
            case "F":
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_f, "");
                break;
            case "G":
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_g, "");
                break;
            case "H":
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_h, "");
                break;
            // A multi-letter or unknown right key, such as "AC", marks no option as correct.
            default:
                break;
        }
    }
}

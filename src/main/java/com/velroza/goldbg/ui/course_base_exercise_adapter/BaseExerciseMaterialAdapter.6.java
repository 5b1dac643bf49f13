package com.velroza.goldbg.ui.course_base_exercise_adapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseUtils;

/**
 * Adapter for SonExerBean items. Each item carries option flags A to H, a user key and a right
 * key, and option views follow the ll_x, btn_x and tv_x id pattern per letter.
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    /**
     * Scratch value for setAnswer, rebuilt from empty on each call. It is shared by every item
     * this adapter binds.
     */
    private String answer;

    /**
     * Builds the user's selected answer string from the option flags and stores it as the user key.
     */
    private void setAnswer(BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Reset on every call so letters from a previously bound item never carry over into this
        // one.
        answer="";
        // Letters are appended in fixed A to H order whatever order the options were picked, so
        // flags A and C always give "AC" before removeRepeatedChar is applied.
        if (item.isaOption()) {
            answer += "A";
        } else {
            answer.replace("A", "");
        }
        if (item.isbOption()) {
            answer += "B";
        } else {
            answer.replace("B", "");
        }
        if (item.iscOption()) {
            answer += "C";
        } else {
            answer.replace("C", "");
        }
        if (item.isdOption()) {
            answer += "D";
        } else {
            answer.replace("D", "");
        }
        if (item.iseOption()) {
            answer += "E";
        } else {
            answer.replace("E", "");
        }
        if (item.isfOption()) {
            answer += "F";
        } else {
            answer.replace("F", "");
        }
        if (item.isgOption()) {
            answer += "G";
        } else {
            answer.replace("G", "");
        }
        if (item.ishOption()) {
            answer += "H";
        } else {
            answer.replace("H", "");
        }

        // setAnswerResult switches on this user key, so it has to be stored before results are
        // painted. It is also logged at error level each time.
        item.setUserKey(BaseUtils.removeRepeatedChar(answer));
        LogUtils.e("答案："+item.getUserKey());
    }

    /**
     * Paints the option the user chose as correct or wrong, then marks the correct option.
     */
    private void setAnswerResult(BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Only a single-letter user key matches a case. A multi-letter key such as "AC", or an
        // empty key, falls to default and paints no option as chosen. The key must not be null,
        // because a switch on a null String throws NullPointerException.
        switch (item.getUserKey()) {
            case "A":
                // With no right key, any chosen option is painted as wrong.
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("A")){
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                }
                // The option letter is cleared from the button, leaving only the icon set above.
                holder.setText(R.id.btn_a,"");
                break;
            case "B":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("B")){
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_b,"");
                break;
            case "C":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("C")){
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_c,"");
                break;
            case "D":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("D")){
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_d,"");
                break;
            case "E":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("E")){
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_e,"");
                break;
            case "F":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("F")){
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_f,"");
                break;
            case "G":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("G")){
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_g,"");
                break;
            case "H":
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else if(item.getRightKey().equals("H")){
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                }else{
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                            .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                            .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_h,"");
                break;
            // Nothing is painted for the user's choice here, but the right key is still marked
            // below.
            default:
                break;
        }
        // This switch runs after the user's choice is painted, so the correct option always ends
        // with the correct background and icon, overriding the red styling if the user picked it.
        // Only backgrounds and button text change here; the text colour stays as set above.
        // Example: user key "B" with right key "D" leaves B red and marks D correct; user key "D"
        // with right key "D" paints D correct twice. A null right key throws NullPointerException
        // here, even though the first switch treats it as empty.
        switch (item.getRightKey()) {
            case "A":
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_a,"");
                break;
            case "B":
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_b,"");
                break;
            case "C":
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_c,"");
                break;
            case "D":
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_d,"");
                break;
            case "E":
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_e,"");
                break;
            case "F":
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_f,"");
                break;
            case "G":
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_g,"");
                break;
            case "H":
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setText(R.id.btn_h,"");
                break;
            // A right key that is not a single letter A to H marks no option correct.
            default:
                break;
        }
    }
}

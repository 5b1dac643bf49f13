/*
 * Binds one sub-question of an exam result into a list row: its position, type label, score,
 * title, analysis, teacher remark, the user's score and key, the right key and a correct or wrong
 * label. A type code then picks which of the row's panels are shown and which marking path runs.
 * For choice types, initOption first resets all eight option rows A to H. Then setAnswerResult or
 * setAnswerMultiResult paints the picked and right options, so the reset has to come first.
 * Fill-in items get numbered answer lines and a nested list built by BaseExerciseSupplyAdapter.
 * The two string fields are the only state kept between binds, and each bind clears them first.
 */
package com.velroza.goldbg.ui.user_exam;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseSupplyAdapter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyFoldTextView;

import java.util.List;

/**
 * One row layout serves every question type. Nothing here overrides the view type, so convert
 * shows or hides panels inside the same layout rather than inflating a different one per type.
 */
public class UserExamResultsMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {
    /**
     * Scratch strings for the fill-in case, filled as numbered lines from the user and right key
     * lists. Because they are fields and not locals, they outlive a bind unless cleared, which is
     * why convert sets both to empty before anything else.
     */
    private String answer1;
    private String answer2;

    /**
     * layoutResId must contain every view id looked up in convert and its helpers, for all types
     * at once, since a single layout serves every row and convert only hides the panels a type
     * doesn't use.
     */
    public UserExamResultsMaterialAdapter(int layoutResId, @Nullable List<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Reset first because the fill-in loops append to these fields. Without it, a second
        // fill-in row would start with the first row's lines still in front of its own.
        answer1 = "";
        answer2 = "";
        // The label is the 1-based adapter position, e.g. the row at position 2 shows "(3) ".
        holder.setText(R.id.tv_position, "(" + (holder.getBindingAdapterPosition() + 1) + ") ");
        // Default label, kept only for a type code outside 1 to 7; the type switch below replaces
        // it for every known code.
        holder.setText(R.id.tv_new_key_type_name, "单选题");
        // The score is shown with the 分 suffix appended, e.g. a score of 5 becomes "5分".
        holder.setText(R.id.tv_score, item.getScore() + "分");
        LinearLayout llExercisePage1 = holder.getView(R.id.ll_exercise_page1);
        LinearLayout llExercisePage3 = holder.getView(R.id.ll_exercise_page3);
        LinearLayout llExercisePage4 = holder.getView(R.id.ll_exercise_page4);
        LinearLayout llResultObjective = holder.getView(R.id.ll_result_objective);
        LinearLayout llResultSubjective = holder.getView(R.id.ll_result_subjective);
        LinearLayout llResultSupply = holder.getView(R.id.ll_result_supply);
        LinearLayout llAnalyze = holder.getView(R.id.ll_analyze);
        LinearLayout llTeacherEvaluation = holder.getView(R.id.ll_teacher_evaluation);

        MyFoldTextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setTextSize(16);
        MyFoldTextView tvAnalyze = holder.getView(R.id.tv_analyze);
        MyFoldTextView tvTeacherEvaluation = holder.getView(R.id.tv_teacher_evaluation);
        MyFoldTextView tvRightKey1 = holder.getView(R.id.tv_right_key1);
        MyFoldTextView tvRightKey2 = holder.getView(R.id.tv_right_key2);
        MyFoldTextView tvRightKey3 = holder.getView(R.id.tv_right_key3);
        tvTitle.setText(item.getTitle());
        // Text is set on both branches so a recycled holder never shows the previous item's
        // analysis; a null or empty analysis shows the 暂无解析 placeholder instead.
        if (StringUtils.isEmpty(item.getAnalyze()))
            tvAnalyze.setText("暂无解析");
        else
            tvAnalyze.setText(item.getAnalyze());
        // Same pattern for the teacher remark: null or empty shows the 暂无教师评语 placeholder rather
        // than leaving another item's text in place.
        if (StringUtils.isEmpty(item.getRemark()))
            tvTeacherEvaluation.setText("暂无教师评语");
        else
            tvTeacherEvaluation.setText(item.getRemark());

        // The user score goes into all three score views and the raw user key into tv_user_key on
        // every bind, whatever the type. The fill-in case may later overwrite tv_user_key with
        // numbered lines.
        holder.setText(R.id.tv_user_score1, item.getUserScore())
                .setText(R.id.tv_user_score2, item.getUserScore())
                .setText(R.id.tv_user_score3, item.getUserScore())
                .setText(R.id.tv_user_key, item.getUserKey());
        // The raw right key is copied into all three right-key views regardless of type; the
        // fill-in case writes the same value into tvRightKey3 again.
        tvRightKey1.setText(item.getRightKey());
        tvRightKey2.setText(item.getRightKey());
        tvRightKey3.setText(item.getRightKey());

        // Codes 0 and 2 both give the 回答错误 label in pink, and 1 gives 回答正确 in orange. Only
        // tv_user_score1, tv_user_score2 and the label are coloured; tv_user_score3 keeps whatever
        // colour it had. Any other code sets neither the label nor the colours.
        switch (item.getIsCorrect()) {
            //答错
            case 0: {
                holder.setText(R.id.tv_is_correct, "回答错误");
                holder.setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.pink));
                holder.setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.pink));
                holder.setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.pink));
            }
            break;
            //答对
            case 1: {
                holder.setText(R.id.tv_is_correct, "回答正确");
                holder.setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.orange));
                holder.setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.orange));
                holder.setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.orange));
            }
            break;
            case 2: {
                holder.setText(R.id.tv_is_correct, "回答错误");
                holder.setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.pink));
                holder.setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.pink));
                holder.setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.pink));
            }
            break;
        }

        // Maps the type code to its label: 1 single choice, 2 multiple choice, 3 question and
        // answer, 4 true or false, 5 fill-in, 6 indefinite multiple choice, 7 material. Any other
        // code keeps the default label set above.
        switch (item.getNewKeyType()) {
            case 1: {
                holder.setText(R.id.tv_new_key_type_name, "单选题");
            }
            break;
            case 2: {
                holder.setText(R.id.tv_new_key_type_name, "多选题");
            }
            break;
            case 3: {
                holder.setText(R.id.tv_new_key_type_name, "问答题");
            }
            break;
            case 4: {
                holder.setText(R.id.tv_new_key_type_name, "判断题");
            }
            break;
            case 5: {
                holder.setText(R.id.tv_new_key_type_name, "填空题");
            }
            break;
            case 6: {
                holder.setText(R.id.tv_new_key_type_name, "不定项选择题");
            }
            break;
            case 7: {
                holder.setText(R.id.tv_new_key_type_name, "材料题");
            }
            break;
        }
        //单选、判断
        switch (item.getNewKeyType()) {
            // Each known type sets all eight panels explicitly, so no visibility carries over from
            // a holder recycled from a row of another type. A code outside 1 to 7 matches no case
            // and changes no visibility at all.
            case 1:
            case 4: {
                llExercisePage1.setVisibility(View.VISIBLE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);
                llResultObjective.setVisibility(View.VISIBLE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);
                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);
                // initOption must run before setAnswerResult. It writes back the letters, the
                // unselected backgrounds and black text for every option, so calling it after the
                // marking would erase the marks just painted.
                initOption(holder, item);
                setAnswerResult(holder, item);
            }
            break;
            //问答
            case 3: {
                // Question-and-answer is the only type that shows the teacher evaluation. It runs
                // no marking helper, since it has no option rows to paint.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);
                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.VISIBLE);
                llResultSupply.setVisibility(View.GONE);
                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.VISIBLE);
            }
            break;
            //多选、不定项
            case 2:
            case 6: {
                llExercisePage1.setVisibility(View.VISIBLE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);
                llResultObjective.setVisibility(View.VISIBLE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);
                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);
                // Same reset-then-mark order as single choice. The multi path matches letters with
                // contains, so a right key such as "AC" marks two options.
                initOption(holder, item);
                setAnswerMultiResult(holder, item);
            }
            break;
            //填空
            case 5: {
                // Fill-in items skip the option rows entirely and show the supply result panel
                // together with the analysis.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage3.setVisibility(View.VISIBLE);
                llExercisePage4.setVisibility(View.GONE);
                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.VISIBLE);
                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);
                // When the right key list is null this block is skipped and tv_user_key keeps the
                // raw user key set above. A null user key list only skips the first loop, leaving
                // answer1 empty, so tv_user_key is then blanked.
                if (item.getRightKeyList()!=null) {
                    for (int j = 0; item.getUserKeyList() != null && j < item.getUserKeyList().size(); j++) {
                        // Each blank becomes a numbered line, with every # replaced by "  |  ".
                        // For a user key list of "x#y" and "z", answer1 becomes "1、x  |
                        // y\n2、z\n".
                        answer1 = answer1 + (j + 1) + "、" + item.getUserKeyList().get(j).replace("#", "  |  ") + "\n";
                    }
                    for (int l = 0; l < item.getRightKeyList().size(); l++) {
                        answer2 = answer2 + (l + 1) + "、" + item.getRightKeyList().get(l).replace("#", "  |  ") + "\n";
                    }
                    holder.setText(R.id.tv_user_key, answer1);
                    tvRightKey3.setText(item.getRightKey());
                }
                // Runs even when either key list is null; both lists are handed to the nested
                // adapter as they are.
                setAnswerSupply(holder, item);
            }
            break;
            //材料
            case 7: {
                // Material items show only this page. Every result panel, the analysis and the
                // teacher evaluation are hidden, and no marking helper runs, though the title and
                // score set above still show.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.VISIBLE);
                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);
                llAnalyze.setVisibility(View.GONE);
                llTeacherEvaluation.setVisibility(View.GONE);
            }
            break;
        }


    }

    /**
     * Labels A to H, the option backgrounds and the option text colours are written back on every
     * bind because the result methods blank the button text, set the backgrounds and colour the
     * text of any option they mark. A recycled holder would otherwise show a blank button or
     * another question's marks on an unmarked option. An option with empty text, null included,
     * has its whole row hidden.
     */
    private void initOption(@NonNull BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        LinearLayout llA = holder.getView(R.id.ll_a);
        LinearLayout llB = holder.getView(R.id.ll_b);
        LinearLayout llC = holder.getView(R.id.ll_c);
        LinearLayout llD = holder.getView(R.id.ll_d);
        LinearLayout llE = holder.getView(R.id.ll_e);
        LinearLayout llF = holder.getView(R.id.ll_f);
        LinearLayout llG = holder.getView(R.id.ll_g);
        LinearLayout llH = holder.getView(R.id.ll_h);
        holder.setText(R.id.btn_a, "A");
        holder.setText(R.id.btn_b, "B");
        holder.setText(R.id.btn_c, "C");
        holder.setText(R.id.btn_d, "D");
        holder.setText(R.id.btn_e, "E");
        holder.setText(R.id.btn_f, "F");
        holder.setText(R.id.btn_g, "G");
        holder.setText(R.id.btn_h, "H");
        holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        holder.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);
        holder.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
        holder.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
        if (StringUtils.isEmpty(item.getA()))
            llA.setVisibility(View.GONE);
        else {
            llA.setVisibility(View.VISIBLE);
            // A hidden row's text is not rewritten here. It keeps whatever an earlier item left,
            // but it stays GONE until an item with that option makes it visible and sets new text.
            BaseUtils.setLatex(holder.getView(R.id.tv_a), item.getA());
        }
        if (StringUtils.isEmpty(item.getB()))
            llB.setVisibility(View.GONE);
        else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_b), item.getB());
        }
        if (StringUtils.isEmpty(item.getC()))
            llC.setVisibility(View.GONE);
        else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_c), item.getC());

        }
        if (StringUtils.isEmpty(item.getD()))
            llD.setVisibility(View.GONE);
        else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_d), item.getD());
        }
        if (StringUtils.isEmpty(item.getE()))
            llE.setVisibility(View.GONE);
        else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_e), item.getE());
        }
        if (StringUtils.isEmpty(item.getF()))
            llF.setVisibility(View.GONE);
        else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_f), item.getF());
        }
        if (StringUtils.isEmpty(item.getG()))
            llG.setVisibility(View.GONE);
        else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_g), item.getG());
        }
        if (StringUtils.isEmpty(item.getH()))
            llH.setVisibility(View.GONE);
        else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(holder.getView(R.id.tv_h), item.getH());
        }
    }

    //单选、判断结果
    private void setAnswerResult(@NonNull BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // A null key (left unanswered) is taken as empty. A match needs the whole key to equal
        // one letter from "A" to "H". A key like "AB" or "a" marks nothing in this pass.
        switch (item.getUserKey() == null ? "" : item.getUserKey()) {
            case "A": {
                // Checked before equals so a null right key never reaches equals. With no right
                // key, the picked option is shown as wrong, in red.
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("A")) {
                    // Only an exact match with the picked letter counts as correct; the option
                    // text turns green.
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                }
                // The button letter is cleared on every outcome, leaving only the icon set above;
                // initOption restores the letter on the next bind.
                holder.setText(R.id.btn_a, "");
            }
            break;
            case "B": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("B")) {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_b, "");
            }
            break;
            case "C": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("C")) {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_c, "");
            }
            break;
            case "D": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("D")) {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_d, "");
            }
            break;
            case "E": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("E")) {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_e, "");
            }
            break;
            case "F": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("F")) {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_f, "");
            }
            break;
            case "G": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("G")) {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_g, "");
            }
            break;
            case "H": {
                if (StringUtils.isEmpty(item.getRightKey())) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else if (item.getRightKey().equals("H")) {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                    holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                    holder.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                } else {
                    holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                    holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                    holder.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                }
                holder.setText(R.id.btn_h, "");
            }
            break;
        }
        // This second pass marks the right option whatever the user picked, changing only
        // backgrounds and the button letter, not the text colour. For a pick of "B" and a right
        // key of "D", B ends red with error marks and D gets correct backgrounds with black text.
        // getRightKey() must be non-null here, since switching on a null String throws
        // NullPointerException. An empty or multi-letter key matches no case and marks nothing.
        switch (item.getRightKey()) {
            case "A": {
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_a, "");
            }
            break;
            case "B": {
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_b, "");
            }
            break;
            case "C": {
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_c, "");
            }
            break;
            case "D": {
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_d, "");
            }
            break;
            case "E": {
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_e, "");
            }
            break;
            case "F": {
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_f, "");
            }
            break;
            case "G": {
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_g, "");
            }
            break;
            case "H": {
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                holder.setText(R.id.btn_h, "");
            }
            break;
        }
    }

    //多选、不定项结果
    private void setAnswerMultiResult(@NonNull BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // First pass: every letter found anywhere in the right key is marked correct, so letter
        // order and separators in the key don't matter, but matching is case-sensitive.
        // getRightKey() must be non-null, since contains is called on it. This method sets no text
        // colour, so option text stays black from initOption.
        if (item.getRightKey().contains("A")) {
            holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_a, "");
        }
        if (item.getRightKey().contains("B")) {
            holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_b, "");
        }
        if (item.getRightKey().contains("C")) {
            holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_c, "");
        }
        if (item.getRightKey().contains("D")) {
            holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_d, "");
        }
        if (item.getRightKey().contains("E")) {
            holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_e, "");
        }
        if (item.getRightKey().contains("F")) {
            holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_f, "");
        }
        if (item.getRightKey().contains("G")) {
            holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_g, "");
        }
        if (item.getRightKey().contains("H")) {
            holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
            holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            holder.setText(R.id.btn_h, "");
        }
        // With no user key, only the right options are marked and nothing is shown as wrong.
        if (item.getUserKey() == null) return;
        // Second pass over the user's letters: a picked letter that is also in the right key stays
        // correct, and any other becomes an error. For a right key of "AC" and a user key of "AB",
        // A and C end correct and B wrong. A missed right option such as C therefore looks the
        // same as a picked one.
        if (item.getUserKey().contains("A")) {
            if (item.getRightKey().contains("A")) {
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_a, "");
        }
        if (item.getUserKey().contains("B")) {
            if (item.getRightKey().contains("B")) {
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_b, "");
        }
        if (item.getUserKey().contains("C")) {
            if (item.getRightKey().contains("C")) {
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_c, "");
        }
        if (item.getUserKey().contains("D")) {
            if (item.getRightKey().contains("D")) {
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_d, "");
        }
        if (item.getUserKey().contains("E")) {
            if (item.getRightKey().contains("E")) {
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_e, "");
        }
        if (item.getUserKey().contains("F")) {
            if (item.getRightKey().contains("F")) {
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_f, "");
        }
        if (item.getUserKey().contains("G")) {
            if (item.getRightKey().contains("G")) {
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_g, "");
        }
        if (item.getUserKey().contains("H")) {
            if (item.getRightKey().contains("H")) {
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            } else {
                holder.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                holder.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
            }
            holder.setText(R.id.btn_h, "");
        }
    }

    //填空
    private void setAnswerSupply(@NonNull BaseViewHolder holder, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        RecyclerView recyclerViewSupply = holder.getView(R.id.recycler_view_supply);
        // A new layout manager and adapter are set on every bind, so a recycled holder shows the
        // current item's lists rather than the previous item's.
        recyclerViewSupply.setLayoutManager(new LinearLayoutManager(mContext));
        // The nested adapter receives the user and right key lists exactly as the item holds them,
        // null included, along with item.getIsUnorderedMate().
        recyclerViewSupply.setAdapter(new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList(), true, item.getIsUnorderedMate()));
    }


}

/*
 * Binds each exercise of a graded exam into one row layout, showing the user's answer against the
 * right key. The list calls convert once per bind. It fills the shared header fields and then uses
 * the item's question-type code to pick which panels to show. For choice types it runs three
 * painters in a fixed order: initOption, then a selection painter, then a result painter. Each
 * painter overwrites backgrounds the one before it set. Blank-filling items hand their answer
 * lists to a nested BaseExerciseSupplyAdapter, and material items hand their child exercises to a
 * nested UserExamResultsMaterialAdapter. Rows are recycled, so each bind sets the view state it
 * relies on instead of trusting layout defaults.
 */
package com.velroza.goldbg.ui.user_exam;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseSupplyAdapter;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyFoldTextView;

import java.util.List;

/**
 * Adapter over ExerListBean items. Every row uses the same layout resource, so that layout must
 * hold every view id that convert and its helpers look up, whatever the question type.
 */
public class UserExamResultsAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {
    /**
     * Scratch buffer for the numbered blank-filling answer text. It is a field, not a local, so
     * convert resets it to "" at the start of every bind. Without that reset, text from the
     * previous row would be prefixed to the next row's answers.
     */
    private String answer1;

    /**
     * Passes the row layout and backing list straight to BaseQuickAdapter. The list is the same
     * one whose positions give the "N、" numbering in convert.
     */
    public UserExamResultsAdapter(int layoutResId, List<BaseCoursePracticeBean.DataBean.ExerListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called by BaseQuickAdapter for each row bind. The shared header, analysis and score fields
     * are written first for every type, and the type switch then decides which panels are visible
     * and which painter runs. The helper methods read and write views only through helper, so they
     * depend on convert having already chosen the matching layout panels.
     */
    @Override
    protected void convert(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        answer1 = "";
        // The number is the binding position plus one, so the first row reads "1、". The type label
        // starts as the single-choice text and is replaced by the type switch when the code is 1
        // to 7. The score has "分" appended, so a score of 5 shows "5分".
        helper.setText(R.id.tv_position, helper.getBindingAdapterPosition() + 1 + "、")
                .setText(R.id.tv_new_key_type_name, "单选题")
                .setText(R.id.tv_score, item.getScore() + "分");

        // Every panel is looked up on every bind, whatever the type. Each type branch then sets
        // the visibility of each panel it lists, so a recycled row does not keep the previous
        // question's layout.
        LinearLayout llExercisePage1 = helper.getView(R.id.ll_exercise_page1),
                llExercisePage2 = helper.getView(R.id.ll_exercise_page2),
                llExercisePage3 = helper.getView(R.id.ll_exercise_page3),
                llExercisePage4 = helper.getView(R.id.ll_exercise_page4),
                llResultObjective = helper.getView(R.id.ll_result_objective),//客观题
                llResultSubjective = helper.getView(R.id.ll_result_subjective),//主观题
                llResultSupply = helper.getView(R.id.ll_result_supply),//填空题
                llAnalyze = helper.getView(R.id.ll_analyze),
                llTeacherEvaluation = helper.getView(R.id.ll_teacher_evaluation);
        // MyFoldTextView is the type used for the title, analysis, evaluation and right-key texts.
        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        // The title size is set in code on each bind rather than left to the layout.
        tvTitle.setTextSize(16);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);
        MyFoldTextView tvTeacherEvaluation = helper.getView(R.id.tv_teacher_evaluation);
        MyFoldTextView tvRightKey1 = helper.getView(R.id.tv_right_key1);
        MyFoldTextView tvRightKey2 = helper.getView(R.id.tv_right_key2);
        MyFoldTextView tvRightKey3 = helper.getView(R.id.tv_right_key3);

        EditText etContentZg = helper.getView(R.id.et_content_zg);
        ImageView ivPic1 = helper.getView(R.id.iv_pic1),
                ivPic2 = helper.getView(R.id.iv_pic2),
                ivPic3 = helper.getView(R.id.iv_pic3),
                ivAddPic = helper.getView(R.id.iv_add_pic);

        tvTitle.setText(item.getTitle());
        // StringUtils.isEmpty treats both null and "" as empty, so a missing analysis shows the
        // placeholder text instead of an empty view.
        if (StringUtils.isEmpty(item.getAnalyze())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(item.getAnalyze());
        }
        // The teacher remark gets the same null-or-empty fallback. Its panel is only made visible
        // for the question-and-answer type, but the text is filled for every row.
        if (StringUtils.isEmpty(item.getRemark())) {
            tvTeacherEvaluation.setText("暂无教师评语");
        } else {
            tvTeacherEvaluation.setText(item.getRemark());
        }
        // The same right key goes into all three right-key views, so whichever result panel the
        // type switch shows already carries it.
        tvRightKey1.setText(item.getRightKey());
        tvRightKey2.setText(item.getRightKey());
        tvRightKey3.setText(item.getRightKey());

        // The user's score goes into three score views and the raw user key into tv_user_key. For
        // the blank-filling type, tv_user_key is later overwritten with the numbered list when
        // both answer lists exist.
        helper.setText(R.id.tv_user_score1, item.getUserScore()).setText(R.id.tv_user_score2, item.getUserScore()).setText(R.id.tv_user_score3, item.getUserScore())
                .setText(R.id.tv_user_key, item.getUserKey());

        //0-错误，1-正确
        switch (item.getIsCorrect()) {
            // Codes 0 and 2 both show the wrong-answer label in pink, and code 1 shows the
            // correct-answer label in orange. Any other value leaves the label and colours from
            // whichever item this row showed before.
            case 0:
                helper.setText(R.id.tv_is_correct, "回答错误").setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.pink)).setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.pink)).setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.pink));
                break;
            case 1:
                helper.setText(R.id.tv_is_correct, "回答正确").setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.orange)).setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.orange)).setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.orange));
                break;
            case 2:
                helper.setText(R.id.tv_is_correct, "回答错误").setTextColor(R.id.tv_user_score1, mContext.getColor(R.color.pink)).setTextColor(R.id.tv_user_score2, mContext.getColor(R.color.pink)).setTextColor(R.id.tv_is_correct, mContext.getColor(R.color.pink));
                break;
        }

        // Maps codes 1 to 7 to their label text. Any other code keeps the single-choice label set
        // at the top of convert.
        switch (item.getNewKeyType()) {
            case 1:
                helper.setText(R.id.tv_new_key_type_name, "单选题");
                break;
            case 2:
                helper.setText(R.id.tv_new_key_type_name, "多选题");
                break;
            case 3:
                helper.setText(R.id.tv_new_key_type_name, "问答题");
                break;
            case 4:
                helper.setText(R.id.tv_new_key_type_name, "判断题");
                break;
            case 5:
                helper.setText(R.id.tv_new_key_type_name, "填空题");
                break;
            case 6:
                helper.setText(R.id.tv_new_key_type_name, "不定项选择题");
                break;
            case 7:
                helper.setText(R.id.tv_new_key_type_name, "材料题");
                break;
        }
        // Page 2 is hidden before the switch because only the question-and-answer branch turns it
        // back on. The other branches do not touch it.
        llExercisePage2.setVisibility(View.GONE);
        // The same type code drives the layout here. A code outside 1 to 7 matches no case, so the
        // panel visibilities stay as the previous bind left them.
        switch (item.getNewKeyType()) {
            //选择题
            case 1: //单选题
            case 4: //判断题
                // Single-choice and true/false items share the option-list page and the objective
                // result panel. Both are scored by whole-string match against the single right
                // key.
                llExercisePage1.setVisibility(View.VISIBLE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);

                llResultObjective.setVisibility(View.VISIBLE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);

                // Choice items show the analysis but hide the teacher evaluation, which only the
                // question-and-answer branch displays.
                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);

                // Order matters. initOption restores the letters and option text colours that an
                // earlier bind's result step changed. setSelectedAnswer resets every option to
                // unselected and then highlights the pick. setAnswerResult must come last so its
                // correct and error marks win.
                initOption(helper, item);
                setSelectedAnswer(helper, item);
                setAnswerResult(helper, item);

                break;
            case 2: //多选题
            case 6://不定项
                // Multi-choice and indefinite-choice items use the same option page and objective
                // panel as single choice. They differ only in the two painters below, which read
                // the keys letter by letter.
                llExercisePage1.setVisibility(View.VISIBLE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);

                llResultObjective.setVisibility(View.VISIBLE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);

                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);

                // Same three-step order as the single-choice branch. The multi-answer painters
                // replace the single-answer ones because a key such as "AC" matches none of the
                // single-letter cases.
                initOption(helper, item);
                setSelectedAnswers(helper, item);
                setAnswerMultiResult(helper, item);

                break;
            //问答题
            case 3:
                // The question-and-answer type is the only one that shows page 2, the subjective
                // result panel and the teacher evaluation together.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage2.setVisibility(View.VISIBLE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);

                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.VISIBLE);
                llResultSupply.setVisibility(View.GONE);

                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.VISIBLE);

                // The text input and add-picture button are hidden because this row only displays
                // an already submitted answer.
                etContentZg.setVisibility(View.GONE);
                ivAddPic.setVisibility(View.GONE);

                // Each of the three answer image slots is loaded through Glide, tied to the
                // adapter's context. The slots are filled from userKeyImg1 to userKeyImg3 in
                // order.
                Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPic1);
                Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPic2);
                Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);

                // The listener is replaced on every bind, so it captures the current item and not
                // the item from an earlier bind of this recycled row. It returns false, so the
                // long press is not reported as consumed. The emptiness check stops the preview
                // popup from opening for a slot with no image.
                ivPic1.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg1())) {
                            BaseDialog.showXPopupImage(ivPic1, item.getUserKeyImg1());
                        }
                        return false;
                    }
                });
                // Same pattern for the second image slot, reading userKeyImg2.
                ivPic2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg2())) {
                            BaseDialog.showXPopupImage(ivPic2, item.getUserKeyImg2());
                        }
                        return false;
                    }
                });
                // Same pattern for the third image slot, reading userKeyImg3.
                ivPic3.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!StringUtils.isEmpty(item.getUserKeyImg3())) {
                            BaseDialog.showXPopupImage(ivPic3, item.getUserKeyImg3());
                        }
                        return false;
                    }
                });

                break;
            //填空题
            case 5:
                // The blank-filling type shows neither option pages nor the objective or
                // subjective panels, only the supply result panel plus the analysis.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.GONE);

                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.VISIBLE);

                llAnalyze.setVisibility(View.VISIBLE);
                llTeacherEvaluation.setVisibility(View.GONE);

                // The numbered text is built only when both lists are present. Each user entry
                // gets its 1-based index, and any "#" inside it becomes " | ". For example ["x#y",
                // "z"] produces "1、x  |  y\n2、z\n". If either list is null, tv_user_key keeps the
                // raw user key set earlier.
                if (item.getRightKeyList() != null && item.getUserKeyList() != null) {
                    // The loop length follows the user list, not the right-key list, so one
                    // numbered line is produced for each user entry.
                    for (int i = 0; i < item.getUserKeyList().size(); i++) {
                        answer1 += (i + 1) + "、" + item.getUserKeyList().get(i).replace("#", "  |  ") + "\n";
                    }
                    helper.setText(R.id.tv_user_key, answer1);
                    tvRightKey3.setText(item.getRightKey());
                }

                // Runs whether or not the lists were present, so the nested list is rebuilt on
                // every bind of this type.
                setAnswerSupply(helper, item);
                break;
            case 7: //材料题
                // Material items show only page 4. Their analysis and result panels stay hidden
                // because each child exercise is drawn by the nested list below.
                llExercisePage1.setVisibility(View.GONE);
                llExercisePage3.setVisibility(View.GONE);
                llExercisePage4.setVisibility(View.VISIBLE);

                llResultObjective.setVisibility(View.GONE);
                llResultSubjective.setVisibility(View.GONE);
                llResultSupply.setVisibility(View.GONE);

                llAnalyze.setVisibility(View.GONE);
                llTeacherEvaluation.setVisibility(View.GONE);

                RecyclerView recyclerViewMaterial = helper.getView(R.id.recycler_view_material);
                // A new layout manager and adapter are attached on every bind. The child exercises
                // from getSonExer are drawn with the exam-results row layout.
                recyclerViewMaterial.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerViewMaterial.setAdapter(new UserExamResultsMaterialAdapter(R.layout.item_user_exam_results_list, item.getSonExer()));

                break;
        }

    }

    //选择题目
    private void initOption(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Looks up the eight option rows, A to H. A row is shown only when its option text is
        // non-empty, so an item with options A to D shows four rows and hides E to H.
        LinearLayout llA = helper.getView(R.id.ll_a),
                llB = helper.getView(R.id.ll_b),
                llC = helper.getView(R.id.ll_c),
                llD = helper.getView(R.id.ll_d),
                llE = helper.getView(R.id.ll_e),
                llF = helper.getView(R.id.ll_f),
                llG = helper.getView(R.id.ll_g),
                llH = helper.getView(R.id.ll_h);
        // The letters and the option text colours are set on every bind because the result
        // methods blank the button text to show an icon and colour the chosen option red or
        // green. A recycled row would otherwise keep empty buttons and another question's colours.
        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");
        // The text colours set here stay in place unless setAnswerResult later turns the picked
        // option red or green.
        helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));
        //选项A
        if (StringUtils.isEmpty(item.getA())) {
            // A hidden row skips setLatex, so its text view keeps whatever text it held before.
            // Nothing reads that text while the row is GONE.
            llA.setVisibility(View.GONE);
        } else {
            llA.setVisibility(View.VISIBLE);
            // The option text is rendered by BaseUtils.setLatex into the row's text view instead
            // of a plain setText.
            BaseUtils.setLatex(helper.getView(R.id.tv_a), item.getA());
        }
        //选项B
        if (StringUtils.isEmpty(item.getB())) {
            llB.setVisibility(View.GONE);
        } else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_b), item.getB());
        }
        //选项C
        if (StringUtils.isEmpty(item.getC())) {
            llC.setVisibility(View.GONE);
        } else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_c), item.getC());
        }
        //选项D
        if (StringUtils.isEmpty(item.getD())) {
            llD.setVisibility(View.GONE);
        } else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_d), item.getD());
        }
        //选项E
        if (StringUtils.isEmpty(item.getE())) {
            llE.setVisibility(View.GONE);
        } else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_e), item.getE());
        }
        //选项F
        if (StringUtils.isEmpty(item.getF())) {
            llF.setVisibility(View.GONE);
        } else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_f), item.getF());
        }
        //选项G
        if (StringUtils.isEmpty(item.getG())) {
            llG.setVisibility(View.GONE);
        } else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_g), item.getG());
        }
        //选项H
        if (StringUtils.isEmpty(item.getH())) {
            llH.setVisibility(View.GONE);
        } else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_h), item.getH());
        }
    }

    //设置选中的答案
    private void setSelectedAnswer(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Starts by putting all eight rows and letter buttons back to the unselected background
        // with gray letters. The previous bind's highlights therefore never survive, even on rows
        // hidden by initOption.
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

        // A null or empty user key leaves every option unselected. Otherwise the whole key must
        // equal one letter, so "C" highlights row C in orange with a white letter, while a
        // multi-letter key such as "AC" matches no case and highlights nothing.
        if(!StringUtils.isEmpty(item.getUserKey())){
            switch (item.getUserKey()) {
                case "A":
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                    break;
                case "B":
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                    break;
                case "C":
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                    break;
                case "D":
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                    break;
                case "E":
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                    break;
                case "F":
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                    break;
                case "G":
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                    break;
                case "H":
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp);
                    helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                    break;
            }
        }
    }

    //多选题，设置选中的答案
    private void setSelectedAnswers(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Does the same full reset to unselected and gray as setSelectedAnswer, then highlights
        // letter by letter instead of matching the whole key.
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

        // Each character of the user key is tested on its own. "ACD" highlights A, C and D.
        // Characters other than A to H, such as separators, match no case and are skipped. A
        // repeated letter just repaints the same row.
        if(!StringUtils.isEmpty(item.getUserKey())){
            for (int i = 0; i < item.getUserKey().length(); i++) {
                switch (String.valueOf(item.getUserKey().charAt(i))) {
                    case "A":
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                        break;
                    case "B":
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                        break;
                    case "C":
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                        break;
                    case "D":
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                        break;
                    case "E":
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                        break;
                    case "F":
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                        break;
                    case "G":
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                        break;
                    case "H":
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light_05dp);
                        helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_40dp);
                        helper.setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                        break;
                }
            }
        }


    }

    //设置答案结果（设置显示正确或错误的答案）
    private void setAnswerResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        //设置用户所选答案的背景
        switch (item.getUserKey() == null ? "" : item.getUserKey()) {
            // First marks the user's pick, with null mapped to "" so that no case matches and
            // nothing is marked. When the pick equals the right key, the row gets the correct
            // background and icon and green text. When it differs, or the right key is empty, the
            // row gets the error background and icon and red text.
            case "A":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("A")) {
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
                    }

                }
                // The letter is blanked so the correct or error icon drawn as the button
                // background shows on its own. initOption puts the letter back on the next bind.
                helper.setText(R.id.btn_a, "");
                break;
            case "B":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("B")) {
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for B: green and the correct icon only when the right key is exactly
                // "B", otherwise red and the error icon.
                helper.setText(R.id.btn_b, "");
                break;
            case "C":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("C")) {
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for C. Every picked button is blanked whatever the outcome.
                helper.setText(R.id.btn_c, "");
                break;
            case "D":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("D")) {
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for D.
                helper.setText(R.id.btn_d, "");
                break;
            case "E":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("E")) {
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for E.
                helper.setText(R.id.btn_e, "");
                break;
            case "F":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("F")) {
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for F.
                helper.setText(R.id.btn_f, "");
                break;
            case "G":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("G")) {
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for G.
                helper.setText(R.id.btn_g, "");
                break;
            case "H":
                if (StringUtils.isEmpty(item.getRightKey())) { //选择的答案错误
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                    helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                    helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                } else { //可能选择的是正确答案
                    if (item.getRightKey().equals("H")) {
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                        helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                        helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
                    } else {
                        helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                        helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                        helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
                    }

                }
                // Same rule for H. Letters outside A to H fall through the switch and leave the
                // selection painter's orange highlight in place.
                helper.setText(R.id.btn_h, "");
                break;
        }

        //设置答案背景
        switch (item.getRightKey()) {
            // The second switch always paints the right option correct after the user's pick is
            // marked. If the user chose B and the key is A, row B keeps its error look and row A
            // turns correct. Row A's text colour is not changed here, so it stays black from
            // initOption unless it was also the pick. This step must follow the first switch, or
            // an unmarked right answer would never appear.
            case "A": //设置正确背景
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_a, "");
                break;
            case "B":
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_b, "");
                break;
            case "C":
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_c, "");
                break;
            case "D":
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_d, "");
                break;
            case "E":
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_e, "");
                break;
            case "F":
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_f, "");
                break;
            case "G":
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_g, "");
                break;
            case "H":
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                helper.setText(R.id.btn_h, "");
                break;
        }
    }


    //设置多选答案结果（设置显示正确或错误的答案）
    private void setAnswerMultiResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        //先设置正确的答案
        if (item.getRightKey().contains("A")) {
            helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_a, "");
        }
        if (item.getRightKey().contains("B")) {
            helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_b, "");
        }
        if (item.getRightKey().contains("C")) {
            helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_c, "");
        }
        if (item.getRightKey().contains("D")) {
            helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_d, "");
        }
        if (item.getRightKey().contains("E")) {
            helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_e, "");
        }
        if (item.getRightKey().contains("F")) {
            helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_f, "");
        }
        if (item.getRightKey().contains("G")) {
            helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_g, "");
        }
        if (item.getRightKey().contains("H")) {
            helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            helper.setText(R.id.btn_h, "");
        }

        //再设置用户所选的答案
        if (item.getUserKey() == null) return;
        // Second pass over the user's letters, which only runs when a user key exists. A picked
        // letter that is also in the right key stays correct, and a picked letter outside it is
        // repainted as an error. For right key "ABD" and user key "AC": A, B and D show correct
        // and C shows error. Unlike the single-choice painter, option text colours are left as
        // initOption set them.
        if (item.getUserKey().contains("A")) {
            if (item.getRightKey().contains("A")) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_a, "");
        }
        // Same check for B: correct when the right key contains B, otherwise error, and the letter
        // is blanked either way.
        if (item.getUserKey().contains("B")) {
            if (item.getRightKey().contains("B")) {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_b, "");
        }
        // Same check for C.
        if (item.getUserKey().contains("C")) {
            if (item.getRightKey().contains("C")) {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_c, "");
        }
        // Same check for D.
        if (item.getUserKey().contains("D")) {
            if (item.getRightKey().contains("D")) {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_d, "");
        }
        // Same check for E.
        if (item.getUserKey().contains("E")) {
            if (item.getRightKey().contains("E")) {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_e, "");
        }
        // Same check for F.
        if (item.getUserKey().contains("F")) {
            if (item.getRightKey().contains("F")) {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_f, "");
        }
        // Same check for G.
        if (item.getUserKey().contains("G")) {
            if (item.getRightKey().contains("G")) {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_g, "");
        }
        // Same check for H. Letters the user did not pick keep whatever the first pass or
        // setSelectedAnswers gave them.
        if (item.getUserKey().contains("H")) {
            if (item.getRightKey().contains("H")) {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            } else {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
            }
            helper.setText(R.id.btn_h, "");
        }
    }

    //设置填空结果
    private void setAnswerSupply(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // Builds the blank-filling result list on each bind with a fresh layout manager and
        // adapter. It passes the user and right-key lists unchanged, the constant true, and the
        // item's isUnorderedMate value to BaseExerciseSupplyAdapter with the
        // item_base_exercise_supply row layout. Either list may be null here, because this call
        // does not check them.
        RecyclerView recyclerViewSupply = helper.getView(R.id.recycler_view_supply);
        recyclerViewSupply.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewSupply.setAdapter(new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList(), true, item.getIsUnorderedMate()));
    }


}

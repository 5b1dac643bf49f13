/*
 * Binds each sub-question of a question detail into a list row. The row shows the title, the
 * user's answer, the right answer, the accuracy count and the analysis. The item's new-key-type
 * code then picks which of four page layouts is visible. Types 1, 2, 4 and 6 show lettered options
 * filled by initOption, type 3 shows a read-only text answer, type 5 shows a nested list of the
 * user's answers, and type 7 shows the fourth page. Rows are recycled, so convert resets
 * backgrounds and visibility before the type switch.
 */
package com.velroza.goldbg.ui.course_title_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseSupplyAdapter;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.MyFoldTextView;

import java.util.List;

/**
 * 材料分析、论述
 */
public class CourseTitleDetailsMaterialAdapter extends BaseQuickAdapter<QuestionDetailsExerciseBean.DataBean.SonExerBean, BaseViewHolder> {
    /**
     * Holds the numbered key-list text built for type-5 items; it lives across binds, so convert
     * clears it first.
     */
    private String answer2;

    public CourseTitleDetailsMaterialAdapter(int layoutResId, @Nullable List<QuestionDetailsExerciseBean.DataBean.SonExerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuestionDetailsExerciseBean.DataBean.SonExerBean item) {
        // Without this reset, a recycled type-5 row would append its key list to the text left by
        // the previous item.
        answer2 = "";
        LinearLayout llPage1 = helper.getView(R.id.ll_exercise_page1);
        LinearLayout llPage2 = helper.getView(R.id.ll_exercise_page2);
        LinearLayout llPage3 = helper.getView(R.id.ll_exercise_page3);
        LinearLayout llPage4 = helper.getView(R.id.ll_exercise_page4);
        LinearLayout llPage1Answer2 = helper.getView(R.id.ll_exercise_answer1);
        LinearLayout llPage2Answer2 = helper.getView(R.id.ll_exercise_answer2);
        LinearLayout llPage3Answer2 = helper.getView(R.id.ll_exercise_answer2_exam);
        LinearLayout llPage3Answer3 = helper.getView(R.id.ll_exercise_answer3);
        LinearLayout llIvStatus = helper.getView(R.id.ll_iv_status);
        TextView tvMyAnswer = helper.getView(R.id.tv_my_answer);
        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setTextSize(16);
        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);
        EditText etUserScore = helper.getView(R.id.et_user_score);
        EditText etAnswer = helper.getView(R.id.et_content_zg);
        ImageView ivPic1 = helper.getView(R.id.iv_pic1);
        ImageView ivPic2 = helper.getView(R.id.iv_pic2);
        ImageView ivPic3 = helper.getView(R.id.iv_pic3);

        // The three user-answer images are loaded on every bind whatever the type, so a recycled
        // row's image views are always given the current item's sources.
        Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPic1);
        Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPic2);
        Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);

        // The backgrounds are reapplied on each bind so that no other styling carried by a reused
        // view survives into this row.
        llPage2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage3.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage4.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage1Answer2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage2Answer2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage3Answer2.setBackgroundResource(R.drawable.shape_bg_white_05dp);
        llPage3Answer3.setBackgroundResource(R.drawable.shape_bg_white_05dp);

        helper.setText(R.id.tv_user_key, item.getUserKey());//我的答案
        helper.setText(R.id.tv_right_key, item.getRightKey());//正确答案
        helper.setText(R.id.tv_do_right, item.getAccuracyAmount());

        // The answer block is shown only for types 3 and 5; a type-1 item, for example, hides it.
        if (item.getNewKeyType() != 3 && item.getNewKeyType() !=5) {
            helper.getView(R.id.ll_answer).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_answer).setVisibility(View.VISIBLE);
        }

        // This must run after the accuracy text is set above: an empty accuracy value is
        // overwritten with "0".
        if (StringUtils.isEmpty(item.getAccuracyAmount())) {
            helper.setText(R.id.tv_do_right, "0");
        }

        tvTitle.setText(item.getTitle());
        // For type 5 the answer comes from the key list, not the single right key. For ["a#b",
        // "c"] the text is "1、a  |  b\n2、c\n"; with no list it is empty.
        if (item.getNewKeyType() == 5) {
            if (item.getRightKeyList() != null) {
                for (int j = 0; j < item.getRightKeyList().size(); j++) {
                    answer2 = answer2 + (j + 1) + "、" + item.getRightKeyList().get(j).replace("#", "  |  ") + "\n";
                }
            }
            tvAnswer.setText(answer2);
        } else {
            // For types other than 5, an empty right key falls back to a placeholder text instead
            // of a blank view.
            if (StringUtils.isEmpty(item.getRightKey())) {
                tvAnswer.setText("暂无答案");
            } else {
                tvAnswer.setText(item.getRightKey());
            }
        }
        if (StringUtils.isEmpty(item.getAnalyze())) {
            tvAnalyze.setText("暂无解析");
        } else {
            tvAnalyze.setText(item.getAnalyze());
        }

        // The status icon row and the my-answer text are hidden for every item, and the third
        // answer block is always shown, before the type decides the pages.
        llIvStatus.setVisibility(View.GONE);
        tvMyAnswer.setVisibility(View.GONE);
        llPage3Answer3.setVisibility(View.VISIBLE);

        // Type codes outside 1 to 7 match no case, so the four page views keep whatever visibility
        // the recycled row last had.
        switch (item.getNewKeyType()) {
            //单选
            case 1:
            //判断
            case 2:
            //多选
            case 4:
            //不定项
            case 6:
                llPage1.setVisibility(View.VISIBLE);
                llPage1Answer2.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                initOption(helper, item);
                break;
            //问答
            case 3:
                // Disabling both editing and touch focus keeps the type-3 answer field
                // display-only inside the list.
                etAnswer.setEnabled(false);
                etAnswer.setFocusableInTouchMode(false);
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.VISIBLE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.GONE);
                break;
            //材料、论述
            case 5:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.VISIBLE);
                llPage4.setVisibility(View.GONE);
                // A new layout manager and a new nested adapter are built on each bind of a type-5
                // row, and the nested list is backed by the item's user-key list.
                RecyclerView rvSupply = helper.getView(R.id.recycler_view_supply);
                rvSupply.setLayoutManager(new LinearLayoutManager(mContext));

                BaseExerciseSupplyAdapter baseExerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList());
                rvSupply.setAdapter(baseExerciseSupplyAdapter);
                break;
            //上传文件
            case 7:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.GONE);
                llPage3.setVisibility(View.GONE);
                llPage4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Labels the eight option buttons A to H, then handles each option in turn. An option with
     * empty text has its row hidden; otherwise the row is shown and the text is rendered through
     * BaseUtils.setLatex. Because each option is checked on its own, gaps stay gaps: with A, B and
     * D filled and C empty, only row C is hidden and row D still shows. Every row is set either
     * way, so a recycled row never keeps a stale option.
     */
    private void initOption(@NonNull BaseViewHolder helper, QuestionDetailsExerciseBean.DataBean.SonExerBean item) {
        LinearLayout llA = helper.getView(R.id.ll_a);
        LinearLayout llB = helper.getView(R.id.ll_b);
        LinearLayout llC = helper.getView(R.id.ll_c);
        LinearLayout llD = helper.getView(R.id.ll_d);
        LinearLayout llE = helper.getView(R.id.ll_e);
        LinearLayout llF = helper.getView(R.id.ll_f);
        LinearLayout llG = helper.getView(R.id.ll_g);
        LinearLayout llH = helper.getView(R.id.ll_h);
        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");
        if (StringUtils.isEmpty(item.getA())) {
            llA.setVisibility(View.GONE);
        } else {
            llA.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_a)), item.getA());
        }

        if (StringUtils.isEmpty(item.getB())) {
            llB.setVisibility(View.GONE);
        } else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_b)), item.getB());
        }

        if (StringUtils.isEmpty(item.getC())) {
            llC.setVisibility(View.GONE);
        } else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_c)), item.getC());
        }

        if (StringUtils.isEmpty(item.getD())) {
            llD.setVisibility(View.GONE);
        } else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_d)), item.getD());
        }

        if (StringUtils.isEmpty(item.getE())) {
            llE.setVisibility(View.GONE);
        } else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_e)), item.getE());
        }

        if (StringUtils.isEmpty(item.getF())) {
            llF.setVisibility(View.GONE);
        } else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_f)), item.getF());
        }

        if (StringUtils.isEmpty(item.getG()))
            llG.setVisibility(View.GONE);
        else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_g)), item.getG());
        }

        if (StringUtils.isEmpty(item.getH()))
            llH.setVisibility(View.GONE);
        else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(((TextView) helper.getView(R.id.tv_h)), item.getH());
        }
    }

}

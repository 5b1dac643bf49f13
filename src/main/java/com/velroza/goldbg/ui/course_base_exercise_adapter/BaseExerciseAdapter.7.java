package com.velroza.goldbg.ui.course_base_exercise_adapter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;

/**
 * Adapter for practice exercise rows. The helpers here paint multiple-choice results against the
 * right key, bind a nested list for supplementary answers, and handle a five-star rating stored on
 * each item.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

    // 多选题
    private void setAnswerMultiResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // First pass. Every letter found in the right key is painted green with the correct icon,
        // whether or not the user picked it, so a correct option the user missed still shows as
        // correct. Matching uses String.contains on single letters, so right key "ACD" lights A, C
        // and D. Only A to H are checked, and any other letter in either key has no effect. A null
        // right key throws here.
        if (item.getRightKey().contains("A")) {
            helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            // Clearing the button text removes the option letter so only the result icon shows on
            // the button. Each option below does the same.
            helper.setText(R.id.btn_a, "");
        }
        if (item.getRightKey().contains("B")) {
            helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_b, "");
        }
        if (item.getRightKey().contains("C")) {
            helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_c, "");
        }
        if (item.getRightKey().contains("D")) {
            helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_d, "");
        }
        if (item.getRightKey().contains("E")) {
            helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_e, "");
        }
        if (item.getRightKey().contains("F")) {
            helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_f, "");
        }
        if (item.getRightKey().contains("G")) {
            helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_g, "");
        }
        if (item.getRightKey().contains("H")) {
            helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
            helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
            helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            helper.setText(R.id.btn_h, "");
        }
        // Second pass, only over letters in the user key. A picked letter that is also in the
        // right key stays green; a picked letter missing from the right key turns red. Example:
        // right key "AB" and user key "AC" leave A and B green and make C red. Options in neither
        // key are not touched by this method. A null user key throws here.
        if (item.getUserKey().contains("A")) {
            if (item.getRightKey().contains("A")) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_a, "");
        }

        if (item.getUserKey().contains("B")) {
            if (item.getRightKey().contains("B")) {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_b, "");
        }
        if (item.getUserKey().contains("C")) {
            if (item.getRightKey().contains("C")) {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_c, "");
        }
        if (item.getUserKey().contains("D")) {
            if (item.getRightKey().contains("D")) {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_d, "");
        }
        if (item.getUserKey().contains("E")) {
            if (item.getRightKey().contains("E")) {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_e, "");
        }
        if (item.getUserKey().contains("F")) {
            if (item.getRightKey().contains("F")) {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_f, "");
        }
        if (item.getUserKey().contains("G")) {
            if (item.getRightKey().contains("G")) {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_g, "");
        }
        if (item.getUserKey().contains("H")) {
            if (item.getRightKey().contains("H")) {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct);
                helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            } else {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo);
                helper.setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error);
                helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
            }
            helper.setText(R.id.btn_h, "");
        }
    }

    // 补充题
    private void setAnswerSupply(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        // A new LinearLayoutManager and a new BaseExerciseSupplyAdapter are created on every call.
        // The nested list therefore shows the lists of the item passed in, not those of whatever
        // item the row held before.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view_supply);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The user and right key lists are passed in with the look-answer flag and the
        // unordered-match flag. How they are compared and shown is left to
        // BaseExerciseSupplyAdapter.
        BaseExerciseSupplyAdapter baseExerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList()
                , item.isLookAnswer()
                , item.getIsUnorderedMate());

        recyclerView.setAdapter(baseExerciseSupplyAdapter);
    }

    /**
     * Wires the five star images as a rating from 1 to 5. Clicking star N makes stars 1 to N
     * yellow and the rest gray, and stores N in the item's starCount. The listeners close over
     * this call's item and views. Calling this again on a recycled row replaces the listeners, so
     * later clicks update the newly bound item.
     */
    private void initStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        ImageView iv_star_1 = helper.getView(R.id.iv_star_1);
        ImageView iv_star_2 = helper.getView(R.id.iv_star_2);
        ImageView iv_star_3 = helper.getView(R.id.iv_star_3);
        ImageView iv_star_4 = helper.getView(R.id.iv_star_4);
        ImageView iv_star_5 = helper.getView(R.id.iv_star_5);


        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The images change directly on the views without a rebind. The stored count
                // matches what is drawn, so setStar redraws the same state when the row is bound
                // again.
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(1);

            }
        });

        iv_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(2);

            }
        });

        iv_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(3);
            }
        });


        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(4);
            }
        });


        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_yellow);
                item.setStarCount(5);
            }
        });


    }

    /**
     * Redraws the stars from the stored starCount. All five are reset to gray first, so a count
     * outside 1 to 5, such as 0, leaves every star gray. A recycled row never keeps yellow stars
     * from an earlier item. Example: count 3 makes stars 1 to 3 yellow and stars 4 and 5 gray.
     */
    private void setStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {
        helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
        // Each case sets all five images, matching what the click handlers in initStar draw for
        // the same count.
        switch (item.getStarCount()) {
            case 1:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 2:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 3:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 4:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);
                break;
            case 5:
                helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_yellow);
                helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_yellow);
                break;
        }
    }
}

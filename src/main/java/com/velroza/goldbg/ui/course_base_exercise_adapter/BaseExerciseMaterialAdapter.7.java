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
 * Adapter for the child exercises of one exercise. The helpers shown here mark multiple-choice
 * answers, show fill-in answer lists and handle a 1 to 5 star rating on each item.
 */
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {
    /**
     * 多选题答案
     */
    private void setAnswerMultiResult(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean items) {
        //标出正确答案 a b c d e f g h
        if (items.getRightKey().contains("A")) {
            // First pass: every letter in getRightKey() is painted green with the correct icon,
            // whether or not the user picked it. Both key strings must be non-null, because
            // contains is called on them directly. Matching is a case-sensitive substring check,
            // so a key written as "a" would not match "A".
            helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_a, mContext.getColor(R.color.green))
                    .setText(R.id.btn_a, "");
        }
        // Only the eight letters A to H are checked. Any other letter in the key string is ignored
        // because no row exists for it.
        if (items.getRightKey().contains("B")) {
            helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_b, mContext.getColor(R.color.green))
                    .setText(R.id.btn_b, "");
        }
        if (items.getRightKey().contains("C")) {
            helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_c, mContext.getColor(R.color.green))
                    .setText(R.id.btn_c, "");
        }
        if (items.getRightKey().contains("D")) {
            helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_d, mContext.getColor(R.color.green))
                    .setText(R.id.btn_d, "");
        }
        if (items.getRightKey().contains("E")) {
            helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_e, mContext.getColor(R.color.green))
                    .setText(R.id.btn_e, "");
        }
        if (items.getRightKey().contains("F")) {
            helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_f, mContext.getColor(R.color.green))
                    .setText(R.id.btn_f, "");
        }
        if (items.getRightKey().contains("G")) {
            helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_g, mContext.getColor(R.color.green))
                    .setText(R.id.btn_g, "");
        }
        if (items.getRightKey().contains("H")) {
            helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                    .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                    .setTextColor(R.id.tv_h, mContext.getColor(R.color.green))
                    .setText(R.id.btn_h, "");
        }

        //标出用户所选答案的对错 a b c d e f g h
        if (items.getUserKey().contains("A")) {
            // A letter the user picked that is not in the right key gets the error background, the
            // error icon and red text.
            if (!items.getRightKey().contains("A")) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_a, mContext.getColor(R.color.red));
            } else {
                // A letter that was picked and is correct is repainted green. This gives the same
                // look as the first pass, so a correct pick and a missed correct answer look the
                // same.
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_a, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_a, mContext.getColor(R.color.green));
            }
            // The letter label on the button is cleared in both branches, so the correct or error
            // icon shows on its own.
            helper.setText(R.id.btn_a, "");
        }
        if (items.getUserKey().contains("B")) {
            if (!items.getRightKey().contains("B")) {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_b, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_b, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_b, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_b, "");
        }
        if (items.getUserKey().contains("C")) {
            if (!items.getRightKey().contains("C")) {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_c, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_c, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_c, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_c, "");
        }
        if (items.getUserKey().contains("D")) {
            if (!items.getRightKey().contains("D")) {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_d, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_d, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_d, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_d, "");
        }
        if (items.getUserKey().contains("E")) {
            if (!items.getRightKey().contains("E")) {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_e, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_e, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_e, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_e, "");
        }
        if (items.getUserKey().contains("F")) {
            if (!items.getRightKey().contains("F")) {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_f, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_f, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_f, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_f, "");
        }
        if (items.getUserKey().contains("G")) {
            if (!items.getRightKey().contains("G")) {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_g, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_g, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_g, mContext.getColor(R.color.green));
            }
            helper.setText(R.id.btn_g, "");
        }
        if (items.getUserKey().contains("H")) {
            if (!items.getRightKey().contains("H")) {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_erreo)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_error)
                        .setTextColor(R.id.tv_h, mContext.getColor(R.color.red));
            } else {
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_exerice_correct)
                        .setBackgroundRes(R.id.btn_h, R.drawable.icon_course_exercise_correct)
                        .setTextColor(R.id.tv_h, mContext.getColor(R.color.green));
            }
            // Options in neither key are never painted or reset in this method. They keep whatever
            // state the view holder already had.
            helper.setText(R.id.btn_h, "");

        }
    }

    /**
     * Fill-in answers go to a nested list. A new layout manager and a new adapter are built on
     * every call. The adapter gets the user's answers and the right answers in parallel lists,
     * plus the look-answer and unordered-match flags from the item.
     */
    private void setAnswerSupply(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view_supply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BaseExerciseSupplyAdapter exerciseSupplyAdapter = new BaseExerciseSupplyAdapter(R.layout.item_base_exercise_supply, item.getUserKeyList(), item.getRightKeyList(), item.isLookAnswer(), item.getIsUnorderedMate());
        mRecyclerView.setAdapter(exerciseSupplyAdapter);
    }

    /**
     * 初始化打星
     */
    private void initStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // The five star views are captured as effectively final locals so the click listeners
        // below can repaint all of them. setOnClickListener keeps only one listener, so calling
        // this again on a recycled holder replaces the listeners bound to an earlier item.
        ImageView ivStar1 = helper.getView(R.id.iv_star_1);
        ImageView ivStar2 = helper.getView(R.id.iv_star_2);
        ImageView ivStar3 = helper.getView(R.id.iv_star_3);
        ImageView ivStar4 = helper.getView(R.id.iv_star_4);
        ImageView ivStar5 = helper.getView(R.id.iv_star_5);
        // Clicking star n paints stars 1 to n yellow and the rest gray, then stores n on the item.
        // Storing it lets setStar redraw the same rating when the row is bound again.
        ivStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_gray);
                ivStar3.setImageResource(R.drawable.icon_course_star_gray);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                // The star count lives on the item, not on the view, so it survives view
                // recycling. Only the values 1 to 5 are ever written here.
                item.setStarCount(1);
            }
        });
        ivStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_gray);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(2);
            }
        });
        ivStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_gray);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(3);
            }
        });
        ivStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_course_star_gray);
                item.setStarCount(4);
            }
        });
        ivStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStar1.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar2.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar3.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar4.setImageResource(R.drawable.icon_course_star_yellow);
                ivStar5.setImageResource(R.drawable.icon_course_star_yellow);
                item.setStarCount(5);
            }
        });
    }

    /**
     * 设置星星数量
     */
    private void setStar(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean startCount) {
        // All five stars are reset to gray before the switch. Any count outside 1 to 5, such as 0
        // for an unrated item, falls to the default branch and leaves all five gray. This also
        // clears yellow stars left over from the item this recycled holder showed before.
        helper.setImageResource(R.id.iv_star_1, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_2, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_3, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_4, R.drawable.icon_course_star_gray);
        helper.setImageResource(R.id.iv_star_5, R.drawable.icon_course_star_gray);

        // The parameter named startCount is the whole item. Its getStarCount() value picks how
        // many leading stars turn yellow. For example, a count of 3 gives three yellow stars and
        // two gray ones, the same as clicking the third star in initStar.
        switch (startCount.getStarCount()) {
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
            default:
                break;
        }
    }
}

/*
 * Looks up the views of one quiz ranking row once, so an adapter can fill them without repeated
 * searches. bind builds the binding from an inflated row. Each field is the result of findViewById
 * and is null when the layout lacks that id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_base_answer_window_ranking_item (one row of the quiz ranking).
 */
public final class BjyBaseAnswerWindowRankingItemBinding {

    private final View rootView;
    public final View viewSelect;
    public final TextView tvRankingNumber;
    public final TextView tvRankingName;
    public final TextView tvGroupName;
    public final ImageView ivAnswerTrueOrFalse;
    public final TextView tvPraiseScore;

    /**
     * Private: bind is the only way in, and it takes a row already inflated from this layout.
     */
    private BjyBaseAnswerWindowRankingItemBinding(View rootView) {
        this.rootView = rootView;
        viewSelect = rootView.findViewById(R.id.view_select);
        tvRankingNumber = rootView.findViewById(R.id.tv_ranking_number);
        tvRankingName = rootView.findViewById(R.id.tv_ranking_name);
        tvGroupName = rootView.findViewById(R.id.tv_group_name);
        ivAnswerTrueOrFalse = rootView.findViewById(R.id.iv_answer_true_or_false);
        tvPraiseScore = rootView.findViewById(R.id.tv_praise_score);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyBaseAnswerWindowRankingItemBinding bind(View rootView) {
        return new BjyBaseAnswerWindowRankingItemBinding(rootView);
    }
}

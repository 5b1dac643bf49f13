/*
 * Holds the expression list and maps a tapped grid position to an expression, which it hands back
 * to the panel it was built with.
 */
package com.baijiayun.livebase.widgets.emoji;

import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the expressions of a room to the expression panel.
 */
public class EmojiPresenter {

    private final EmojiFragment view;
    private final List<LPExpressionModel> expressions;

    public EmojiPresenter(EmojiFragment view, List<LPExpressionModel> expressions) {
        this.view = view;
        // A null list becomes an empty one; a given list is kept as is, not copied.
        this.expressions = expressions == null ? new ArrayList<>() : expressions;
    }

    public List<LPExpressionModel> getExpressions() {
        return expressions;
    }

    public void onExpressionClicked(int position) {
        // Positions outside the list are ignored, e.g. position 5 when there are 5 expressions.
        if (position >= 0 && position < expressions.size()) {
            view.onExpressionSelected(expressions.get(position));
        }
    }
}

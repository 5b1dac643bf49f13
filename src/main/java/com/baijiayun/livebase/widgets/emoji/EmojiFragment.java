/*
 * Shows the room's expressions in a seven-column grid and passes taps back through the presenter
 * to the callback. The presenter supplies the list and turns a grid position into an expression.
 * It then calls onExpressionSelected here, which forwards the expression to the callback.
 * setPresenter must be called before the view is created and setCallBack before a tap; otherwise
 * the grid is empty and taps go nowhere.
 */
package com.baijiayun.livebase.widgets.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression panel: a grid of the room's expressions; a tap hands the chosen one to the callback.
 */
public class EmojiFragment extends Fragment {

    /** Told which expression was tapped. */
    public interface EmojiSelectCallBack {
        void onEmojiSelected(LPExpressionModel expression);
    }

    private EmojiPresenter presenter;
    private EmojiSelectCallBack callBack;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setPresenter(EmojiPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCallBack(EmojiSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Called by the presenter after it has checked the position; with no callback set, the choice
     * is dropped.
     */
    void onExpressionSelected(LPExpressionModel expression) {
        if (callBack != null) {
            callBack.onEmojiSelected(expression);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        // Labels are the box names in the presenter's list order, so a grid position is also an
        // index into that list.
        List<String> names = new ArrayList<>();
        if (presenter != null) {
            for (LPExpressionModel model : presenter.getExpressions()) {
                names.add(model.getBoxName());
            }
        }
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (presenter != null) {
                presenter.onExpressionClicked(position);
            }
        });
        return grid;
    }
}

/*
 * Shows a single centered text saying there are no questions, built in code in onCreateView;
 * newInstance is the factory that InteractiveFragment uses for its answer tab.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BasePadFragment;

/**
 * The room's questions-and-answers page (the room hands on no questions here, so it shows that there are none).
 */
public class QAInteractiveFragment extends BasePadFragment {

    public static QAInteractiveFragment newInstance() {
        return new QAInteractiveFragment();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the view is built in onCreateView rather than from a layout.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView emptyTv = new TextView(inflater.getContext());
        // The id lets other code find this text within the answer page.
        emptyTv.setId(R.id.bjy_base_qa_empty_tv);
        emptyTv.setGravity(Gravity.CENTER);
        emptyTv.setText(R.string.bjy_base_qa_empty);
        return emptyTv;
    }
}

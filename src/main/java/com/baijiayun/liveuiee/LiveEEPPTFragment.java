/*
 * Shows a centred text that says whether the room has courseware. The view is built in code, so
 * getLayoutId returns 0, and init fills in the text from the router view model's courseware state.
 */
package com.baijiayun.liveuiee;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.base.BasePadFragment;

/**
 * The EE room's courseware page: tells whether the room has courseware (no courseware is drawn here).
 */
public class LiveEEPPTFragment extends BasePadFragment {

    public static LiveEEPPTFragment newInstance() {
        return new LiveEEPPTFragment();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateView builds the view itself rather than inflating a layout.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView pptTv = new TextView(inflater.getContext());
        pptTv.setId(com.baijiayun.liveuibase.R.id.bjy_ee_ppt_tv);
        pptTv.setGravity(Gravity.CENTER);
        return pptTv;
    }

    /**
     * Casts the view to TextView, so it relies on receiving the view made by onCreateView, and it
     * needs the router view model already set.
     */
    @Override
    public void init(View view) {
        ((TextView) view).setText(getRouterViewModel().getPpt().isHavePPT()
                ? com.baijiayun.liveuibase.R.string.bjy_ee_ppt_shown : com.baijiayun.liveuibase.R.string.bjy_ee_ppt_none);
    }
}

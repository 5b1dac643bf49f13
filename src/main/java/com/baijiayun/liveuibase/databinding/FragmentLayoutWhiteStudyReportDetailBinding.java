/*
 * Holds the study report page's views. bind takes an already inflated root and looks up the back
 * button, the title and the report web view once, so callers use fields instead of searching the
 * tree again. getRoot returns that same root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.webview.ReportWebView;

/**
 * View binding of layout fragment_layout_white_study_report_detail (the study report page).
 */
public final class FragmentLayoutWhiteStudyReportDetailBinding {

    private final View rootView;
    public final ImageView toolbarBackIv;
    public final TextView toolbarTitleTv;
    public final ReportWebView detailWebView;

    private FragmentLayoutWhiteStudyReportDetailBinding(View rootView) {
        this.rootView = rootView;
        toolbarBackIv = rootView.findViewById(R.id.toolbar_back_iv);
        toolbarTitleTv = rootView.findViewById(R.id.toolbar_title_tv);
        detailWebView = rootView.findViewById(R.id.detail_web_view);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates nothing, so the root must already contain all three ids; findViewById leaves a
     * field null when its id is missing.
     */
    public static FragmentLayoutWhiteStudyReportDetailBinding bind(View rootView) {
        return new FragmentLayoutWhiteStudyReportDetailBinding(rootView);
    }
}

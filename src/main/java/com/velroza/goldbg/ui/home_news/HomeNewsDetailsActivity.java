/*
 * Shows one news article. initView sets up the WebView and asks the presenter for the article
 * named by the newsId intent extra. The presenter answers through newsDetail, which fills the
 * title, source and date and renders the HTML body. initView uses mWebView and mPresenter, so
 * bindingLayoutViewId and initPresenter must have run before it. The category and list callbacks
 * stay empty because this screen only requests a detail.
 */
package com.velroza.goldbg.ui.home_news;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;
import com.velroza.goldbg.model.home.HomeNewsDetailsBean;
import com.velroza.goldbg.model.home.HomeNewsListBean;
import com.velroza.goldbg.ui.javascript.AndroidJavaScript;
import com.velroza.goldbg.widget.StatusBarHeightView;

@SuppressLint("NonConstantResourceId")
public class HomeNewsDetailsActivity extends BaseActivity<HomeNewsContract.Presenter> implements HomeNewsContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvSummary;
    protected TextView mTvStartDate;
    protected WebView mWebView;

    @Override
    protected HomeNewsContract.Presenter initPresenter() {
        return new HomeNewsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_news_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar   = findViewById(R.id.status_bar);
        mIvBack      = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle  = findViewById(R.id.iv_subtitle);
        mTvSubtitle  = findViewById(R.id.tv_subtitle);
        mLlSubtitle  = findViewById(R.id.ll_subtitle);
        mLlTitleBar  = findViewById(R.id.ll_title_bar);
        mTvTitle     = findViewById(R.id.tv_title);
        mTvSummary   = findViewById(R.id.tv_summary);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mWebView     = findViewById(R.id.web_view);

        // Only the back button is registered, so onClick only has to handle iv_back.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initWebView();
        mTvCenterTitle.setText("新闻详情");
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // presenter unchanged.
        mPresenter.newsDetail(getIntent().getStringExtra("newsId"));
    }


    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setDomStorageEnabled(true);
        // With wide viewport off, the page is laid out at the WebView's own width rather than at
        // the width a viewport tag asks for.
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        // The bridge is added here, before newsDetail loads any content, because an added
        // JavaScript object is only visible to pages loaded after the call. Page scripts reach it
        // as window.android.
        mWebView.addJavascriptInterface(new AndroidJavaScript(this), "android");
    }

    @Override
    public void newsDetail(HomeNewsDetailsBean result) {
        mTvTitle.setText(result.getData().getTitle());
        mTvSummary.setText(result.getData().getSource());
        mTvStartDate.setText(result.getData().getCreateDate());
        // A null base URL makes the content load as about:blank, so relative links and images in
        // the HTML have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, result.getData().getContent(), "text/html", "UTF-8", null);
    }

    @Override public void newsCategory(HomeNewCategoryBean result) { }

    @Override public void newsList(HomeNewsListBean result) { }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

/*
 * Loads one address into a WebView with JavaScript, DOM storage and an "android" bridge. initView
 * sets up the view and wires the progress bar and title callbacks, then asks getUrl for the
 * address of the requested status and loads it only when it is not empty. getUrl joins the stored
 * domain with a fixed path for each status and passes site pages through withToken, which appends
 * token and userId after "?" or "&" as the address needs. Back, from the key or the arrow, steps
 * through the page history before closing.
 */
package com.velroza.goldbg.ui.javascript;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.widget.StatusBarHeightView;

/**
 * Shows one H5 page of the agency's site (or any address) with the app's JavaScript bridge
 * registered as "android".
 * <p>
 * Extras: int status (which page), and per status url, title, id, liveId. Pages of the site are
 * built from the stored "domain" and carry the user's token.
 */
public class WebViewActivity extends BaseActivity<BaseContract.IPresenter> implements View.OnClickListener {

    /** url as given (absolute, or an asset page). */
    public static final int STATUS_URL = 10000;
    /** Category page; id optional. */
    public static final int STATUS_CATEGORY = 10001;
    /** Product page; id. */
    public static final int STATUS_PRODUCT = 10002;
    /** Micro page; id, title, liveId. */
    public static final int STATUS_MICRO_PAGE = 10004;
    /** Product agreement to sign; the product is the stored productId. */
    public static final int STATUS_SIGN_AGREEMENT = 10010;
    /** Live product; id. */
    public static final int STATUS_LIVE_PRODUCT = 10020;
    /** Live shop; url relative to the domain. */
    public static final int STATUS_LIVE_SHOP = 10021;
    /** Link from the user centre; url, title. */
    public static final int STATUS_USER_CENTER = 10030;
    /** Coupon; id. */
    public static final int STATUS_COUPON = 10031;
    /** Real-name check; id is the verify token. */
    public static final int STATUS_REAL_NAME = 10032;
    /** User agreement. */
    public static final int STATUS_USER_AGREEMENT = 10033;
    /** Privacy policy. */
    public static final int STATUS_PRIVACY_POLICY = 10034;

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;

    /**
     * Kept so onReceivedTitle can tell whether the caller set a title.
     */
    private String mTitle;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // No presenter; all the work happens in this view.
        return null;
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mProgressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.web_view);
        mIvBack.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra("title");
        // When the extra is missing the bar stays empty until the page reports its title.
        mTvCenterTitle.setText(StringUtils.isEmpty(mTitle) ? "" : mTitle);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode scales desktop-width pages down to the
        // screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The bridge gets this activity; onDestroy removes it before the WebView is destroyed.
        mWebView.addJavascriptInterface(new AndroidJavaScript(this), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start and hidden on finish, so each redirect or navigation
                // shows the bar again.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title is shown only when the caller gave none.
                if (StringUtils.isEmpty(mTitle)) {
                    mTvCenterTitle.setText(title);
                }
            }
        });

        // A missing status counts as STATUS_URL, which loads the url extra unchanged.
        String url = getUrl(getIntent().getIntExtra("status", STATUS_URL));
        LogUtils.e("H5地址：" + url);
        // An empty address, e.g. STATUS_URL with no url extra, leaves the page blank instead of
        // loading.
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * The address for a status. Pages of the agency's site get the token appended.
     */
    private String getUrl(int status) {
        String domain = SPStaticUtils.getString("domain");
        String id = getIntent().getStringExtra("id");
        String url = getIntent().getStringExtra("url");
        // A missing id becomes "", so paths never contain "null"; a category with no id gives
        // domain + "/category?formApp=true" and then the token.
        if (id == null) {
            id = "";
        }
        switch (status) {
            case STATUS_CATEGORY:
                return withToken(domain + "/category?formApp=true" + (StringUtils.isEmpty(id) ? "" : "&id=" + id));
            case STATUS_PRODUCT:
                return withToken(domain + "/product/detail?formApp=true&productId=" + id);
            case STATUS_MICRO_PAGE:
                String liveId = getIntent().getStringExtra("liveId");
                return withToken(domain + "/microPage?formApp=true&id=" + id
                        + (StringUtils.isEmpty(liveId) ? "" : "&liveId=" + liveId));
            case STATUS_SIGN_AGREEMENT:
                return withToken(domain + "/product/agreement?formApp=true&productId=" + SPStaticUtils.getString("productId"));
            case STATUS_LIVE_PRODUCT:
                return withToken(domain + "/live/product?formApp=true&productId=" + id);
            case STATUS_LIVE_SHOP:
                // The url extra is a path joined to the domain, e.g. "/shop" gives domain +
                // "/shop?token=…&userId=…".
                return withToken(domain + url);
            case STATUS_USER_CENTER:
                if (url != null && url.startsWith("http")) {
                    // An absolute link gets the token only when it is the domain itself or the
                    // domain followed by "/" or "?"; domain + ".other" does not match. An empty
                    // domain matches nothing.
                    boolean onSite = !StringUtils.isEmpty(domain) && (url.equals(domain)
                            || url.startsWith(domain + "/") || url.startsWith(domain + "?"));
                    return onSite ? withToken(url) : url;
                }
                // A relative link is joined to the domain and always gets the token.
                return withToken(domain + url);
            case STATUS_COUPON:
                return withToken(domain + "/coupons/detail?formApp=true&couponsId=" + id);
            case STATUS_REAL_NAME:
                return withToken(domain + "/realName?formApp=true&verifyToken=" + id);
            case STATUS_USER_AGREEMENT:
                // The two agreement pages are keyed by agencyId and carry no token.
                return domain + "/agreement/user?formApp=true&agencyId=" + SPStaticUtils.getString("agencyId");
            case STATUS_PRIVACY_POLICY:
                return domain + "/agreement/privacy?formApp=true&agencyId=" + SPStaticUtils.getString("agencyId");
            case STATUS_URL:
            default:
                // Unknown statuses also fall back to the raw url.
                return url;
        }
    }

    /**
     * Picks the separator by whether a query already exists: "x/a" becomes "x/a?token=T&userId=U",
     * and "x/a?id=1" becomes "x/a?id=1&token=T&userId=U".
     */
    private String withToken(String url) {
        return url + (url.contains("?") ? "&" : "?") + "token=" + SPStaticUtils.getString("token")
                + "&userId=" + SPStaticUtils.getString("userId");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the history; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The bridge is detached first, then the view is destroyed, both before the base class
        // tears the activity down.
        mWebView.removeJavascriptInterface("android");
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }
}

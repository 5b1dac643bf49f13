/*
 * Builds a WebView tab with the same settings and "android" bridge as the activity, and loads the
 * given address with formApp and the token appended. The view is published through the static
 * webView field when it is created and cleared when it is destroyed, so that field is null
 * whenever no tab view exists. With the no-argument constructor mUrl stays null and nothing is
 * loaded.
 */
package com.velroza.goldbg.ui.javascript;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;

/**
 * A main-screen tab that shows an H5 page (the agency store or a server-given link). The WebView
 * is kept in a static field so MainActivity can step back through its history.
 */
public class WebViewFragment extends Fragment {

    /**
     * Shared by all instances: it holds the view of whichever instance created one last, and any
     * instance's onDestroyView sets it to null.
     */
    public static WebView webView;

    private String mUrl;

    /**
     * Lets the framework recreate the fragment; an instance made this way has no address and shows
     * an empty page.
     */
    public WebViewFragment() {
    }

    public WebViewFragment(String url) {
        this.mUrl = url;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.addJavascriptInterface(new AndroidJavaScript(requireActivity()), "android");
        webView.setWebViewClient(new WebViewClient());
        if (!StringUtils.isEmpty(mUrl)) {
            String url = mUrl + (mUrl.contains("?") ? "&" : "?") + "formApp=true&token=" + SPStaticUtils.getString("token");
            LogUtils.e("H5地址：" + url);
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            webView.destroy();
            // Set to null so code that checks the static field does not use a destroyed view.
            webView = null;
        }
        super.onDestroyView();
    }
}

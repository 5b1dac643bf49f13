/*
 * Adds two setup calls to a plain web view. The host calls them before loading a report page, so
 * the page's scripts can reach the given JSObj and keep their storage.
 */
package com.baijiayun.liveuibase.widgets.webview;

import com.baijiayun.liveuibase.widgets.JSObj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the room's report pages: scripts on, with an object the page posts messages to.
 */
public class ReportWebView extends WebView {

    public ReportWebView(Context context) {
        super(context);
    }

    public ReportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns scripts on and puts the object in the page's window under the name. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void enableJavaScript(JSObj jsObj, String windowName) {
        getSettings().setJavaScriptEnabled(true);
        // The page reaches the object as a window property with this name. Pages that are already
        // loaded see it only after they load again.
        addJavascriptInterface(jsObj, windowName);
    }

    /** Lets pages keep their data and use the cache. */
    public void enableCache() {
        getSettings().setDomStorageEnabled(true);
        // LOAD_DEFAULT uses cached data while it is valid and the network otherwise.
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}

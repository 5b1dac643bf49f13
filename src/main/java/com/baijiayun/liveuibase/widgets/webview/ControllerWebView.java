/*
 * Builds its children in code: a full-size web view with scripts on, and a close label at the top
 * end that reports to the listener. resetUrl clears the back history before loading, so going back
 * never leaves the new page.
 */
package com.baijiayun.liveuibase.widgets.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A web page with a close bar over it (a product's detail page in the room).
 */
public class ControllerWebView extends FrameLayout {

    /** Told when the user closes the page. */
    public interface OnOptListener {
        void onClose();
    }

    private final WebView webView;
    private OnOptListener optListener;

    public ControllerWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ControllerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added first so that the close label, added after it, draws on top.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            // The close label does nothing by itself; the listener decides how to hide the view.
            if (optListener != null) {
                optListener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
    }

    public void setOnOptListener(OnOptListener listener) {
        this.optListener = listener;
    }

    /** Shows the page at the address, from its start. */
    public void resetUrl(String url) {
        webView.clearHistory();
        webView.loadUrl(url);
    }
}

/*
 * Bridges script calls from a web page to Java: the page calls postMessage and the text goes
 * unchanged to the callback given at construction.
 */
package com.baijiayun.liveuibase.widgets;

import android.webkit.JavascriptInterface;

/**
 * The object a report page talks to: each message the page posts goes to the callback.
 */
public class JSObj {

    /** Told each message of the page. */
    public interface Callback {
        void onMessage(String message);
    }

    private final Callback callback;

    public JSObj(Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        callback.onMessage(message);
    }
}

// Stand-in for the X5 web view SDK's WebViewClient (com.tencent.smtt.sdk), a service that is not rebuilt: it hands on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * The X5 client is the platform client: a web view built on android.webkit.WebView takes it as
 * it is, and pages load in the platform web view.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}

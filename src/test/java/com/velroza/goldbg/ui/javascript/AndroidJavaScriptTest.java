/*
 * Checks a user-centre web page opened in WebViewActivity: the URL it loads has the stored token
 * and userId appended, and the object registered under "android" moves the app when the page calls
 * it. The main screen is opened and waited on first, because openLearn is checked through the
 * static tab bar that MainActivity holds, which must already show its four tabs.
 */
package com.velroza.goldbg.ui.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** An H5 page of the user centre, and the bridge the page calls as "android". */
public class AndroidJavaScriptTest extends ServerTestBase {

    /**
     * Builds the orders page with the status, url and title extras and runs it through setup, so
     * by the time this returns the WebView has loaded its URL and the bridge is registered.
     */
    private WebViewActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("status", 10030);
        intent.putExtra("url", server.origin() + "/h5/order.html");
        intent.putExtra("title", "我的订单");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Reads the interface back from Robolectric's WebView shadow; the cast holds only if the page
     * registered an AndroidJavaScript under that name.
     */
    private static AndroidJavaScript bridge(WebViewActivity page) {
        return (AndroidJavaScript) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
    }

    @Test
    public void userCentrePageCarriesTheTokenAndTheBridgeSwitchesTabsOrLogsIn() {
        loginAs("student01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main.findViewById(R.id.customize_tab)).size() == 4);

        WebViewActivity page = openOrders();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.origin() + "/h5/order.html?token=" + SPStaticUtils.getString("token")
                + "&userId=" + SPStaticUtils.getString("userId"), url);

        // openLearn both finishes the page and switches the main tab bar; the jump type is polled
        // because the switch may land after the call returns.
        bridge(page).openLearn();
        assertTrue(page.isFinishing());
        waitFor(() -> "classStore".equals(MainActivity.customizeTab.getCurrentTabJumpType()));

        // A fresh page is needed because the first one is already finishing.
        WebViewActivity page2 = openOrders();
        bridge(page2).openLogin();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        bridge(page2).back();
        assertTrue(page2.isFinishing());
    }
}

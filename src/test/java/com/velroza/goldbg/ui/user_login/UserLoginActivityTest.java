/*
 * Robolectric tests drive the login activity against the stub server held in the inherited server
 * field. typeAndLogin builds the activity, accepts the consent popup, fills both fields and taps
 * login. The tests then check which activity was started next and what the preferences hold. The
 * agreement test taps each link, compares the URL loaded by the opened web view, and fetches that
 * URL over HTTP to match it against the agency record's texts.
 */
package com.velroza.goldbg.ui.user_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Password login of the seeded account; a wrong password shows the server's message. */
public class UserLoginActivityTest extends ServerTestBase {

    /**
     * Returns the activity so that a caller can still inspect it after the login request, as the
     * wrong-password test does.
     */
    private UserLoginActivity typeAndLogin(String userName, String password) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // The hidden-policy popup asks for consent first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Agree on the latest dialog is tapped before anything is typed, so the login runs with
        // the policy accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_user_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void seededAccountReachesTheMainScreen() {
        typeAndLogin("student01", "Learn@2468");
        // Success is checked three ways: the next started intent targets the main screen, isLogin
        // is true, and the user name is stored. The last check asserts that no stored preference
        // value equals the typed password.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SPStaticUtils.getBoolean("isLogin"));
        assertEquals("student01", SPStaticUtils.getString("userName"));
        assertFalse(SPStaticUtils.getAll().containsValue("Learn@2468"));
    }

    /** 《用户协议》 and 《隐私政策》 open the agency's site, which serves the agency's texts. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theAgreementsOpenTheAgencysTexts() throws Exception {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The expected texts come from the seeded agency record with agencyId 1001, the same id
        // the page URL must carry.
        JsonObject agency = server.find("agencies", "agencyId", "1001");
        opensThePage(activity, R.id.tv_user_agreement, "/agreement/user", StubServer.str(agency, "userAgreement"));
        opensThePage(activity, R.id.tv_privacy_policy, "/agreement/privacy", StubServer.str(agency, "hiddenPolicy"));
    }

    /** Taps the link: the web view loads the agency's page at path, and that page holds each line of the text. */
    private void opensThePage(UserLoginActivity activity, int link, String path, String text) throws Exception {
        activity.findViewById(link).performClick();
        WebViewActivity page = launch(nextStarted());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.origin() + path + "?formApp=true&agencyId=1001", url);
        // The page is then fetched directly. It must answer 200, and its body must contain every
        // newline-separated line of the expected text, with the whole HTML as the failure message.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        for (String line : text.split("\n")) {
            assertTrue(html, html.contains(line));
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        UserLoginActivity activity = typeAndLogin("student01", "wrong-password");
        // Waits for a toast that contains the password word. Then the activity must not be
        // finishing, isLogin must stay false and no further activity may have been started.
        waitFor(() -> latestToast() != null && latestToast().contains("密码"));
        assertFalse(activity.isFinishing());
        assertFalse(SPStaticUtils.getBoolean("isLogin"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

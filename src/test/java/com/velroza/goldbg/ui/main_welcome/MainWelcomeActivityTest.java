/*
 * Drives the welcome screen through Robolectric against the shared server base. The first test
 * checks which screen the splash starts before and after logging in. The second cuts connectivity
 * and sends UI message 100100 twice, watching the stored baseUrl move one host further each time.
 */
package com.velroza.goldbg.ui.main_welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The splash loads the start image, then routes by login state; a failed host moves to the next. */
public class MainWelcomeActivityTest extends ServerTestBase {

    @Test
    public void routesToLoginWhenLoggedOutAndToMainWhenLoggedIn() {
        Robolectric.buildActivity(MainWelcomeActivity.class).setup();
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh splash is built after logging in, so the second launch reads the new login state
        // instead of reusing the first instance.
        loginAs("student01");
        Robolectric.buildActivity(MainWelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void hostLookupFailureMovesToTheNextHost() {
        Robolectric.buildActivity(MainWelcomeActivity.class).setup();
        // Offline, the retry makes no request: the splash only stores the next host and routes on.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is cleared only after setup, so the first launch routes normally and only
        // the later sends see no network.
        shadowOf(cm).setActiveNetworkInfo(null);

        UiMessageUtils.getInstance().send(100100);
        // The change lands asynchronously, so each send is awaited before the next. The first send
        // must reach the app.host-one address and the second the apg.host-one address, so the two
        // sends cannot be merged.
        waitFor(() -> SPStaticUtils.getString("baseUrl").contains("app.host-one"));
        UiMessageUtils.getInstance().send(100100);
        waitFor(() -> SPStaticUtils.getString("baseUrl").contains("apg.host-one"));
        assertEquals("https://apg.host-one.example/mobile/", SPStaticUtils.getString("baseUrl"));
    }
}

/*
 * Logs in through the real login screen, then has the stub server push a code 500 message to that
 * user over the session socket. It checks the logout that follows: isLogin cleared, the login
 * screen started, the message shown as a toast and the token removed.
 */
package com.velroza.goldbg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.MainTabsHandlers;
import stubserver.StubServer;

/** A login joins the session socket; the server's code 500 on it logs the user out. */
public class MyWsManagerTest extends ServerTestBase {

    /**
     * An IOException counts as not sent, so waitFor keeps retrying until the user's socket is
     * connected and takes the message.
     */
    private static boolean send(String userId, String text) {
        try {
            return MainTabsHandlers.sendToUser(server, userId, text);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void code500OnTheSessionSocketLogsOut() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("student01");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("Learn@2468");
        login.findViewById(R.id.btn_login).performClick();
        // Reading the login's start with nextStarted also removes it, so the later nextStarted
        // sees the login screen that the logout starts.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SPStaticUtils.getBoolean("isLogin"));

        String userId = StubServer.str(server.user("student01"), "userId");
        waitFor(() -> send(userId, "{\"code\":500,\"message\":\"您的账号已在其他设备登录\"}"));
        waitFor(() -> !SPStaticUtils.getBoolean("isLogin"));
        assertEquals(UserLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("您的账号已在其他设备登录", latestToast());
        assertFalse(SPStaticUtils.contains("token"));
    }
}

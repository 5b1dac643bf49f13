/*
 * Drives the settings screen against the test server through the inherited login and view helpers.
 * Each test stores verifyStatus before building the activity, because the screen reads it when the
 * deletion row is tapped. The first test follows three rows in turn, reading each started intent.
 * The second test shows that an unverified account only gets a dialog.
 */
package com.velroza.goldbg.ui.user_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;
import com.velroza.goldbg.ui.user_unsubscribe.UserUnsubscribe1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserSettingActivityTest extends UserScreenTest {

    /** Agreements open their pages; deleting the account starts its first step; logging out ends the session. */
    @Test
    public void agreementsDeletionAndLogout() {
        loginAs("student21");
        SPStaticUtils.put("verifyStatus", 1);
        // The token is read before sign-out so the server's token map can be checked for its
        // removal afterwards.
        String token = SPStaticUtils.getString("token");
        Activity a = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        click(a, R.id.ll_privacy_policy);
        Intent page = started(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(10034, page.getIntExtra("status", 0));

        click(a, R.id.ll_unsubscribe);
        assertEquals(UserUnsubscribe1Activity.class.getName(), started(a).getComponent().getClassName());

        click(a, R.id.tv_sign_out);
        confirmDialog();
        // Sign-out completes asynchronously, so the test waits until isLogin reads false. The
        // default of true keeps it waiting while the key is missing.
        waitFor(() -> !SPStaticUtils.getBoolean("isLogin", true));
        assertFalse(server.tokens.containsKey(token));
        assertEquals("", SPStaticUtils.getString("token"));
        assertEquals(UserLoginActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /** An unverified or trial account cannot delete itself from the settings. */
    @Test
    public void deletionNeedsAVerifiedFullAccount() {
        loginAs("student21");
        SPStaticUtils.put("verifyStatus", 0);
        Activity a = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(a, R.id.ll_unsubscribe);
        assertEquals("请联系客服进行操作！", dialogText());
        // The check passes when destroyRequests is absent or is an empty map, so the refused path
        // must not have sent a deletion request.
        assertFalse(server.memo.containsKey("destroyRequests") && !((java.util.Map<?, ?>) server.memo.get("destroyRequests")).isEmpty());
    }
}

/*
 * Checks the profile screen as it is reached from the main screen's my tab after a real login. The
 * test waits for the profile to load, renames the user through the nickname popup and waits until
 * both the server record and the local preferences hold the new name. It then follows the
 * identity-check row, which opens a web page.
 */
package com.velroza.goldbg.ui.user_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class UserInfoActivityTest extends UserScreenTest {

    /**
     * From the my tab after a login on the login screen: the profile loads; a new nickname is
     * saved and shown; an unverified user can start the identity check.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void editsTheNicknameAndOpensTheIdentityCheck() {
        JsonObject user = server.user("student21");
        MainActivity main = loginToMyTab("student21", "Learn@2468");
        main.findViewById(R.id.ll_editor).performClick();
        // ll_editor starts the profile screen; that intent is taken from the queue and launched.
        Activity a = launch(started(main));
        // The profile arrives asynchronously, so the test waits for the user name before reading
        // other fields.
        waitFor(() -> "student21".equals(text(a, R.id.tv_user_name)));
        assertEquals("13800138021", text(a, R.id.tv_phone));

        click(a, R.id.ll_nick_name);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_name)).setText("小明同学");
        popup.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "小明同学".equals(StubServer.str(user, "nickName")));
        // The rename counts as done only when both the server and the local "nickName" preference
        // hold the new value.
        waitFor(() -> "小明同学".equals(SPStaticUtils.getString("nickName")));

        // realStatus "0": the row offers "去实名" and leads to the identity check (third-party page here)
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_certification).getVisibility());
        assertEquals("去实名", text(a, R.id.tv_certification));
        click(a, R.id.ll_certification);
        Intent web = started(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web intent must carry status 10032 and a non-empty id.
        assertEquals(10032, web.getIntExtra("status", 0));
        assertFalse(web.getStringExtra("id").isEmpty());
        // Opening the check also stores "userEdit" under "certification" in the preferences.
        assertEquals("userEdit", SPStaticUtils.getString("certification"));
    }
}

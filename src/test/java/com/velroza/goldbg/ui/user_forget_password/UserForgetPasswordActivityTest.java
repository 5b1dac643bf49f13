/*
 * Runs the password reset by SMS against the stub server. A test types the mobile, asks for a
 * code, solves the slider to get the code, enters the new password twice and submits. On success
 * it checks that the next screen is the success page and that the stored hash changed. A second
 * test checks the two refusals: a weak password rejected locally, then an unknown mobile rejected
 * by the server.
 */
package com.velroza.goldbg.ui.user_forget_password;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class UserForgetPasswordActivityTest extends UserScreenTest {

    /** A registered mobile gets an SMS code and a new password; then the success page opens. */
    @Test
    public void resetsThePasswordBySms() {
        // The user record is fetched before the reset, so the assertion below reads the same
        // object the server updates.
        JsonObject user = server.user("student21");
        Activity a = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        type(a, R.id.et_phone, "13800138021");
        click(a, R.id.tv_get_verity_code);
        type(a, R.id.et_very_code, solveSlider("13800138021"));
        type(a, R.id.et_password, "Gold@97531x");
        type(a, R.id.et_very_password, "Gold@97531x");
        click(a, R.id.tv_submit);

        Intent next = started(a);
        assertEquals(UserForgetPasswordSucceedActivity.class.getName(), next.getComponent().getClassName());
        // The server keeps only an MD5 of the password, so the new password is hashed the same way
        // for the comparison.
        assertEquals(StubServer.md5("Gold@97531x"), StubServer.str(user, "passwordMd5"));
    }

    /** A too simple password is refused before any request; an unknown mobile gets a code but no reset. */
    @Test
    public void unknownMobileAndSimplePasswordAreRefused() {
        // No login is done and no user is fetched, because the mobile used here belongs to no
        // account.
        Activity a = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        type(a, R.id.et_phone, "13700000000");
        click(a, R.id.tv_get_verity_code);
        type(a, R.id.et_very_code, solveSlider("13700000000"));
        type(a, R.id.et_password, "abc123");
        type(a, R.id.et_very_password, "abc123");
        click(a, R.id.tv_submit);
        // "abc123" has six characters and is refused locally with the too-short message before any
        // reset request.
        waitShown("密码长度不足8位");

        type(a, R.id.et_password, "Gold@97531x");
        type(a, R.id.et_very_password, "Gold@97531x");
        click(a, R.id.tv_submit);
        // Only the password fields change; the code from the slider is kept, and the server
        // refuses the reset because the mobile is unregistered.
        waitShown("该手机号未注册");
    }
}

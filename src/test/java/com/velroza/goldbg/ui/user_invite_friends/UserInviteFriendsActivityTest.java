package com.velroza.goldbg.ui.user_invite_friends;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserInviteFriendsActivityTest extends UserScreenTest {

    /** U10: the card shows the days studied (days with study logs) and the invite QR picture. */
    @Test
    public void showsDaysStudiedAndTheQrCode() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserInviteFriendsActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_title).contains("天"));
        assertTrue(text(a, R.id.tv_title).startsWith("我已经在示例课堂APP里学习2天！"));
        ImageView qr = a.findViewById(R.id.iv_qr_code);
        assertNotNull(qr.getDrawable());
    }
}

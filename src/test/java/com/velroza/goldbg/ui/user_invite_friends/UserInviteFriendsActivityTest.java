/*
 * Checks the invite card for student21. One test waits for the card title to fill from the server
 * and checks the studied-days count and that a QR picture is set. The other saves the card and
 * reads the saved file's name from the last broadcast the app sent, expecting one ".png" file
 * named after the user id.
 */
package com.velroza.goldbg.ui.user_invite_friends;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

public class UserInviteFriendsActivityTest extends UserScreenTest {

    /** The card shows the days studied (days with study logs) and the invite QR picture. */
    @Test
    public void showsDaysStudiedAndTheQrCode() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserInviteFriendsActivity.class).setup().get();
        // The title is filled after the server answers, so the test waits for the "天" (day)
        // character before checking the full sentence.
        waitFor(() -> text(a, R.id.tv_title).contains("天"));
        // student21 has study logs on two days, so the title says 2 days.
        assertTrue(text(a, R.id.tv_title).startsWith("我已经在示例课堂APP里学习2天！"));
        ImageView qr = a.findViewById(R.id.iv_qr_code);
        assertNotNull(qr.getDrawable());
    }

    /** The card is saved to the gallery as one ".png" picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void savesTheCardToTheGallery() {
        loginAs("student21");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An external storage directory and the storage permissions are set up before the screen
        // is built, so saving can write a file.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = Robolectric.buildActivity(UserInviteFriendsActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_title).contains("天"));
        click(a, R.id.tv_save);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast carries the saved file's URI; its last path segment is the file
        // name.
        String name = sent.get(sent.size() - 1).getData().getLastPathSegment();
        // The name starts with user id 20021 and an underscore and has the ".png" extension
        // exactly once.
        assertTrue(name, name.startsWith("20021_") && name.endsWith(".png") && !name.endsWith(".png.png"));
    }
}

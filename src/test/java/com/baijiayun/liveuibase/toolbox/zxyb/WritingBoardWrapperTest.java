/*
 * Enters a room through LiveEESDKWithUI.enterRoom and starts the activity from the intent it
 * fires, so the writing-pad icon is built as in a real room. The pad's serial node is replaced by
 * a temporary file holding two prewritten frames, and ZXYBViewModel's static serialPortPath is
 * pointed at it. A tap on the icon connects the pad. The test then polls with real sleeps until
 * the icon's drawable resource becomes the connected one, and checks the toast.
 */
package com.baijiayun.liveuibase.toolbox.zxyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.viewmodels.ZXYBViewModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuiee.LiveEERoomActivity;
import com.baijiayun.liveuiee.LiveEESDKWithUI;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The room's writing-pad icon: in a room entered the way the app enters it, a tap on the icon of a
 * device with a serial pad connects it through the pad driver; the board's answer turns the icon to
 * "connected".
 */
@RunWith(RobolectricTestRunner.class)
public class WritingBoardWrapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * serialPortPath is static, so its default is captured when the test object is built and put
     * back after the test to keep later tests on it.
     */
    private final String defaultPath = ZXYBViewModel.serialPortPath;

    @After
    public void restorePath() {
        ZXYBViewModel.serialPortPath = defaultPath;
    }

    /**
     * Sleeps 10 ms each round, in addition to draining the main looper, so that work on other
     * threads can progress. It fails after five seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Robolectric records which resource a drawable was created from, and comparing that id tells
     * the icon states apart.
     */
    private static int shownIcon(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapOnThePadIconConnectsTheSerialPadAndShowsItConnected() throws Exception {
        // The pad's serial node: it reports its size (id 7, 21000 x 14800, 8192 levels), then its serial number.
        File node = folder.newFile("ttyPad");
        // Both frames are written and the file closed before the path is set and the room is
        // entered.
        try (FileOutputStream out = new FileOutputStream(node)) {
            out.write(new byte[]{(byte) 0xFE, (byte) 0xFE, 0x05, 0x00, 0x07, 0x00, 0x00,
                    0x07, 0x52, 0x08, 0x39, (byte) 0xD0, 0x20, 0x00});
            out.write(new byte[]{(byte) 0xFE, (byte) 0xFE, 0x03, 0x00, 0x02, 0x00, 0x00, 'Z', '9'});
        }
        ZXYBViewModel.serialPortPath = node.getPath();

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        // enterRoom only starts an activity; the shadow hands back that intent, which carries the
        // entry data into the real room activity.
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        ImageView icon = room.findViewById(R.id.bjy_base_writing_board_iv);
        assertEquals(R.drawable.bjy_base_ic_zxyb_usb_disconnect, shownIcon(icon));

        icon.performClick();
        // The icon does not change synchronously on the tap, so the test waits for the connected
        // drawable.
        waitFor(() -> shownIcon(icon) == R.drawable.bjy_base_ic_zxyb_usb_connect);

        assertEquals("手写板连接成功", ShadowToast.getTextOfLatestToast());
    }
}

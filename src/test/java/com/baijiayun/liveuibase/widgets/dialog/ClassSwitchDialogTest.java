/*
 * Calls showClassSwitchDialog for a student in the main room (group 0) and in a group (group 3),
 * then reads the prompt and buttons from the latest AlertDialog Robolectric recorded. The prompt
 * depends on the user's group: group 0 asks about entering group discussion, and any other group
 * asks about returning to the main class. Cancelling leaves the switch callback unrun; confirming
 * runs it and closes the dialog.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The group / main room switch prompt, asked as the room's group panel asks it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSwitchDialogTest {

    /**
     * Each call builds a new router and room, so the group number is the only input that differs;
     * the dialog comes from Robolectric's record of the last one shown.
     */
    private static AlertDialog ask(AppCompatActivity activity, int group, boolean[] switched) {
        RouterViewModel router = new RouterViewModel();
        router.setLiveRoom(new LiveRoom(activity, new LPUserModel("s1", "小王", LPConstants.LPUserType.Student, group)));
        // The callback is a Kotlin function type, so the Java lambda returns Unit.INSTANCE; it
        // sets the flag array the caller passed in.
        ThemeMaterialDialogHelperKt.showClassSwitchDialog(activity, router, () -> {
            switched[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void promptNamesTheOtherRoomAndConfirmingSwitches() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] switched = {false};
        AlertDialog inMain = ask(activity, 0, switched);
        assertEquals("确定进入分组讨论教室吗？",
                ((TextView) inMain.findViewById(android.R.id.message)).getText().toString());
        inMain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Drains the looper so that any posted click handling has run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(switched[0]);

        // The same flag array is reused and is still false here, so only the positive click below
        // can set it.
        AlertDialog inGroup = ask(activity, 3, switched);
        assertEquals("确定回到大班教室吗？",
                ((TextView) inGroup.findViewById(android.R.id.message)).getText().toString());
        inGroup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(switched[0]);
        assertFalse(inGroup.isShowing());
    }
}

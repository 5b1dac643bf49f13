/*
 * Enters the room through the app's login helper and triggers each window by calling a
 * server-event method on the room's live room. After idling the main looper, each test finds the
 * window by its fragment tag, view tag or latest alert dialog and checks what it shows. The
 * launch, nextStarted and waitFor helpers come from ServerTestBase. The screen qualifier fixes
 * width and density, so pixel positions in the drawing tests are predictable.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baijiayun.livecore.models.LPBranchHallInfo;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.widgets.PKView;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.util.LiveUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The room the app enters (LiveUtils.loginLive) opens the window that the room's server asks
 * for: the branch-hall picker, the lottery result, the countdown to class start, the vote bar, the study report,
 * the CDN line picker, the QR code and the group switch prompt.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomWindowsTest extends ServerTestBase {

    private static LiveEERoomActivity enter() {
        // Camera and microphone permissions are granted before entry, so the room does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveJoinClassSignBean.DataBean data = new LiveJoinClassSignBean.DataBean();
        data.setRoomId("1234");
        data.setUserName("小王");
        data.setUserNumber("u1");
        data.setSign("sign");
        // loginLive only records the room intent, which launch then builds into the activity.
        LiveUtils.loginLive(caller, data, "L6001");
        LiveEERoomActivity room = launch(nextStarted());
        idle();
        return room;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tag lookup returns null once a window has been dismissed, which several asserts rely on.
     */
    private static Fragment window(LiveEERoomActivity room, String tag) {
        return room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static LPBranchHallInfo hall(String id, String title, int order) {
        LPBranchHallInfo info = new LPBranchHallInfo();
        info.branchRoomId = id;
        info.branchTitle = title;
        info.displayOrder = order;
        return info;
    }

    @Test
    public void branchHallsOpenThePickerAndAnotherHallIsEntered() {
        LiveEERoomActivity room = enter();
        LPBranchHallListInfo label = new LPBranchHallListInfo();
        label.labelName = "北京";
        // LPBranchHallListInfo creates its own list, so halls are added to it without assigning
        // one.
        label.list.add(hall("1234", "主会场", 0));
        label.list.add(hall("5678", "分会场一", 1));
        // Hall "1234" is the room that was entered, so the other hall, "5678", is the one that is
        // offered for switching.
        room.liveRoom.onBranchHallsByServer(List.of(label));
        idle();

        LinearLayout halls = window(room, "BranchHallFragment").requireView().findViewById(R.id.item_container);
        assertEquals("分会场一", text(halls.getChildAt(1), R.id.title_tv));
        halls.getChildAt(1).performClick();
        Intent next = nextStarted();
        // Picking a hall starts a new room whose enter model carries that hall's id as a long.
        assertEquals(5678L, ((LPSignEnterRoomModel) next.getSerializableExtra(LiveEERoomActivity.EXTRA_ENTER_MODEL)).roomId);
        // The current room finishes once the new one has been started.
        assertTrue(room.isFinishing());
    }

    @Test
    public void lotteryResultOpensTheWinnerFormWhichClosesWhenDone() {
        LiveEERoomActivity room = enter();
        LPLotteryResultModel result = new LPLotteryResultModel();
        result.lotteryName = "课程礼包";
        result.beginTime = 1700000000L;
        // The hit list holds "u1", the user number given at entry.
        result.hitList.add(new LPLotteryResultModel.LPLotteryHitModel("u1", "小王"));
        room.liveRoom.getToolBoxVM().onLotteryResultByServer(result);
        idle();

        View form = window(room, "LotteryFragment").requireView();
        ((EditText) form.findViewById(com.baijiayun.liveuibase.R.id.etUserName)).setText("王小明");
        ((EditText) form.findViewById(com.baijiayun.liveuibase.R.id.etPhone)).setText("13812345678");
        form.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit).performClick();
        idle();
        // The first submit sends the form and turns the tip into the winner-list notice.
        assertEquals("中奖名单如下，请留意领奖通知", text(form, com.baijiayun.liveuibase.R.id.tvLotteryTip));
        form.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit).performClick();
        idle();
        // A second submit closes the window, so its tag no longer resolves.
        assertNull(window(room, "LotteryFragment"));
    }

    @Test
    public void classStartTimeShowsTheCountdownUntilTheClassStarts() {
        LiveEERoomActivity room = enter();
        // The start time is 3725 s ahead, which is 1 h 2 min 5 s, so the countdown reads "01 : 02
        // : " followed by the seconds.
        room.liveRoom.onClassStartTimeByServer(System.currentTimeMillis() / 1000 + 3725);
        idle();

        LinearLayout texts = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_live_countdown_text_container);
        assertEquals("距离上课还有", ((TextView) texts.getChildAt(0)).getText().toString());
        // Only the hour and minute prefix is checked, because the seconds may already have ticked.
        assertTrue(((TextView) texts.getChildAt(1)).getText().toString().startsWith("01 : 02 : "));
        room.liveRoom.onClassStartedByServer();
        idle();
        // Once the class starts, the countdown is removed from the hierarchy, not just hidden.
        assertNull(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_live_countdown_text_container));
    }

    @Test
    public void aVoteShowsTheTwoSidesVotes() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onPKVoteByServer(3, 1);
        idle();

        // The vote bar is found by its view tag inside the room's window container.
        PKView bar = ((ViewGroup) room.findViewById(R.id.bjy_ee_room_window_container)).findViewWithTag("PKView");
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // The shadow of a legacy-mode canvas records drawn text in order: the left count first,
        // then the right one.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals("3票", drawn.getDrawnTextEvent(0).text);
        assertEquals("1票", drawn.getDrawnTextEvent(1).text);
    }

    /** Drawn with real fonts: each count is shortened to its slot, 45 dp at its end less the 8 dp margin. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longCountsAreShortenedToTheirSlots() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onPKVoteByServer(12345, 67890);
        idle();

        PKView bar = ((ViewGroup) room.findViewById(R.id.bjy_ee_room_window_container)).findViewWithTag("PKView");
        List<float[]> drawn = new ArrayList<>();
        // This canvas records where each string starts and ends instead of drawing it, and it
        // requires every count to end with the ellipsis.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                assertTrue(text, text.endsWith("…"));
                drawn.add(new float[]{x, x + paint.measureText(text)});
            }
        });
        // At the xhdpi qualifier the density is 2, so the margin is 16 px and a slot is 90 px.
        float margin = 8 * room.getResources().getDisplayMetrics().density;
        float slot = 45 * room.getResources().getDisplayMetrics().density;
        // The left count starts at the margin, within half a pixel, and ends inside the left slot.
        assertEquals(margin, drawn.get(0)[0], 0.5f);
        assertTrue(drawn.get(0)[1] <= slot);
        assertTrue(drawn.get(1)[0] >= bar.getWidth() - slot);
        // The right count ends at the width minus the margin and starts inside the right slot.
        assertEquals(bar.getWidth() - margin, drawn.get(1)[1], 0.5f);
    }

    @Test
    public void aStudyReportOpensItsPage() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onStudyReportByServer("https://example.invalid/report?id=9", "R9");
        idle();

        WebView page = window(room, "StudyReportDetailFragment").requireView().findViewById(com.baijiayun.liveuibase.R.id.detail_web_view);
        // The page loads the given address with the webview and argType parameters added after an
        // "&", since the address already has a query.
        assertEquals("https://example.invalid/report?id=9&is_webview=1&argType=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void cdnLinesOpenThePickerAndThePickedLineIsTaken() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onCDNLinesByServer(3);
        idle();

        RadioGroup lines = window(room, "CDNSwitchDialog").requireView().findViewById(com.baijiayun.liveuibase.R.id.radio_group);
        assertEquals(3, lines.getChildCount());
        // The picker opens with the first line checked.
        assertTrue(((RadioButton) lines.getChildAt(0)).isChecked());
        lines.getChildAt(2).performClick();
        idle();
        // The tapped index becomes the room's line index, and the dialog closes.
        assertEquals(2, room.liveRoom.getCDNLineIndex());
        assertNull(window(room, "CDNSwitchDialog"));
    }

    @Test
    public void aQRCodeIsDrawnInItsDialog() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onQRCodeByServer("https://example.invalid/room/1234");
        idle();

        ImageView code = ((DialogFragment) window(room, "QRcodeDialog")).requireView().findViewById(com.baijiayun.liveuibase.R.id.ivQRcode);
        // The QR image is not set when show returns, so waitFor polls until a drawable appears.
        waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void aGroupSwitchIsAskedAndConfirmingMovesTheUser() {
        LiveEERoomActivity room = enter();
        room.liveRoom.onGroupSwitchByServer(3);
        idle();

        // The group switch prompt is a platform AlertDialog, read through Robolectric's
        // latest-dialog shadow.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定进入分组讨论教室吗？", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming moves the user out of the parent room and closes the prompt.
        assertFalse(room.liveRoom.isAllInParentRoom());
        assertFalse(prompt.isShowing());
    }
}

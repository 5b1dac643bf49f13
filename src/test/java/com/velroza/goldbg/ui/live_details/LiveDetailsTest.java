/*
 * Drives LiveDetailsActivity against the stub server for four kinds of live: one being watched, an
 * ended one with a replay, a paid one with goods, and a course live that can be subscribed. Each
 * test logs in as student01 with camera, audio and phone permissions granted, opens the page by
 * liveId and waits for the name to load. It then taps a control and inspects either the next
 * started intent or the records the server collected (events, study logs, subscriptions). The
 * room's shop and exit callbacks are invoked directly through CallbackManager, with the details
 * activity passed as their context.
 */
package com.velroza.goldbg.ui.live_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.course_live_back.CourseLiveBackActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Live details, entering the room and opening a replay. */
public class LiveDetailsTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loginAs("student01");
        // Granted before any page opens, so the room and dial paths run with these permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    /**
     * Returns only once tv_live_name has text, which means the details answer has been bound; the
     * assertions on the other fields rely on that order.
     */
    private LiveDetailsActivity open(String liveId) {
        Intent intent = new Intent(app, LiveDetailsActivity.class).putExtra("liveId", liveId);
        LiveDetailsActivity a = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_live_name);
        waitFor(() -> name.getText().length() > 0);
        return a;
    }

    private static String text(LiveDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 4000 pixels so the RecyclerView binds its
     * rows; findViewHolderForAdapterPosition finds only laid-out holders and would give null here,
     * making .itemView throw, so the row must fit within that height.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void watchingALiveLogsTracksAndEntersTheRoom() {
        LiveDetailsActivity a = open("L6001");
        assertEquals("省考行测公开课", text(a, R.id.tv_live_name));
        assertEquals("王老师", text(a, R.id.tv_teacher_name));
        assertEquals("观看直播", text(a, R.id.tv_live_status_btn));

        // For a live in progress the button enters the live room, and a VIEW_LIVE event for this
        // liveId is expected among the recorded events.
        a.findViewById(R.id.tv_live_status_btn).performClick();
        Intent room = nextStarted();
        assertEquals("com.baijiayun.liveuiee.LiveEERoomActivity", room.getComponent().getClassName());
        // OR-accumulates over every recorded event, so one matching event passes whatever order
        // the events are in or whatever else was recorded.
        boolean tracked = false;
        for (JsonElement e : server.list("liveEvents")) {
            tracked |= "L6001".equals(StubServer.str(e.getAsJsonObject(), "liveId")) && "VIEW_LIVE".equals(StubServer.str(e.getAsJsonObject(), "eventType"));
        }
        assertTrue(tracked);

        // buying from the room's shop opens the shop page of the product for this live
        LPLiveProductModel product = new LPLiveProductModel();
        // The link is rewritten with formApp=true placed before the original query, and
        // fromLiveDelivery, the liveId and the user's id added after it, as the asserted URL
        // shows.
        product.buyUrl = "/customShop/detail?productId=P3002";
        CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(a, product);
        Intent shop = nextStarted();
        assertEquals(10021, shop.getIntExtra("status", 0));
        assertEquals("/customShop/detail?formApp=true&productId=P3002&fromLiveDelivery=1&liveId=L6001&userId=20001", shop.getStringExtra("url"));
        // A bare query with no path still ends up under /customShop/detail with the same added
        // parameters.
        product.buyUrl = "productId=P3003";   // a link without "/"
        CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(a, product);
        assertEquals("/customShop/detail?formApp=true&productId=P3003&fromLiveDelivery=1&liveId=L6001&userId=20001", nextStarted().getStringExtra("url"));
        // leaving the room writes the closing study log
        int logs = server.list("studyLogs").size();
        CallbackManager.getInstance().getRoomStateListener().onExitRoomSuccess(a);
        // The count is taken before the callback, so the wait passes only on the one new study log
        // that the exit writes.
        waitFor(() -> server.list("studyLogs").size() == logs + 1);
    }

    @Test
    public void anEndedLiveOpensItsReplay() {
        // L6003 has ended, so the button offers the replay; the intent carries the playback room
        // id and the liveId to CourseLiveBackActivity.
        LiveDetailsActivity a = open("L6003");
        assertEquals("观看回放", text(a, R.id.tv_live_status_btn));
        a.findViewById(R.id.tv_live_status_btn).performClick();
        Intent replay = nextStarted();
        assertEquals(CourseLiveBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("7000000003", replay.getStringExtra("pb_room_id"));
        assertEquals("L6003", replay.getStringExtra("liveId"));
    }

    @Test
    public void aPaidLiveOffersItsGoodsAndTheBuyPage() {
        // L6002 is paid: the button reads as a purchase, the goods list fills with two products,
        // and the tap opens the product page in WebViewActivity with status 10020 and the product
        // id P3001.
        LiveDetailsActivity a = open("L6002");
        assertEquals("立即购买", text(a, R.id.tv_live_status_btn));
        RecyclerView goods = a.findViewById(R.id.recycler_view);
        // Waited on separately, because open only waited for the name.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("2026 省考笔试全程班", ((TextView) row(goods, 0).findViewById(R.id.tv_name)).getText().toString());

        a.findViewById(R.id.tv_live_status_btn).performClick();
        Intent buy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(10020, buy.getIntExtra("status", 0));
        assertEquals("P3001", buy.getStringExtra("id"));
    }

    @Test
    public void subscribingIsStoredAndCanBeUndone() {
        // a course live sold with its own product: shown with the toggle once both are held
        JsonObject live = server.find("lives", "liveId", "L6004").deepCopy();
        // The copy is edited instead of L6004 itself, so the seeded record keeps its values; P3002
        // becomes this live's product, and both products are granted with a far-off end.
        live.addProperty("liveId", "L6099");
        live.addProperty("productId", "P3002");
        live.addProperty("isLiveCourse", 1);
        live.addProperty("ifPower", 0);
        server.list("lives").add(live);
        server.grantCourse("student01", "P3001", "2099-12-31");
        server.grantCourse("student01", "P3002", "2099-12-31");
        LiveDetailsActivity a = open("L6099");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_live_subscribe).getVisibility());
        // Each tap sends a request and the label flips only after the answer, so the server's
        // subscription count is read after the wait.
        a.findViewById(R.id.tv_live_subscribe).performClick();
        waitFor(() -> text(a, R.id.tv_live_subscribe).equals("取消订阅"));
        assertEquals(1, subscriptions("L6099"));
        a.findViewById(R.id.tv_live_subscribe).performClick();
        waitFor(() -> text(a, R.id.tv_live_subscribe).equals("订阅"));
        assertEquals(0, subscriptions("L6099"));
    }

    /**
     * Counts the rows for user 20001 and the given live; a duplicate would count twice, so the
     * asserts also catch a second subscribe.
     */
    private static int subscriptions(String liveId) {
        int n = 0;
        for (JsonElement e : server.list("liveSubscriptions")) {
            JsonObject sub = e.getAsJsonObject();
            if ("20001".equals(StubServer.str(sub, "userId")) && liveId.equals(StubServer.str(sub, "liveId"))) n++;
        }
        return n;
    }

    @Test
    public void thePhoneRowOfTheConsultPopupDials() {
        LiveDetailsActivity a = open("L6001");
        // The consult entry becomes visible only after loading, so it is awaited before the tap.
        waitFor(() -> a.findViewById(R.id.tv_consult).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_consult).performClick();
        // The popup is found by its cancel view rather than taken as the latest dialog; its list
        // fills after it is shown, three rows in all.
        RecyclerView rows = dialogWith(R.id.tv_cancel).findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // The first row is the phone row; tapping it starts ACTION_DIAL with the tel: URI, which
        // opens the dialer and does not place the call.
        row(rows, 0).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        // Scans from the end of the shown list so the most recently shown dialog wins; it gives
        // null when no dialog holds the id, and the caller's findViewById then throws.
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}

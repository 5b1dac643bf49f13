/*
 * Each test gives its own room id some settings through LiveRoom.getRoomData before entering, so
 * the room it builds starts with them. enter() then copies a live record on the test server, opens
 * that live's details page, taps the watch button and builds LiveEERoomActivity from the intent
 * the tap started. Server events are fed by calling the view models' ByServer methods directly.
 * The main looper is idled after every tap or event so posted UI work has run before an assertion
 * reads the screen. The shared controller keeps the latest room so a test can drive its lifecycle.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfig;
import com.baijiayun.livecore.viewmodels.ZXYBViewModel;
import com.baijiayun.liveuibase.graphiclive.GraphicLiveFragment;
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalnono.zxybbaselib.ble.entity.BleDevice;
import com.tencent.mmkv.MMKV;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import android_serialport_api.ZXYBDeviceInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The room a student enters from a live's page (LiveUtils) takes its settings from the room's data and shows the
 * windows the room server's events ask for: the beauty page, the room control page, the writing pad on
 * the "other" page, the image-text live tab with its picture viewer, the products on sale and their
 * search, the explained product with its stock, the video's small window.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomDataAndShopEventsTest extends ServerTestBase {
    /**
     * Used to build intents and, through its shadow, to grant runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by every enter call, so it always points at the most recently entered room; the
     * small-window test uses it to send userLeaving.
     */
    private ActivityController<LiveEERoomActivity> controller;

    @Before
    public void login() {
        // Runs before every test, so each test starts logged in as the same student with camera
        // and audio permissions already granted.
        loginAs("student01");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Category "1" is the default room; only the pad test passes "2".
     */
    private LiveEERoomActivity enter(long roomId) {
        return enter(roomId, "1");
    }

    /**
     * A live like L6001 in a room of its own number (whose data the test set) and of the given category ("2": the
     * room of LiveSDKWithUI), watched from its page.
     */
    private LiveEERoomActivity enter(long roomId, String category) {
        // The copy keeps the shared L6001 record unchanged; for room 7000000116 the new record
        // gets liveId "L7000000116" and roomId "7000000116", so lives never collide across tests.
        JsonObject live = server.find("lives", "liveId", "L6001").deepCopy();
        live.addProperty("liveCategory", category);
        live.addProperty("liveId", "L" + roomId);
        live.addProperty("roomId", String.valueOf(roomId));
        // Adding the record to the server's list lets the details page find it by the liveId extra
        // passed below.
        server.list("lives").add(live);
        LiveDetailsActivity details = launch(new Intent(app, LiveDetailsActivity.class).putExtra("liveId", "L" + roomId));
        TextView watch = details.findViewById(R.id.tv_live_status_btn);
        // Tapping before the button reads the watch label would act on a page whose live data has
        // not arrived yet.
        waitFor(() -> "观看直播".equals(watch.getText().toString()));
        watch.performClick();
        // nextStarted hands back the intent the watch tap started; setup runs the room through
        // create, start and resume.
        controller = Robolectric.buildActivity(LiveEERoomActivity.class, nextStarted()).setup();
        // Runs work the room posted while setting up, so views and observers are in place before
        // the test touches them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * ViewModelProvider on the activity returns the RouterViewModel already kept in that
     * activity's store, so this is the same LiveRoom the room's screens use.
     */
    private static LiveRoom liveRoom(LiveEERoomActivity room) {
        return new ViewModelProvider(room).get(RouterViewModel.class).getLiveRoom();
    }

    /**
     * Idling after the click runs handlers and observers the click posted, so the next assertion
     * sees their effect.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the direct children of the content view's first child and returns the first
     * one whose text matches exactly; a button nested deeper is not found and the test fails with
     * the missing text in its message.
     */
    private static Button button(LiveEERoomActivity room, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button && text.equals(((Button) root.getChildAt(i)).getText().toString())) {
                return (Button) root.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * A RecyclerView makes no child rows until it is measured and laid out; 720 by 2000 px matches
     * the 360dp width at xhdpi (2 px per dp). The child index equals the adapter position only
     * while the list is unscrolled.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getChildAt(position);
    }

    /**
     * Price is fixed at 99 for every product; the buy link carries the id, which the
     * explained-product test looks for in the opened page's url.
     */
    private static LPLiveProductModel product(String id, String name, boolean onShelf) {
        LPLiveProductModel product = new LPLiveProductModel();
        product.id = id;
        product.name = name;
        product.discountPrice = 99;
        product.isOnShelf = onShelf;
        product.buyUrl = "/customShop/detail?productId=" + id;
        return product;
    }

    @Test
    public void beautyPageShowsWhenTheRoomsEngineOffersIt() {
        LPRoomInfo data = LiveRoom.getRoomData(7000000107L);
        data.webrtcType = 3;
        data.partnerConfig.enableVideoPreviewBeforeClass = true;
        LiveEERoomActivity room = enter(7000000107L);
        // "设置" is the settings button among the room's top-level buttons.
        tap(button(room, "设置"));
        View beauty = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_beauty);
        assertEquals(View.VISIBLE, beauty.getVisibility());

        tap(beauty);
        assertEquals("美颜", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.complex_window_title_tv)).getText().toString());
        // The tap goes to the SettingSwitch's first child; the recorder's beauty flag is then the
        // observable result.
        tap(((SettingSwitch) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_beauty_switch)).getChildAt(0));
        assertTrue(liveRoom(room).getRecorder().isBeautyEnabled());
    }

    @Test
    public void imageTextLiveTabShowsPostsAndOpensTheirPictures() {
        LPRoomInfo data = LiveRoom.getRoomData(7000000115L);
        // The industry type and an image-text config with status 1 are both set before entering;
        // the test expects the third tab to carry the image-text title.
        data.partnerConfig.industryType = 1;
        data.graphicLiveConfig = new LPGraphicLiveConfig();
        data.graphicLiveConfig.status = 1;
        data.graphicLiveConfig.hostNickname = "王老师";
        LiveEERoomActivity room = enter(7000000115L);
        TabLayout tabs = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_interactive_tab_layout);
        assertEquals("图文直播", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        tabs.getTabAt(2).select();
        // Idling after selecting lets the tab's fragment attach before the server publishes a post
        // to it.
        shadowOf(Looper.getMainLooper()).idle();

        // One post with bold markup and two pictures; the content check below expects the text
        // without the tags.
        liveRoom(room).getLiveEEVM().onGraphicLivePublishedByServer("<b>今日要点</b>", Arrays.asList("https://img.test/a.png", "https://img.test/b.png"));
        RecyclerView feed = room.findViewById(com.baijiayun.liveuibase.R.id.graphic_content_recycler);
        // The adapter may not exist or be filled right after the event, so the test waits until it
        // holds exactly the one post.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        View post = row(feed, 0);
        assertEquals("今日要点", ((TextView) post.findViewById(com.baijiayun.liveuibase.R.id.item_publish_content)).getText().toString());
        assertEquals("王老师", ((TextView) post.findViewById(com.baijiayun.liveuibase.R.id.item_publisher_name)).getText().toString());

        // Child 1 of the picture row is the second picture, which is why the viewer is expected at
        // index 1 of 2.
        tap(((ViewGroup) post.findViewById(com.baijiayun.liveuibase.R.id.flexbox_layout)).getChildAt(1));
        // The image-text page sits among the child fragments of the interactive fragment; get()
        // throws if it is absent, failing the test.
        Fragment page = room.getSupportFragmentManager().findFragmentByTag("LiveEEInteractiveFragment")
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GraphicLiveFragment).findFirst().get();
        PictureWatcherFragment viewer = (PictureWatcherFragment) page.getChildFragmentManager().findFragmentByTag("PictureWatcherFragment");
        assertTrue(viewer.getShowsDialog());
        assertEquals(1, viewer.getViewPager().getCurrentItem());
        assertEquals(2, viewer.getViewPager().getAdapter().getCount());
    }

    @Test
    public void studentSeesOnlyTheProductsOnSaleTheServerSends() {
        LiveEERoomActivity room = enter(7000000116L);
        tap(button(room, "商城"));
        ShopFragment shop = (ShopFragment) room.getSupportFragmentManager().findFragmentByTag("ShopFragment");

        // Three products reach the room, one of them off shelf.
        liveRoom(room).getLiveShowVM().onSellProductsByServer(Arrays.asList(product("P3001", "申论精讲", true),
                product("P3002", "行测题库", false), product("P3003", "面试礼包", true)));
        shadowOf(Looper.getMainLooper()).idle();
        // The count reads 2 because the off-shelf product is dropped from the three sent.
        assertEquals("共2件商品", ((TextView) shop.requireView().findViewById(com.baijiayun.liveuibase.R.id.tv_stu_count)).getText().toString());
        RecyclerView list = shop.requireView().findViewById(com.baijiayun.liveuibase.R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the third product sent, since the off-shelf second one has no row.
        assertEquals("面试礼包", ((TextView) row(list, 1).findViewById(com.baijiayun.liveuibase.R.id.product_name_tv)).getText().toString());
    }

    @Test
    public void studentSearchFindsOnlyTheProductsOnSale() {
        LiveEERoomActivity room = enter(7000000117L);
        tap(button(room, "商城"));
        ShopFragment shop = (ShopFragment) room.getSupportFragmentManager().findFragmentByTag("ShopFragment");
        liveRoom(room).getLiveShowVM().onSellProductsByServer(Arrays.asList(product("P3001", "申论刷题课", true),
                product("P3002", "行测刷题包", false), product("P3003", "面试礼包", true)));
        shadowOf(Looper.getMainLooper()).idle();

        View page = shop.requireView();
        tap(page.findViewById(com.baijiayun.liveuibase.R.id.iv_search));
        ((EditText) page.findViewById(com.baijiayun.liveuibase.R.id.et_search_content)).setText("刷题");
        tap(page.findViewById(com.baijiayun.liveuibase.R.id.iv_start_search));
        TextView count = page.findViewById(com.baijiayun.liveuibase.R.id.tv_search_result_count);
        // Only one of the two names containing the search text is on shelf, so one result is
        // expected; the wait covers a search that completes after the tap.
        waitFor(() -> "共找到1件商品".equals(count.getText().toString()));
        RecyclerView found = page.findViewById(com.baijiayun.liveuibase.R.id.recycler_search_result);
        assertEquals("申论刷题课", ((TextView) row(found, 0).findViewById(com.baijiayun.liveuibase.R.id.product_name_tv)).getText().toString());
    }

    @Test
    public void studentsRoomControlPageLeavesOutTheTeachersSwitches() {
        LiveEERoomActivity room = enter(7000000118L);
        tap(button(room, "设置"));
        tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_room_control));

        // Collects the texts shown under the settings container; the list is passed as the
        // assertion message so a failure shows what was on screen.
        List<String> shown = texts(room.findViewById(com.baijiayun.liveuibase.R.id.fl_setting_container));
        assertTrue(shown.toString(), shown.contains("自动小窗"));
        assertFalse(shown.toString(), shown.contains("全体禁言") || shown.contains("全体静音"));
    }

    /** The pad list and its connect button show in landscape. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aPadInRangeIsConnectedFromTheSettingsPageAndDisconnectedFromItsIcon() {
        // The pad is put in range through static state before entering, and the finally block
        // clears it so no other test sees a pad.
        ZXYBViewModel.setPadInRange(new BleDevice("XY-Pad", "0C:B8:15:21:7A:02"), new ZXYBDeviceInfo(7, 21000, 14800, 8192));
        try {
            LiveRoom.getRoomData(7000000119L).partnerConfig.liveEnableUseHandWritingBoard = true;
            // Bluetooth is switched on so connecting can go ahead.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            LiveEERoomActivity room = enter(7000000119L, "2");
            tap(button(room, "设置"));
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_other));
            // Before connecting, no device name is shown on the other page.
            assertEquals(View.GONE, room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_connected_device_tv).getVisibility());
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_connect_tv));

            AlertDialog pads = ShadowAlertDialog.getLatestAlertDialog();
            // Each list entry is the device name and its address joined by two spaces.
            assertEquals("XY-Pad  0C:B8:15:21:7A:02", pads.getListView().getAdapter().getItem(0));
            shadowOf(pads).clickOnItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            ImageView icon = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_writing_board_iv);
            assertEquals(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_ble_connect, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("手写板连接成功", ShadowToast.getTextOfLatestToast());
            // Leaving for the camera page and coming back makes the other page show the state
            // after connecting.
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_camera));
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_other));
            assertEquals("XY-Pad", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_connected_device_tv)).getText().toString());
            assertEquals(View.VISIBLE, room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_connected_checkbox).getVisibility());

            // Tapping the pad icon asks for confirmation; the positive button disconnects.
            tap(icon);
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_ble_disconnect, shadowOf(icon.getDrawable()).getCreatedFromResId());
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_camera));
            tap(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_other));
            // After disconnecting, the connected checkbox is hidden again once the page is
            // reopened.
            assertEquals(View.GONE, room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_connected_checkbox).getVisibility());
        } finally {
            ZXYBViewModel.setPadInRange(null, null);
        }
    }

    @Test
    public void explainedProductShowsWithItsStockCountingDownAndBuysInTheApp() {
        LiveEERoomActivity room = enter(7000000120L);
        LiveRoom liveRoom = liveRoom(room);
        // The product must be on sale before it is explained; the stock below refers to it by the
        // same id, 3001.
        liveRoom.getLiveShowVM().onSellProductsByServer(Arrays.asList(product("3001", "申论精讲", true)));
        liveRoom.getLiveShowVM().onExplainProductByServer(product("3001", "申论精讲", true));
        LPLiveProductInventoryModel stock = new LPLiveProductInventoryModel();
        stock.id = 3001;
        stock.setVirtualInventoryIsOpen(true);
        stock.virtualInventory = 200;
        // beginTime is in seconds, so milliseconds are divided by 1000; starting 30 seconds ago
        // puts the countdown halfway through its 60 seconds.
        stock.beginTime = System.currentTimeMillis() / 1000 - 30;
        stock.duration = 60;
        stock.reducePercent = 30;
        liveRoom.getLiveShowVM().onInventoryChangeByServer(stock);
        shadowOf(Looper.getMainLooper()).idle();

        View card = room.findViewById(com.baijiayun.liveuibase.R.id.shop_explain_product_container);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("申论精讲", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.shop_explain_product_name)).getText().toString());
        TextView count = room.findViewById(com.baijiayun.liveuibase.R.id.live_show_sold_time_tv);
        // The count first shows the full 200 before any reduction is applied.
        assertEquals("x200", count.getText().toString());
        // 30 of 60 seconds gone: it counts down from 200 less half of its 30 percent (170) towards 140
        waitFor(() -> !"x200".equals(count.getText().toString()));
        // The leading "x" is dropped to read the number.
        int left = Integer.parseInt(count.getText().toString().substring(1));
        assertTrue(left < 170 && left > 140);

        tap(card);
        // nextStarted is the intent the card tap started.
        Intent shop = nextStarted();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The trailing "&" shows the app adds more query parameters after the product id from the
        // buy link.
        assertTrue(shop.getStringExtra("url").contains("productId=3001&"));
    }

    @Test
    public void liveVideoGoesOnInTheSmallWindowWhenTheUserLeavesUnlessSwitchedOff() {
        // Overlay permission is granted so the room is allowed to draw the small window.
        ShadowSettings.setCanDrawOverlays(true);
        LiveEERoomActivity room = enter(7000000124L);
        RouterViewModel router = new ViewModelProvider(room).get(RouterViewModel.class);
        View video = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_main_video_container);
        // The original parent is kept to prove the video moves out and comes back.
        ViewGroup place = (ViewGroup) video.getParent();
        // Turning "pip" off must keep the room out of the small window; the finally block turns it
        // back on, which the second half of the test needs.
        MMKV.defaultMMKV().encode("pip", false);
        try {
            // userLeaving plays the user leaving the app, such as pressing home.
            controller.userLeaving();
            assertFalse(router.isInPiP());
        } finally {
            MMKV.defaultMMKV().encode("pip", true);
        }

        controller.userLeaving();
        assertTrue(router.isInPiP());
        // In the small window the video view has been moved to another parent.
        assertNotSame(place, video.getParent());
        // The close button is looked up from the video's root view, since the video no longer sits
        // under its original parent.
        tap(video.getRootView().findViewById(com.baijiayun.liveuibase.R.id.close_iv));
        assertFalse(router.isInPiP());
        // Closing the small window puts the video back in its original parent.
        assertSame(place, video.getParent());
    }
}

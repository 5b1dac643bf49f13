/*
 * Robolectric tests of ShopExplainFragment attached to a bare activity together with a LiveRoom
 * and the activity's RouterViewModel. Each test builds a Room, which links the router to the live
 * room, turns on the recommend-product popup in the partner config, adds the card with commitNow
 * and only then sets the navigate-to-main flag. Explanations are pushed through the live room's
 * live-show view model with requestExplainProduct, where a product with an empty id ends the
 * explanation. waitFor then idles the main looper until the card reflects the change. The shop
 * callback lives in the CallbackManager singleton, so it is cleared after every test.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPLiveShowRoomListener;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The explained-product card in the room: when the teacher explains a product the card shows it, a tap
 * hands it to the app's shop callback (as LiveUtils registers it), and the card goes when the explanation ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExplainFragmentTest {

    @After
    public void clearCallback() {
        // CallbackManager is one instance for the whole test process, so a callback left set here
        // would receive taps from later tests.
        CallbackManager.getInstance().setShopProductCallback(null);
    }

    /**
     * Idles the main looper over and over until the condition holds and fails after five seconds
     * of wall-clock time. There is no sleep, so the loop keeps spinning while work on other
     * threads finishes.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds an on-shelf product with a fixed name and fixed prices. Only the id varies, and the
     * tests end an explanation by passing an empty id.
     */
    private static LPLiveProductModel product(String id) {
        LPLiveProductModel product = new LPLiveProductModel();
        product.id = id;
        product.name = "公务员全程班";
        product.price = 19.9;
        // The card shows this discount price, not the 19.9 list price: 9.9 appears as ¥9.90.
        product.discountPrice = 9.9;
        product.isOnShelf = true;
        return product;
    }

    /**
     * Field initialisers run in declaration order, so the activity exists before the LiveRoom and
     * the view model that are built from it.
     */
    private static final class Room {
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final LiveRoom liveRoom = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        final RouterViewModel router = new ViewModelProvider(activity).get(RouterViewModel.class);
        final ShopExplainFragment card = new ShopExplainFragment();

        Room() {
            router.setLiveRoom(liveRoom);
            // The popup switch is set in the room's partner config before the card is attached.
            liveRoom.getPartnerConfig().enableLiveSellrecommendProductPopup = true;
            // commitNow attaches the card synchronously, so requireView works as soon as the
            // constructor returns.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
            // The navigate-to-main flag is set only after the card is attached.
            router.getActionNavigateToMain().setValue(true);
        }
    }

    @Test
    public void explainedProductShowsAndGoesToTheAppOnTap() {
        List<String> explained = new ArrayList<>();
        // The callback records each id it is asked to explain. The other three methods stay empty
        // because the test taps only the explain path.
        CallbackManager.getInstance().setShopProductCallback(new LPLiveShowRoomListener.LPShopProductCallback() {
            @Override
            public void onOpenBrowserToBuy(Context context, LPLiveProductModel product) {
            }

            @Override
            public void onOpenProductDetail(Context context, LPLiveProductModel product) {
            }

            @Override
            public void onExplainProduct(Context context, LPLiveProductModel product) {
                explained.add(product.id);
            }

            @Override
            public void onProductShelfStateChanged(Context context, LPLiveProductModel product, boolean isAddNew) {
            }
        });
        Room room = new Room();
        View root = room.card.requireView();
        View container = root.findViewById(R.id.shop_explain_product_container);
        assertEquals(View.GONE, container.getVisibility());

        room.liveRoom.getLiveShowVM().requestExplainProduct(product("p1"));
        // The wait also requires the countdown text, so it ends only once the card has bound both
        // the product and its 15-second close timer.
        waitFor(() -> container.getVisibility() == View.VISIBLE
                && "15s后 关闭".equals(((TextView) root.findViewById(R.id.shop_explain_time)).getText().toString()));
        assertEquals("公务员全程班", ((TextView) root.findViewById(R.id.shop_explain_product_name)).getText().toString());
        assertEquals("¥9.90", ((TextView) root.findViewById(R.id.shop_explain_product_real_price)).getText().toString());

        // performClick runs the listener synchronously, so the callback has already recorded p1
        // when the list is checked.
        container.performClick();
        assertEquals(List.of("p1"), explained);

        // An empty id ends the explanation, and the card has to hide.
        room.liveRoom.getLiveShowVM().requestExplainProduct(product(""));
        waitFor(() -> container.getVisibility() == View.GONE);
    }

    /**
     * An inventory update that arrives just after the explanation ends must raise no error inside
     * RxJava and must not be lost: it shows up when product 7 is explained again.
     */
    @Test
    public void stockChangeRightAfterTheExplanationEndsIsKeptForTheNextOne() {
        List<Throwable> errors = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of thrown, so the test
        // can assert there were none. The handler is reset in finally because it is global.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Room room = new Room();
            View root = room.card.requireView();
            View container = root.findViewById(R.id.shop_explain_product_container);
            room.liveRoom.getLiveShowVM().requestExplainProduct(product("7"));
            waitFor(() -> container.getVisibility() == View.VISIBLE);

            room.liveRoom.getLiveShowVM().requestExplainProduct(product(""));
            LPLiveProductInventoryModel stock = new LPLiveProductInventoryModel();
            // The stock id is the int 7 while the product id is the string "7"; the test expects
            // the two to match.
            stock.id = 7;
            stock.virtualInventory = 20;
            stock.setVirtualInventoryIsOpen(true);
            // The update is sent before the looper runs, right behind the ending explanation, so
            // it arrives while the card is going away.
            room.liveRoom.getLiveShowVM().requestUpdateInventory(stock);
            waitFor(() -> container.getVisibility() == View.GONE);
            assertEquals(List.of(), errors);

            room.liveRoom.getLiveShowVM().requestExplainProduct(product("7"));
            // The virtual inventory of 20 sent earlier appears as x20 once the same product is
            // explained again.
            waitFor(() -> "x20".equals(((TextView) root.findViewById(R.id.live_show_sold_time_tv)).getText().toString()));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Once the card is removed, neither a new navigate-to-main value nor a new explanation may
     * raise an error in RxJava.
     */
    @Test
    public void closedCardIgnoresTheRoomAfterwards() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Room room = new Room();
            // commitNow removes the card synchronously, so every later room event reaches a
            // detached fragment.
            room.activity.getSupportFragmentManager().beginTransaction().remove(room.card).commitNow();

            room.router.getActionNavigateToMain().setValue(true);
            room.liveRoom.getLiveShowVM().requestExplainProduct(product("p2"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}

/*
 * Robolectric tests of ShopFragment as a teacher sees it: the product list with on-shelf and
 * off-shelf tabs, the explain button on each row, and the sort page that reorders products and
 * saves the order back to the live room's view model. openShop gives the live room to both the
 * activity's RouterViewModel and the fragment, shows the fragment, then runs pending transactions
 * and idles the main looper. Rows are reached through row, which forces a layout of the
 * RecyclerView at a fixed size, because a RecyclerView creates its child views only during layout.
 * The shop callback is process-wide and is cleared after each test.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPLiveShowRoomListener;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The room's shop as a teacher opens it, with its sort page: the shelves are counted, explaining a
 * product goes to the app's shop callback (as LiveUtils registers it), and a new order is saved to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @After
    public void clearCallback() {
        // The callback sits in a singleton, so leaving it set would let it catch explain taps from
        // other tests.
        CallbackManager.getInstance().setShopProductCallback(null);
    }

    /**
     * Polls the condition and idles the main looper between checks. The loop fails once five
     * seconds of wall-clock time have passed without the condition holding.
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
     * Every product has discount price 99; only the id, the name and the shelf state differ
     * between rows.
     */
    private static LPLiveProductModel product(String id, String name, boolean onShelf) {
        LPLiveProductModel product = new LPLiveProductModel();
        product.id = id;
        product.name = name;
        product.discountPrice = 99;
        product.isOnShelf = onShelf;
        return product;
    }

    /**
     * Measures and lays out the list at exactly 1000 by 1500 and returns the child at that index
     * among the views laid out. After a scroll this index is not the adapter position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list.getChildAt(position);
    }

    /** Shows the room's shop as the room does, and returns its view. */
    private static View openShop(AppCompatActivity activity, LiveRoom room) {
        // The activity-scoped RouterViewModel and the fragment both receive the room before the
        // fragment is shown.
        new ViewModelProvider(activity).get(RouterViewModel.class).setLiveRoom(room);
        ShopFragment shop = new ShopFragment();
        shop.setLiveRoom(room);
        shop.show(activity.getSupportFragmentManager(), "shop");
        activity.getSupportFragmentManager().executePendingTransactions();
        // The looper is idled after the transaction so work posted during creation, such as
        // filling the list, runs before the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return shop.requireView();
    }

    @Test
    public void teacherSeesTheShelvesExplainsAProductAndSortsThem() {
        List<String> explained = new ArrayList<>();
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
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        LPLiveProductModel withPicture = product("1", "申论精讲", true);
        // The first product's image is a data URI holding a 2 by 2 PNG built from four pixel
        // values, so the row gets a picture without any network request.
        withPicture.imgUrl = "data:image/png;base64," + Base64.getEncoder().encodeToString(StubServer.png(2, 2, new int[4]));
        // Two products are on the shelf and one is off it, which the tab titles count as 2 and 1.
        room.getLiveShowVM().setSellProducts(Arrays.asList(withPicture,
                product("2", "行测题库", true), product("3", "面试礼包", false)));
        View root = openShop(activity, room);
        TabLayout tabs = root.findViewById(R.id.tl_shop);
        assertEquals("已上架(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("未上架(1)", tabs.getTabAt(1).getText().toString());
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // For a teacher the first row's detail-or-down button explains product 1. A single tap
        // reaches the app callback and also records product 1 as the view model's explained
        // product.
        row(list, 0).findViewById(R.id.tv_detail_or_down).performClick();
        assertEquals(List.of("1"), explained);
        assertEquals("1", room.getLiveShowVM().getExplainProduct().id);

        // The sort button opens the sort page in fragment_replace_container; that container hides
        // again once the order is saved.
        root.findViewById(R.id.iv_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sortList = root.findViewById(R.id.recycler_sort_result);
        // The top button on the second sort row moves product 2 to the front, so after saving it
        // leads the products on sale.
        row(sortList, 1).findViewById(R.id.tv_change_shelf_state_or_top).performClick();
        root.findViewById(R.id.iv_sort_save).performClick();
        // Saving is complete once the replace container is hidden; the looper is then idled again
        // so the main list rebinds to the new order.
        waitFor(() -> root.findViewById(R.id.fragment_replace_container).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", room.getLiveShowVM().getProductsOnSale().get(0).id);
        // the explained product stays on top of the new order
        assertEquals("申论精讲", ((TextView) row(list, 0).findViewById(R.id.product_name_tv)).getText().toString());
        // the row that showed its picture shows none for a product that has none
        waitFor(() -> ((ImageView) row(list, 0).findViewById(R.id.product_icon_iv)).getDrawable() != null);
        // The second tab reuses the same RecyclerView, so row 0 is the recycled view that held
        // product 1's picture, now bound to product 3, which has no image URL.
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals("面试礼包", ((TextView) row(list, 0).findViewById(R.id.product_name_tv)).getText().toString());
        assertNull(((ImageView) row(list, 0).findViewById(R.id.product_icon_iv)).getDrawable());
    }

    /**
     * With three products in the order 1, 2, 3, moving the last row to the top gives 3, 1, 2.
     * Product 1 at index 1 must be movable up again, and the down button on the last row must be
     * disabled.
     */
    @Test
    public void teacherPutsTheLastRowOnTopAndTheFormerFirstCanMoveUpAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        room.getLiveShowVM().setSellProducts(Arrays.asList(product("1", "申论精讲", true),
                product("2", "行测题库", true), product("3", "面试礼包", true)));
        View root = openShop(activity, room);
        root.findViewById(R.id.iv_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sortList = root.findViewById(R.id.recycler_sort_result);
        row(sortList, 2).findViewById(R.id.tv_change_shelf_state_or_top).performClick();

        assertEquals("申论精讲", ((TextView) row(sortList, 1).findViewById(R.id.product_name_tv)).getText().toString());
        assertTrue(row(sortList, 1).findViewById(R.id.tv_change_shelf_state_or_top).isEnabled());
        assertFalse(row(sortList, 2).findViewById(R.id.tv_detail_or_down).isEnabled());
    }

    @Test
    public void teacherPutsTheTopRowOfAScrolledLongListOnTop() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        List<LPLiveProductModel> products = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            products.add(product(String.valueOf(i), "课程" + i, true));
        }
        room.getLiveShowVM().setSellProducts(products);
        View root = openShop(activity, room);
        root.findViewById(R.id.iv_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sortList = root.findViewById(R.id.recycler_sort_result);
        // scrolled down to the last row, the row shown first is one of the middle
        row(sortList, 0);
        // scrollToPosition takes effect at the next layout, which row runs. The earlier call to
        // row gives the list its first layout, so the scroll starts from a laid-out list.
        sortList.scrollToPosition(29);
        View firstShown = row(sortList, 0);
        // The adapter position, not the child index, names the product: ids start at 1, so
        // position p holds product p + 1.
        int position = sortList.getChildAdapterPosition(firstShown);
        assertTrue(position > 0);

        firstShown.findViewById(R.id.tv_change_shelf_state_or_top).performClick();
        root.findViewById(R.id.iv_sort_save).performClick();
        waitFor(() -> root.findViewById(R.id.fragment_replace_container).getVisibility() == View.GONE);

        // For example, if the first row shown sits at position 12, it is product 13, and after
        // saving id 13 must lead the products on sale.
        assertEquals(String.valueOf(position + 1), room.getLiveShowVM().getProductsOnSale().get(0).id);
    }
}

/*
 * Hosts the product search fragment for a teacher room whose sell list holds three on-shelf
 * products, two of them with the search word in their names. The test types the word, starts the
 * search with the icon, waits for the result count, lays out the results list and clicks the
 * second row's action button. That click must reach the callback passed to the fragment.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The shop's product search, opened from the teacher's shop: the words find the products on sale whose
 * name holds them; explaining one goes to the shop's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Busy-polls the condition, running queued main-thread work on each turn, and fails after 5 s.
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
     * Only the id and name vary: every product is on the shelf at the same price, so the name
     * alone decides which products match.
     */
    private static LPLiveProductModel product(String id, String name) {
        LPLiveProductModel product = new LPLiveProductModel();
        product.id = id;
        product.name = name;
        product.discountPrice = 99;
        product.isOnShelf = true;
        return product;
    }

    @Test
    public void searchFindsTheMatchingProductsAndExplainingGoesToTheShop() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        room.getLiveShowVM().setSellProducts(Arrays.asList(product("1", "申论精讲"), product("2", "行测题库"), product("3", "申论范文")));
        new ViewModelProvider(activity).get(RouterViewModel.class).setLiveRoom(room);
        List<String> explained = new ArrayList<>();
        // Only onExplainProduct records anything. The other callbacks are empty, so a click that
        // reached one of them would leave the list empty and fail the last assertion.
        SearchFragment search = new SearchFragment(new ProductAdapter.ProductCallback() {
            @Override
            public void onBackToShop(Fragment fragment) {
            }

            @Override
            public void onOpenBrowserToBuy(LPLiveProductModel product) {
            }

            @Override
            public void onOpenProductDetail(LPLiveProductModel product) {
            }

            @Override
            public void onExplainProduct(LPLiveProductModel product) {
                explained.add(product.id);
            }

            @Override
            public void onProductShelfStateChanged(LPLiveProductModel product, boolean isAddNew) {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        View root = search.requireView();
        TextView count = root.findViewById(R.id.tv_search_result_count);
        // No search has run yet, so the count reads 0.
        assertEquals("共找到0件商品", count.getText().toString());

        ((EditText) root.findViewById(R.id.et_search_content)).setText("申论");
        // The click starts the search, and the count is then awaited with the main looper run in
        // between.
        root.findViewById(R.id.iv_start_search).performClick();
        waitFor(() -> "共找到2件商品".equals(count.getText().toString()));

        RecyclerView list = root.findViewById(R.id.recycler_search_result);
        // A fixed 1000×1000 layout creates the rows. Matches keep the sell-list order, so child 1
        // is product 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals("申论范文", ((TextView) list.getChildAt(1).findViewById(R.id.product_name_tv)).getText().toString());
        // For this teacher user, the row's action button explains the product, so the callback
        // receives id 3.
        list.getChildAt(1).findViewById(R.id.tv_detail_or_down).performClick();
        assertEquals(List.of("3"), explained);
    }
}

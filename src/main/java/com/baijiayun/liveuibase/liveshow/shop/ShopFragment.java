/*
 * Shows the live room's product shop as a dialog whose list is fed by the live room's live-show
 * view model. Teachers and assistants get two tabs (on sale and not on the shelf), plus sort,
 * settings and a switch that shows or hides the shop. Other users get one list with a product
 * count. updateProductList hands every list to the adapter and switches the empty-state views, and
 * generateTopExplainModelList moves the product being explained to the front. subscribe() ties the
 * view-model streams to the list, counts, switch and adapter until onDestroyView disposes them.
 * setLiveRoom has to be called and onAttach has to fill routerViewModel before onViewCreated,
 * which uses both right away.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ShopFragment extends BaseDialogFragment {

    private TabLayout tabLayout;
    /**
     * Reloads the list whenever a tab is selected. Tab 0 gets the on-sale products with the
     * explained product first, and any other tab gets the not-on-shelf products unchanged. It is
     * only registered for teachers and assistants, and onDestroyView removes it.
     */
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                updateProductList(generateTopExplainModelList(
                        liveRoom.getLiveShowVM().getProductsOnSale()));
            } else {
                updateProductList(liveRoom.getLiveShowVM().getProductsNotSale());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyDesc;
    private Button btEmptyRefresh;
    private LiveRoom liveRoom;
    private ImageView ivSort;
    private TextView tvSort;
    private ImageView ivSearch;
    private TextView tvSearch;
    private ImageView ivMore;
    private TextView tvMore;
    private Switch swShowShop;
    private TextView tvShowShop;
    private FrameLayout flContainer;
    private FrameLayout moreContainer;
    private ControllerWebView mWebView;
    /**
     * Time in milliseconds of the last next-page request made by the touch path or the scroll
     * path. Both paths read and write it, so together they request at most once per 1000 ms.
     */
    private long lastReqNextPageTime;
    private TextView tvStuCount;
    private RouterViewModel routerViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_show_fragment_shop;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the activity, so other fragments of the same activity share this instance.
        // onViewCreated and setWindowParams both read it.
        routerViewModel = new ViewModelProvider(getActivity()).get(RouterViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentBackgroundColor(Color.TRANSPARENT);
        flContainer = view.findViewById(R.id.fragment_replace_container);
        moreContainer = view.findViewById(R.id.fragment_more_container);
        // The four border areas around the panel all close the dialog.
        view.findViewById(R.id.live_show_product_close_bg_top).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_bottom).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_left).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_right).setOnClickListener(v -> dismissAllowingStateLoss());

        // Built before the role check because the search and sort screens receive this adapter's
        // callback through getCallback().
        productAdapter = new ProductAdapter(contextReference, liveRoom, false, new ProductAdapter.ProductCallback() {
            @Override
            public void onBackToShop(Fragment fragment) {
                // Removes the search or sort child fragment and hides the overlay container that
                // held it.
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                flContainer.setVisibility(View.GONE);
            }

            @Override
            public void onOpenBrowserToBuy(LPLiveProductModel product) {
                // 打开购买链接
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(contextReference, product);
                } else {
                    if (product != null) {
                        openProductDetail(product.getBuyUrl());
                    }
                }
            }

            @Override
            public void onOpenProductDetail(LPLiveProductModel product) {
                // 打开商品详情
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onOpenProductDetail(contextReference, product);
                } else {
                    if (product != null) {
                        openProductDetail(product.getBuyUrl());
                    }
                }
            }

            @Override
            public void onExplainProduct(LPLiveProductModel product) {
                // 讲解商品
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onExplainProduct(contextReference, product);
                }
            }

            @Override
            public void onProductShelfStateChanged(LPLiveProductModel product, boolean onShelf) {
                // 上架下架商品
                if (CallbackManager.getInstance().getShopProductCallback() != null) {
                    CallbackManager.getInstance().getShopProductCallback().onProductShelfStateChanged(contextReference, product, onShelf);
                }
            }
        }, routerViewModel.isSupportLiveShow());
        tvStuCount = view.findViewById(R.id.tv_stu_count);
        tabLayout = view.findViewById(R.id.tl_shop);
        mWebView = view.findViewById(R.id.live_show_product_detail_webview);
        // The web view hides itself when its opt listener fires.
        mWebView.setOnOptListener(() -> mWebView.setVisibility(View.GONE));

        ivEmptyIcon = view.findViewById(R.id.live_show_product_empty_icon);
        tvEmptyDesc = view.findViewById(R.id.live_show_product_empty_desc);
        btEmptyRefresh = view.findViewById(R.id.live_show_product_empty_refresh);

        ivSort = view.findViewById(R.id.iv_sort);
        tvSort = view.findViewById(R.id.tv_sort);
        ivSearch = view.findViewById(R.id.iv_search);
        tvSearch = view.findViewById(R.id.tv_search);
        ivMore = view.findViewById(R.id.iv_more);
        tvMore = view.findViewById(R.id.tv_more);
        swShowShop = view.findViewById(R.id.show_shop_sw);
        tvShowShop = view.findViewById(R.id.show_shop_tv);

        ivSearch.setOnClickListener(v -> {
            flContainer.setVisibility(View.VISIBLE);
            // replace swaps in a new SearchFragment on every tap instead of stacking them.
            getChildFragmentManager().beginTransaction().replace(flContainer.getId(), new SearchFragment(productAdapter.getCallback())).commitAllowingStateLoss();
        });
        tvSearch.setOnClickListener(v -> {
            ivSearch.performClick();
        });
        if (liveRoom.isTeacherOrAssistant()) {
            // One settings fragment instance is reused across openings. Its close listener hides
            // moreContainer and removes the fragment, returning null as the listener's required
            // return value.
            ProductSettingFragment productSettingFragment = new ProductSettingFragment();
            productSettingFragment.setCloseListener(f -> {
                moreContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                return null;
            });
            ivMore.setOnClickListener(v -> {
                moreContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.live_dialog_send_msg_enter,R.anim.live_dialog_send_msg_exit)
                        .replace(moreContainer.getId(), productSettingFragment).commitAllowingStateLoss();
            });
            tvMore.setOnClickListener(v -> {
                ivMore.performClick();
            });

            tabLayout.setVisibility(View.VISIBLE);
            // Labels both tabs with their counts. The listener is added before tab 0 is selected
            // so that the selection can drive the list.
            setTvTeaCount();
            tabLayout.addOnTabSelectedListener(listener);
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tvStuCount.setVisibility(View.GONE);
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.VISIBLE);
            ivSort.setOnClickListener(v -> {
                flContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction().replace(flContainer.getId(), new SortFragment(productAdapter.getCallback())).commitAllowingStateLoss();
            });
            tvSort.setOnClickListener(v -> {
                ivSort.performClick();
            });

            swShowShop.setVisibility(View.VISIBLE);
            // Keeps the switch from restoring its own saved state, so its state always comes from
            // the view model.
            swShowShop.setSaveEnabled(false);
            swShowShop.setShowText(false);
            swShowShop.setOnCheckedChangeListener((b, checked) -> {
                tvShowShop.setText(checked ? getString(R.string.bjy_base_show_show_shop) : getString(R.string.bjy_base_show_hide_shop));
                if (checked) {
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
                } else {
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_assistant_text_color));
                }
                // Writes back only on a real difference. When the visibility stream sets the
                // switch, this listener fires again, but the view model already matches, so there
                // is no loop.
                if (liveRoom.getLiveShowVM().isProductVisible() != checked) {
                    liveRoom.getLiveShowVM().setProductVisible(checked);
                }
            });
            // Set after the listener is attached, so the label text and colour follow the initial
            // value whenever this call changes the switch.
            swShowShop.setChecked(liveRoom.getLiveShowVM().isProductVisible());
        } else {
            tabLayout.setVisibility(View.GONE);
            tvStuCount.setVisibility(View.VISIBLE);
            ivSort.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            swShowShop.setVisibility(View.GONE);
            tvShowShop.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        recyclerView.setAdapter(productAdapter);
        // Every touch while the list cannot scroll further down asks for the next page, at most
        // once per second. For example, touches at 0, 400 and 1200 ms give requests at 0 and 1200.
        // Returning v.onTouchEvent keeps normal scrolling working.
        recyclerView.setOnTouchListener((v, motionEvent) -> {
            if (!recyclerView.canScrollVertically(2)) {
                if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                    liveRoom.getLiveShowVM().requestNextPage();
                    lastReqNextPageTime = System.currentTimeMillis();
                }
            }
            return v.onTouchEvent(motionEvent);
        });

        // lastRecyclerPos holds the last scroll delta recorded by onScrolled, with -1 meaning
        // none. The list is scrolled by it once and the field is reset.
        if (lastRecyclerPos != -1) {
            recyclerView.scrollBy(0, lastRecyclerPos);
            lastRecyclerPos = -1;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set on every onScrolled call from the sign of dy, so it reflects only the latest
            // movement.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滑动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) {
                    return;
                }
                // Once scrolling stops, the next page is requested only if the final item is fully
                // visible and the last motion was downward. For example, with 20 items the last
                // fully visible index must be 19. The same one-second throttle applies.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滑动到了最后一个item，并且是向下滑动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                            liveRoom.getLiveShowVM().requestNextPage();
                            lastReqNextPageTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 表示向下滑动
                isSlidingToLast = dy > 0;
                lastRecyclerPos = dy;
            }
        });

        // Initial load: staff get the on-sale list, others get all products for sale, and both get
        // the explained product first.
        if (liveRoom.isTeacherOrAssistant()) {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            setTvTeaCount();
        } else {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
            setTvStuCount(liveRoom.getLiveShowVM().getProductCount());
        }

        if (!TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
            // A custom product name replaces the default empty-state text, using the same prefix.
            tvEmptyDesc.setText("暂无" + liveRoom.getPartnerConfig().productCustomRename);
        }

        subscribe();

        if (routerViewModel.isSupportLiveShow()) {
            View shopContainer = view.findViewById(R.id.live_show_shop_container);
            shopContainer.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_window_bg_color))
                    .cornerRadius(UtilsKt.getDp(8))
                    .build());
            // Outside the EE layout, the panel gets a fixed width of 400 dp and a height of the
            // screen minus the status bar, top-aligned and centred horizontally. flContainer gets
            // the same geometry so the search and sort overlay covers the panel exactly. The
            // context is cast to Activity for the status-bar height.
            if (!routerViewModel.isLiveEE()) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shopContainer.getLayoutParams();
                layoutParams.width = UtilsKt.getDp(400);
                layoutParams.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                layoutParams.matchConstraintPercentHeight = 1f;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                shopContainer.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams fLLayoutParams = (ConstraintLayout.LayoutParams) flContainer.getLayoutParams();
                fLLayoutParams.width = UtilsKt.getDp(400);
                fLLayoutParams.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                fLLayoutParams.matchConstraintPercentHeight = 1f;
                fLLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                fLLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                fLLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                flContainer.setLayoutParams(fLLayoutParams);
            }
            View ivClose = view.findViewById(R.id.iv_close);
            // For non-admin users the search label is hidden and the close icon is shown. The
            // search icon is then re-anchored to the start of the close icon with an 8 dp end
            // margin.
            if (!BaseUtilsKt.isAdmin(routerViewModel.liveRoom)) {
                tvSearch.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams ivSearchLayoutParams = (ConstraintLayout.LayoutParams) ivSearch.getLayoutParams();
                ivSearchLayoutParams.topMargin = 0;
                ivSearchLayoutParams.bottomMargin = 0;
                ivSearchLayoutParams.endToStart = R.id.iv_close;
                ivSearchLayoutParams.topToTop = R.id.iv_close;
                ivSearchLayoutParams.bottomToBottom = R.id.iv_close;
                ivSearchLayoutParams.setMarginEnd(UtilsKt.getDp(8));
            }
            ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stops the soft keyboard from resizing or moving the dialog window.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    /**
     * Created in subscribe() and disposed in onDestroyView, so each view gets its own set of
     * subscriptions.
     */
    private CompositeDisposable disposables;

    private void subscribe() {
        disposables = new CompositeDisposable();
        // 刷新商品列表
        disposables.add(RxUtils.clicks(btEmptyRefresh)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(integer -> liveRoom.getLiveShowVM().refreshProductList()));
        // 商品列表更新
        disposables.add(liveRoom.getLiveShowVM().getObservableOfSellProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpLiveProductModels -> {
                    // Staff ignore the emitted list and re-read whichever list the selected tab
                    // shows. Other users display the emitted list directly.
                    if (liveRoom.isTeacherOrAssistant()) {
                        updateProductList(tabLayout.getSelectedTabPosition() == 0 ?
                                generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()) :
                                liveRoom.getLiveShowVM().getProductsNotSale());
                        setTvTeaCount();
                    } else {
                        updateProductList(generateTopExplainModelList(lpLiveProductModels));
                    }
                }));
        // 更新商品数量
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (liveRoom.isTeacherOrAssistant()) {
                        setTvTeaCount();
                    } else {
                        setTvStuCount(integer);
                    }
                }));
        // 商品列表显隐
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductVisible()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Staff keep the switch in step with the shared visibility flag. Other users
                    // have the dialog closed when the shop is hidden.
                    if (liveRoom.isTeacherOrAssistant()) {
                        swShowShop.setChecked(aBoolean);
                    } else {
                        if (!aBoolean) {
                            dismissAllowingStateLoss();
                        }
                    }
                }));
        // 讲解商品
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductExplain()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    // Staff on the not-on-shelf tab ignore explain events. In every other case the
                    // list is rebuilt from the on-sale products with the new explained product
                    // first.
                    if (tabLayout.getSelectedTabPosition() != 0 && liveRoom.isTeacherOrAssistant()) {
                        return;
                    }
                    updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
                }));
        // 商品价格显隐
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductPriceVisible()
                .filter(aBoolean -> routerViewModel.liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pBoolean -> productAdapter.notifyDataSetChanged()));
        // 商品销量变化
        disposables.add(liveRoom.getLiveShowVM().getObservableOfSellProductCountChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> productAdapter.updateSoldCountChange(p, true)));
        // 商品库存变化
        disposables.add(liveRoom.getLiveShowVM().getObservableOfSellProductInventoryChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> productAdapter.updateSoldInventoryChange(p, true)));
    }

    /**
     * productModels must not be null, since its size is read. After layout, if the list still
     * cannot scroll down (the content fits), another page is requested. This path neither checks
     * nor updates lastReqNextPageTime, so every such update can ask again.
     */
    private void updateProductList(List<LPLiveProductModel> productModels) {
        productAdapter.setData(productModels);
        boolean isEmpty = productModels.size() == 0;
        ivEmptyIcon.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tvEmptyDesc.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        btEmptyRefresh.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        recyclerView.post(() -> {
            if (!recyclerView.canScrollVertically(2)) {
                liveRoom.getLiveShowVM().requestNextPage();
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        // Hides the base dialog's title bar before the content is shown.
        hideTitleBar();
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        // With no context the window is left as it is, because screen sizes and the Activity cast
        // both need one.
        if (getContext() == null) {
            return;
        }
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (routerViewModel.isSupportLiveShow()) {
            // The EE live-show layout uses 80% of the screen height, anchored bottom-end; for
            // example, a 2000 px screen gives 1600. Other live-show layouts are full screen and
            // centred. Both dim the background to 0.3.
            if (routerViewModel.isLiveEE()) {
                windowParams.height = (int) (DisplayUtils.getScreenHeightPixels(getContext()) * 0.8);
                windowParams.gravity = Gravity.END | Gravity.BOTTOM;
            } else {
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.gravity = Gravity.CENTER;
            }
            windowParams.dimAmount = 0.3f;
        } else {
            // Without live-show support, the height is the screen minus the status bar, anchored
            // bottom-end, with the slide-in window animation.
            windowParams.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
            windowParams.gravity = Gravity.END | Gravity.BOTTOM;
            windowParams.windowAnimations = R.style.BJYBaseSendMsgDialogAnim;
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads liveRoom at once.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Fills each tab label from its format string with the current list size. It returns early if
     * either tab is missing.
     */
    private void setTvTeaCount() {
        TabLayout.Tab tabOnSale = tabLayout.getTabAt(0);
        TabLayout.Tab tabNotSale = tabLayout.getTabAt(1);
        if (tabOnSale == null || tabNotSale == null) {
            return;
        }
        tabOnSale.setText(getString(R.string.bjy_base_show_on_sale, liveRoom.getLiveShowVM().getProductsOnSale().size()));
        tabNotSale.setText(getString(R.string.bjy_base_show_no_shelf, liveRoom.getLiveShowVM().getProductsNotSale().size()));
    }

    /**
     * Shows "共N件商品", or the custom product name in place of 商品 when one is configured. It is
     * skipped if the view was never bound.
     */
    private void setTvStuCount(int count) {
        if (tvStuCount != null) {
            if (TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
                tvStuCount.setText("共" + count + "件商品");
            } else {
                tvStuCount.setText("共" + count + "件" + liveRoom.getPartnerConfig().productCustomRename);
            }
        }
    }

    /**
     * If the explained product's id is empty, the input list itself is returned. Otherwise a new
     * list starts with the explained product, marked on shelf on the shared model object, followed
     * by every input product with a different id. For example, [A, B, C] while explaining B gives
     * [B, A, C]; explaining D, which is not in the list, gives [D, A, B, C].
     */
    private List<LPLiveProductModel> generateTopExplainModelList(List<LPLiveProductModel> products) {
        if (TextUtils.isEmpty(liveRoom.getLiveShowVM().getExplainProduct().getId())) {
            return products;
        }
        LPLiveProductModel topModel = liveRoom.getLiveShowVM().getExplainProduct();
        topModel.setOnShelf(true);
        List<LPLiveProductModel> arrayList = new ArrayList<>();
        arrayList.add(topModel);
        for (LPLiveProductModel p : products) {
            if (!Objects.equals(p.getId(), topModel.getId())) {
                arrayList.add(p);
            }
        }
        return arrayList;
    }

    private int lastRecyclerPos = -1;

    /**
     * Loads the URL into the embedded web view and shows it above the list until the web view's
     * opt listener hides it again.
     */
    private void openProductDetail(String url) {
        mWebView.resetUrl(url);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the tab listener and tells the router view model that the shop closed. It then
        // disposes every stream subscription so none of them touch the destroyed views.
        tabLayout.removeOnTabSelectedListener(listener);
        routerViewModel.getActionCloseShopFragment().setValue(true);
        RxUtils.dispose(disposables);
    }
}

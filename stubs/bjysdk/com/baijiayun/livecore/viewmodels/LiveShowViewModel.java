// Stand-in for the live SDK's live-shop view model: the products on sale, the product being explained, stock
// changes, and whether product prices are shown. A teacher or assistant puts products on sale, explains one
// (an empty id ends it), changes stock and switches the prices; every change is told through the observables.
// The room server's side (the ...ByServer calls) tells a student's device the products on sale, the explained
// product and stock changes.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPLiveProductSearchModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveShowViewModel {

    private final LiveRoom liveRoom;
    private final PublishSubject<Boolean> priceVisible = PublishSubject.create();
    private boolean productPriceVisible = true;
    private final List<LPLiveProductModel> sellProducts = new ArrayList<>();
    private final PublishSubject<List<LPLiveProductModel>> sellProductsSubject = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> explain = PublishSubject.create();
    private final PublishSubject<LPLiveProductInventoryModel> inventory = PublishSubject.create();
    private final PublishSubject<LPLiveProductModel> soldCount = PublishSubject.create();
    private final PublishSubject<Integer> productCount = PublishSubject.create();
    private final PublishSubject<Boolean> productVisible = PublishSubject.create();
    private boolean shopVisible = true;
    private LPLiveProductModel explainProduct = new LPLiveProductModel();

    public LiveShowViewModel(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isProductPriceVisible() {
        return productPriceVisible;
    }

    /** Shows or hides the prices; only a teacher or assistant may. */
    public void setProductPriceVisible(boolean visible) {
        if (!liveRoom.isTeacherOrAssistant() || visible == productPriceVisible) {
            return;
        }
        productPriceVisible = visible;
        priceVisible.onNext(visible);
    }

    public Observable<Boolean> getObservableOfProductPriceVisible() {
        return priceVisible;
    }

    /** Puts the products on sale (replacing the list); only a teacher or assistant may. */
    public void setSellProducts(List<LPLiveProductModel> products) {
        if (liveRoom.isTeacherOrAssistant()) {
            onSellProductsByServer(products);
        }
    }

    /** The room server sends the room's products (on entry, or when a teacher changes them); the list told is the one on sale. */
    public void onSellProductsByServer(List<LPLiveProductModel> products) {
        synchronized (sellProducts) {
            sellProducts.clear();
            sellProducts.addAll(products);
        }
        sellProductsSubject.onNext(getSellProductsAll());
        productCount.onNext(getProductCount());
    }

    /** The room server tells the product a teacher explains (on another device); an empty id ends it. */
    public void onExplainProductByServer(LPLiveProductModel product) {
        explainProduct = product;
        explain.onNext(product);
    }

    /** The room server tells a product's stock and its count-down. */
    public void onInventoryChangeByServer(LPLiveProductInventoryModel change) {
        inventory.onNext(change);
    }

    /** Explains a product on sale to the room; a product with an empty id ends the explanation. */
    public void requestExplainProduct(LPLiveProductModel product) {
        if (liveRoom.isTeacherOrAssistant()) {
            explainProduct = product;
            explain.onNext(product);
        }
    }

    /** The product being explained; one with an empty id when none is. */
    public LPLiveProductModel getExplainProduct() {
        return explainProduct;
    }

    /** The products on the shelf, in their sale order. */
    public List<LPLiveProductModel> getProductsOnSale() {
        List<LPLiveProductModel> list = new ArrayList<>();
        synchronized (sellProducts) {
            for (LPLiveProductModel p : sellProducts) {
                if (p.isOnShelf) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** The products taken off the shelf. */
    public List<LPLiveProductModel> getProductsNotSale() {
        List<LPLiveProductModel> list = new ArrayList<>();
        synchronized (sellProducts) {
            for (LPLiveProductModel p : sellProducts) {
                if (!p.isOnShelf) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** What a student sees: the products on the shelf. */
    public List<LPLiveProductModel> getSellProductsAll() {
        return getProductsOnSale();
    }

    public int getProductCount() {
        return getProductsOnSale().size();
    }

    public Observable<Integer> getObservableOfProductCount() {
        return productCount;
    }

    /** Whether the shop is shown to students. */
    public boolean isProductVisible() {
        return shopVisible;
    }

    /** Shows or hides the shop for students; only a teacher or assistant may. */
    public void setProductVisible(boolean visible) {
        if (!liveRoom.isTeacherOrAssistant() || visible == shopVisible) {
            return;
        }
        shopVisible = visible;
        productVisible.onNext(visible);
    }

    public Observable<Boolean> getObservableOfProductVisible() {
        return productVisible;
    }

    /** The whole list is held here, so there is no further page to load. */
    public void requestNextPage() {
    }

    /** Tells the list again (after a failed load the screen asks for it). */
    public void refreshProductList() {
        sellProductsSubject.onNext(getSellProductsAll());
        productCount.onNext(getProductCount());
    }

    /** Puts the products on the shelf in the given order; only a teacher or assistant may. */
    public Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> ordered) {
        return Observable.fromCallable(() -> {
            if (!liveRoom.isTeacherOrAssistant()) {
                throw new IllegalStateException("只有老师或助教可以排序");
            }
            List<LPLiveProductModel> list;
            synchronized (sellProducts) {
                List<LPLiveProductModel> rest = new ArrayList<>(sellProducts);
                rest.removeAll(ordered);
                sellProducts.clear();
                sellProducts.addAll(ordered);
                sellProducts.addAll(rest);
                list = new ArrayList<>(sellProducts);
            }
            sellProductsSubject.onNext(list);
            return true;
        });
    }

    /** Changes the stock shown for a product. */
    public void requestUpdateInventory(LPLiveProductInventoryModel change) {
        if (liveRoom.isTeacherOrAssistant()) {
            inventory.onNext(change);
        }
    }

    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() {
        return sellProductsSubject;
    }

    public Observable<LPLiveProductModel> getObservableOfProductExplain() {
        return explain;
    }

    public Observable<LPLiveProductInventoryModel> getObservableOfSellProductInventoryChange() {
        return inventory;
    }

    /** The products on sale whose name holds the words (all of them for empty words). */
    public Observable<LPLiveProductSearchModel> getObservableOfSearchResults(String keywords) {
        return Observable.fromCallable(() -> {
            LPLiveProductSearchModel result = new LPLiveProductSearchModel();
            String words = keywords == null ? "" : keywords.trim();
            for (LPLiveProductModel product : getProductsOnSale()) {
                if (product.name != null && product.name.contains(words)) {
                    result.productModels.add(product);
                }
            }
            return result;
        });
    }

    /** A product's sold count changed (told by the room when someone buys). */
    public Observable<LPLiveProductModel> getObservableOfSellProductCountChange() {
        return soldCount;
    }
}

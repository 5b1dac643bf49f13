// Stand-in for the live SDK's live-shop view model: the products on sale, the product being explained, stock
// changes, and whether product prices are shown. A teacher or assistant puts products on sale, explains one
// (an empty id ends it), changes stock and switches the prices; every change is told through the observables.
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
        if (!liveRoom.isTeacherOrAssistant()) {
            return;
        }
        synchronized (sellProducts) {
            sellProducts.clear();
            sellProducts.addAll(products);
        }
        sellProductsSubject.onNext(new ArrayList<>(products));
    }

    /** Explains a product on sale to the room; a product with an empty id ends the explanation. */
    public void requestExplainProduct(LPLiveProductModel product) {
        if (liveRoom.isTeacherOrAssistant()) {
            explain.onNext(product);
        }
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
            synchronized (sellProducts) {
                for (LPLiveProductModel product : sellProducts) {
                    if (product.name != null && product.name.contains(words)) {
                        result.productModels.add(product);
                    }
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

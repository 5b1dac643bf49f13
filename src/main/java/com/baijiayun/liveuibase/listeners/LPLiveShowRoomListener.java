/*
 * Declares the callback the host app implements to handle shop actions in a live room; each method
 * receives the room screen's context and the product acted on.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livecore.models.LPLiveProductModel;

/**
 * Listeners for the shop of a live room.
 */
public interface LPLiveShowRoomListener {

    /**
     * Told when the user acts on a product in the room; the context is the room screen.
     */
    interface LPShopProductCallback {
        void onOpenBrowserToBuy(Context context, LPLiveProductModel product);

        void onOpenProductDetail(Context context, LPLiveProductModel product);

        void onExplainProduct(Context context, LPLiveProductModel product);

        void onProductShelfStateChanged(Context context, LPLiveProductModel product, boolean isAddNew);
    }
}

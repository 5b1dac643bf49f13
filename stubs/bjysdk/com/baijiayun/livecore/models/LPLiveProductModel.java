// Stand-in for the live SDK's shop product: only what the app reads.
package com.baijiayun.livecore.models;

public class LPLiveProductModel {
    public String id;
    public String name;
    public String imgUrl;
    public double price;
    public double discountPrice;
    public boolean isDiscountPriceHide;
    public boolean isOnShelf;
    /** Stock shown to buyers and its count-down: start (seconds since the epoch), length, share taken. */
    public long virtualInventory;
    public long beginTime;
    public long duration;
    public long reducePercent;
    public long cleaningSeconds;
    public boolean isStopTask;
    private boolean virtualInventoryIsOpen;
    /** Address of the product page; the app takes the product id from it. */
    public String buyUrl;

    public boolean isVirtualInventoryIsOpen() {
        return virtualInventoryIsOpen;
    }

    public void setVirtualInventoryIsOpen(boolean open) {
        this.virtualInventoryIsOpen = open;
    }

    public String getId() {
        return id;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setOnShelf(boolean onShelf) {
        this.isOnShelf = onShelf;
    }
}

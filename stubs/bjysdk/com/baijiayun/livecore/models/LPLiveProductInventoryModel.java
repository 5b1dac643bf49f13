// Stand-in for the live SDK's stock change of a product: the shown stock and how it counts down.
package com.baijiayun.livecore.models;

public class LPLiveProductInventoryModel {
    public long id;
    public long virtualInventory;
    public long beginTime;
    public long duration;
    public long reducePercent;
    public long cleaningSeconds;
    public boolean isStopTask;
    private boolean virtualInventoryIsOpen;

    public boolean virtualInventoryIsOpen() {
        return virtualInventoryIsOpen;
    }

    public void setVirtualInventoryIsOpen(boolean open) {
        this.virtualInventoryIsOpen = open;
    }
}

// Stand-in for the live SDK's shop product: only what the app reads.
package com.baijiayun.livecore.models;

public class LPLiveProductModel {
    public String name;
    /** Address of the product page; the app takes the product id from it. */
    public String buyUrl;
}

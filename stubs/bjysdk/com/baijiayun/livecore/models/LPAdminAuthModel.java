// Stand-in for the live SDK's rights of an assistant; only the drawing right is read.
package com.baijiayun.livecore.models;

public class LPAdminAuthModel {
    public boolean painter;
}

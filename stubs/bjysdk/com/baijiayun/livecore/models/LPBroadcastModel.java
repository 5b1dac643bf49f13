// Stand-in for the live SDK's broadcast notice: another room's class is relayed here (status true) or no longer.
package com.baijiayun.livecore.models;

public class LPBroadcastModel {
    public boolean status;
}

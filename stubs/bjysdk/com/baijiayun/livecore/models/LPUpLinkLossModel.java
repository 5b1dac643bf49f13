// Stand-in for the live SDK's upload loss figures of the local media (percent of packets lost).
package com.baijiayun.livecore.models;

public class LPUpLinkLossModel {
    public double videoPacketsLostRateSent;
    public double audioPacketsLostRateSent;
}

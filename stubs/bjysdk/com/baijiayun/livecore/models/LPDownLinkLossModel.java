// Stand-in for the live SDK's download loss figure of one remote stream (percent of video packets lost).
package com.baijiayun.livecore.models;

public class LPDownLinkLossModel {
    public double receivedVideoLostRate;
}

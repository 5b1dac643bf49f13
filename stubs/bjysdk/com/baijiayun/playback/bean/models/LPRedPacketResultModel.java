// Stand-in for the playback SDK's red-packet answer: the score the user got.
package com.baijiayun.playback.bean.models;

public class LPRedPacketResultModel {
    public int prize;
}

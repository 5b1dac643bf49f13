// Stand-in for the playback SDK's play info of an album video: its id and the token to play it.
package com.baijiayun.playback.bean.models;

public class LPPlayInfoModel {
    public long videoId;
    public String playerToken;
}

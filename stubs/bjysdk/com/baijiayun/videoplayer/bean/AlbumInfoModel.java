// Stand-in for the video SDK's album entry: one video of an album, and the token to play it once fetched.
package com.baijiayun.videoplayer.bean;

public class AlbumInfoModel {
    public long videoUnique;
    public String title;
    public String playerToken;
}

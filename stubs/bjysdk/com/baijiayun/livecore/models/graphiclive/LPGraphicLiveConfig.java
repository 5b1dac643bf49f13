// Stand-in for the live SDK's image-text live settings: the host shown with the posts, and whether it is on (1).
package com.baijiayun.livecore.models.graphiclive;

public class LPGraphicLiveConfig {
    public String hostNickname = "";
    public String hostAvatarUrl = "";
    public int status;
}

// Stand-in for the live SDK's room description: its number and kind.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPRoomInfo {
    public long roomId;
    public LPConstants.LPRoomType roomType = LPConstants.LPRoomType.Multi;
    /** The image-text live settings the room was told last. */
    public com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfig graphicLiveConfig;
}

// Stand-in for the live SDK's room description: its number and kind, and the settings the room server hands over
// on entry.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPRoomInfo {
    public long roomId;
    public LPConstants.LPRoomType roomType = LPConstants.LPRoomType.Multi;
    /** The image-text live settings the room was told last. */
    public com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfig graphicLiveConfig;
    /** The kind of real-time media engine (0: none; 3 and up offer beauty). */
    public int webrtcType;
    /** The partner (customer) configuration of the room. */
    public LPPartnerConfig partnerConfig = new LPPartnerConfig();
}

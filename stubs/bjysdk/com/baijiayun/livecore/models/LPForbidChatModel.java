// Stand-in for the live SDK's chat ban state: whom it covers and whether it is on.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPForbidChatModel {
    public LPConstants.LPForbidChatType type;
    public boolean isForbid;

    public LPForbidChatModel(LPConstants.LPForbidChatType type, boolean isForbid) {
        this.type = type;
        this.isForbid = isForbid;
    }
}

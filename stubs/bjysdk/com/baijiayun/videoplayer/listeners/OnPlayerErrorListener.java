// Stand-in for the video SDK's player error callback.
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.livebase.context.LPError;

public interface OnPlayerErrorListener {
    void onError(LPError error);
}

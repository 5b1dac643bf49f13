// Stand-in for the live SDK's room entry of the classic template: opens the room screen.
package com.baijiayun.live.ui;

import android.content.Context;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.liveuiee.LiveEERoomActivity;

public class LiveSDKWithUI {
    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        LiveEERoomActivity.start(context, model, false);
    }
}

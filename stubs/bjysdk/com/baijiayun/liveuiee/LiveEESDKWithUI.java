// Stand-in for the live SDK's room entry of the EE template: opens the room screen.
package com.baijiayun.liveuiee;

import android.content.Context;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class LiveEESDKWithUI {
    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        LiveEERoomActivity.start(context, model, true);
    }
}

// Stand-in for the live SDK's room (the live engine and its view models). No live engine runs here; the room
// holds the view models the bundled room UI uses, each doing its own work on this device.
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.viewmodels.ZXYBViewModel;

public class LiveRoom {

    private final Context context;
    private ZXYBViewModel zxybvm;

    public LiveRoom(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The writing pad of this device. */
    public ZXYBViewModel getZxybvm() {
        if (zxybvm == null) {
            zxybvm = new ZXYBViewModel(context);
        }
        return zxybvm;
    }

    /** Leaves the room: the writing pad is let go. */
    public void quitRoom() {
        if (zxybvm != null) {
            zxybvm.closeZXYB();
        }
    }
}

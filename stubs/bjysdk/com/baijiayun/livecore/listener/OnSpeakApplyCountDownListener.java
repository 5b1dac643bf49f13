// Stand-in for the live SDK's callback of a pending speak apply: the seconds counted so far and the timeout.
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeOut();

    void onTimeCountDown(int counter, int timeOut);
}

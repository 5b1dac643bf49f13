// Stand-in for the live SDK's local media recorder. No camera or microphone is opened and nothing is sent, so
// no upload loss figure is ever reported.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.models.LPUpLinkLossModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private final PublishSubject<LPUpLinkLossModel> upLoss = PublishSubject.create();
    private boolean videoAttached;

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public Flowable<LPUpLinkLossModel> getObservableOfUpPacketLossRate() {
        return upLoss.toFlowable(BackpressureStrategy.LATEST);
    }
}

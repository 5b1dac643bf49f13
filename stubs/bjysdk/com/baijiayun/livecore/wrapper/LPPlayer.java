// Stand-in for the live SDK's remote media player. No stream is received, so no download loss figure is ever
// reported.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.models.LPDownLinkLossModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public class LPPlayer {
    private final PublishSubject<LPDownLinkLossModel> downLoss = PublishSubject.create();

    public Flowable<LPDownLinkLossModel> getObservableOfDownLinkLossRate() {
        return downLoss.toFlowable(BackpressureStrategy.BUFFER);
    }
}

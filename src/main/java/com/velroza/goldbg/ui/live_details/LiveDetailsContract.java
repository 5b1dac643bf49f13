/*
 * Declares the MVP contract for the live details screen. Each Presenter method sends a request
 * keyed by a live id, a record id, or a single string payload, or with no argument for the consult
 * list. The View gets each result through the callback of the same name, typed as the matching
 * bean, or as BaseBean for the subscription, tracking and study-log calls.
 */
package com.velroza.goldbg.ui.live_details;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.live.LiveDetailsBean;
import com.velroza.goldbg.model.live.LiveDetailsGoodsBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.live.LiveServiceConsulBean;

public interface LiveDetailsContract {
    /**
     * Callbacks the presenter calls with parsed responses, one for each Presenter request.
     */
    interface View extends BaseContract.IView {
        void liveDetails(LiveDetailsBean data);

        void getProductListByLiveId(LiveDetailsGoodsBean data);

        void liveServiceConsult(LiveServiceConsulBean data);

        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean data);

        //关注直播课
        void liveUserSubscription(BaseBean data);

        //取消直播预约
        void liveUserSubscriptionDelete(BaseBean data);

        void liveEventTrack(BaseBean data);

        void  studyLogSave(BaseBean data);

        void joinClassSign(LiveJoinClassSignBean data);

    }
    interface Presenter extends BaseContract.IPresenter<LiveDetailsContract.View> {
        void liveDetails(String liveId);

        void getProductListByLiveId(String liveId);

        void liveServiceConsult();

        /**
         * Keyed by a playback record id rather than the live id, unlike the other requests.
         */
        void getPlaybackPlayerToken(String recordId);

        //关注直播课
        void liveUserSubscription(String liveId);

        //取消直播预约
        void liveUserSubscriptionDelete(String liveId);

        /**
         * The event-tracking payload is passed as one prebuilt string, not as separate fields.
         */
        void liveEventTrack(String params);

        void studyLogSave(String data);

        void joinClassSign(String liveId);

    }
}

/*
 * Contract between the live-stream screen and its presenter: each Presenter method starts a
 * request, and the View method of the same name receives its result bean. The two interfaces
 * extend BaseContract's IPresenter and IView, with the Presenter typed to this View. Requests take
 * plain strings (ids, a type or JSON text), and callbacks take the decoded model beans.
 */
package com.velroza.goldbg.ui.main.fragment;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.live.LiveCategoryBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.user.UserLeadsBean;

public interface LiveContract {

    /**
     * studyLogSave, liveEventTrack, joinClassSign and getPlaybackPlayerToken share names and
     * parameter shapes with methods in HomePresenter, where the JSON strings become request
     * bodies.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 直播分类
         */
        void liveCategory(String type);

        /**
         * 直播视频列表
         */
        void liveList(String json);

        /**
         * 订阅直播视频
         */
        void liveUserSubscription(String liveId);

        /**
         * 删除订阅
         */
        void liveUserSubscriptionDelete(String id);

        /**
         * 保存学习记录
         */
        void studyLogSave(String json);

        /**
         * 直播事件上报
         */
        void liveEventTrack(String body);

        /**
         * 获取用户留资详情
         */
        void getLeads();

        /**
         * 获取代理机构二维码
         */
        void getAgencyQrCode();

        /**
         * 加入班级签到
         */
        void joinClassSign(String liveId);

        /**
         * 直播回放token
         */
        void getPlaybackPlayerToken(String liveId);


    }

    /**
     * Each callback takes the bean type of its request's response; getLeads and getAgencyQrCode
     * take no arguments on the Presenter side but still receive a bean here.
     */
    interface View extends BaseContract.IView {

        /**
         * 直播分类
         */
        void liveCategory(LiveCategoryBean tag);

        /**
         * 直播视频列表
         */
        void liveList(LiveListBean liveListBean);

        /**
         * 订阅直播视频
         */
        void liveUserSubscription(BaseBean baseBean);

        /**
         * 删除订阅
         */
        void liveUserSubscriptionDelete(BaseBean baseBean);

        /**
         * 保存学习记录
         */
        void studyLogSave(BaseBean baseBean);

        /**
         * 直播事件上报
         */
        void liveEventTrack(BaseBean baseBean);

        /**
         * 获取用户留资详情
         */
        void getLeads(UserLeadsBean bean);

        /**
         * 获取代理机构二维码
         */
        void getAgencyQrCode(BaseDataStringBean dataBean);

        /**
         * 加入班级签到
         */
        void joinClassSign(LiveJoinClassSignBean liveJoinClassSignBean);

        /**
         * 直播回放token
         */
        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean liveTokenBean);

    }
}

package com.velroza.goldbg.ui.main.fragment;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.model.home.HomeJudgeExistBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;

/**
 * 首页
 */

public interface HomeContract {

    /**
     * Requests issued by the home page. Tracking, coupon and sign calls take plain String ids or
     * preformatted data strings.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 首页总页面数据
         */
        void homeData();

        /**
         * 购买省集合
         * @param courseId 课程id
         * @param productId 产品id
         */
        void homeJudgeExist(String courseId, String productId);

        /**
         * 推送学习埋点
         * @param studyData 学习数据
         */
        void studyLogSave(String studyData);

        /**
         * 保利威回放直播领取推送内容
         * @param liveId 该直播Id
         */
        void joinClassSign(String liveId);

        /**
         * 领取商品优惠券
         * @param couId 优惠券id
         */
        void receiveCoupons(String couId);


        /**
         * 保利威回放获取token
         * @param videoId 该直播Id
         */
        void getPlaybackPlayerToken(String videoId);
        /**
         * 直播发送埋点
         * @param eventData 埋点数据
         */
        void liveEventTrack(String eventData);

    }

    /**
     * Results for the home page. Only homeData has a separate error callback, homeDataError.
     * studyLogSave, receiveCoupons and liveEventTrack receive just a BaseBean.
     */
    interface View extends BaseContract.IView {

        /**
         * 首页碎片数据
         * 设置 tab 对应数据
         * @param bean 实体类首页各分类数据列表集合
         */
        void homeData(HomeDataBean bean);


        /**
         * 购买省集合
         * @param bean 购买省集合
         */
        void homeJudgeExist(HomeJudgeExistBean bean);

        /**
         * 学习埋点
         * @param bean 学习埋点
         */
        void studyLogSave(BaseBean bean);

        /**
         * 领取直播回放推送内容
         * @param bean 领取直播回放推送内容
         */
        void joinClassSign(LiveJoinClassSignBean bean);

        /**
         * 首页总界面异常返回网络错误时
         */
        void homeDataError();

        /**
         * 领取商品优惠券
         * @param bean 返回成功
         */
        void receiveCoupons(BaseBean bean);

        /**
         * 获取回放直播token
         * @param liveDetailsTokenBean token值
         */
        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean liveDetailsTokenBean);


        /**
         * 直播发送埋点
         * @param bean 返回结果
         */
        void liveEventTrack(BaseBean bean);
    }
}

/*
 * Presenter for the home screen: each public method sends one request through the shared Retrofit
 * server and hands the decoded result back to the HomeContract view. Every request follows the
 * same path. First an offline check shows a toast and stops, then a loading indicator may be
 * shown. The call is composed with RxSchedulers and bindToLife, with one consumer branching on the
 * response code and one logging, reporting and classifying thrown errors. Stored user and agency
 * values are read from SPStaticUtils at call time, so they reflect whatever was saved last. The
 * presenter keeps no fields of its own; its state lives in the view and in shared preferences.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.model.home.HomeJudgeExistBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Typed to HomeContract.View through BasePresenter; the view passed to the constructor receives
 * every callback below.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {


    /**
     * Hands the view to BasePresenter; the callbacks reach it through the inherited mView field.
     */
    public HomePresenter(HomeContract.View mView) {
        super(mView);
    }

    /**
     * Loads the home page data for the agency stored under userAgencyId. Unlike the other methods
     * it also reports being offline, an HTTP_ERROR code and a thrown error to the view through
     * homeDataError.
     */
    @Override
    public void homeData() {
        //首页数据
        if (!NetworkUtils.isConnected()) {
            // Offline: no request is made and no loading indicator has been shown yet, so there is
            // nothing to hide; homeDataError still tells the view the load failed.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.homeDataError();
            return;
        }
        // Shown only after the offline check passes; both consumers call hideLoading, so the
        // indicator is cleared whichever way the request ends.
        mView.showLoading();
        // userAgencyId is read from shared preferences each time this runs, not cached, so a
        // change of agency takes effect on the next call.
        RetrofitHelper.getInstance().getServer()
                .homeData(SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<HomeDataBean>() {
                    @Override
                    public void accept(HomeDataBean homeDataBean) {
                        // Hidden before the switch, so every response code, including unhandled
                        // ones, clears the indicator.
                        mView.hideLoading();
                        // Only the three listed codes are handled; a response with any other code
                        // matches no case, so the view receives no callback at all.
                        switch (homeDataBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.homeData(homeDataBean);
                                break;
                            // For example, a response whose code equals StatusCode.TOKEN_EXPIRED
                            // never reaches the view and opens the logout dialog with the server's
                            // message instead.
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(homeDataBean.getMessage());
                                break;
                            // The server message is shown as a toast, and the same homeDataError
                            // callback used for offline and thrown errors is invoked.
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(homeDataBean.getMessage());
                                mView.homeDataError();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs for errors thrown by the request or its decoding; it clears loading
                        // and signals failure first, so the view is updated even if the logging or
                        // reporting after it throws.
                        mView.hideLoading();
                        mView.homeDataError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, this is the consumer itself, so the
                        // reported name is the generated inner-class name (HomePresenter$ plus a
                        // number), not HomePresenter; MyApplication.initBody builds the report
                        // with the tag API.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // The toast text depends on the throwable's type, tested in order below.
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only when showing the chosen toast throws, since the
                            // instanceof tests themselves cannot; a generic network-error toast is
                            // shown instead.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Asks the server whether an item identified by areaCode and code exists for the stored
     * agency. It shows no loading indicator and the view has no failure callback, so offline,
     * HTTP_ERROR and thrown errors surface only as toasts.
     */
    @Override
    public void homeJudgeExist(String areaCode, String code) {
        //判断是否存在
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The server call takes areaCode, then the stored agency id, then code, which is not the
        // order of this method's own parameters.
        RetrofitHelper.getInstance().getServer()
                .homeJudgeExist(areaCode, SPStaticUtils.getString("userAgencyId"), code)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<HomeJudgeExistBean>() {
                    @Override
                    public void accept(HomeJudgeExistBean homeJudgeExistBean) {
                        switch (homeJudgeExistBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.homeJudgeExist(homeJudgeExistBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(homeJudgeExistBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(homeJudgeExistBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Claims the coupon with the given id. Loading is shown and cleared as in homeData, but the
     * view hears only about success; every failure reaches the user as a toast alone.
     */
    @Override
    public void receiveCoupons(String couponId) {
        //领券
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .receiveCoupons(couponId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.receiveCoupons(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading was shown for this request, so the error path hides it too;
                        // unlike homeData, no failure callback follows.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Saves a learning record. The caller's string is sent verbatim as the request body with a
     * JSON UTF-8 content type, so the caller supplies already serialized JSON.
     */
    @Override
    public void studyLogSave(String body) {
        //保存学习记录
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        // The body is built before this check, so an offline call still creates it and then
        // discards it without sending anything.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator is shown here, so neither consumer calls hideLoading.
        RetrofitHelper.getInstance().getServer()
                .studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.studyLogSave(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends a class sign-in request for the given id with loading shown; a successful result is
     * passed on as a LiveJoinClassSignBean.
     */
    @Override
    public void joinClassSign(String id) {
        //加入班级签到
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Besides the id, the request carries the stored userId, the name from
        // BaseUtils.getDesensitizationUserName, the stored userHead turned into an image URL by
        // BaseImageUtils.getImageUrlHead, and the stored agency id, in that order.
        RetrofitHelper.getInstance().getServer()
                .joinClassSign(id, SPStaticUtils.getString("userId"), BaseUtils.getDesensitizationUserName(), BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")), SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveJoinClassSignBean>() {
                    @Override
                    public void accept(LiveJoinClassSignBean liveJoinClassSignBean) {
                        mView.hideLoading();
                        switch (liveJoinClassSignBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.joinClassSign(liveJoinClassSignBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(liveJoinClassSignBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(liveJoinClassSignBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches a playback player token for playbackId and the stored agency with loading shown.
     * After a failure only a toast is shown, and the view gets no callback.
     */
    @Override
    public void getPlaybackPlayerToken(String playbackId) {
        //直播回放token
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getPlaybackPlayerToken(playbackId, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlaybackPlayerTokenBean>() {
                    @Override
                    public void accept(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
                        mView.hideLoading();
                        switch (livePlaybackPlayerTokenBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.getPlaybackPlayerToken(livePlaybackPlayerTokenBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(livePlaybackPlayerTokenBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(livePlaybackPlayerTokenBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Reports a live event whose JSON text the caller builds. It is handled like studyLogSave: no
     * loading indicator, and the body is wrapped before the offline check.
     */
    @Override
    public void liveEventTrack(String body) {
        //直播事件上报
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .liveEventTrack(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // 成功
                                mView.liveEventTrack(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // token
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // 失败
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Event-reporting errors are logged and reported like the other requests,
                        // and the user still sees a network toast for them.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //判断是什么错误
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

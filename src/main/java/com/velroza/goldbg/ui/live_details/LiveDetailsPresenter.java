/*
 * Presenter for a live-class details screen: each public method first checks connectivity, then
 * sends one server request and routes the decoded reply back to the view. Every method follows the
 * same path: toast and return when offline, optionally show a loading indicator, subscribe to the
 * request, then branch on the reply's status code to call the matching view method, show the
 * server message, or open the logout dialog. Failures are logged, reported through MyApplication,
 * and turned into a network toast. The only shared state is the inherited mView, plus values read
 * from SharedPreferences. Calls are independent of one another and need no particular order.
 */
package com.velroza.goldbg.ui.live_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.live.LiveDetailsBean;
import com.velroza.goldbg.model.live.LiveDetailsGoodsBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.live.LiveServiceConsulBean;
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
 * Implements the contract's presenter side; the reply handlers call back into the view through the
 * mView field inherited from BasePresenter.
 */
public class LiveDetailsPresenter extends BasePresenter<LiveDetailsContract.View>
        implements LiveDetailsContract.Presenter {

    /**
     * Hands the view to BasePresenter, which owns it; nothing else is set up here.
     */
    public LiveDetailsPresenter(LiveDetailsContract.View view) {
        super(view);
    }

    /**
     * Fetches consultation service info; unlike most methods here it shows no loading indicator,
     * so neither of its handlers calls hideLoading.
     */
    @Override
    public void liveServiceConsult() {
        // The offline check runs before any request is built, so when there is no connection no
        // subscription is made and the view is never touched.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Every request uses the same chain: the server interface from RetrofitHelper, the
        // project's scheduler transformer, then bindToLife from BasePresenter before subscribing
        // with one success consumer and one error consumer.
        RetrofitHelper.getInstance()
                .getServer()
                .liveServiceConsult()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveServiceConsulBean>() {
                    @Override
                    public void accept(LiveServiceConsulBean liveServiceConsulBean) {
                        // Only three codes are handled; a reply carrying any other code reaches no
                        // case, so nothing happens and the view gets no callback.
                        switch (liveServiceConsulBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.liveServiceConsult(liveServiceConsulBean);
                                break;
                            // On HTTP_ERROR the server's own message is shown as is, so the
                            // wording comes from the backend rather than from this class.
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(liveServiceConsulBean.getMessage());
                                break;
                            // TOKEN_EXPIRED hands the server message to BaseUtils.logOutDialog
                            // instead of the view, so screen code never sees an expired-session
                            // reply.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(liveServiceConsulBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Inside this anonymous Consumer, getClass() returns the Consumer's own
                        // class, not the presenter's, so the reported name points to the nested
                        // handler within LiveDetailsPresenter.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report body is built with the tag "API" and the class name joined to
                        // the throwable message by a full-width colon; a null message is
                        // concatenated as the text "null".
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Loads the details of one live class; the view's liveDetails callback is reached only when
     * the reply code is HTTP_SUCCESS.
     */
    @Override
    public void liveDetails(String liveClassId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading indicator is shown only after the offline check passes; showing it earlier
        // would leave it on screen when the method returns early.
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .liveDetails(liveClassId, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveDetailsBean>() {
                    @Override
                    public void accept(LiveDetailsBean liveDetailsBean) {
                        // hideLoading runs before the switch, so the indicator is cleared for
                        // every reply code, including codes that match no case.
                        mView.hideLoading();
                        switch (liveDetailsBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.liveDetails(liveDetailsBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(liveDetailsBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(liveDetailsBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also clears the indicator, so each showLoading above is
                        // matched by exactly one hideLoading, whichever consumer runs.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Fetches the goods list for a live class, using the same loading and status-code handling as
     * liveDetails.
     */
    @Override
    public void getProductListByLiveId(String liveClassId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with the hideLoading calls in both consumers below.
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .getProductListByLiveId(liveClassId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveDetailsGoodsBean>() {
                    @Override
                    public void accept(LiveDetailsGoodsBean liveDetailsGoodsBean) {
                        mView.hideLoading();
                        switch (liveDetailsGoodsBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getProductListByLiveId(liveDetailsGoodsBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(liveDetailsGoodsBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(liveDetailsGoodsBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Subscribes the current user to a live session; the reply is a plain BaseBean, so on success
     * the view receives only its code and message.
     */
    @Override
    public void liveUserSubscription(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading indicator blocks the screen until the subscribe reply or an error arrives.
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .liveUserSubscription(liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.liveUserSubscription(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Cancels the subscription made by liveUserSubscription; the flow is the same, only the
     * endpoint and the view callback differ.
     */
    @Override
    public void liveUserSubscriptionDelete(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .liveUserSubscriptionDelete(liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // As in the other loading methods, the indicator is cleared before the
                        // code is examined.
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.liveUserSubscriptionDelete(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Sends a study-log record that the caller has already serialized as a JSON string.
     */
    @Override
    public void studyLogSave(String studyLogSaveBean) {
        // The body is created before the connectivity check, so it is built even when the method
        // then returns offline; the string is sent unchanged with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(studyLogSaveBean,
                MediaType.parse("application/json; charset=utf-8"));

        // No loading indicator is shown for this background save, so an offline call only produces
        // the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // With no indicator to clear, the success handler goes straight to the
                        // status-code switch.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.studyLogSave(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Registers the user's sign-in to a live class, sending identity data taken from local storage
     * along with the live id.
     */
    @Override
    public void joinClassSign(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .joinClassSign(liveId, SPStaticUtils.getString("userId"), BaseUtils.getDesensitizationUserName(),
                        BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")), SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveJoinClassSignBean>() {
                    @Override
                    public void accept(LiveJoinClassSignBean liveJoinClassSignBean) {
                        // The indicator is cleared before the status-code switch, so a failed
                        // sign-in does not leave the screen blocked.
                        mView.hideLoading();
                        switch (liveJoinClassSignBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.joinClassSign(liveJoinClassSignBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(liveJoinClassSignBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(liveJoinClassSignBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Requests a player token for playback of a live session, scoped by the stored agency id just
     * as liveDetails is.
     */
    @Override
    public void getPlaybackPlayerToken(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .getPlaybackPlayerToken(liveId, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlaybackPlayerTokenBean>() {
                    @Override
                    public void accept(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
                        mView.hideLoading();
                        switch (livePlaybackPlayerTokenBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only HTTP_SUCCESS hands the token bean to the view; on
                                // HTTP_ERROR the user sees the server message and the view
                                // receives nothing.
                                mView.getPlaybackPlayerToken(livePlaybackPlayerTokenBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(livePlaybackPlayerTokenBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(livePlaybackPlayerTokenBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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
     * Posts one live-event tracking record, prebuilt as a JSON string, without a loading
     * indicator, in the same way as studyLogSave.
     */
    @Override
    public void liveEventTrack(String liveEventTrackBean) {
        // As in studyLogSave, the JSON body is built before the offline check and sent with the
        // same UTF-8 media type.
        RequestBody requestBody = RequestBody.create(liveEventTrackBean,
                MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .liveEventTrack(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The tracking reply is passed to the view only on success; other
                                // codes produce a toast, the logout dialog, or nothing.
                                mView.liveEventTrack(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An unsent tracking event is only logged, reported and shown as a toast;
                        // nothing here retries it or keeps it for later.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            //网络已断开
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {  //网络请求超时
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

/*
 * Fetches a user's end time from the server, either by product id or by cst id, and hands
 * successful responses to the bound view. Every public method follows the same path: when the
 * device is offline it shows a toast and makes no request. Otherwise it runs the request through
 * RxSchedulers and bindToLife, then dispatches on the response code. The two product-id methods
 * call the same endpoint and differ only in which view callback receives the result, which lets
 * the view tell the two requests apart. Transport failures are logged, reported through
 * MyApplication and turned into one of three toasts.
 */
package com.velroza.goldbg.ui.video_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

/**
 * mView is set through the constructor's call to super, and every result is delivered through it.
 */
public class VideoDownloadManagerPresenter extends BasePresenter<VideoDownloadManagerContract.View> implements VideoDownloadManagerContract.Presenter {
    public VideoDownloadManagerPresenter(VideoDownloadManagerContract.View mView) {
        super(mView);
    }

    @Override
    public void userEndTimeByProductId(String productId) {
        // The offline check runs before any request is built, so a disconnected device gets no
        // subscription and no view callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        // compose applies RxSchedulers.applySchedulers before as(bindToLife()), and both consumers
        // are attached in one subscribe, so each request has one success path and one error path.
        RetrofitHelper.getInstance().getServer().userEndTimeByProductId(productId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBeanData) {
                        // Only three codes are handled. Success goes to the view, an expired token
                        // opens the logout dialog with the server message, and a server error
                        // shows that message as a toast. Any other code falls to default and is
                        // dropped, so the view hears nothing.
                        switch (baseBeanData.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userEndTimeByProductId(baseBeanData);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBeanData.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBeanData.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The raw message is logged first, so it is kept even if reporting or the
                        // toast below fails.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() inside this anonymous Consumer gives the handler's class
                        // name, not the presenter's, in the report body sent under the "API" tag.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Connection failures (ConnectException or NetworkErrorException) and
                        // TimeoutException each get their own message, and any other throwable
                        // gets a general one. If showing a toast throws, the catch shows a
                        // fallback message instead.
                        try {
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
     * Sends the same request as userEndTimeByProductId with the same productId, but routes success
     * to userEndTimeByProductIdLiveBack; code handling and error toasts are identical.
     */
    @Override
    public void userEndTimeByProductIdLiveBack(String productId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        RetrofitHelper.getInstance().getServer().userEndTimeByProductId(productId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBeanData) {
                        switch (baseBeanData.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // This callback is the only difference from the method above, so a
                                // caller that needs the live-back result must use this entry
                                // point.
                                mView.userEndTimeByProductIdLiveBack(baseBeanData);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBeanData.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBeanData.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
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
     * Follows the same flow, keyed by cstId, against the userEndTimeByCstId endpoint, and routes
     * success to mView.userEndTimeByCstId.
     */
    @Override
    public void userEndTimeByCstId(String cstId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        RetrofitHelper.getInstance().getServer().userEndTimeByCstId(cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBeanData) {
                        switch (baseBeanData.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userEndTimeByCstId(baseBeanData);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBeanData.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBeanData.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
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

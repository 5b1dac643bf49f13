/*
 * Sends the two network requests of the batch video download screen and routes each outcome to the
 * view. Each method first checks connectivity and stops with a toast when offline, then subscribes
 * to a Retrofit call that RxSchedulers.applySchedulers and bindToLife wire to threads and to the
 * view's lifecycle. A success code hands the response bean to the view method of the same name, a
 * server error code shows the server's message, and an expired token opens the logout dialog. A
 * thrown error is logged, reported through MyApplication and turned into a toast chosen by
 * exception type.
 */
package com.velroza.goldbg.ui.video_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.VideoPlayBathBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mView and bindToLife are inherited from BasePresenter; the view passed in is handed to it by the
 * super call.
 */
public class VideoBatchDownloadPresenter extends BasePresenter<VideoBatchDownloadContract.View> implements VideoBatchDownloadContract.Presenter {
    public VideoBatchDownloadPresenter(VideoBatchDownloadContract.View view) {
        super(view);
    }

    @Override
    public void courseSpecialCat(String jsonData) {
        // The JSON string becomes the raw request body with a UTF-8 JSON media type; it is built
        // before the connectivity check, so an offline call still creates it but never sends it.
        RequestBody body = RequestBody.create(jsonData, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes, and both subscriber paths below hide it
        // first, so the indicator does not outlive the request.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseSpecialCat(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSpecialCatBean>() {
                    @Override
                    public void accept(CourseSpecialCatBean data) throws Exception {
                        mView.hideLoading();
                        // Any code other than the three handled cases falls through silently: the
                        // view gets no callback and no toast is shown.
                        switch (data.getCode()) {
                            case StatusCode.HTTP_SUCCESS://成功
                                mView.courseSpecialCat(data);
                                break;
                            case StatusCode.HTTP_ERROR://服务器错误
                                BaseUtils.showToast(data.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(data.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here is the anonymous error Consumer, so the reported text
                        // names that inner class (the outer class name, a $ and a number) plus the
                        // exception message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        // The catch shows a generic toast if producing the type-specific one
                        // throws.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getBJPlaySignSecretBatch(String jsonData) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getBJPlaySignSecretBatch(jsonData)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBathBean>() {
                    @Override
                    public void accept(VideoPlayBathBean data) throws Exception {
                        // Dispatch mirrors courseSpecialCat; unmatched codes again produce no view
                        // callback.
                        switch (data.getCode()) {
                            case StatusCode.HTTP_SUCCESS://成功
                                mView.getBJPlaySignSecretBatch(data);
                                break;
                            case StatusCode.HTTP_ERROR://服务器错误
                                BaseUtils.showToast(data.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(data.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

/*
 * Requests news categories, a list of news and one news item from the server, and hands each
 * parsed result to the home-news view. Each of the three public methods runs the same steps in
 * order: check connectivity, show the view's loader, start the request through RetrofitHelper,
 * then react in one of two consumers. The success consumer branches on the response's status code.
 * The error consumer logs the throwable, reports it through MyApplication and picks a toast by
 * exception type. The only shared state is the view held by BasePresenter, which every step reads
 * as mView.
 */
package com.velroza.goldbg.ui.home_news;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;
import com.velroza.goldbg.model.home.HomeNewsDetailsBean;
import com.velroza.goldbg.model.home.HomeNewsListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeNewsPresenter extends BasePresenter<HomeNewsContract.View> implements HomeNewsContract.Presenter {

    /**
     * The view goes to BasePresenter, and the methods below reach it through mView.
     */
    public HomeNewsPresenter(HomeNewsContract.View mView) {
        super(mView);
    }


    @Override
    public void newsCategory(String json) {
        // The caller's JSON string is sent unchanged as a UTF-8 JSON body; it is built before the
        // connectivity check, so an offline call still creates it but never sends it.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // When offline, the method toasts and returns before showLoading, so no loader is left on
        // screen and neither consumer runs.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The request is composed with RxSchedulers.applySchedulers() and tied to BasePresenter's
        // bindToLife() before subscribing; both consumers hide the loader as their first step, so
        // this showLoading is matched however the call ends.
        RetrofitHelper.getInstance().getServer().newsCategory(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<HomeNewCategoryBean>() {
                    @Override
                    public void accept(HomeNewCategoryBean bean) throws Exception {
                        mView.hideLoading();
                        int code = bean.getCode();
                        // Only three status codes are handled: success passes the whole bean to
                        // the view, the error code toasts the server's message, and an expired
                        // token opens the logout dialog with that message; any other code does
                        // nothing beyond hiding the loader.
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.newsCategory(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here is the anonymous Consumer, so the reported name is a
                        // nested anonymous class of HomeNewsPresenter, not HomeNewsPresenter
                        // itself; the report is tagged API and carries the throwable's message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share the first message;
                            // the timeout branch matches java.util.concurrent.TimeoutException and
                            // its subclasses only, so a java.net.SocketTimeoutException, which is
                            // not one, gets the generic message.
                            if ((throwable instanceof ConnectException) ||
                                    (throwable instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                // 网络连接异常
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                // 网络请求超时
                            } else {
                                // Every other throwable lands here, including one thrown by the
                                // success consumer, since RxJava routes such an exception to this
                                // error consumer; in that case hideLoading runs a second time.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                // 其他异常
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the toasts above throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as newsCategory, sending the JSON to the list endpoint and passing a
     * HomeNewsListBean to the view's newsList on success.
     */
    @Override
    public void newsList(String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newsList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<HomeNewsListBean>() {
                    @Override
                    public void accept(HomeNewsListBean bean) throws Exception {
                        mView.hideLoading();
                        int code = bean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.newsList(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if ((throwable instanceof ConnectException) ||
                                    (throwable instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                // 网络连接异常
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                // 网络请求超时
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                // 其他异常
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * The id goes straight to the server call with no JSON body, so nothing is built before the
     * connectivity check; the rest matches the other two methods and passes a HomeNewsDetailsBean
     * to the view's newsDetail.
     */
    @Override
    public void newsDetail(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newsDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<HomeNewsDetailsBean>() {
                    @Override
                    public void accept(HomeNewsDetailsBean bean) throws Exception {
                        // As in the other methods, the loader is hidden before the status code is
                        // read.
                        mView.hideLoading();
                        int code = bean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.newsDetail(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report again names the anonymous error consumer, not the presenter.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if ((throwable instanceof ConnectException) ||
                                    (throwable instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                // 网络连接异常
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                // 网络请求超时
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                // 其他异常
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

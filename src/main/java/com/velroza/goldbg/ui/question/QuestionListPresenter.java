/*
 * Sends one page request for the question list and passes the result to the View. It checks the
 * connection, shows loading, and posts the JSON through RetrofitHelper's server. It then acts on
 * the response code. Transport errors are logged, reported through MyApplication and shown as a
 * toast.
 */
package com.velroza.goldbg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QuestionListPresenter extends BasePresenter<QuestionListContract.View> implements QuestionListContract.Presenter {
    public QuestionListPresenter(QuestionListContract.View view) {
        super(view);
    }

    @Override
    public void questionSame(String json) {
        // The caller's JSON string becomes the body unchanged, sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // Without a connection only a toast is shown, with no loading and no View callback, so the
        // list's spinners close through their own 1500 ms limit.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .questionSame(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionListBean>() {
                    @Override
                    public void accept(QuestionListBean result) {
                        // Both consumers hide loading first, so it always pairs with showLoading
                        // above, whatever the outcome.
                        mView.hideLoading();
                        switch (result.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSame(result);
                                break;
                            // An expired token opens the logout dialog with the server's message,
                            // and the View is not called.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(result.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(result.getMessage());
                                break;
                            // Any other code is ignored: loading is hidden but the View gets no
                            // data.
                            default:
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Here getClass() is the anonymous consumer's class; its name and the
                        // message go out as an API error report.
                        String errorMsg = getClass().getName() + "：" + throwable.getMessage();
                        MyApplication.abnormalInformation(MyApplication.initBody("API", errorMsg));
                        // Picks the toast by exception type. If showing it throws, a generic
                        // network toast is tried instead.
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

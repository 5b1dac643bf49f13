/*
 * Presenter for a question-publishing screen whose six methods each send one server request and
 * hand the parsed reply back to the view. Every method first checks connectivity and, when
 * offline, shows a toast and returns, so no request is sent and no view callback fires. Each
 * request comes from RetrofitHelper's server, is composed with RxSchedulers.applySchedulers(),
 * passed through bindToLife(), and subscribed with a success consumer and an error consumer. The
 * success consumers switch on the reply code: HTTP_SUCCESS goes to the view method of the same
 * name, TOKEN_EXPIRED opens a logout dialog, HTTP_ERROR toasts the server message, and any other
 * code is dropped. Only the three JSON-body methods show and hide the loading indicator.
 */
package com.velroza.goldbg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no state of its own; every method reads mView, which is inherited from BasePresenter, so
 * the view handed to the constructor is the one that receives all callbacks below.
 */
public class QuestionPublishPresenter extends BasePresenter<QuestionPublishContract.View> implements QuestionPublishContract.Presenter {
    public QuestionPublishPresenter(QuestionPublishContract.View view) {
        super(view);
    }

    /**
     * 问题是否重复
     */
    @Override
    public void questionSame(String json) {
        // The body is built before the connectivity check, so it is created even on the offline
        // path that returns without sending it; the json string is sent unchanged, encoded as
        // UTF-8 per the media type.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator is shown only after the offline check passes, so an early return never
        // leaves it visible; both consumers below hide it again.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().questionSame(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionListBean>() {
                    @Override
                    public void accept(QuestionListBean bean) throws Exception {
                        mView.hideLoading();
                        // Only three codes are handled; any other code, for example an unknown
                        // business code, hides the indicator but gives the user no feedback and
                        // the view no callback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSame(bean);
                                break;
                            // On token expiry the server message goes to the logout dialog instead
                            // of the view, so the screen's questionSame callback is not run.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Hiding comes first so the indicator is cleared whichever toast branch
                        // below runs, including the fallback in the catch.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // Inside the anonymous Consumer, this.getClass() is the anonymous class,
                        // so the reported name is that nested class rather than the presenter
                        // itself, joined to the exception message under the "API" tag.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Branches are tested in order: ConnectException and
                            // NetworkErrorException share the failure message, TimeoutException
                            // gets the timeout message, and every other Throwable falls to the
                            // generic error message.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 提出问题
     */
    @Override
    public void questionSubmit(String json) {
        // Same JSON body construction as questionSame; the string is not validated here, so any
        // malformed json reaches the server as is.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown after the offline check, hidden as the first step of either consumer.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().questionSubmit(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) throws Exception {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // A successful submit hands the BaseDataStringBean to the view's
                                // questionSubmit; the view decides what to do with the returned
                                // data.
                                mView.questionSubmit(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // Token expiry again goes to the logout dialog with no view
                                // callback.
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Cleared before logging and reporting so a slow report cannot keep the
                        // indicator up.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Same exception-to-message mapping as questionSame; changing one copy
                            // leaves the others unchanged.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 提问
     */
    @Override
    public void questionAsk(String json) {
        // Builds the body for the ask request in the same way as the two methods above.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading indicator follows the same show-then-hide pairing as the other JSON-body
        // requests.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().questionAsk(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) throws Exception {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success passes the BaseDataStringBean to the view's questionAsk,
                                // the same reply type that questionSubmit uses.
                                mView.questionAsk(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Hidden in the error path as well, so a network failure still releases
                        // the indicator.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> filesBody) {
        // Unlike the JSON methods, no body is built here; the multipart parts supplied by the
        // caller are forwarded as they are, and the offline path drops them without a request.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The literal string "false" is sent as the second argument to the server's uploadImgList
        // for every upload from this presenter.
        final String encrypt = "false";
        // No showLoading call precedes this request, so neither consumer below calls hideLoading;
        // any progress display for uploads is left to the view.
        RetrofitHelper.getInstance().getServer().uploadImgList(filesBody, encrypt)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) throws Exception {
                        // Same three-way code handling; a successful upload hands the
                        // UploadImageBean to the view's uploadImgList.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.uploadImgList(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error path logs and reports the failure but, having no indicator to
                        // clear, goes straight to the toast mapping.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Typed toasts follow the same order as the other methods, with the
                            // catch below as a last fallback.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 获取OBS基础域名
     */
    @Override
    public void obsDomain() {
        // Takes no arguments, so only the connectivity check can stop the request before it is
        // sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The domain request runs without a loading indicator, so the user sees nothing until a
        // reply or a toast arrives.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) throws Exception {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // On success the ObsDomainBean goes to the view's obsDomain; any
                                // use of the domain with the key from obsKey happens in the view.
                                mView.obsDomain(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures here report under the same "API" tag as every other request in
                        // this presenter.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 获取OBS上传key
     */
    @Override
    public void obsKey() {
        // Same offline guard as obsDomain; when offline the view never receives a key.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Like obsDomain, the key request has no loading indicator and sends no parameters.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) throws Exception {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // A successful reply hands the ObsKeyBean to the view's obsKey;
                                // nothing from it is kept in the presenter.
                                mView.obsKey(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // Token expiry opens the logout dialog with the server message
                                // instead of calling the view.
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Logged and reported in the same way as the other requests before the
                        // message mapping runs.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception er) {
                            // Final fallback if showing the typed toast throws, ending the chain
                            // of error handling for this request.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

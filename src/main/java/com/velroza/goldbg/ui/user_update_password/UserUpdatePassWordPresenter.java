/*
 * Sends the password-change requests: fetching a slider captcha, sending a verification code once
 * the slider is solved, and three forms of password update. Each public method first checks
 * connectivity and then issues a call on the shared server from RetrofitHelper, composed with
 * RxSchedulers and bound through bindToLife. Each result BaseBean is routed by its code: a toast
 * for HTTP_ERROR, a logout dialog for TOKEN_EXPIRED, and a callback on mView for HTTP_SUCCESS.
 * Failures are logged, reported through MyApplication.abnormalInformation, and turned into a toast
 * chosen by the exception type.
 */
package com.velroza.goldbg.ui.user_update_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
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
 * Keeps no state of its own; every method reads the view and bindToLife from BasePresenter, so
 * each request and its callbacks share only that view.
 */
public class UserUpdatePassWordPresenter extends BasePresenter<UserUpdatePassWordContract.View> implements UserUpdatePassWordContract.Presenter {

    /**
     * Hands the view to BasePresenter, which exposes it as mView for every callback below.
     */
    public UserUpdatePassWordPresenter(UserUpdatePassWordContract.View view) {
        super(view);
    }

    @Override
    public void sliderCaptcha(String mobile) {

        // The offline check runs before any UI change, so no loading indicator appears, no request
        // is made and the caller gets only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown only on this captcha path, so both the success and the error consumer
        // must hide it or it would stay on screen.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean baseBean) {

                        mView.hideLoading();
                        // Only the three listed codes have a branch: a SliderBean with any other
                        // code is consumed with no toast and no view callback, after loading has
                        // already been hidden.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_ERROR:
                                //其他异常
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //登录过期或顶号
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_SUCCESS:
                                // Only a success code reaches the view, and the whole bean is
                                // handed over as received.
                                mView.sliderCaptcha(baseBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Here this is the anonymous Consumer, so the reported name is that inner
                        // class rather than the presenter; a null throwable message is
                        // concatenated as the text null.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // If showing the specific message throws, the generic toast in the catch
                        // is shown instead, so no exception escapes the error consumer.
                        try {
                            // ConnectException and NetworkErrorException share one message,
                            // java.util.concurrent.TimeoutException and its subclasses get the
                            // timeout message, and every other throwable gets the general one.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络异常或服务器断开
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

    @Override
    public void sendVerifyCodeBySlider(String json) {

        // The JSON string is sent unchanged with a UTF-8 JSON media type; the body is built before
        // the connectivity check, so an offline call creates it and then drops it.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike sliderCaptcha, nothing is shown or hidden as loading on this path, so the view
        // gets no busy state while the code is being sent.
        RetrofitHelper.getInstance().getServer()
                .sendVerifyCodeBySlider(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Codes outside these three cases produce no toast and no callback.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_ERROR:
                                //其他异常
                                BaseUtils.showToast(baseBean.getMessage());
                                // An HTTP_ERROR result is both toasted and passed to the view, so
                                // the view's sendVerifyCodeBySlider must handle failure beans as
                                // well as successes.
                                mView.sendVerifyCodeBySlider(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //登录过期或顶号
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_SUCCESS:
                                // On success the view is notified first and the server's message
                                // is toasted afterwards.
                                mView.sendVerifyCodeBySlider(baseBean);
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling matches sliderCaptcha except that there is no loading
                        // state to clear.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络异常或服务器断开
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

    @Override
    public void updatePassword(String json) {
        // Takes a prebuilt JSON payload; the overload below sends its four fields as separate
        // arguments to the server's four-argument updatePassword.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .updatePassword(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Any code other than these three is ignored without feedback.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_ERROR:
                                //其他异常
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //登录过期或顶号
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_SUCCESS:
                                // Both updatePassword overloads report through the same view
                                // callback, so the view cannot tell which request produced the
                                // bean.
                                mView.updatePassword(baseBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络异常或服务器断开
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
     * The four strings go straight to the server call with no checks here, so empty or mismatched
     * passwords are left to the caller or the server to reject.
     */
    @Override
    public void updatePassword(String oldPassword, String newPassword,
                               String passwordConfirm, String code) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .updatePassword(oldPassword, newPassword, passwordConfirm, code)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // As in the JSON variant, only HTTP_SUCCESS reaches the view and unlisted
                        // codes are dropped.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_ERROR:
                                //其他异常
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //登录过期或顶号
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_SUCCESS:
                                // Calls the same view method as the JSON overload.
                                mView.updatePassword(baseBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the anonymous consumer's class name with the tag API, exactly as
                        // the other error handlers do.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络异常或服务器断开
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
     * Same flow as the field-based updatePassword plus a username, and it reports through
     * updatePasswordByUserName on the view.
     */
    @Override
    public void updatePasswordByUserName(String username, String oldPassword,
                                         String newPassword, String passwordConfirm, String code) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .updatePasswordByUserName(username, oldPassword, newPassword, passwordConfirm, code)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_ERROR:
                                //其他异常
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //登录过期或顶号
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_SUCCESS:
                                // Only a success code reaches this view callback; errors stop at
                                // the toast or the logout dialog.
                                mView.updatePasswordByUserName(baseBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The throwable is logged and reported before any toast is chosen, so the
                        // report is made even if choosing the toast throws.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络异常或服务器断开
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

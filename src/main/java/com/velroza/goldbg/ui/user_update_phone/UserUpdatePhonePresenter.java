/*
 * Runs the server calls behind a phone-number change screen: fetching a slider captcha, sending a
 * verification code after the slider, checking that code, and saving the new mobile number. Every
 * method follows the same path. If the device is offline it shows a toast and stops. Otherwise it
 * builds the Retrofit request, applies the shared schedulers, binds it to the view's lifecycle and
 * subscribes two consumers. The success consumer switches on the response code and calls back into
 * the view held as mView. The error consumer logs the failure, reports it to the application and
 * picks a toast by exception type.
 */
package com.velroza.goldbg.ui.user_update_phone;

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
 * Presenter for the phone-update contract; it holds no state of its own beyond the view supplied
 * by the base class.
 */
public class UserUpdatePhonePresenter extends BasePresenter<UserUpdatePhoneContract.View> implements UserUpdatePhoneContract.Presenter {
    /**
     * The view given here is what every callback below reaches through mView.
     */
    public UserUpdatePhonePresenter(UserUpdatePhoneContract.View view) {
        super(view);
    }

    @Override
    public void sliderCaptcha(String channel) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each consumer calls hideLoading first, so the dialog opened here closes on both a
        // response and an error.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(channel)

                .compose(RxSchedulers.applySchedulers())

                //RXJava与RxLifecycle结合实现自动绑定生命周期，防止内存泄漏
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean sliderBean) {
                        mView.hideLoading();
                        // A success code hands the bean to the view, an expired token opens the
                        // logout dialog with the server message, and an error code only toasts
                        // that message. A code matching no case just leaves the loading hidden
                        // with nothing else shown.
                        switch (sliderBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.sliderCaptcha(sliderBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(sliderBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(sliderBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside this anonymous Consumer, getClass() names the anonymous class (a
                        // name of the form UserUpdatePhonePresenter$N), not the presenter itself,
                        // so reports carry that nested name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        // If showing the chosen toast itself throws, the catch falls back to a
                        // generic network message instead of letting the error escape the
                        // consumer.
                        try {
                            // ConnectException and NetworkErrorException get the
                            // connection-failure message, TimeoutException gets the timeout
                            // message, and any other throwable gets the general request-error
                            // message.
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

    @Override
    public void sendVerifyCodeBySlider(String postJson) {

        // The request body is built before the connectivity check, so it is created even when the
        // method then returns early. The JSON string is sent as given, typed as UTF-8 JSON.
        RequestBody body = RequestBody.create(postJson, MediaType.parse("application/json; charset=utf-8"));


        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This call never opens a loading dialog, which is why neither consumer below hides one.
        RetrofitHelper.getInstance().getServer().sendVerifyCodeBySlider(body)

                .compose(RxSchedulers.applySchedulers())

                //RXJava与RxLifecycle结合实现自动绑定生命周期，防止内存泄漏
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Unlike the other calls, the view is notified on both the success and the
                        // error code, so it can react to either outcome. On success the server
                        // message is also toasted after the view callback.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.sendVerifyCodeBySlider(baseBean);
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                mView.sendVerifyCodeBySlider(baseBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        // With no loading dialog to close, the error path only logs, reports and
                        // toasts.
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

    @Override
    public void userVerifyCode(String postJson) {

        // Same JSON body construction as above; it also happens before the offline check.
        RequestBody body = RequestBody.create(postJson, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with the hideLoading calls at the top of both consumers below.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userVerifyCode(body)

                .compose(RxSchedulers.applySchedulers())

                //RXJava与RxLifecycle结合实现自动绑定生命周期，防止内存泄漏
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        //界面加载框框消失
                        mView.hideLoading();
                        // Only a success code reaches mView.userVerifyCode; on an error code the
                        // view gets no callback and only the toast appears.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userVerifyCode(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        //界面加载框框消失
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report wraps the message in a body tagged "API" before passing it to
                        // the application's abnormal-information hook.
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

    @Override
    public void userSaveMobile(String postJson) {

        // The body holding the new mobile data is built from the caller's JSON before connectivity
        // is checked.
        RequestBody body = RequestBody.create(postJson, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Same scheduler and lifecycle binding as the other calls, so the callbacks follow the
        // view's lifecycle.
        RetrofitHelper.getInstance().getServer().userSaveMobile(body)

                .compose(RxSchedulers.applySchedulers())

                //RXJava与RxLifecycle结合实现自动绑定生命周期，防止内存泄漏
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        //界面加载框框消失
                        mView.hideLoading();
                        // The view hears only about a successful save; expired-token and error
                        // codes are handled entirely through the logout dialog or a toast.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userSaveMobile(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) {
                        //界面加载框框消失
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Same exception-to-message mapping as the other error consumers; keep
                            // all four in step if the messages change.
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

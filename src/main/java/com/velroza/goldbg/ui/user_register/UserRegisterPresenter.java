/*
 * Presenter for the register screen: each public method sends one server request (slider captcha,
 * verification code, username or mobile registration, quick registration, mobile lookup, login,
 * event tracking) and hands the parsed reply back to the view. Every method follows the same path:
 * check connectivity, optionally show the loading dialog, build the call from the Retrofit
 * service, pass it through the project's scheduler transformer and the base presenter's
 * bindToLife() converter, then subscribe with a success consumer and an error consumer. The
 * success consumer branches on the reply's status code, and the error consumer logs, reports and
 * toasts. The view held by the base presenter is the only shared state.
 */
package com.velroza.goldbg.ui.user_register;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;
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
 * Implements the contract's Presenter side; the methods below are independent, so the view may
 * call them in any order, and each result arrives later through the matching view callback.
 */
public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View> implements UserRegisterContract.Presenter {
    /**
     * The view is handed to BasePresenter, which exposes it to the handlers below as mView; every
     * callback and loading call goes through that reference.
     */
    public UserRegisterPresenter(UserRegisterContract.View mView) {
        super(mView);
    }

    /**
     * Fetches slider-captcha data for the given mobile; on a success code the SliderBean goes to
     * mView.sliderCaptcha, so the view receives the captcha only when the server accepts the
     * request.
     */
    @Override
    public void sliderCaptcha(String mobile) {
        // When offline this returns before showLoading, so no dialog is left open and no request
        // is made; only the settings toast is shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        //获取 SliderCaptcha
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    // Runs once with the parsed reply; hideLoading comes first so the dialog
                    // closes whatever the status code turns out to be.
                    @Override
                    public void accept(SliderBean sliderBean) {
                        //关闭loading弹窗
                        mView.hideLoading();

                        // The status code decides the path, for example HTTP_SUCCESS passes the
                        // bean to the view, while HTTP_ERROR shows only the server's message.
                        int mCode = sliderBean.getCode();
                        // There is no default branch: a code matching none of the three constants
                        // closes the dialog but shows nothing and never calls the view.
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.sliderCaptcha(sliderBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(sliderBean.getMessage());
                                break;
                            // TOKEN_EXPIRED hands the server message to BaseUtils.logOutDialog
                            // instead of the view, so the view callback is skipped for that code
                            // as well.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(sliderBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handles transport or parsing failures; the dialog must be hidden here too,
                    // because the success consumer never runs once the stream errors.
                    @Override
                    public void accept(Throwable throwable) {
                        //关闭loading弹窗
                        mView.hideLoading();
                        // The log line and the report both use throwable.getMessage(), which may
                        // be null; string concatenation then writes the text "null" instead of
                        // failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() is evaluated inside the anonymous consumer, so the reported
                        // name is that consumer's class name, which is this presenter's name
                        // followed by a $ suffix, not the presenter's own name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        // The toast is picked by exception type in order: connection or network
                        // exceptions first, then TimeoutException, and every other Throwable gets
                        // the generic request-error message.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // If showing the chosen toast throws, a fallback toast with a retry
                            // hint is shown so the error path still ends with a message.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends a verification code using a JSON body the caller has already serialised; no loading
     * dialog is shown for this request, so neither consumer below calls hideLoading.
     */
    @Override
    public void sendVerifyCodeBySlider(String body) {
        // The JSON string is wrapped as an application/json UTF-8 RequestBody before the
        // connectivity check, so when offline the body is built and then discarded.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(body, JSON);

        // The same offline guard as the other methods: toast and return, with no view callback, so
        // the view learns nothing about the skipped request.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The prepared body is sent as is; this presenter does not inspect or validate the JSON,
        // so any field errors come back as a server status code.
        RetrofitHelper.getInstance().getServer().sendVerifyCodeBySlider(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // The success and error codes both reach the view, in a different order:
                        // on success the view is called before the server message toast, on
                        // HTTP_ERROR the toast comes first.
                        int mCode = baseBean.getCode();
                        switch (mCode) {
                            // Passing the bean on success lets the view react to the send, while
                            // the toast shows the server's message text to the user.
                            case StatusCode.HTTP_SUCCESS:
                                mView.sendVerifyCodeBySlider(baseBean);
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            // Unlike the other methods, HTTP_ERROR also calls
                            // mView.sendVerifyCodeBySlider, so the view callback must check the
                            // bean's code itself instead of assuming success.
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                mView.sendVerifyCodeBySlider(baseBean);
                                break;
                            // An expired token opens the logout dialog and skips the view,
                            // matching every other method in this presenter.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // No hideLoading here because none was shown; the logging, reporting and toast
                    // selection follow the same order as in sliderCaptcha.
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Registers by user name, password and verification code, and the view receives the bean only
     * on a success code.
     */
    @Override
    public void userNameRegister(String userName, String password, String verCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        // The agency id is read from SPStaticUtils on every call, not cached, so a value stored
        // after this presenter is created is still picked up; the trailing "12" is a fixed
        // argument sent with every call.
        RetrofitHelper.getInstance().getServer().userNameRegister(SPStaticUtils.getString("agencyId"), userName, password, verCode, "12")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        //关闭loading弹窗
                        mView.hideLoading();

                        int mCode = baseBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userNameRegister(baseBean);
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
                        //关闭loading弹窗
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Mobile registration with the same flow as userNameRegister; only the service method and the
     * first credential argument differ.
     */
    @Override
    public void register(String mobile, String password, String verCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        // Argument order is agency id, mobile, password, verification code and the fixed "12";
        // swapping password and verCode here would send them in the wrong positions, since both
        // are plain strings.
        RetrofitHelper.getInstance().getServer().register(SPStaticUtils.getString("agencyId"), mobile, password, verCode, "12")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        //关闭loading弹窗
                        mView.hideLoading();

                        int mCode = baseBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.register(baseBean);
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
                        //关闭loading弹窗
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Quick registration additionally forwards an invitation code; the view gets the bean only on
     * HTTP_SUCCESS.
     */
    @Override
    public void quickRegister(String mobile, String verCode, String password, String invitationCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        // Note the order here is mobile, verCode, password, unlike register(), which takes
        // password before verCode; the parameters of this method follow the same order, so callers
        // must match it.
        RetrofitHelper.getInstance().getServer().quickRegister(SPStaticUtils.getString("agencyId"), mobile, verCode, password, invitationCode, "12")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();

                        int mCode = baseBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.quickRegister(baseBean);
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
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Looks up the given mobile for the current agency; the typed UserJudgeMobileBean reaches
     * mView.selectMobile only on a success code.
     */
    @Override
    public void selectMobile(String mobile) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        // Only agency id and mobile are sent, with no fixed extra arguments, unlike the
        // registration calls.
        RetrofitHelper.getInstance().getServer().selectMobile(SPStaticUtils.getString("agencyId"), mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserJudgeMobileBean>() {
                    @Override
                    public void accept(UserJudgeMobileBean userJudgeMobileBean) {
                        mView.hideLoading();

                        int mCode = userJudgeMobileBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.selectMobile(userJudgeMobileBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(userJudgeMobileBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(userJudgeMobileBean.getMessage());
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
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Logs in with mobile, password and the caller's appSource; the parsed UserLoginBean goes to
     * mView.userLogin on success.
     */
    @Override
    public void userLogin(String mobile, String password, String appSource) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //显示加载弹窗
        mView.showLoading();

        // appSource comes from the caller, while the two "1" values are fixed, and the agency id
        // sits between them, fifth of the six arguments.
        RetrofitHelper.getInstance().getServer().userLogin(mobile, password, appSource, "1", SPStaticUtils.getString("agencyId"), "1")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLoginBean>() {
                    @Override
                    public void accept(UserLoginBean userLoginBean) {
                        //关闭loading弹窗
                        mView.hideLoading();

                        int mCode = userLoginBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userLogin(userLoginBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(userLoginBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(userLoginBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        //关闭loading弹窗
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Posts a tracking event from a caller-serialised JSON string; like sendVerifyCodeBySlider it
     * shows no loading dialog, so neither handler hides one.
     */
    @Override
    public void liveEventTrack(String body) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(body, JSON);

        // Even this background tracking call shows the offline toast and returns, so a user with
        // no connection sees the message here too.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().liveEventTrack(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // A success code forwards the bean to mView.liveEventTrack, and an
                        // HTTP_ERROR code toasts the server message, so a failed tracking call is
                        // visible to the user.
                        int mCode = baseBean.getCode();
                        switch (mCode) {
                            case StatusCode.HTTP_SUCCESS:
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
                    // Same logging, reporting and toast selection as the other error handlers;
                    // nothing is retried, so the event is lost when the request fails.
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {//连接异常、网络异常
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {//请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {//其他请求错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

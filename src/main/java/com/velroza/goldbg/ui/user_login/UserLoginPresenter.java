/*
 * Turns login-screen actions into server requests and routes each reply back to the view. Every
 * request method follows the same path: it returns with a toast when NetworkUtils reports no
 * connection, otherwise it builds a call on RetrofitHelper's server, applies RxSchedulers and the
 * base presenter's bindToLife converter, and subscribes with one consumer for parsed responses and
 * one for throwables. The response consumer switches on the bean's code, passing success to the
 * matching view callback, toasting the server message for HTTP_ERROR and opening the log-out
 * dialog for TOKEN_EXPIRED. Five calls read the stored agencyId through SPStaticUtils at request
 * time. Only the password login, code login, account-selection and slider-captcha requests drive
 * the view's loading indicator, and each of them pairs showLoading with hideLoading in both
 * consumers.
 */
package com.velroza.goldbg.ui.user_login;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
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
 * Declares no fields of its own. Everything it reads or changes lives in the base presenter, in
 * preferences reached through SPStaticUtils, or in the view, so each request method can be called
 * on its own without any prior setup call.
 */
public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> implements UserLoginContract.Presenter {

    /**
     * Forwards the view to BasePresenter and does nothing else.
     */
    public UserLoginPresenter(UserLoginContract.View view) {
        super(view);
    }

    /**
     * Password login. The server call takes six positional arguments, two from the caller and four
     * fixed or stored. Its reply can reach either of two view callbacks, userLogin on success or
     * userLoginPassword on code 501. Other outcomes end in a toast or the log-out dialog.
     */
    @Override
    public void userLogin(String phoneNumber, String password) {
        // The connectivity check runs before showLoading, so an offline device gets a toast and no
        // loading indicator. Nothing is sent in that case and the view hears nothing back.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading text is set here, after the early return, so an offline return can never
        // leave the indicator showing.
        mView.showLoading("正在登录");
        // Arguments are positional: phone number, password, an empty string, "1", the stored
        // agencyId, then "1" again. The fixed values go to the server exactly as written, and the
        // agencyId is read fresh from preferences on every call.
        RetrofitHelper.getInstance().getServer()
                .userLogin(
                        phoneNumber,
                        password,
                        "",
                        "1",
                        SPStaticUtils.getString("agencyId"),
                        "1"
                )
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLoginBean>() {
                    @Override
                    public void accept(UserLoginBean bean) {
                        // The indicator is hidden before the switch. Any reply therefore clears
                        // it, even one whose code matches no case.
                        mView.hideLoading();
                        // The switch has no default branch. A code outside the listed cases only
                        // hides the indicator, and the view gets no callback and the user no
                        // toast.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userLogin(bean);
                                break;
                            // A bare literal next to named constants. Java rejects duplicate case
                            // labels, so none of the three StatusCode constants used here can
                            // equal 501. The view receives only the message text, not the bean.
                            case 501:
                                mView.userLoginPassword(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            // An expired token is routed to the app-wide log-out dialog through
                            // BaseUtils rather than to this view, so the view is never told about
                            // it directly.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path hides the indicator as well. A failed request therefore
                        // never leaves the view stuck in its loading state.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous consumer, getClass() names that anonymous class,
                        // not UserLoginPresenter. The report passed to MyApplication carries the
                        // tag "API" and that nested class name joined to the throwable's message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The try block guards only the toast calls. If one of them throws, the
                        // catch shows a fourth, more general message in its place.
                        try {
                            // The checks use instanceof, so subclasses of each type also match.
                            // The connection types are tested first, then the java.util.concurrent
                            // timeout type. Every other throwable falls through to the general
                            // request-error message.
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Login with an SMS-style code through a four-argument server overload: phone number, code,
     * "1" and the stored agencyId. The switch has no case for 501, so that code only hides the
     * indicator. Both consumers match userLogin's otherwise, and success also goes to the view's
     * userLogin callback.
     */
    @Override
    public void verifyCodeLogin(String phoneNumber, String verifyCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading("正在登录");
        // This overload is chosen by argument count alone. The code travels in the second
        // position, where the password travels in the six-argument form.
        RetrofitHelper.getInstance().getServer()
                .userLogin(
                        phoneNumber,
                        verifyCode,
                        "1",
                        SPStaticUtils.getString("agencyId")
                )
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLoginBean>() {
                    @Override
                    public void accept(UserLoginBean bean) {
                        // The indicator is hidden first, for the same reason as in the password
                        // login.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userLogin(bean);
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
                    // The error handling is the same as userLogin's, including the indicator being
                    // hidden before the toast.
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Sends a caller-built JSON string, for a user who has chosen among accounts, as the request
     * body. A success goes to the view's userSelectUserLogin callback rather than userLogin, so
     * the view can tell which request finished. Code 501 is still routed to userLoginPassword.
     */
    @Override
    public void userSelectUserLogin(String json) {
        // RequestBody.create encodes the string with the charset named in the media type, UTF-8
        // here. The JSON is sent exactly as given, with no parsing or checks in this class.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The no-argument showLoading overload is used here, so no login text is set, unlike the
        // two login methods.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .userSelectUserLogin(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLoginBean>() {
                    @Override
                    public void accept(UserLoginBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userSelectUserLogin(bean);
                                break;
                            // Same 501 handling as the password login: only the message text
                            // reaches the view.
                            case 501:
                                mView.userLoginPassword(bean.getMessage());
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
                    public void accept(Throwable throwable) {
                        // The indicator is cleared on failure as well, mirroring the success
                        // consumer.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Looks up the name tied to a mobile number within the stored agency. No loading indicator is
     * shown, so the error path has nothing to hide. A success passes the whole BaseBean to the
     * view.
     */
    @Override
    public void getUserNameByMobile(String mobile) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The mobile number goes as given. The agencyId comes from preferences at call time, and
        // the response is a plain BaseBean with no typed data.
        RetrofitHelper.getInstance().getServer()
                .getUserNameByMobile(mobile, SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getUserNameByMobile(bean);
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
                    public void accept(Throwable throwable) {
                        // There is no hideLoading here because this request never showed the
                        // indicator.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Takes no user input. The request carries only the stored agencyId and the fixed value "1". A
     * success goes to userProbationary as a UserLoginBean, the same bean type the login calls
     * return.
     */
    @Override
    public void userProbationary() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator is used. A slow reply is therefore invisible to the user until a
        // callback or a toast arrives.
        RetrofitHelper.getInstance().getServer()
                .userProbationary(SPStaticUtils.getString("agencyId"), "1")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLoginBean>() {
                    @Override
                    public void accept(UserLoginBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userProbationary(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Fetches agency details for the id the caller passes. That id is not read from, or written
     * to, the stored agencyId preference here.
     */
    @Override
    public void agencyInfo(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The id is forwarded untouched. A success hands the AgencyInfoBean to the view, which
        // owns any use of its contents.
        RetrofitHelper.getInstance().getServer()
                .agencyInfo(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyInfoBean>() {
                    @Override
                    public void accept(AgencyInfoBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.agencyInfo(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Takes the agencyId as a parameter instead of reading the preference. A caller can therefore
     * query an agency other than the stored one.
     */
    @Override
    public void mobileAllSwitch(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator. On success the MobileAllSwitchBean goes straight to the view's
        // mobileAllSwitch callback.
        RetrofitHelper.getInstance().getServer()
                .mobileAllSwitch(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MobileAllSwitchBean>() {
                    @Override
                    public void accept(MobileAllSwitchBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.mobileAllSwitch(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * A parameterless request. Neither the phone number nor the agencyId is sent, and the
     * CourseFaceNumberBean reply is handed to the view on success.
     */
    @Override
    public void faceNumber() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same pipeline as the other calls. Without a loading indicator, failures surface only as
        // toasts.
        RetrofitHelper.getInstance().getServer()
                .faceNumber()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFaceNumberBean>() {
                    @Override
                    public void accept(CourseFaceNumberBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.faceNumber(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Requests a string-valued result for the stored agencyId. On success the BaseDataStringBean
     * goes to the view's getVerifyToken callback, and any later use of the value is left to the
     * view.
     */
    @Override
    public void getVerifyToken() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agencyId is read at call time, so a value stored just before the call is the one
        // sent.
        RetrofitHelper.getInstance().getServer()
                .getVerifyToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getVerifyToken(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Requests captcha data for a caller-supplied parameter string, sent as given. This is the
     * only non-login request that shows the loading indicator. Both consumers clear the indicator,
     * and the SliderBean goes to the view on success.
     */
    @Override
    public void sliderCaptcha(String param) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The no-argument showLoading overload again, so no custom text is set.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .sliderCaptcha(param)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean bean) {
                        // The indicator is hidden before the switch, so any reply code clears it.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.sliderCaptcha(bean);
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
                    public void accept(Throwable throwable) {
                        // The error path also hides the indicator before reporting and toasting.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * The JSON string is wrapped as an application/json body. As in userSelectUserLogin, the body
     * is built before the connectivity check.
     */
    @Override
    public void sendVerifyCodeBySlider(String json) {
        // The string is wrapped unchanged as a UTF-8 JSON body. No loading indicator is shown for
        // this request at any point.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .sendVerifyCodeBySlider(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {

                        // Unlike the other methods, both success and HTTP_ERROR call the view's
                        // sendVerifyCodeBySlider. The view must therefore read the bean's code
                        // itself to tell the two outcomes apart.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // On success the view is called first and the server message is
                                // toasted afterwards.
                                mView.sendVerifyCodeBySlider(bean);
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                // On HTTP_ERROR the order is reversed: the toast is shown first,
                                // then the view gets the same bean. A TOKEN_EXPIRED reply or an
                                // unmatched code never reaches the view.
                                BaseUtils.showToast(bean.getMessage());
                                mView.sendVerifyCodeBySlider(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport failures never call the view's sendVerifyCodeBySlider. They
                        // end only in a toast, so the view gets no callback in that case.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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
     * Queries a string-valued type for a mobile number. The number is passed as given, with no
     * agencyId. On success the BaseDataStringBean goes to the view's userEncodeType callback.
     * There is no loading indicator, and failures are reported and toasted like every other
     * request here.
     */
    @Override
    public void userEncodeType(String mobile) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same pipeline as the other calls. The request goes out only after the connectivity check
        // passes.
        RetrofitHelper.getInstance().getServer()
                .userEncodeType(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userEncodeType(bean);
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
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

/*
 * Sends the three phone-binding requests through RetrofitHelper's server and hands the results to
 * the view. Each method checks connectivity first and returns with a toast when offline, runs the
 * call with RxSchedulers.applySchedulers and bindToLife, then switches on the response code:
 * success goes to the view, HTTP_ERROR shows the message, TOKEN_EXPIRED opens the logout dialog,
 * and other codes are ignored. Failures are logged, reported through
 * MyApplication.abnormalInformation and shown as a toast chosen by exception type.
 */
package com.velroza.goldbg.ui.user_binding_phone;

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

public class UserBindingPhonePresenter extends BasePresenter<UserBindingPhoneContract.View> implements UserBindingPhoneContract.Presenter {

    public UserBindingPhonePresenter(UserBindingPhoneContract.View view) {
        super(view);
    }

    /**
     * mobile is passed to the server as given, whether the activity encrypted it or fell back to
     * plain text.
     */
    @Override
    public void sliderCaptcha(String mobile) {
        // The offline check comes before showLoading, so an early return leaves no loader to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile).
                compose(RxSchedulers.applySchedulers()).
                as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean bean) {
                        // Hidden before the switch so every response code, including ignored ones,
                        // clears the loader.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only success reaches the view, which decodes the images and
                                // opens the popup.
                                mView.sliderCaptcha(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here is the anonymous Consumer, so the reported name is that
                        // inner class, not the presenter itself, followed by the error message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        //请求出错弹出请求网络失败
                        try {
                            // ConnectException and NetworkErrorException share the connection
                            // toast, TimeoutException gets the timeout toast and anything else
                            // gets the generic one; the catch only covers a failure while showing
                            // the toast.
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
    public void sendVerifyCodeBySlider(String requestJson) {
        // The JSON body is built before the connectivity check; this call shows and hides no
        // loader, unlike the other two.
        RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json; charset=utf-8"));

        //判断网络可用
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().sendVerifyCodeBySlider(body).
                compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean bean) {
                switch (bean.getCode()) {
                    case StatusCode.HTTP_SUCCESS:
                        // On success the view is told first, which closes the popup and starts the
                        // countdown, and then the server message is toasted.
                        mView.sendVerifyCodeBySlider(bean);
                        BaseUtils.showToast(bean.getMessage());
                        break;
                    case StatusCode.HTTP_ERROR:
                        BaseUtils.showToast(bean.getMessage());
                        // On HTTP_ERROR the message is toasted and the view still gets the bean,
                        // which makes the activity close the popup and fetch a new captcha.
                        mView.sendVerifyCodeBySlider(bean);
                        break;
                    case StatusCode.TOKEN_EXPIRED:
                        // An expired token skips the view, so the captcha popup stays open while
                        // the logout dialog shows.
                        BaseUtils.logOutDialog(bean.getMessage());
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request also leaves the view untouched, so the popup is not dismissed here.
            @Override
            public void accept(Throwable throwable) {
                LogUtils.e("请求出错：" + throwable.getMessage());
                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                //请求出错弹出请求网络失败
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
    public void userSaveMobile(String requestJson) {
        // requestJson already holds the encrypted or plain mobile, the trimmed code and, when no
        // token is stored, the userId.
        RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json; charset=utf-8"));

        //判断网络可用
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userSaveMobile(body).
                compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean bean) {
                mView.hideLoading();
                switch (bean.getCode()) {
                    case StatusCode.HTTP_SUCCESS:
                        // Only success reaches the view, whose dialog lets the user close the
                        // screen; HTTP_ERROR just toasts and leaves the form for another try.
                        mView.userSaveMobile(bean);
                        break;
                    case StatusCode.HTTP_ERROR:
                        BaseUtils.showToast(bean.getMessage());
                        break;
                    case StatusCode.TOKEN_EXPIRED:
                        BaseUtils.logOutDialog(bean.getMessage());
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Same failure handling as sliderCaptcha, including clearing the loader first.
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                //请求出错弹出请求网络失败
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

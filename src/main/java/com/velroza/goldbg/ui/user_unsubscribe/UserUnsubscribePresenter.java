/*
 * Drives the account-cancellation screen's three server calls: fetching a slider captcha,
 * requesting a verification code once the slider is solved, and confirming the cancellation. Each
 * method checks connectivity first. It then sends its request through RetrofitHelper's shared
 * server, applies RxSchedulers.applySchedulers() and bindToLife(), and routes the response code to
 * the view, to a toast or to the logout dialog. The only state involved is the view reached
 * through mView from BasePresenter. Every request shares the same error handling: log the failure,
 * report it, then show a toast chosen by the exception type.
 */
package com.velroza.goldbg.ui.user_unsubscribe;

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

public class UserUnsubscribePresenter extends BasePresenter<UserUnsubscribeContract.View>
        implements UserUnsubscribeContract.Presenter{

    /**
     * All view callbacks below go through mView, inherited from BasePresenter.
     */
    public UserUnsubscribePresenter(UserUnsubscribeContract.View view) {
        super(view);
    }



    /**
     * 滑块验证码
     */
    @Override
    public void sliderCaptcha(String mobile) {
        // Returning before showLoading means an offline attempt never opens a loading indicator
        // that would need closing; the user sees only a toast and no request is made.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The mobile string is passed to the server call unchanged, so any encoding of it is the
        // caller's job.
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                            @Override
                            public void accept(SliderBean baseBean) {
                                // hideLoading runs before the switch so the indicator closes for
                                // every response, including codes the switch does not match.
                                mView.hideLoading();
                                // Only the success, error and expired-token codes are handled; any
                                // other code ends here with no view call and no toast.
                                switch (baseBean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        mView.sliderCaptcha(baseBean);
                                        break;
                                    case StatusCode.HTTP_ERROR:
                                        BaseUtils.showToast(baseBean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        // An expired token opens the logout dialog with the
                                        // server's message and never reaches the view.
                                        BaseUtils.logOutDialog(baseBean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // An unqualified getClass() inside the anonymous Consumer names
                                // that consumer, not the presenter, so the report reads like
                                // com.velroza.goldbg.ui.user_unsubscribe.UserUnsubscribePresenter$2,
                                // a full-width colon, then the throwable message.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName()+"："+throwable.getMessage()));
                                try {
                                    // Failures are sorted by type: ConnectException or
                                    // NetworkErrorException gets the connection-failure toast, a
                                    // java.util.concurrent TimeoutException gets the timeout
                                    // toast, and everything else gets the general error toast.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof TimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // The instanceof checks cannot throw, so this runs only if
                                    // showing one of the toasts above throws, and it tries one
                                    // more toast.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );


    }

    /**
     * 获取验证码
     */
    @Override
    public void sendVerifyCodeBySlider(String mobile) {
        // The incoming string is sent exactly as given, as a UTF-8 body with a JSON content type;
        // nothing here parses or checks it, so the caller must pass complete JSON.
        RequestBody body = RequestBody.create(mobile,
                MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This request shows no loading indicator, which is why neither consumer below calls
        // hideLoading.
        RetrofitHelper.getInstance().getServer().sendVerifyCodeBySlider(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean baseBean) {
                                // Success and error both reach the view so it can react either
                                // way; on success the view is told before the toast, on error the
                                // toast comes first.
                                switch (baseBean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        mView.sendVerifyCodeBySlider(baseBean);
                                        BaseUtils.showToast(baseBean.getMessage());
                                        break;
                                    case StatusCode.HTTP_ERROR:
                                        BaseUtils.showToast(baseBean.getMessage());
                                        mView.sendVerifyCodeBySlider(baseBean);

                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        BaseUtils.logOutDialog(baseBean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName()+"："+throwable.getMessage()));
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
                        }
                );

    }



    /**
     * 确认注销账号
     */
    @Override
    public void userConfirmDestroy(String mobile) {
        // As in sendVerifyCodeBySlider, the string becomes the raw JSON body unchanged.
        RequestBody body = RequestBody.create(mobile,
                MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown only after the connectivity check passes, and both consumers below
        // close it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userConfirmDestroy(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean baseBean) {
                                mView.hideLoading();
                                switch (baseBean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // Only a success code reaches the view; an error code ends
                                        // with a toast and the screen stays as it was.
                                        mView.userConfirmDestroy(baseBean);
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
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName()+"："+throwable.getMessage()));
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
                        }
                );


    }

}

/*
 * Requests QR code images from the server and routes each reply to the bound view. Both public
 * methods follow one path: check connectivity, show the loading indicator, call the matching
 * RetrofitHelper server endpoint, then hide the indicator in either consumer before acting. A
 * reply is sorted by status code into a view callback, a toast with the server message, or the
 * logout dialog. A thrown error is logged, reported through MyApplication and turned into a toast
 * chosen by exception type.
 */
package com.velroza.goldbg.ui.user_invite_friends;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.user.UserQrCodeBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserInviteFriendsPresenter extends BasePresenter<UserInviteFriendsContract.View> implements UserInviteFriendsContract.Presenter {
    public UserInviteFriendsPresenter(UserInviteFriendsContract.View view) {
        super(view);
    }

    @Override
    public void createQrCodeBufferedImage(String width, String height) {
        // An offline call returns before showLoading, so there is no indicator left to hide and no
        // view callback fires.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The chain is bound through BasePresenter's bindToLife() and only starts when subscribe
        // is called.
        RetrofitHelper.getInstance()
                .getServer()
                .createQrCodeBufferedImage(width, height)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserQrCodeBean>() {
                    @Override
                    public void accept(UserQrCodeBean bean) throws Exception {
                        // The indicator is hidden before the switch, so it clears for every status
                        // code. Codes the switch does not list cause nothing else.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.createQrCodeBufferedImage(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            // An expired token goes to logOutDialog with the server message and
                            // never reaches the view.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() here is the anonymous Consumer, so the reported name is an
                        // inner class of the form UserInviteFriendsPresenter$N rather than the
                        // presenter itself. Reporting happens before any toast.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share the connection
                            // message. TimeoutException gets the timeout message, and any other
                            // Throwable gets the general one.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            // This fallback toast is shown if picking or showing the typed message
                            // throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }

    @Override
    public void serviceConsole(String width, String height, String parms) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .serviceConsole(width, height, parms)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserQrCodeBean>() {
                    @Override
                    public void accept(UserQrCodeBean bean) throws Exception {
                        mView.hideLoading();
                        // Status handling matches createQrCodeBufferedImage, except that success
                        // goes to the view's serviceConsole callback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.serviceConsole(bean);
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
                    public void accept(Throwable e) {
                        // This mirrors the error path above: hide, log, report, then a toast
                        // chosen by exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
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

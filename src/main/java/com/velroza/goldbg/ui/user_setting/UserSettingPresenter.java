/*
 * Sends three account requests for the user settings screen: logout, account deletion and fetching
 * agency details. Each method first checks connectivity and returns with a toast if offline. It
 * then issues the call through the shared Retrofit service, runs it on the schedulers from
 * RxSchedulers, binds it with bindToLife and sorts the reply by its code. A success passes the
 * bean to the view method of the same name, and other codes become a toast or a logout dialog.
 * Failures are logged, reported through MyApplication and turned into a toast chosen by exception
 * type.
 */
package com.velroza.goldbg.ui.user_setting;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserSettingPresenter extends BasePresenter<UserSettingContract.View> implements UserSettingContract.Presenter {

    /**
     * The view is passed to the base presenter, and the callbacks below reach it through mView.
     */
    public UserSettingPresenter(UserSettingContract.View mView) {
        super(mView);
    }

    /**
     * Logs out on the given platform. Only this method shows a loading indicator, so both
     * consumers call hideLoading before doing anything else.
     */
    @Override
    public void logout(String platForm) {

        if (!NetworkUtils.isConnected()) {
            // 网络未连接
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The indicator is shown only after the connectivity check, so the offline return never
        // leaves it open.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().logout(platForm)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean allInfoBean) throws Exception {
                        mView.hideLoading();
                        // Codes other than the three cases fall through the switch with no
                        // message, leaving the screen as it was apart from the hidden indicator.
                        int resultCode = allInfoBean.getCode();
                        switch (resultCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.logout(allInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(allInfoBean.getMessage());
                                break;
                            // An expired token is not passed to the view; logOutDialog gets the
                            // server message instead.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(allInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, getClass() names the anonymous class, in
                        // the form UserSettingPresenter$N, not the presenter itself, so the report
                        // carries that name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // The checks run from most to least specific: ConnectException or
                        // NetworkErrorException, then TimeoutException, then anything else. The
                        // catch only guards the toast calls.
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

    /**
     * Requests deletion of the current account. No loading indicator is shown here, and unlike the
     * other two methods, unknown codes reach a default branch that toasts the server message.
     */
    @Override
    public void userDestroy() {
        if (!NetworkUtils.isConnected()) {
            // 网络未连接
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().userDestroy()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean allInfoBean) throws Exception {

                        int resultCode = allInfoBean.getCode();
                        switch (resultCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userDestroy(allInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                // A HTTP_ERROR reply shows a fixed dialog about courses still in
                                // progress rather than the server message.
                                BaseDialog.showDialog("您有正在学习的课程，如需继续注销请联系老师将课程失效!");
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(allInfoBean.getMessage());
                                break;
                            default:
                                BaseUtils.showToast(allInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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

    /**
     * Fetches agency details for agencyId. A success hands the AgencyInfoBean to the view's
     * agencyInfo, and the other codes are handled as in logout, without an indicator.
     */
    @Override
    public void agencyInfo(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            // 网络未连接
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().agencyInfo(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyInfoBean>() {
                    @Override
                    public void accept(AgencyInfoBean allInfoBean) throws Exception {

                        int resultCode = allInfoBean.getCode();
                        // HTTP_SUCCESS, HTTP_ERROR and TOKEN_EXPIRED are the only codes handled;
                        // any other leaves the page unchanged.
                        switch (resultCode) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.agencyInfo(allInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(allInfoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(allInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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

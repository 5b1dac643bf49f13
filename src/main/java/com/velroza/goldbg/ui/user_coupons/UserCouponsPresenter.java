/*
 * Fetches one page of coupons for either coupon screen and routes the outcome back to the view.
 * getUserCoupons checks connectivity, shows loading and subscribes to the server call. The success
 * consumer dispatches on the response code. The error consumer logs the failure, reports it
 * through MyApplication and shows a toast chosen by exception type. The view's getUserCoupons is
 * called only for StatusCode.HTTP_SUCCESS, so the activities' paging state advances only then.
 */
package com.velroza.goldbg.ui.user_coupons;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.user.UserCouponsListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserCouponsPresenter extends BasePresenter<UserCouponsContract.View> implements UserCouponsContract.Presenter {

    public UserCouponsPresenter(UserCouponsContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserCoupons(String pageNum, String pageSize, String status) {
        // Without a connection the method returns before showLoading, so there is no loading state
        // to hide and the view gets no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserCoupons(pageNum, pageSize, status)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserCouponsListBean>() {
                    @Override
                    public void accept(UserCouponsListBean data) {
                        mView.hideLoading();
                        // Only HTTP_SUCCESS reaches the view. HTTP_ERROR shows the server message,
                        // TOKEN_EXPIRED opens the logout dialog with it, and any other code only
                        // hides loading.
                        if (data.getCode() == StatusCode.HTTP_SUCCESS) {
                            mView.getUserCoupons(data);
                        } else if (data.getCode() == StatusCode.HTTP_ERROR) {
                            BaseUtils.showToast(data.getMessage());
                        } else if (data.getCode() == StatusCode.TOKEN_EXPIRED) {
                            BaseUtils.logOutDialog(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report pairs the tag "API" with the class name of this error
                        // consumer and the error message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException get the network-failure
                            // text, TimeoutException gets the timeout text, and any other
                            // throwable gets the general error text.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络错误
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //超时错误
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

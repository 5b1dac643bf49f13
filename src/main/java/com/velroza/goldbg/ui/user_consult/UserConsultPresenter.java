/*
 * Fetches the customer-service contact data for the view. It checks connectivity, issues the
 * request through RetrofitHelper, and routes the reply by its status code to the view, a toast, or
 * the logout dialog. Transport errors are logged, reported through MyApplication, and turned into
 * a toast chosen by exception type.
 */
package com.velroza.goldbg.ui.user_consult;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserConsultPresenter extends BasePresenter<UserConsultContract.View> implements UserConsultContract.Presenter {

    public UserConsultPresenter(UserConsultContract.View view) {
        super(view);
    }

    @Override
    public void userServiceConsult() {
        // Without a connection no request is made and the view is never called back, so the screen
        // stays without tabs or list.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .userServiceConsult()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserServiceConsultV2Bean>() {
                    @Override
                    public void accept(UserServiceConsultV2Bean userServiceConsultBean) {
                        int code = userServiceConsultBean.getCode();

                        // Codes other than the three handled here are dropped with no feedback,
                        // and the view is not called.
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userServiceConsult(userServiceConsultBean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(userServiceConsultBean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(userServiceConsultBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, getClass() returns that inner class, so
                        // the reported name is the inner class rather than UserConsultPresenter
                        // itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        // The exception type picks the toast: one for connection failures, one for
                        // timeouts, and one for anything else. If showing that toast throws, a
                        // generic fallback toast is tried instead.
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

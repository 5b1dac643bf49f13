/*
 * Runs the two notice-center requests, loading the list and marking one notice read, and relays
 * their results to the attached view. Both follow one path: check connectivity, show loading, call
 * the Retrofit server, hide loading in whichever consumer fires, then branch on the response code.
 * Success goes to the matching view callback, a server error becomes a toast and an expired token
 * opens the logout dialog. Transport failures are logged, reported through
 * MyApplication.abnormalInformation and mapped to a toast by exception type.
 */
package com.velroza.goldbg.ui.user_notice;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserInformBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

/**
 * @功能: 通知中心
 */
public class UserNoticeListPresenter extends BasePresenter<UserNoticeListContract.View> implements UserNoticeListContract.Presenter {
    public UserNoticeListPresenter(UserNoticeListContract.View view) {
        super(view);
    }

    @Override
    public void userInform() {
        // Offline calls stop here with a toast only. The view gets no callback and no loading
        // indicator, so an already shown list stays as it was.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().userInform()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UserInformBean>() {
                                   @Override
                                   public void accept(UserInformBean bean) {
                                       // Loading is hidden before the code is inspected, so it is
                                       // cleared for every code, including ones the switch
                                       // ignores.
                                       mView.hideLoading();
                                       // Codes other than the three StatusCode cases fall into the
                                       // empty default, so they produce neither a view callback
                                       // nor a message.
                                       switch (bean.getCode()) {
                                           default:
                                               break;
                                           case StatusCode.HTTP_SUCCESS://响应成功
                                               mView.userInform(bean);
                                               break;
                                           case StatusCode.HTTP_ERROR://系统异常
                                               BaseUtils.showToast(bean.getMessage());
                                               break;
                                           case StatusCode.TOKEN_EXPIRED://登录过期
                                               BaseUtils.logOutDialog(bean.getMessage());
                                               break;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       // Cleared here too, so a failed request does not leave the
                                       // indicator showing.
                                       mView.hideLoading();
                                       LogUtils.e("请求出错：" + throwable.getMessage());
                                       String protocol = "API";
                                       // Inside this anonymous Consumer, getClass() names the
                                       // nested anonymous class rather than the presenter itself.
                                       String messageContext = getClass().getName() + "：" + throwable.getMessage();
                                       // The report is sent before any toast, so it still goes out
                                       // even if showing the toast throws.
                                       MyApplication.abnormalInformation(MyApplication.initBody(protocol, messageContext));
                                       try {
                                           // TimeoutException here is java.util.concurrent's. A
                                           // java.net.SocketTimeoutException is an IOException
                                           // rather than one of these types, so it falls through
                                           // to the generic message.
                                           if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                               BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                           } else if (throwable instanceof TimeoutException) {
                                               BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                           } else {
                                               BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                           }
                                       } catch (Exception e) {
                                           // Fallback used only if building or showing one of the
                                           // toasts above throws.
                                           BaseUtils.showToast("网络错误，请检查网络后重试！");
                                       }
                                   }
                               }

                    );
        }
    }

    @Override
    public void userReadInform(String unid) {
        // Same guard and flow as userInform. Only the endpoint, the unid argument and the success
        // callback differ.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The details screen calls this on open, so it also shows the loading indicator while
            // the notice is marked read.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().userReadInform(unid)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                                   @Override
                                   public void accept(BaseBean bean) {
                                       mView.hideLoading();
                                       switch (bean.getCode()) {
                                           default:
                                               break;
                                           case StatusCode.HTTP_SUCCESS://响应成功
                                               // The details screen's userReadInform is empty, so
                                               // success has no visible effect there. The list's
                                               // reload on return shows the new read state.
                                               mView.userReadInform(bean);
                                               break;
                                           case StatusCode.HTTP_ERROR://系统异常
                                               BaseUtils.showToast(bean.getMessage());
                                               break;
                                           case StatusCode.TOKEN_EXPIRED://登录过期
                                               BaseUtils.logOutDialog(bean.getMessage());
                                               break;
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       mView.hideLoading();
                                       LogUtils.e("请求出错：" + throwable.getMessage());
                                       String protocol = "API";
                                       String messageContext = getClass().getName() + "：" + throwable.getMessage();
                                       // Error handling repeats userInform's: log, report, then a
                                       // toast chosen by exception type.
                                       MyApplication.abnormalInformation(MyApplication.initBody(protocol, messageContext));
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


}

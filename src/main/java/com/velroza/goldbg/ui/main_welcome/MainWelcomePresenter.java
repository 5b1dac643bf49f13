/*
 * Fetches the start-page image for the stored agencyId and routes the outcome to the splash view.
 * With no network it fails at once without a request. A response is split by status code. A thrown
 * error is logged and reported through MyApplication. If the error's message names a hostname
 * lookup failure, UI message 100100 is sent so the activity can switch hosts; any other error goes
 * to the error callback, and then a toast chosen by exception type is shown.
 */
package com.velroza.goldbg.ui.main_welcome;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class MainWelcomePresenter extends BasePresenter<MainWelcomeContract.View> implements MainWelcomeContract.Presenter {

    public MainWelcomePresenter(MainWelcomeContract.View view) {
        super(view);
    }

    @Override
    public void getStartPageImage() {
        // When offline, the error callback lets the splash move on to the next screen instead of
        // waiting.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.getStartPageImageError();
            return;
        }
        RetrofitHelper.getInstance().getServer().getStartPageImage(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(model -> {
                    // 200 delivers the image and 500 shows the server message before moving on.
                    // 10005 opens the logout dialog. Any other code takes the error callback.
                    switch (model.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            mView.getStartPageImage(model);
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(model.getMessage());
                            mView.getStartPageImageError();
                            break;
                        // No view callback is made for an expired token, so the splash stays on
                        // screen and the logout dialog handles what happens next.
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(model.getMessage());
                            break;
                        default:
                            mView.getStartPageImageError();
                            break;
                    }
                }, throwable -> {
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    // The report pairs this class's name with the throwable's message under the
                    // "API" label.
                    MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                    // The null check guards contains(). Lookup failures skip
                    // getStartPageImageError, so the activity retries another host instead of
                    // navigating.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("No address associated with hostname")) {
                        // 发送一个UI消息
                        UiMessageUtils.getInstance().send(100100);
                    } else {
                        mView.getStartPageImageError();
                    }
                    // The toast runs after either branch above, with its text chosen by exception
                    // type. If building or showing it throws, a generic network toast is shown
                    // instead.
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
                });
    }
}

/*
 * Sends the rename request by wrapping the JSON string as a UTF-8 JSON request body and posting it
 * through the Retrofit server, but only while the device is online. A success code hands the
 * BaseBean back to the view, an error code shows the server message as a toast, and an
 * expired-token code opens the logout dialog. Transport failures are logged, reported through
 * MyApplication.abnormalInformation and shown as a toast chosen by exception type.
 */
package com.velroza.goldbg.ui.user_update_user_name;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserUpdateUserNamePresenter extends BasePresenter<UserUpdateUserNameContract.View> implements UserUpdateUserNameContract.Presenter {

    public UserUpdateUserNamePresenter(UserUpdateUserNameContract.View view) {
        super(view);
    }

    @Override
    public void userUpdateUserName(String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        // Without a connection no call is made and only a toast is shown, so the view never enters
        // the loading state.
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().userUpdateUserName(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // Loading is hidden first in both callbacks, so the indicator shown
                            // before the call is dismissed whatever the outcome.
                            mView.hideLoading();
                            // Only these three codes get a reaction; any other code just ends the
                            // loading state.
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.userUpdateUserName(baseBean);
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
                        public void accept(Throwable throwable) throws Exception {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside the anonymous consumer, this.getClass() names that consumer
                            // class rather than the presenter, and that name goes into the
                            // reported text.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // ConnectException and NetworkErrorException share the connection
                                // message, and TimeoutException gets the timeout message; any
                                // other throwable gets the generic one.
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }


}

/*
 * Carries out the two certification requests for screens implementing
 * UserCertificationContract.View, including both result screens. Each method first checks
 * connectivity and then calls the server through RetrofitHelper. The reply code decides what
 * happens next: success goes to the view's callback, HTTP_ERROR shows the server message, and
 * TOKEN_EXPIRED opens the logout dialog. Thrown errors are logged, reported through
 * MyApplication.abnormalInformation and turned into a toast chosen by exception type. The only
 * shared state is mView, the view passed to the BasePresenter constructor.
 */
package com.velroza.goldbg.ui.user_certification;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserCertificationPresenter extends BasePresenter<UserCertificationContract.View> implements UserCertificationContract.Presenter {

    public UserCertificationPresenter(UserCertificationContract.View view) {
        super(view);
    }

    @Override
    public void getFaceToken() {
        // When offline, no request is made and the view gets no callback, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agency id comes from preferences, so whatever is stored under "agencyId" at call
        // time is what the server receives.
        RetrofitHelper.getInstance().getServer().getFaceToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseDataStringBean>() {
            @Override
            public void accept(BaseDataStringBean dataBean) {
                // There is no default branch, so a code other than these three produces neither a
                // view callback nor a toast.
                switch (dataBean.getCode()) {
                    case StatusCode.HTTP_SUCCESS:
                        mView.getFaceToken(dataBean);
                        break;
                    case StatusCode.HTTP_ERROR:
                        BaseUtils.showToast(dataBean.getMessage());
                        break;
                    case StatusCode.TOKEN_EXPIRED:
                        BaseUtils.logOutDialog(dataBean.getMessage());
                        break;

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.e("请求出错：" + throwable.getMessage());
                // Inside the anonymous Consumer, this refers to that inner class, so the reported
                // name is the anonymous class name, not the presenter's.
                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                try {
                    // Only java.util.concurrent.TimeoutException gets the timeout text. Any other
                    // exception type, including other kinds of timeout, gets the generic message.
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
    public void opUser(String json) {
        // The body is built before the connectivity check, so the JSON is encoded even when the
        // method then returns early.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The spinner is shown only after the connectivity check passes, and both callbacks call
        // hideLoading first. Every shown spinner is therefore hidden once, whether the request
        // succeeds or throws.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().opUser(requestBody)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean dataBean) {
                        mView.hideLoading();
                        // Routed the same way as getFaceToken. Only HTTP_SUCCESS reaches
                        // mView.opUser, and both result screens leave that callback empty.
                        switch (dataBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.opUser(dataBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(dataBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(dataBean.getMessage());
                                break;

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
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

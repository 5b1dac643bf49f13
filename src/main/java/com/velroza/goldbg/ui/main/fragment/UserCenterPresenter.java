/*
 * Turns the user center's view actions into server requests and sends each reply back to the view.
 * Every public method follows one path. A connectivity check ends the call with a toast when
 * offline; otherwise a request goes to RetrofitHelper's server, composed with
 * RxSchedulers.applySchedulers and bindToLife, and the reply code is switched on. Only
 * updateUserInfo and uploadImg show a loading indicator, and they hide it on both the reply path
 * and the error path. No state is kept here beyond mView, which comes from BasePresenter, and
 * thrown errors of every request end in showError.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserCenterMenuBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the user center tab and the user info screen. Every request checks connectivity
 * first, then passes a code 200 reply to the view callback of the same name; 10005 opens the
 * logout dialog and 500 shows the server's message. userCenterMenu also tells the view through
 * userCenterMenuError when it is offline, gets 500 or fails, so the cached menu is shown.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> implements UserCenterContract.Presenter {

    /**
     * mView, used by every reply handler below, is not declared in this class and comes from
     * BasePresenter.
     */
    public UserCenterPresenter(UserCenterContract.View view) {
        super(view);
    }

    /**
     * 修改用户信息
     *
     * @param json the whole JSON body of the user's fields
     */
    @Override
    public void updateUserInfo(String json) {
        // The body wraps the caller's JSON text unchanged with a UTF-8 JSON media type, so nothing
        // here checks it. It is built before the connectivity check, so an offline call costs only
        // this allocation.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // An offline call ends here with a toast. The view gets no updateUserInfo callback and no
        // loading indicator.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown only after the connectivity check passes, so each showLoading is
        // matched by the hideLoading on exactly one of the two paths below.
        mView.showLoading();
        // Nothing stops a second call while the first is pending, so two quick calls send two
        // separate updates.
        RetrofitHelper.getInstance().getServer()
                .updateUserInfo(body)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Hidden before the switch so the indicator goes away for every reply
                        // code, including codes the switch does not list.
                        mView.hideLoading();
                        // The switch has no default. A reply with any other code is dropped
                        // without a callback or a toast, after loading is hidden.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.updateUserInfo(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path hides loading too. Without it, a thrown network error
                        // would leave the indicator on screen.
                        mView.hideLoading();
                        showError(throwable);
                    }
                });
    }

    /**
     * 用户信息
     */
    @Override
    public void userInfo() {
        // Unlike updateUserInfo, this request shows no loading indicator, so the view keeps its
        // current content until the reply arrives.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .userInfo()
                .compose(RxSchedulers.<UserInfoBean>applySchedulers())
                .as(this.<UserInfoBean>bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) {
                        switch (userInfoBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userInfo(userInfoBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(userInfoBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(userInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 用户未读数量
     */
    @Override
    public void getUserUnreadQuantity() {
        // The whole reply bean goes to the view, which reads the count itself. As elsewhere,
        // offline or unlisted codes leave the view's current count untouched.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getUserUnreadQuantity()
                .compose(RxSchedulers.<BaseDataStringBean>applySchedulers())
                .as(this.<BaseDataStringBean>bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getUserUnreadQuantity(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 用户个人中心列表
     *
     * @param platForm the menu's platform, e.g. "applet"
     */
    @Override
    public void userCenterMenu(String platForm) {
        // This is the only method that notifies the view on the offline path. A TOKEN_EXPIRED
        // reply or an unlisted code sends neither the menu nor userCenterMenuError, so the view
        // gets no callback in those cases.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.userCenterMenuError();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .userCenterMenu(platForm)
                .compose(RxSchedulers.<UserCenterMenuBean>applySchedulers())
                .as(this.<UserCenterMenuBean>bindToLife())
                .subscribe(new Consumer<UserCenterMenuBean>() {
                    @Override
                    public void accept(UserCenterMenuBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userCenterMenu(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                // The server's message is toasted first, then the view is told to
                                // fall back.
                                mView.userCenterMenuError();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                        // showError only logs, reports and toasts, so the view's fallback follows
                        // on the same callback.
                        mView.userCenterMenuError();
                    }
                });
    }

    /**
     * 人脸识别次数
     */
    @Override
    public void faceNumber() {
        // No loading indicator. On any outcome other than success the view keeps whatever count it
        // already shows.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .faceNumber()
                .compose(RxSchedulers.<CourseFaceNumberBean>applySchedulers())
                .as(this.<CourseFaceNumberBean>bindToLife())
                .subscribe(new Consumer<CourseFaceNumberBean>() {
                    @Override
                    public void accept(CourseFaceNumberBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.faceNumber(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 按代理机构获取校验令牌，机构ID取自本地存储
     */
    @Override
    public void getVerifyToken() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agency id is read from storage at call time. An id stored under "agencyId" before
        // this call, for example from the login screen's server choice, is the one sent.
        RetrofitHelper.getInstance().getServer()
                .getVerifyToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.<BaseDataStringBean>applySchedulers())
                .as(this.<BaseDataStringBean>bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getVerifyToken(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 上传头像（后端上传）
     */
    @Override
    public void uploadImg(MultipartBody.Part part) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The part is sent as the caller built it. Loading brackets the upload as in
        // updateUserInfo and is hidden on both paths.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .uploadImg(part, "false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                .as(this.<UploadImageBean>bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.uploadImg(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        showError(throwable);
                    }
                });
    }

    /**
     * 获取华为云域名
     */
    @Override
    public void obsDomain() {
        // obsDomain and obsKey run independently. Their replies can arrive in either order, so any
        // order the view needs between the two must be handled by the caller.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(this.<ObsDomainBean>bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsDomain(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 从后端获取华为云临时密钥
     */
    @Override
    public void obsKey() {
        // The bean goes to the view as received on success. Nothing here stores the key, so each
        // call asks the server again.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(this.<ObsKeyBean>bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsKey(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * 获取机构手机号相关开关
     */
    @Override
    public void mobileAllSwitch(String agencyId) {
        // Unlike getVerifyToken, the agency id comes from the caller rather than from storage.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .mobileAllSwitch(agencyId)
                .compose(RxSchedulers.<MobileAllSwitchBean>applySchedulers())
                .as(this.<MobileAllSwitchBean>bindToLife())
                .subscribe(new Consumer<MobileAllSwitchBean>() {
                    @Override
                    public void accept(MobileAllSwitchBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.mobileAllSwitch(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    /**
     * Logs and reports a failed request, then picks the toast by the exception type.
     */
    private void showError(Throwable throwable) {
        // Logging and the report through MyApplication run before the try, so only the toast calls
        // below are guarded by the catch.
        LogUtils.e("请求出错：" + throwable.getMessage());
        // The report pairs the tag "API" with this class's name and the exception message, joined
        // by a full-width colon.
        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
        try {
            // The checks test the throwable itself, not its cause, so a ConnectException wrapped
            // in another exception gets the generic toast. Example: a ConnectException gives the
            // first toast, a java.util.concurrent TimeoutException the second, and anything else
            // the third.
            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            } else if (throwable instanceof TimeoutException) {
                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
            } else {
                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
            }
        } catch (Exception e) {
            // Reached only if one of the showToast calls above throws; one more generic toast is
            // then tried.
            BaseUtils.showToast("网络错误，请检查网络后重试！");
        }
    }
}

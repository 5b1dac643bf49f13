/*
 * Presenter for the main screen that fetches several remote values and hands each successful reply
 * to the view. Every request method follows the same path. It checks connectivity first, then
 * builds a call from RetrofitHelper's server, composes RxSchedulers' transformer, binds it with
 * bindToLife and subscribes two consumers. The first consumer branches on the reply's business
 * code: it either forwards to the view, toasts the server message or opens the logout dialog. The
 * second consumer logs and reports transport errors through MyApplication. getTabBar and userInfo
 * also wrap the request in showLoading/hideLoading, and getTabBar reports failures back to the
 * view.
 */
package com.velroza.goldbg.ui.main;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.PreventBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MainTabBarBean;
import com.velroza.goldbg.model.user.UserInfoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

/**
 * 首页Presenter
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Hands the view to BasePresenter; every callback below reports to the view through the
     * inherited mView rather than through a field of this class.
     */
    public MainPresenter(MainContract.View mView) {
        super(mView);
    }

    @Override
    public void polyvAppKey() {
        // Offline guard: when there is no connection, only a toast is shown and no request is
        // built, so the view gets no callback at all for this call.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The order is fixed. The server call creates the stream, compose applies the shared
        // scheduler transformer, and as(bindToLife()) must come before subscribe because subscribe
        // is called on its result.
        RetrofitHelper.getInstance().getServer().polyvAppKey()
                .compose(RxSchedulers.<BaseDataStringBean>applySchedulers())
                .as(this.<BaseDataStringBean>bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean polyvAppKeyBean) {
                        // The business code inside the body is separate from transport failure; a
                        // reply that arrives here was delivered, even if the server reports an
                        // error in it.
                        int code = polyvAppKeyBean.getCode();
                        // Only the three StatusCode constants are handled and there is no default
                        // branch, so a reply carrying any other code produces no view callback and
                        // no toast.
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                // Only this branch reaches the view; mView.polyvAppKey receives
                                // the whole bean, not just its data.
                                mView.polyvAppKey(polyvAppKeyBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(polyvAppKeyBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                // On an expired token the server message goes into the logout
                                // dialog and the view is not called, so any view state waiting for
                                // this key stays as it was.
                                BaseUtils.logOutDialog(polyvAppKeyBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs only when the stream itself errors (no connection, timeout, parse
                        // failure, and so on), never for a reply whose code is HTTP_ERROR.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the error under the "API" tag. Inside this anonymous Consumer,
                        // this refers to the Consumer, so getClass().getName() gives the inner
                        // class name, for example MainPresenter$2, not MainPresenter.
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
                        try {
                            // The toast is chosen by exception type. ConnectException or
                            // NetworkErrorException gives the "request failed" text,
                            // TimeoutException gives the timeout text, and any other Throwable
                            // gives the generic error text.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Only reached if showing one of the toasts above throws; a fallback
                            // toast is then tried once, outside any further catch.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same request shape as polyvAppKey; this call takes no arguments, and its result goes to
        // mView.obsDomain only on HTTP_SUCCESS.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(this.<ObsDomainBean>bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) {
                        int code = obsDomainBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                // The view receives the ObsDomainBean as delivered; this presenter
                                // does not read or check its fields.
                                mView.obsDomain(obsDomainBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(obsDomainBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                BaseUtils.logOutDialog(obsDomainBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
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

    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same request shape again, with no arguments; ObsKeyBean reaches mView.obsKey only when
        // its code is HTTP_SUCCESS.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(this.<ObsKeyBean>bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) {
                        int code = obsKeyBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                mView.obsKey(obsKeyBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                // An HTTP_ERROR reply only toasts the server message; the view is
                                // not told, so it cannot tell this outcome from one that was never
                                // answered.
                                BaseUtils.showToast(obsKeyBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                BaseUtils.logOutDialog(obsKeyBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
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
     * Unlike the methods above, this request carries the caller's agencyId, passed through
     * unchanged to the server call.
     */
    @Override
    public void agencyInfo(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agencyId is used as given; the request is built with whatever value the caller
        // passes.
        RetrofitHelper.getInstance().getServer().agencyInfo(agencyId)
                .compose(RxSchedulers.<AgencyInfoBean>applySchedulers())
                .as(this.<AgencyInfoBean>bindToLife())
                .subscribe(new Consumer<AgencyInfoBean>() {
                    @Override
                    public void accept(AgencyInfoBean agencyInfoBean) {
                        int code = agencyInfoBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                mView.agencyInfo(agencyInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(agencyInfoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                BaseUtils.logOutDialog(agencyInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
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

    @Override
    public void getTabBar() {
        // getTabBar is the only method here that tells the view about failure. getTabBarError is
        // called on this offline path, on HTTP_ERROR and on a transport error, but not on
        // TOKEN_EXPIRED.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.getTabBarError();
            return;
        }
        // showLoading comes after the offline guard, so the early return above never leaves a
        // loader open.
        mView.showLoading();
        // The agency id is read from the "userAgencyId" preference at call time, so it must be
        // stored before the tab bar is requested; a later change only takes effect on the next
        // call.
        RetrofitHelper.getInstance().getServer().getTabBar(SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.<MainTabBarBean>applySchedulers())
                .as(this.<MainTabBarBean>bindToLife())
                .subscribe(new Consumer<MainTabBarBean>() {
                    @Override
                    public void accept(MainTabBarBean mainTabBarBean) {
                        // hideLoading runs first in both consumers, so the loader started above is
                        // closed whichever way the stream ends. An unhandled code closes it too,
                        // even though nothing else happens.
                        mView.hideLoading();
                        int code = mainTabBarBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                mView.getTabBar(mainTabBarBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(mainTabBarBean.getMessage());
                                // The view's error hook follows the toast, letting the screen drop
                                // into its failure state after the server rejects the request.
                                mView.getTabBarError();
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                // An expired token here only opens the logout dialog;
                                // getTabBarError is not called, so the loader is closed but the
                                // view gets no error callback.
                                BaseUtils.logOutDialog(mainTabBarBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This error consumer has no toast step, unlike the other methods. It
                        // hides the loader, signals getTabBarError and then logs and reports the
                        // error, so feedback to the user is left to the view.
                        mView.hideLoading();
                        mView.getTabBarError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
                    }
                });
    }

    @Override
    public void userInfo() {
        // The offline return happens before showLoading, which keeps the show and hide calls
        // paired for the request path below.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // showLoading is paired with hideLoading at the start of each consumer, so every outcome
        // of the stream closes the loader exactly once.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userInfo()
                .compose(RxSchedulers.<UserInfoBean>applySchedulers())
                .as(this.<UserInfoBean>bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) {
                        // hideLoading runs before the code check, so even an unrecognised code
                        // closes the loader.
                        mView.hideLoading();
                        int code = userInfoBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                // Only an HTTP_SUCCESS reply reaches mView.userInfo; both error
                                // branches leave the view without a user-info callback.
                                mView.userInfo(userInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(userInfoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                BaseUtils.logOutDialog(userInfoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The loader is hidden before the error is logged and the toast is chosen,
                        // so the classification below runs with the loader already gone.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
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
     * The id is passed straight to getPrevent; like agencyInfo, this method has no loader and no
     * error callback to the view.
     */
    @Override
    public void getPrevent(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPrevent(id)
                .compose(RxSchedulers.<PreventBean>applySchedulers())
                .as(this.<PreventBean>bindToLife())
                .subscribe(new Consumer<PreventBean>() {
                    @Override
                    public void accept(PreventBean preventBean) {
                        int code = preventBean.getCode();
                        switch (code) {
                            case StatusCode.HTTP_SUCCESS://请求成功
                                // mView.getPrevent receives the bean only on success; HTTP_ERROR
                                // and TOKEN_EXPIRED are handled entirely here with a toast or the
                                // logout dialog.
                                mView.getPrevent(preventBean);
                                break;
                            case StatusCode.HTTP_ERROR://请求失败
                                BaseUtils.showToast(preventBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED://token失效
                                BaseUtils.logOutDialog(preventBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same handling as the earlier non-loading methods: log, report under
                        // "API", then pick one of the three toasts by exception type, with the
                        // catch as fallback.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        this.getClass().getName() + "：" + throwable.getMessage()
                                )
                        );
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

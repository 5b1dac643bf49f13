/*
 * Sends the live-lesson screen's network requests and passes the results back to its view. Each
 * public method checks connectivity before any request. It then takes an Rx stream from the shared
 * Retrofit server object, runs it through the common scheduler transformer and the presenter's
 * bindToLife() conversion, and subscribes with one lambda for a result and one for a failure.
 * Results are beans carrying a status code: success hands the whole bean to the matching view
 * callback, an error code shows the server's message as a toast, and an expired-login code opens
 * the logout dialog. Failures are logged, reported through MyApplication and turned into a toast
 * chosen by exception type. The only state used is the inherited view reference, plus user fields
 * that two calls read from static preferences.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds on BasePresenter, from which mView and bindToLife() are inherited, since neither is
 * declared here. All ten methods follow the same steps: connectivity check, request, dispatch by
 * status code, then an error toast. A change to that flow has to be repeated in every method,
 * because the steps are copied into each one rather than shared.
 */
public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {
    /**
     * Passes the view to BasePresenter, where it becomes the mView that every callback below uses.
     */
    public LivePresenter(LiveContract.View view) {
        super(view);
    }

    /**
     * Posts the JSON string as a request body and passes the list bean to the view on a success
     * code. A loading indicator is shown for the duration of the request and hidden on both the
     * result and the error path.
     */
    @Override
    public void liveList(String json) {
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8 bytes. The
        // body is built before the connectivity check, so it also exists when the method then
        // returns early.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // When offline, only a toast is shown: no request, no loading indicator and no view
        // callback. The view gets no signal beyond that toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check has passed, so it is always paired with the
        // hideLoading calls at the top of both lambdas below.
        mView.showLoading();
        // applySchedulers is applied before the lifecycle conversion. .as(bindToLife()) produces
        // the object whose subscribe takes the result lambda and the failure lambda that follow.
        RetrofitHelper.getInstance().getServer().liveList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        liveListBean -> {
                            // Hidden before the code is inspected, so the indicator is cleared
                            // whatever status the server returned, including codes the switch does
                            // not handle.
                            mView.hideLoading();
                            // Only the three listed codes are handled. A bean with any other code
                            // causes no toast, no dialog and no view callback.
                            switch (liveListBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The whole bean reaches the view, not just its payload, so
                                    // the view reads any data fields from it.
                                    mView.liveList(liveListBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The server-supplied message is shown exactly as received.
                                    BaseUtils.showToast(liveListBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    // The server message goes into the logout dialog instead of a
                                    // toast, and the view callback is skipped.
                                    BaseUtils.logOutDialog(liveListBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Also cleared on failure, so the indicator does not stay up after a
                            // request that ended in an error.
                            mView.hideLoading();
                            // getMessage() can return null, and string concatenation then writes
                            // the text null into the log line.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Reports the failure through the application-level hook with the tag
                            // API and a text made of the class name and the exception message.
                            // Inside a lambda, this is the enclosing presenter. For example, a
                            // message of timeout gives
                            // com.velroza.goldbg.ui.main.fragment.LivePresenter：timeout.
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            // Picks a toast by exception type. If building or showing that toast
                            // throws, the catch below falls back to a generic retry message.
                            try {
                                // ConnectException from java.net and NetworkErrorException from
                                // android.accounts share the connection-failure message. Because
                                // instanceof also matches subclasses, any subclass of either lands
                                // in this branch too.
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // Reached only for java.util.concurrent.TimeoutException and
                                    // its subclasses, which is the type imported here.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Any throwable not matched above gets the general
                                    // request-error message.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                // Only runs if the toast calls above themselves throw, so the user
                                // still sees some message.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Fetches categories for the given id, which is sent as a plain argument rather than a JSON
     * body. No loading indicator is shown, so neither the result path nor the error path calls
     * hideLoading.
     */
    @Override
    public void liveCategory(String id) {
        // When offline, the method returns before any request, with only the toast as feedback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().liveCategory(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        liveCategoryBean -> {
                            // Same three-way dispatch as liveList. Any unlisted code is dropped
                            // without any feedback.
                            switch (liveCategoryBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.liveCategory(liveCategoryBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(liveCategoryBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(liveCategoryBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Reporting is the same as in liveList. Because no indicator was
                            // shown, the error path starts directly with logging.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Subscribes the user to the live identified by liveId, wrapped in the loading indicator. On
     * success the result bean goes to the view's subscription callback.
     */
    @Override
    public void liveUserSubscription(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check has passed. It is cleared as the first step of
        // both lambdas below.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().liveUserSubscription(liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        subscriptionBean -> {
                            mView.hideLoading();
                            switch (subscriptionBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view is notified only for the success code. Error and
                                    // expired-login codes get a toast or the dialog instead.
                                    mView.liveUserSubscription(subscriptionBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(subscriptionBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(subscriptionBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Cleared before logging and reporting, so an exception later in this
                            // lambda cannot leave the indicator visible.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Deletes subscriptions identified by the ids string, which is passed to the server unchanged.
     * Its format is whatever the caller builds. The call is wrapped in the loading indicator.
     */
    @Override
    public void liveUserSubscriptionDelete(String ids) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only once the connectivity check has passed. It is hidden at the top of both
        // lambdas.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().liveUserSubscriptionDelete(ids)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        subscriptionBean -> {
                            mView.hideLoading();
                            switch (subscriptionBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success goes to the delete callback, not to
                                    // liveUserSubscription, even though the lambda parameter has
                                    // the same name as in that method.
                                    mView.liveUserSubscriptionDelete(subscriptionBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(subscriptionBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(subscriptionBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Hidden first on failure as well, so the indicator is cleared
                            // whatever the exception type.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Posts a JSON study-log record without a loading indicator. On a success code the base bean
     * is still handed to the view so it can react.
     */
    @Override
    public void studyLogSave(String json) {
        // As in liveList, the body is built before the connectivity check and is not used when the
        // device is offline.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view is called only on the success code. A failed save
                                    // reaches the user only through a toast or the logout dialog.
                                    mView.studyLogSave(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // There is no hideLoading here because this method never showed the
                            // indicator.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Sends a request with no arguments and shows no loading indicator. Only the success code
     * passes the leads bean to the view.
     */
    @Override
    public void getLeads() {
        // When offline, the method returns before the request, and the view is not called.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getLeads()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        userLeadsBean -> {
                            switch (userLeadsBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view gets the whole leads bean and reads any data from
                                    // it.
                                    mView.getLeads(userLeadsBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userLeadsBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userLeadsBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Same logging, reporting and toast selection as the other methods.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Sends a request with no arguments, wrapped in the loading indicator. On a success code the
     * string-data bean goes to the view's QR-code callback.
     */
    @Override
    public void getAgencyQrCode() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getAgencyQrCode()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        baseDataStringBean -> {
                            // Hidden before the switch, so an unhandled code still clears the
                            // indicator.
                            mView.hideLoading();
                            switch (baseDataStringBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.getAgencyQrCode(baseDataStringBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseDataStringBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseDataStringBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Also hidden on failure, before the toast is chosen.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Signs the user into the live given by liveId. Besides the liveId, the request carries four
     * values read at call time: the stored userId, the name from getDesensitizationUserName, the
     * stored userHead value passed through getImageUrlHead, and the stored userAgencyId.
     */
    @Override
    public void joinClassSign(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The server method takes these strings by position, so swapping two of them still
        // compiles but sends the wrong values. The order here must match the server interface.
        RetrofitHelper.getInstance().getServer().joinClassSign(
                liveId,
                SPStaticUtils.getString("userId"),
                BaseUtils.getDesensitizationUserName(),
                BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")),
                SPStaticUtils.getString("userAgencyId")
        )
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        liveJoinClassSignBean -> {
                            // Hidden before any status handling, so every outcome of the request
                            // clears the indicator.
                            mView.hideLoading();
                            switch (liveJoinClassSignBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.joinClassSign(liveJoinClassSignBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(liveJoinClassSignBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(liveJoinClassSignBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // The failure path hides the indicator too, then logs and reports the
                            // error like the other methods.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Requests a playback player token for liveId together with the stored agency id, wrapped in
     * the loading indicator. On success the token bean goes to the view.
     */
    @Override
    public void getPlaybackPlayerToken(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The userAgencyId key is the same one joinClassSign reads, so both requests use whatever
        // agency id was last saved under it.
        RetrofitHelper.getInstance().getServer().getPlaybackPlayerToken(
                liveId,
                SPStaticUtils.getString("userAgencyId")
        )
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        playbackPlayerTokenBean -> {
                            // Hidden before the code is checked, so an error or expired-login
                            // result does not leave the indicator visible.
                            mView.hideLoading();
                            switch (playbackPlayerTokenBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.getPlaybackPlayerToken(playbackPlayerTokenBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(playbackPlayerTokenBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(playbackPlayerTokenBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // Cleared on failure as well, before logging, reporting and the toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Posts an event-tracking JSON body without a loading indicator. The parameter is named body,
     * but it is handled the same way as liveList's json.
     */
    @Override
    public void liveEventTrack(String body) {
        // Built before the connectivity check, as in the other two methods that post JSON.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().liveEventTrack(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Even a tracking request reports success back to the view
                                    // with the base bean.
                                    mView.liveEventTrack(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                //未登录或token过期
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }, throwable -> {
                            // No indicator to clear here, so failure handling starts directly with
                            // logging and reporting.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(
                                    MyApplication.initBody(
                                            "API",
                                            this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }
}

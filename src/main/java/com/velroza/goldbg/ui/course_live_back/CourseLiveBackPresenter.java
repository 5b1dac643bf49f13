/*
 * Sends six kinds of course and live-playback requests to the server through the service from
 * RetrofitHelper, and hands each successful reply to the view. Every public method follows the
 * same path: check connectivity, send the request, run the call through
 * RxSchedulers.applySchedulers and bindToLife, then branch on the code inside the reply. A success
 * code goes to the matching view callback, an error code shows the server's message as a toast,
 * and an expired-token code opens the logout dialog; any other code is ignored. Failures are
 * logged, reported through MyApplication.abnormalInformation, and turned into one of three toasts.
 * Only playLive drives the view's loading indicator, and only saveStudyLogAndPlayRecord tells the
 * view when a call fails.
 */
package com.velroza.goldbg.ui.course_live_back;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.live.LiveLastLiveLogBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerInfoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The presenter keeps no state of its own. Every request reads mView from BasePresenter, so the
 * view given at construction receives all results.
 */
public class CourseLiveBackPresenter extends BasePresenter<CourseLiveBackContract.View>
        implements CourseLiveBackContract.Presenter {

    /**
     * The view is handed to BasePresenter, which exposes it as mView to all the callbacks below.
     */
    public CourseLiveBackPresenter(CourseLiveBackContract.View view) {
        super(view);
    }

    /**
     * The encrypt string is passed to the service as given. The other requests instead wrap JSON
     * text in a request body.
     */
    @Override
    public void getLivePlaybackInfo(String encrypt) {

        // When offline, the method returns after a toast, so no request is made and the view gets
        // no callback at all.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }

        // The call is composed with the app's scheduler transformer and converted with bindToLife
        // before subscribing. The two consumers below therefore run only under whatever threading
        // and lifetime rules those supply.
        RetrofitHelper.getInstance()
                .getServer()
                .getLivePlaybackInfo(encrypt)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlaybackPlayerInfoBean>() {
                    // Runs for each reply the server answers. The code carried inside the bean,
                    // not the transport status, chooses the branch.
                    @Override
                    public void accept(LivePlaybackPlayerInfoBean bean) {

                        // Codes other than the three listed fall out of the switch with no effect,
                        // so the user sees nothing for them and the view is not called.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.getLivePlaybackInfo(bean);
                                break;

                            // The view is not told about this outcome, so any screen state it set
                            // before the request stays as it was.
                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            // An expired token goes to BaseUtils.logOutDialog with the server's
                            // message, and the view receives nothing.
                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    // Runs when the call fails before a usable bean arrives, for example on a
                    // refused connection or a reply that cannot be parsed.
                    @Override
                    public void accept(Throwable throwable) {
                        // Only the message is logged. A throwable with a null message logs the
                        // prefix followed by the text null, because Java string concatenation
                        // renders null that way.
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // getClass() here is called on the anonymous Consumer, so the reported
                        // name is that inner class's name, not plain CourseLiveBackPresenter. The
                        // throwable's message is appended to it.
                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        getClass().getName() + "：" + throwable.getMessage()));

                        // Any exception thrown while picking or showing a toast is caught and
                        // replaced by the generic retry toast, so the user still sees one message.
                        try {
                            // The checks run in order. A ConnectException or a
                            // NetworkErrorException gives the no-network toast, a TimeoutException
                            // gives the timeout toast, and anything else, such as a JSON parsing
                            // failure, gives the general request-error toast.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }

                    }
                });
    }

    /**
     * Starts live playback for the session described by jsonStr. It is the one request here that
     * shows a loading state while it runs.
     */
    @Override
    public void playLive(String jsonStr) {

        // The JSON text is sent unchanged as a UTF-8 JSON body. The body is built before the
        // connectivity check, so it is created even when the method then returns offline.
        RequestBody requestBody = RequestBody.create(
                jsonStr, MediaType.parse("application/json; charset=utf-8"));

        // Returning here happens before showLoading, so no loading indicator is left on screen
        // when there is no network.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Shown only after the network check passes. Both consumers below call hideLoading first,
        // so every reply or failure clears it.
        mView.showLoading();

        RetrofitHelper
                .getInstance()
                .getServer()
                .playLive(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSpecialPlayVideoBean>() {
                    @Override
                    public void accept(CourseSpecialPlayVideoBean bean) {

                        // Hidden before the switch, so the indicator is cleared even for codes the
                        // switch ignores.
                        mView.hideLoading();

                        // On success the whole bean goes to mView.playLive. The presenter reads
                        // nothing from the bean except its code and message.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.playLive(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        // Cleared before logging and reporting, so the view has already left its
                        // loading state if either of those calls throws.
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches the last live log for the JSON query in jsonStr. Unlike playLive it shows no loading
     * state, so the view gets no hideLoading call from this request.
     */
    @Override
    public void liveLastLiveLog(String jsonStr) {

        RequestBody requestBody = RequestBody.create(
                jsonStr, MediaType.parse("application/json; charset=utf-8"));

        // This offline toast reads network settings, while the toasts in the failure consumer read
        // network state.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Same pipeline as the other requests; only the service method and the bean type differ.
        RetrofitHelper
                .getInstance()
                .getServer()
                .liveLastLiveLog(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveLastLiveLogBean>() {
                    @Override
                    public void accept(LiveLastLiveLogBean bean) {

                        // Only a success code reaches mView.liveLastLiveLog. On the other two
                        // handled codes, and on any failure, the view gets no callback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.liveLastLiveLog(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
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
                                        getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /*
     * 功能：保存视频播放进度
     */
    @Override
    public void courseSpecialSavePlayProgress(String jsonStr) {

        // Saves the video playback progress held in jsonStr. The reply is a plain BaseBean, and on
        // success that same bean is passed on to the view.
        RequestBody requestBody = RequestBody.create(
                jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // A failed save is only logged, reported and shown as a toast. The view receives no
        // callback on failure from this request.
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseSpecialSavePlayProgress(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {

                        // The error-code branch shows the server's message but does not call the
                        // view, so a rejected save looks like no reply at all to the view.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.courseSpecialSavePlayProgress(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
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
                                        getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /*
     * 功能：学习记录保存
     */
    @Override
    public void studyLogSave(String jsonStr) {

        // Saves a study record from jsonStr. Replies are handled exactly as in
        // courseSpecialSavePlayProgress, with mView.studyLogSave as the success callback.
        RequestBody requestBody = RequestBody.create(
                jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // Each handled code maps to exactly one action, and unlisted codes do
                        // nothing.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.studyLogSave(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures follow the same log, report and toast sequence as the other
                    // requests, without a view callback.
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /*
     * 功能：学习记录及播放记录保存
     */
    @Override
    public void saveStudyLogAndPlayRecord(String jsonStr) {

        // Saves the study record and the play record together in one request whose JSON is
        // jsonStr.
        RequestBody requestBody = RequestBody.create(
                jsonStr, MediaType.parse("application/json; charset=utf-8"));

        // Returning offline skips saveStudyLogAndPlayRecordError, so the view hears of a
        // network-less attempt only through this toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Same request pipeline; the failure consumer below is what sets this method apart.
        RetrofitHelper
                .getInstance()
                .getServer()
                .saveStudyLogAndPlayRecord(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // A server-side error code is not reported to the view as an error.
                        // saveStudyLogAndPlayRecordError is called only from the failure consumer.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                //请求成功-200
                                mView.saveStudyLogAndPlayRecord(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                //请求成功-500，给弹吐司
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //用户权限过期，退出登录
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handles a failed call: it logs and reports the error, tells the view, then
                    // shows a toast.
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody(
                                        "API",
                                        getClass().getName() + "：" + throwable.getMessage()));

                        // Called after the report and before the toast, so the view learns of the
                        // failure even if the toast step throws. No other request here passes its
                        // failures to the view.
                        mView.saveStudyLogAndPlayRecordError();

                        // The toast choice matches the other requests: no network, timeout, or a
                        // general request error.
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                //1、网络没有开启
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                //2、请求超时
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                //3、服务器返回了非浏览器可用的字符串
                                //4、服务器返回的错误码为404、500
                                //5、json解析错误
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Fallback toast when classifying the throwable or showing the chosen
                            // toast throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

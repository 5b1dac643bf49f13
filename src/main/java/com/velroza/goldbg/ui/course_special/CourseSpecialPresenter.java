/*
 * Turns each request from the course-special screen into one network call and routes the server's
 * answer back to the view. Every public method follows the same path. It builds the request from a
 * JSON RequestBody, a multipart part, or plain arguments plus values read from SPStaticUtils. It
 * stops with a toast when NetworkUtils reports no connection, and may show a loading indicator. It
 * then takes the API from RetrofitHelper, applies RxSchedulers.applySchedulers() and bindToLife(),
 * and subscribes. A response code either hands the bean to the matching mView method, shows the
 * server message (two methods pass it to an error callback instead), or opens the logout dialog. A
 * thrown error is logged, reported through MyApplication and turned into a toast.
 */
package com.velroza.goldbg.ui.course_special;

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
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps no fields of its own, so each method starts an independent request and the only shared
 * state is the inherited view. This class does not count showLoading and hideLoading calls.
 * Suppose two calls that both show loading overlap, say courseSpecialCat and playVideo. The
 * indicator is then hidden as soon as the first one answers, while the second is still in flight.
 */
public class CourseSpecialPresenter extends BasePresenter<CourseSpecialContract.View> implements CourseSpecialContract.Presenter {

    /**
     * Hands the view to BasePresenter; the callbacks below reach it only through the inherited
     * mView field.
     */
    public CourseSpecialPresenter(CourseSpecialContract.View mView) {
        super(mView);
    }

    // 专项课列表
    @Override
    public void courseSpecialCat(String body) {
        // OkHttp's content-first create(String, MediaType) encodes the string with the charset
        // named in the media type, here UTF-8, so non-ASCII text in the JSON is sent as UTF-8
        // bytes. The string is sent as given; the caller is responsible for building complete
        // JSON. This runs before the connectivity check, so the body is built even on the offline
        // path, where it is then discarded.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        // The check comes before showLoading, so this early return never leaves an indicator on
        // screen that nothing would hide. The offline toast asks the user to check network
        // settings, while the failure toasts further down ask them to check network status, which
        // keeps the two paths apart for the user.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Shown only once the request is certain to start. Both the success and the error callback
        // call hideLoading first, so every path that shows the indicator also clears it when the
        // request ends.
        mView.showLoading();
        // RetrofitHelper's singleton supplies the API via getServer(), and courseSpecialCat
        // returns the request as an observable. compose applies the project's shared scheduler
        // transformer, and as(bindToLife()) passes the stream through the base presenter's
        // binding. The request is only made when subscribe is called.
        RetrofitHelper.getInstance()
                .getServer()
                .courseSpecialCat(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseSpecialCatBean -> {
                            // hideLoading runs before the switch, so the indicator clears for
                            // every response code, including one that matches none of the cases.
                            mView.hideLoading();
                            // Only the three StatusCode constants are handled. Any other code
                            // matches no case, so after hideLoading nothing further happens: no
                            // toast appears and the view gets no callback.
                            switch (courseSpecialCatBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Only this branch delivers the bean to the view. On
                                    // HTTP_ERROR or TOKEN_EXPIRED the view is never called back,
                                    // so view logic that waits for this callback stays waiting.
                                    mView.courseSpecialCat(courseSpecialCatBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    // The toast shows the server's own message text, so what the
                                    // user reads depends entirely on the response.
                                    BaseUtils.showToast(courseSpecialCatBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    // The server message becomes the dialog's text; the presenter
                                    // itself clears no stored values here.
                                    BaseUtils.logOutDialog(courseSpecialCatBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Clears the indicator before anything else in the error path, so it
                            // is hidden even if reporting or toasting below throws.
                            mView.hideLoading();
                            // getMessage() can be null; string concatenation then yields
                            // "请求出错：null" rather than failing.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside a lambda, getClass() is the enclosing presenter's runtime
                            // class, not the lambda's. For a ConnectException with message
                            // "timeout", the reported text becomes
                            // "com.velroza.goldbg.ui.course_special.CourseSpecialPresenter：timeout"
                            // under the tag "API". A subclass instance would report its own class
                            // name instead.
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            // The instanceof tests cannot throw, so this try only catches an
                            // exception from BaseUtils.showToast itself. That case then falls to a
                            // second, generic toast.
                            try {
                                // NetworkErrorException here is the android.accounts type imported
                                // above. It, java.net.ConnectException and their subclasses all
                                // map to the "request failed" toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Reached by every other throwable. This includes
                                    // java.net.SocketTimeoutException, which is an IOException and
                                    // not a java.util.concurrent.TimeoutException, so it never
                                    // takes the timeout branch above.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Only reached if a toast call in the try block threw.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //播放视频
    @Override
    public void playVideo(String body) {
        // Same JSON wrapping and offline ordering as courseSpecialCat; the caller's string is sent
        // verbatim to the playVideo endpoint.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Loading is shown after the connectivity check and cleared first in both callbacks below,
        // the same pairing as in courseSpecialCat.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .playVideo(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseSpecialPlayVideoBean -> {
                            mView.hideLoading();
                            // Codes outside the three handled cases only clear the indicator; the
                            // view is not told anything.
                            switch (courseSpecialPlayVideoBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The view receives the response only on success, through its
                                    // playVideo method; on the other handled codes it sees only a
                                    // toast or the logout dialog.
                                    mView.playVideo(courseSpecialPlayVideoBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(courseSpecialPlayVideoBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseSpecialPlayVideoBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // The error path matches courseSpecialCat: hide loading, log, report
                            // with the presenter class name, then choose a toast by exception
                            // type.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //直播
    @Override
    public void playLive(String body) {
        // Wraps the caller's JSON like the other body-based methods, but sends it to the playLive
        // endpoint.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Loading is shown here and cleared first in each callback, so an offline early return
        // never shows it.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .playLive(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseSpecialPlayVideoBean -> {
                            mView.hideLoading();
                            switch (courseSpecialPlayVideoBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Success goes to mView.playLive, not playVideo, even though
                                    // the handling is otherwise identical; keep the two callbacks
                                    // distinct when editing.
                                    mView.playLive(courseSpecialPlayVideoBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(courseSpecialPlayVideoBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseSpecialPlayVideoBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Same error sequence as the other loading methods; the view gets no
                            // dedicated error callback, only the toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //专项课资料
    @Override
    public void courseSpecialMaterialDown(String body) {
        // JSON body for the material endpoint, built before the connectivity check like the other
        // body-based methods.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // A loading indicator covers this request; both callbacks below clear it before any other
        // work.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .courseSpecialMaterialDown(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            mView.hideLoading();
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The plain base response bean is handed to the view on
                                    // success; any data the view needs must come from that bean.
                                    mView.courseSpecialMaterialDown(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Failures produce only a log line, a MyApplication report and a
                            // toast; the view's material callback is not called.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //保存视频播放进度
    @Override
    public void courseSpecialSavePlayProgress(String body) {
        // Progress payload for video playback, passed through as the caller's JSON.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // No showLoading here, and neither callback calls hideLoading. Saving progress therefore
        // never blocks the screen or disturbs an indicator shown by another request.
        RetrofitHelper.getInstance()
                .getServer()
                .courseSpecialSavePlayProgress(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            // A server HTTP_ERROR still raises a toast, so a failed progress save
                            // is visible to the user even though it runs without an indicator.
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // On success the view gets the base bean through
                                    // courseSpecialSavePlayProgress.
                                    mView.courseSpecialSavePlayProgress(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // A thrown error first notifies the view through
                            // saveStudyLogAndPlayRecordError, the same callback
                            // saveStudyLogAndPlayRecord uses, then logs and reports. Only a
                            // throwable triggers it. A server HTTP_ERROR code reaches the toast
                            // branch above and does not call this method.
                            mView.saveStudyLogAndPlayRecordError();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //保存音频播放进度
    @Override
    public void courseSpecialSavePlayAudioProgress(String body) {
        // Same JSON wrapping as the video progress save, sent to the audio progress endpoint.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Runs without a loading indicator, like the video progress save.
        RetrofitHelper.getInstance()
                .getServer()
                .courseSpecialSavePlayAudioProgress(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Success reaches the view through
                                    // courseSpecialSavePlayAudioProgress.
                                    mView.courseSpecialSavePlayAudioProgress(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Unlike the video variant, this error path calls no view method, so
                            // the view learns of a thrown failure only through the toast.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //添加收藏
    @Override
    public void courseCollectAdd(String body) {
        // Collection request body, taken verbatim from the caller's JSON.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Loading is shown for this request, so the user sees it block until either callback
        // clears it.
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .courseCollectAdd(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            // Cleared before the switch so any response code, handled or not,
                            // removes the indicator.
                            mView.hideLoading();
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Only a success code reaches the view's courseCollectAdd;
                                    // error codes stop at a toast or the logout dialog.
                                    mView.courseCollectAdd(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Same error handling as the other loading methods; hideLoading comes
                            // first so later steps cannot leave the indicator up.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //记录学习日志
    @Override
    public void studyLogSave(String body) {
        // Study-log payload built from the caller's JSON string.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // No indicator is shown, so logging study time runs quietly behind the current screen.
        RetrofitHelper.getInstance()
                .getServer()
                .studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The view is called only on success; the server's message is
                                    // shown as a toast on HTTP_ERROR.
                                    mView.studyLogSave(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // A thrown error is logged, reported and toasted; unlike
                            // saveStudyLogAndPlayRecord, no view error callback is made.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //保存学习日志和播放记录
    @Override
    public void saveStudyLogAndPlayRecord(String body) {
        // Combined study-log and play-record payload, sent verbatim as JSON.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Runs without a loading indicator, so neither callback calls hideLoading.
        RetrofitHelper.getInstance()
                .getServer()
                .saveStudyLogAndPlayRecord(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Success is delivered to the view's saveStudyLogAndPlayRecord
                                    // with the base bean.
                                    mView.saveStudyLogAndPlayRecord(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The view's error callback comes after the log line here. In
                            // courseSpecialSavePlayProgress it comes before. Either way it
                            // precedes the MyApplication report and the toast, and only a
                            // throwable reaches it.
                            mView.saveStudyLogAndPlayRecordError();
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Takes no arguments and sends no body, so nothing has to be built; only the connectivity
     * check precedes the request. No loading indicator is shown, and success hands the bean to
     * mView.faceNumber.
     */
    @Override
    public void faceNumber() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The request carries no caller data; whatever identifies the user is up to the API layer.
        RetrofitHelper.getInstance()
                .getServer()
                .faceNumber()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseFaceNumberBean -> {
                            switch (courseFaceNumberBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The bean reaches the view only on a success code.
                                    mView.faceNumber(courseFaceNumberBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(courseFaceNumberBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseFaceNumberBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Thrown errors go to log, report and toast; the view is not notified.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //获取直播间控制配置
    @Override
    public void getControl(String roomSign, String courseId, String categoryId, String pos) {
        // Same offline guard as the rest: toast and return before any request is made.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The first argument is read from the SharedPreferences key "userAgencyId" on every call,
        // so a value stored after the presenter was created is still picked up. It is followed by
        // the caller's values in the order roomSign, courseId, categoryId, pos. Reordering these
        // would send values to the wrong parameters.
        RetrofitHelper.getInstance()
                .getServer()
                .getControl(SPStaticUtils.getString("userAgencyId"), roomSign, courseId, categoryId, pos)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseControlBean -> {
                            // No loading indicator in this method, so no hideLoading is needed in
                            // either callback.
                            switch (courseControlBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The control configuration bean is passed to the view only on
                                    // success.
                                    mView.getControl(courseControlBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(courseControlBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseControlBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Error handling mirrors the other quiet requests: log, report, toast,
                            // no view callback.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        });
    }

    //获取验证码
    @Override
    public void captcha() {
        // Requests a captcha with no input; only the connectivity check runs first.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // No loading indicator; the string-data bean goes to mView.captcha on success.
        RetrofitHelper.getInstance()
                .getServer()
                .captcha()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseDataStringBean -> {
                            switch (baseDataStringBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The view receives the bean only here; error codes end in a
                                    // toast or the logout dialog.
                                    mView.captcha(baseDataStringBean);
                                    break;
                                case StatusCode.HTTP_ERROR://异常
                                    BaseUtils.showToast(baseDataStringBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseDataStringBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Thrown errors only log, report and toast; the view is not told the
                            // captcha request failed.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //验证验证码
    @Override
    public void captchaVar(String body) {
        // The body is not wrapped in a RequestBody here, so its encoding depends on how the API
        // method declares that parameter, not on the JSON media type used elsewhere.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Runs without a loading indicator, so no hideLoading appears in either callback.
        RetrofitHelper.getInstance()
                .getServer()
                .captchaVar(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // A success code means the server accepted the captcha answer;
                                    // the bean goes to captchaVar.
                                    mView.captchaVar(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://出错
                                    // On HTTP_ERROR the bean goes to captchaVarError instead of a
                                    // toast. The view alone decides what to show for a rejected
                                    // code, and it can read the message from the bean.
                                    mView.captchaVarError(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // A thrown error, unlike an HTTP_ERROR code, does not reach
                            // captchaVarError; it only produces the log, report and toast.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //人脸搜索
    @Override
    public void faceSetUserSearch(MultipartBody.Part file) {
        // Takes an already built MultipartBody.Part, so the caller owns the part name, file and
        // media type; nothing is wrapped here.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Loading is shown because the upload may take a while; both callbacks clear it first.
        mView.showLoading();

        RetrofitHelper.getInstance()
                .getServer()
                .faceSetUserSearch(file)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseFaceSetUserSearchBean -> {
                            mView.hideLoading();
                            switch (courseFaceSetUserSearchBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // A success code passes the search result bean to
                                    // faceSetUserSearch.
                                    mView.faceSetUserSearch(courseFaceSetUserSearchBean);
                                    break;
                                case StatusCode.HTTP_ERROR://出错
                                    // HTTP_ERROR goes to faceSetUserSearchError with the bean and
                                    // shows no toast here, so the view must surface the server
                                    // message itself.
                                    mView.faceSetUserSearchError(courseFaceSetUserSearchBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseFaceSetUserSearchBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // The indicator is cleared before logging. A thrown upload failure
                            // still calls no view error method; only HTTP_ERROR does.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //获取播放凭证
    @Override
    public void getVerifyToken() {
        // No arguments from the caller; the only input comes from stored preferences.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Reads the key "agencyId", not "userAgencyId" as getControl, joinClassSign and
        // getPlaybackPlayerToken do. The two keys are separate entries, and changing one does not
        // affect the other.
        RetrofitHelper.getInstance()
                .getServer()
                .getVerifyToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseDataStringBean -> {
                            switch (baseDataStringBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The string-data bean reaches the view only on success.
                                    mView.getVerifyToken(baseDataStringBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(baseDataStringBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseDataStringBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Runs without an indicator; errors produce log, report and toast
                            // only.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //模考详情
    @Override
    public void courseMockExamDetails(String userId, String ucenterId) {
        // The offline guard runs before showLoading, as everywhere else.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        // userId and ucenterId are passed through unchanged and in that order; nothing is read
        // from storage for this request.
        RetrofitHelper.getInstance()
                .getServer()
                .courseMockExamDetails(userId, ucenterId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseMockExamDetailsBean -> {
                            mView.hideLoading();
                            switch (courseMockExamDetailsBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The exam details bean goes to the view only on a success
                                    // code.
                                    mView.courseMockExamDetails(courseMockExamDetailsBean);
                                    break;
                                case StatusCode.HTTP_ERROR://出错
                                    BaseUtils.showToast(courseMockExamDetailsBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseMockExamDetailsBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // The indicator is hidden before the error is logged and reported, so
                            // it always clears on failure.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    /**
     * Sends the caller's idCard string unchanged, behind a loading indicator. On success the plain
     * base bean goes to mView.facePrintIdCard, and server errors become toasts.
     */
    @Override
    public void facePrintIdCard(String idCard) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Shown only after the connectivity check, and cleared first in both callbacks.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .facePrintIdCard(idCard)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            mView.hideLoading();
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The view gets the base bean only on a success code.
                                    mView.facePrintIdCard(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://出错
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Same error sequence as the other loading methods, with no view error
                            // callback.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //加入直播间签到
    @Override
    public void joinClassSign(String roomJoinData) {
        // The offline guard comes before any stored values are read or loading is shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        // Sends five values in order: the caller's roomJoinData, the stored "userId", the name
        // from BaseUtils.getDesensitizationUserName, the stored "userHead" path turned into an
        // image URL by BaseImageUtils.getImageUrlHead, and the stored "userAgencyId". All stored
        // values are read at call time.
        RetrofitHelper.getInstance()
                .getServer()
                .joinClassSign(roomJoinData, SPStaticUtils.getString("userId"),
                        BaseUtils.getDesensitizationUserName(), BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")),
                        SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(liveJoinClassSignBean -> {
                            // Cleared before the switch so a sign-in attempt never leaves the
                            // indicator up, whatever code returns.
                            mView.hideLoading();
                            switch (liveJoinClassSignBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Only a success code hands the sign-in bean to the view.
                                    mView.joinClassSign(liveJoinClassSignBean);
                                    break;
                                case StatusCode.HTTP_ERROR://出错
                                    BaseUtils.showToast(liveJoinClassSignBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(liveJoinClassSignBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // A thrown error clears loading, then logs, reports and toasts; the
                            // view is not told sign-in failed.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //获取回放播放凭证
    @Override
    public void getPlaybackPlayerToken(String userAgencyPlayer) {
        // The caller supplies only the player value; the agency id is added from storage below.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        // Sends userAgencyPlayer first, then the stored "userAgencyId", with a loading indicator
        // that both callbacks clear.
        RetrofitHelper.getInstance()
                .getServer()
                .getPlaybackPlayerToken(userAgencyPlayer, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(livePlaybackPlayerTokenBean -> {
                            mView.hideLoading();
                            switch (livePlaybackPlayerTokenBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The playback token bean reaches the view only on success.
                                    mView.getPlaybackPlayerToken(livePlaybackPlayerTokenBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(livePlaybackPlayerTokenBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(livePlaybackPlayerTokenBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // The error path clears loading first, then logs, reports and shows a
                            // toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //获取最近学习记录
    @Override
    public void recentlyStudyRecord(String agencyId, String provId, String categoryId) {
        // All three ids come from the caller here rather than from stored preferences, so the
        // caller must supply the current values.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Sends agencyId, provId and categoryId in that order, without a loading indicator.
        RetrofitHelper.getInstance()
                .getServer()
                .recentlyStudyRecord(agencyId, provId, categoryId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseRecentlyStudyRecordBean -> {
                            switch (courseRecentlyStudyRecordBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The recent-record bean is passed to the view only on
                                    // success.
                                    mView.recentlyStudyRecord(courseRecentlyStudyRecordBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(courseRecentlyStudyRecordBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(courseRecentlyStudyRecordBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Errors are logged, reported and toasted without any view callback.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //查询用户建议是否回复
    @Override
    public void qryFeedback(String agencyId, String userId) {
        // Guarded like every other request; both ids come from the caller.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Sends agencyId then userId, with no loading indicator, so this check runs quietly.
        RetrofitHelper.getInstance()
                .getServer()
                .qryFeedback(agencyId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseDataBooleanBean -> {
                            switch (baseDataBooleanBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // The boolean-data bean goes to qryFeedback on success;
                                    // reading the flag is left to the view.
                                    mView.qryFeedback(baseDataBooleanBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(baseDataBooleanBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseDataBooleanBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Thrown errors only log, report and toast; the view is not notified.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //用户建议保存
    @Override
    public void userFeedbackSave(String json) {
        // The local is named body and the parameter json, the reverse of the other body-based
        // methods, but the wrapping is the same UTF-8 JSON RequestBody.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Loading is shown while the feedback is submitted and cleared first in both callbacks.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .userFeedbackSave(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            mView.hideLoading();
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Only a success code reaches the view's userFeedbackSave.
                                    mView.userFeedbackSave(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // The error path clears loading before logging, reporting and showing
                            // a toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }

    //直播事件上报
    @Override
    public void liveEventTrack(String body) {
        // The event payload is sent verbatim as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // No loading indicator, so event tracking never blocks the screen. Server errors and
        // thrown failures still raise toasts.
        RetrofitHelper.getInstance()
                .getServer()
                .liveEventTrack(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS://成功
                                    // Success passes the base bean to the view's liveEventTrack.
                                    mView.liveEventTrack(baseBean);
                                    break;
                                case StatusCode.HTTP_ERROR://请求出错
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED://登录失效
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                            }
                        }
                        ,
                        throwable -> {
                            // Thrown errors are logged, reported and toasted; no view method is
                            // called.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    //出错提示
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    //超时提示
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                );
    }
}

/*
 * Presenter behind a course-favorites screen that turns view requests into server calls and hands
 * the parsed results back to the view. Each public method first checks connectivity, then gets the
 * shared service from RetrofitHelper, applies the RxSchedulers transformer and the base
 * presenter's bindToLife converter, and subscribes with two consumers. The success consumer routes
 * on the response code: success goes to the matching callback on mView, a plain error shows the
 * server's message as a toast, and an expired token opens the logout dialog. The error consumer
 * logs the throwable, reports it through MyApplication, and picks a toast by exception type. Nine
 * calls bracket the request with showLoading and hideLoading, and the other seven never touch the
 * loading indicator.
 */
package com.velroza.goldbg.ui.course_favorites;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the contract's presenter side and keeps no fields of its own; the only shared object
 * is mView from BasePresenter, which every consumer reads when a response or error arrives.
 */
public class CourseFavoritesListPresenter extends BasePresenter<CourseFavoritesListContract.View> implements CourseFavoritesListContract.Presenter {

    /**
     * The view passed here is handed to BasePresenter and becomes the mView that receives every
     * result callback, loading toggle and, through the shared error path, the effects of failed
     * requests.
     */
    public CourseFavoritesListPresenter(CourseFavoritesListContract.View mView) {
        super(mView);
    }

    /**
     * Fetches the favorites list; the request string is forwarded unchanged to the service, with
     * no JSON body built, unlike the add and remove calls further down.
     */
    @Override
    public void courseCollectList(String request) {
        // The offline check runs before showLoading, so with no connection the method toasts and
        // returns without changing the loading state and without any callback to the view.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown only after the check passes; both consumers below call hideLoading as
        // their first step, so each shown indicator is cleared once the request ends either way.
        mView.showLoading();
        // Chain order is service call, then the scheduler transformer, then the lifecycle
        // converter from bindToLife, and only then subscribe; the consumers receive whatever the
        // converted stream emits.
        RetrofitHelper.getInstance().getServer()
                .courseCollectList(request)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFavoritesListBean>() {
                    @Override
                    public void accept(CourseFavoritesListBean courseFavoritesListBean) {
                        mView.hideLoading();
                        // Only three codes are handled; any other value from getCode matches no
                        // case, so the only visible effect is the hidden loading indicator, with
                        // no toast and no view callback.
                        switch (courseFavoritesListBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The whole bean is handed over; unpacking the list inside it is
                                // left to the view's courseCollectList.
                                mView.courseCollectList(courseFavoritesListBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                // The toast text comes from the response itself, not from a fixed
                                // string in this class.
                                BaseUtils.showToast(courseFavoritesListBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // An expired token goes to BaseUtils.logOutDialog with the
                                // server's message; this presenter does not retry the request
                                // afterwards.
                                BaseUtils.logOutDialog(courseFavoritesListBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared before logging and reporting; when the error came from the
                        // success consumer, hideLoading has already run once, so it runs a second
                        // time here.
                        mView.hideLoading();
                        // Only the message is logged; a throwable with a null message logs the
                        // prefix followed by the text null, through string concatenation.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The report body is built from the tag API and the class name joined to
                        // the message; getClass here is the anonymous consumer's class, so the
                        // name is the presenter's name followed by a dollar-sign suffix.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The try wraps only the toast selection; if a showToast call throws, the
                        // catch shows a different generic toast instead.
                        try {
                            // A java.net connection failure and Android's NetworkErrorException
                            // share one message; the checks run top to bottom and the first match
                            // wins.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Any other throwable, including HTTP-level exceptions and parse
                                // failures, gets the generic network-error toast.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads wrong-answer exercises; the map is passed as-is to the service, so its keys and values
     * are whatever the caller built.
     */
    @Override
    public void courseWrongExercise(Map<String, String> param) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check, matching the hideLoading calls at the top of
        // both consumers.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseWrongExercise(param)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseCoursePracticeBean>() {
                    @Override
                    public void accept(BaseCoursePracticeBean baseCoursePracticeBean) {
                        // Cleared first, so the indicator goes away even when the code matches
                        // none of the cases below.
                        mView.hideLoading();
                        switch (baseCoursePracticeBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The BaseCoursePracticeBean goes to the view's method of the same
                                // name, which keeps the request and its result paired by name.
                                mView.courseWrongExercise(baseCoursePracticeBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseCoursePracticeBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // Same logout handling as every other call here, so a token expiry
                                // met while loading exercises ends the session the same way.
                                BaseUtils.logOutDialog(baseCoursePracticeBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same error path as the list call: clear loading, log, report, then toast
                        // by exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Exception checks are ordered; a throwable that is neither a
                            // connection error nor a TimeoutException drops to the generic branch.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Removes a favorite; the caller supplies a JSON string, which is wrapped as an
     * application/json body with a UTF-8 charset.
     */
    @Override
    public void courseCollectRemoved(String request) {
        // The body is created before the connectivity check, so it is built on every call and
        // simply dropped when the method returns early while offline.
        RequestBody requestBody = RequestBody.create(request, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown for removal as well, so the view is blocked until the server answers or
        // the request fails.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseCollectRemoved(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // hideLoading comes before the switch so the indicator clears for every
                        // code, including ones no case handles.
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success hands over a plain BaseBean; this class reads only its
                                // code and message, and the view decides how to update the list.
                                mView.courseCollectRemoved(baseBean);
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
                    public void accept(Throwable throwable) {
                        // Shared error handling; a failed removal leaves the view without a
                        // courseCollectRemoved callback, so any local list change must wait for
                        // success.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Connection-type failures get the check-your-network toast, distinct
                            // from the timeout and generic messages below.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Submits answers for a wrong-exercise session as a JSON body and passes the
     * CourseSubmitPracticeBean result to the view's matching method.
     */
    @Override
    public void courseWrongSubmitExercise(String request) {
        // Built before the offline check like the other JSON calls, and discarded unused when the
        // device has no connection.
        RequestBody requestBody = RequestBody.create(request, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator stays up for the whole submission and is cleared by whichever consumer
        // runs.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseWrongSubmitExercise(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSubmitPracticeBean>() {
                    @Override
                    public void accept(CourseSubmitPracticeBean courseSubmitPracticeBean) {
                        // Cleared before routing the code, so a later view callback starts with no
                        // loading shown.
                        mView.hideLoading();
                        switch (courseSubmitPracticeBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only a success code reaches the view; an error code shows a
                                // toast and the view gets no result object.
                                mView.courseWrongSubmitExercise(courseSubmitPracticeBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseSubmitPracticeBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // Token expiry opens the logout dialog using the server's message
                                // text.
                                BaseUtils.logOutDialog(courseSubmitPracticeBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same ordered handling as the other calls: clear loading, log the
                        // message, report it, then choose a toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Adds a favorite; the body building and response handling match courseCollectRemoved, and
     * only the service method and the view callback differ, which lets the view tell an add result
     * from a remove result.
     */
    @Override
    public void courseCollectAdd(String request) {
        // The caller's JSON string becomes a UTF-8 application/json body before connectivity is
        // checked.
        RequestBody requestBody = RequestBody.create(request, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes, so an offline attempt gives a toast and
        // no indicator.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseCollectAdd(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // hideLoading runs before inspecting the code so the indicator never
                        // outlives the response.
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success reaches the view as a plain BaseBean through
                                // courseCollectAdd.
                                mView.courseCollectAdd(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // An expired token opens the logout dialog; the add is not retried
                                // by this presenter.
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error path shared with the other calls; the exception type decides which
                        // of three toasts appears.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads mock exam details; id and typeId are forwarded to the service in that order, with no
     * body built.
     */
    @Override
    public void courseMockExamDetails(String id, String typeId) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator covers the detail load and is cleared by the first statement of either
        // consumer.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseMockExamDetails(id, typeId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseMockExamDetailsBean>() {
                    @Override
                    public void accept(CourseMockExamDetailsBean courseMockExamDetailsBean) {
                        // Cleared before the switch so a code none of the cases handle still
                        // removes the indicator.
                        mView.hideLoading();
                        switch (courseMockExamDetailsBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The details bean goes to the view's courseMockExamDetails only
                                // on the success code.
                                mView.courseMockExamDetails(courseMockExamDetailsBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseMockExamDetailsBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // Same logout path on token expiry as every other request in this
                                // class.
                                BaseUtils.logOutDialog(courseMockExamDetailsBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error consumer: clear loading, log, report, then toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // First match wins; connection failures are checked before timeouts.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Posts a JSON body for video playback; the result is a CourseSpecialPlayVideoBean that goes
     * to the view's playLive method.
     */
    @Override
    public void playLive(String request) {
        // The body is created before the offline check and thrown away if the method returns
        // early.
        RequestBody requestBody = RequestBody.create(request, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator stays visible until the playback response or an error arrives.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .playLive(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSpecialPlayVideoBean>() {
                    @Override
                    public void accept(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {
                        // hideLoading runs for every response, whatever its code.
                        mView.hideLoading();
                        switch (courseSpecialPlayVideoBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only a success code hands the play bean to the view; the other
                                // handled codes show a toast or the logout dialog instead.
                                mView.playLive(courseSpecialPlayVideoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseSpecialPlayVideoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(courseSpecialPlayVideoBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Shared error handling; on failure the view receives no playLive callback
                        // and only sees the toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Connection-type exceptions share one toast; a TimeoutException gets
                            // its own message, and anything else the generic one.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Signs into a live class; only the course id comes from the caller, and the other values are
     * read from stored preferences and helper methods when the request is built.
     */
    @Override
    public void joinClassSign(String courseId) {
        // Preferences are not read when offline, because the method returns before the request is
        // built.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Arguments in order are the course id, the stored userId, the name from
        // BaseUtils.getDesensitizationUserName, the stored userHead passed through
        // BaseImageUtils.getImageUrlHead, and the stored userAgencyId; this order has to line up
        // with the service method's parameters.
        RetrofitHelper.getInstance().getServer()
                .joinClassSign(courseId, SPStaticUtils.getString("userId"),
                        BaseUtils.getDesensitizationUserName(),
                        BaseImageUtils.getImageUrlHead(SPStaticUtils.getString("userHead")),
                        SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveJoinClassSignBean>() {
                    @Override
                    public void accept(LiveJoinClassSignBean liveJoinClassSignBean) {
                        // Cleared before checking the code, like every loading-bracketed call
                        // here.
                        mView.hideLoading();
                        switch (liveJoinClassSignBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The sign-in result bean goes to the view only on the success
                                // code.
                                mView.joinClassSign(liveJoinClassSignBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(liveJoinClassSignBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(liveJoinClassSignBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling: clear loading, log, report the failure, then toast by
                        // exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Requests a player token for a recorded video, sending the stored userAgencyId alongside the
     * caller's video id.
     */
    @Override
    public void getPlaybackPlayerToken(String videoId) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown after the offline check so the indicator only appears for a request that is
        // actually sent.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getPlaybackPlayerToken(videoId, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlaybackPlayerTokenBean>() {
                    @Override
                    public void accept(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean) {
                        // hideLoading runs first, whatever code the token response carries.
                        mView.hideLoading();
                        switch (livePlaybackPlayerTokenBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The token bean reaches the view only when the code is
                                // HTTP_SUCCESS.
                                mView.getPlaybackPlayerToken(livePlaybackPlayerTokenBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(livePlaybackPlayerTokenBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(livePlaybackPlayerTokenBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same error path as the other loading calls; the view gets no token
                        // callback on failure.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Uploads a list of multipart parts; the second service argument is the fixed string false, so
     * callers cannot change it through this method.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> parts) {
        // Offline returns early with a toast, and this method has no loading indicator to reset.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Neither showLoading nor hideLoading is called in this method, so any indicator the
        // caller shows around an upload is not cleared here.
        RetrofitHelper.getInstance().getServer()
                .uploadImgList(parts, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadImageBean) {
                        // The code routing matches the other calls, just without a preceding
                        // hideLoading.
                        switch (uploadImageBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The upload result bean goes to the view's uploadImgList on
                                // success.
                                mView.uploadImgList(uploadImageBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(uploadImageBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(uploadImageBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path starts with logging because there is no loading state to
                        // clear.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Same ordered exception checks as the rest of the class.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches an ObsDomainBean with no arguments and no loading indicator, then hands it to the
     * view's obsDomain on success.
     */
    @Override
    public void obsDomain() {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Called without loading, so the screen is not blocked; errors still surface as toasts and
        // token expiry still opens the logout dialog.
        RetrofitHelper.getInstance().getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) {
                        // Any code other than the three handled ones is silently ignored.
                        switch (obsDomainBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsDomain(obsDomainBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(obsDomainBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(obsDomainBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No hideLoading here, matching the absence of showLoading in this method.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches an ObsKeyBean with no arguments and no loading indicator; on success the bean goes
     * to the view's obsKey.
     */
    @Override
    public void obsKey() {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request goes out as soon as the connectivity check passes; nothing else is checked
        // first.
        RetrofitHelper.getInstance().getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) {
                        // Same three-way routing on the response code as every other consumer.
                        switch (obsKeyBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsKey(obsKeyBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(obsKeyBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(obsKeyBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logs and reports like the other error consumers, with no loading state
                        // to reset.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Saves a study log; the parameter is the JSON text, and the OkHttp RequestBody actually sent
     * is the local variable body.
     */
    @Override
    public void studyLogSave(String requestBody) {
        // The body is created before the connectivity check and dropped unused when offline.
        RequestBody body = RequestBody.create(requestBody, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator, so saving the log does not block the screen, though failures still
        // toast and token expiry still triggers the logout dialog.
        RetrofitHelper.getInstance().getServer()
                .studyLogSave(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean studyLogSaveBean) {
                        // The saved-log response is a BaseBean, routed by code the same way as the
                        // add and remove calls.
                        switch (studyLogSaveBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success reaches the view's studyLogSave; the view learns nothing
                                // when an error code arrives, beyond the toast.
                                mView.studyLogSave(studyLogSaveBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(studyLogSaveBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(studyLogSaveBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error consumer without hideLoading, since this call never showed
                        // loading.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Forwards the request string to the aiTeacher service call and passes the BaseDataBooleanBean
     * result to the view on success, without a loading indicator.
     */
    @Override
    public void aiTeacher(String request) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The string is passed as-is, with no JSON body built, unlike the calls that post a body.
        RetrofitHelper.getInstance().getServer()
                .aiTeacher(request)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataBooleanBean>() {
                    @Override
                    public void accept(BaseDataBooleanBean baseDataBooleanBean) {
                        // The view is told only on the success code; the other handled codes toast
                        // or open the logout dialog.
                        switch (baseDataBooleanBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.aiTeacher(baseDataBooleanBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseDataBooleanBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseDataBooleanBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same logging, reporting and toast choice as the other error consumers.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Forwards the request string to aiTeacherQuestionType and passes the QuestionTypeBean to the
     * view on success, with no loading indicator.
     */
    @Override
    public void aiTeacherQuestionType(String request) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The string goes unchanged to the service, as with aiTeacher.
        RetrofitHelper.getInstance().getServer()
                .aiTeacherQuestionType(request)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionTypeBean>() {
                    @Override
                    public void accept(QuestionTypeBean questionTypeBean) {
                        switch (questionTypeBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The question type bean goes to the view's aiTeacherQuestionType
                                // only on the success code.
                                mView.aiTeacherQuestionType(questionTypeBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionTypeBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionTypeBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No loading state to clear; the error path goes straight to logging and
                        // reporting.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends a live event record as a JSON body without a loading indicator; on success the plain
     * BaseBean goes to the view's liveEventTrack.
     */
    @Override
    public void liveEventTrack(String request) {
        // Built before the offline check and discarded if the method returns early, as in the
        // other body-posting calls.
        RequestBody body = RequestBody.create(request, MediaType.parse("application/json; charset=utf-8"));
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Runs in the background as far as loading is concerned, but an error code or a failure
        // still shows a toast, and an expired token still opens the logout dialog.
        RetrofitHelper.getInstance().getServer()
                .liveEventTrack(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Same three-way routing; an unhandled code leaves the view without a
                        // callback.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.liveEventTrack(baseBean);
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
                    public void accept(Throwable throwable) {
                        // Final error consumer; it logs, reports and toasts exactly as the others
                        // do.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Exception checks run in the same order as elsewhere, so a connection
                            // failure always wins over the timeout and generic messages.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

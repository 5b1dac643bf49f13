/*
 * Drives the daily course-practice screen by turning each view request into one server call and
 * routing the reply back to the view. All five public methods follow the same path: return with a
 * toast when offline, show the loading indicator, issue the Retrofit call, apply the shared
 * scheduler transformer and the lifecycle binding inherited from BasePresenter, then subscribe
 * with a success consumer and a failure consumer. Both consumers hide the loading indicator first,
 * so each showLoading is paired with one hideLoading per request. Success replies are dispatched
 * on their status code, while failures are logged, reported to the application and mapped to a
 * toast by exception type.
 */
package com.velroza.goldbg.ui.course_daily_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseExerciseDailyListBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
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
 * Holds no fields of its own; every callback reaches the screen through the inherited mView and
 * every request goes through the RetrofitHelper singleton, so the five methods share only the view
 * and its loading indicator.
 */
public class CourseDailyExercisePresenter extends BasePresenter<CourseDailyExerciseContract.View> implements CourseDailyExerciseContract.Presenter {

    /**
     * Passes the view straight to BasePresenter; mView is not declared here, so it comes from that
     * base class.
     */
    public CourseDailyExercisePresenter(CourseDailyExerciseContract.View view) {
        super(view);
    }

    /**
     * Fetches the daily practice list for the key s; on HTTP_SUCCESS the whole bean goes to the
     * view, which does all reading of its contents.
     */
    @Override
    public void coursePracticeDailyList(String s) {
        // The connectivity check runs before showLoading, so when offline nothing is shown or
        // needs hiding, and the view gets no callback at all.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        // compose has to come before as(bindToLife()), because RxJava's as hands the stream to a
        // converter and returns whatever type that converter produces instead of the stream
        // itself.
        RetrofitHelper.getInstance().getServer()
                .coursePracticeDailyList(s)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseExerciseDailyListBean>() {
                    @Override
                    public void accept(CourseExerciseDailyListBean courseExerciseListBean) {
                        // Hidden before the switch, so the indicator clears for every status code,
                        // including codes the switch does not handle.
                        mView.hideLoading();

                        // Three codes are acted on: HTTP_SUCCESS forwards the bean, HTTP_ERROR
                        // toasts the server message, and TOKEN_EXPIRED opens the logout dialog
                        // with that message. Any other code passes through the switch with no view
                        // callback, after the indicator has already been hidden.
                        switch (courseExerciseListBean.getCode()) {
                            //请求成功
                            case StatusCode.HTTP_SUCCESS:
                                mView.coursePracticeDailyList(courseExerciseListBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseExerciseListBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(courseExerciseListBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // The failure path also hides the indicator first, so a failed request
                        // never leaves the loading state on screen.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + t.getMessage());
                        // Reports the failure through MyApplication under the tag API. getClass()
                        // runs inside the anonymous Consumer, so the name sent is that anonymous
                        // class's binary name (the presenter name with a $ suffix), not the
                        // presenter's own. A null message is concatenated as the text null.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + t.getMessage()));
                        // The try guards only the toast calls themselves; if showing a typed
                        // message throws, a generic network-error toast is shown instead.
                        try {
                            // Checks run in order with instanceof, so a Throwable takes the first
                            // branch it fits. ConnectException and NetworkErrorException get the
                            // same connection-failure text, TimeoutException gets the timeout
                            // text, and any other Throwable gets the general request-error text.
                            if (t instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof TimeoutException) {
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
     * Requests the practice content for userId with the same flow as the list call; on success a
     * BaseCoursePracticeBean is handed to the view.
     */
    @Override
    public void coursePracticeDailyExercise(String userId) {
        //如果没有网络 直接返回
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Shown only after the connectivity check has passed, which keeps this showLoading
        // balanced with the hideLoading in whichever consumer runs.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .coursePracticeDailyExercise(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseCoursePracticeBean>() {
                    @Override
                    public void accept(BaseCoursePracticeBean h_CourseExerciseStartBean) {
                        mView.hideLoading();
                        // Same three-way dispatch as the list request; an unhandled code produces
                        // no view callback.
                        switch (h_CourseExerciseStartBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.coursePracticeDailyExercise(h_CourseExerciseStartBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(h_CourseExerciseStartBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(h_CourseExerciseStartBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // As in every request here, the indicator is hidden before the error is
                        // logged and reported.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + t.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + t.getMessage()));
                        try {
                            if (t instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof TimeoutException) {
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
     * Submits the answers in s, a JSON string, as the request body, whereas the list and content
     * calls pass their string as a plain argument.
     */
    @Override
    public void coursePracticeDailySaveExercise(String s) {
        // The content type is a fixed literal, so MediaType.parse gets a well-formed value; the
        // utf-8 charset makes OkHttp encode the string as UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is built before the connectivity check, so it is created even when the method
        // then returns offline; building it sends nothing.
        RequestBody body = RequestBody.create(s, mediaType);

        //如果没有网络 直接返回
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .coursePracticeDailySaveExercise(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSubmitPracticeBean>() {
                    @Override
                    public void accept(CourseSubmitPracticeBean courseSubmitPracticeBean) {
                        mView.hideLoading();

                        // On HTTP_SUCCESS the CourseSubmitPracticeBean reply goes to the view's
                        // save callback; HTTP_ERROR only toasts, so the view gets no callback when
                        // the server rejects the save.
                        switch (courseSubmitPracticeBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.coursePracticeDailySaveExercise(courseSubmitPracticeBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseSubmitPracticeBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(courseSubmitPracticeBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // Same failure handling as the list request, including the report to
                        // MyApplication.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + t.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + t.getMessage()));
                        try {
                            if (t instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof TimeoutException) {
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
     * Sends s as a plain string argument and receives a BaseBean, so success returns just a status
     * code and message to the view.
     */
    @Override
    public void coursePracticeDailySettingExercise(String s) {
        //如果没有网络 直接返回
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The loading indicator is shown only once the device is known to be online.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .coursePracticeDailySettingExercise(s)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        // The view is called only on HTTP_SUCCESS, so that callback alone means
                        // the server accepted the request.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.coursePracticeDailySettingExercise(baseBean);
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
                    public void accept(Throwable t) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + t.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + t.getMessage()));
                        try {
                            if (t instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof TimeoutException) {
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
     * Adds a collection entry from the JSON string s, reusing the JSON body of the save call and
     * the BaseBean reply of the settings call.
     */
    @Override
    public void courseCollectAdd(String s) {
        // Built exactly as in the save call: a UTF-8 JSON body wrapping the caller's string.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(s, mediaType);

        //如果没有网络 直接返回
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Reached only when online; from here the request's outcome is always one of the two
        // consumers below.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseCollectAdd(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        // TOKEN_EXPIRED passes the server message to BaseUtils.logOutDialog
                        // instead of a toast, as every request here does.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseCollectAdd(baseBean);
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
                    public void accept(Throwable t) {
                        // Failure handling is identical in all five methods, so a change to the
                        // toast mapping or the error report has to be repeated in each failure
                        // consumer.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + t.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + t.getMessage()));
                        try {
                            if (t instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (t instanceof TimeoutException) {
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

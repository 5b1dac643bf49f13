/*
 * Fetches five kinds of course statistics for one package and hands each result to the view. Every
 * public method follows the same path: check connectivity and stop with a toast if offline, show
 * the loading indicator, call the matching RetrofitHelper server endpoint, then hide the indicator
 * first thing in whichever consumer runs. Results are routed by code: success goes to the
 * same-named View callback, an error code shows the server's message, and an expired token opens
 * the logout dialog. Failures are logged, reported through MyApplication, and shown as one of
 * three toasts chosen by exception type. The only state used is the mView held by the base
 * presenter.
 */
package com.velroza.goldbg.ui.course_learning_progress;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseStatisticsBreakThroughBean;
import com.velroza.goldbg.model.course.CourseStatisticsChapterExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsDailyExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsMockExamBean;
import com.velroza.goldbg.model.course.CourseStatisticsSpecialBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class CourseLearningProgressPresenter extends BasePresenter<CourseLearningProgressContract.View> implements CourseLearningProgressContract.Presenter {

    /**
     * mView is not assigned in this class, so the view passed here reaches the callbacks below
     * through the base type.
     */
    public CourseLearningProgressPresenter(CourseLearningProgressContract.View view) {
        super(view);
    }

    /**
     * 专项训练
     */
    @Override
    public void courseStatisticsSpecial(String packageId) {
        // The check runs before showLoading, so when offline the indicator is never shown, no
        // request is made and the view only sees a toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Undone by hideLoading at the start of both consumers; if neither consumer runs, nothing
        // in this method hides it.
        mView.showLoading();
        // The package id goes to the server unchanged. The RxSchedulers transformer is composed
        // before the base presenter's bindToLife conversion, and subscribe receives one result
        // consumer and one error consumer.
        RetrofitHelper.getInstance().getServer().courseStatisticsSpecial(packageId)
                .compose(RxSchedulers.<CourseStatisticsSpecialBean>applySchedulers())
                .as(this.<CourseStatisticsSpecialBean>bindToLife())
                .subscribe(new Consumer<CourseStatisticsSpecialBean>() {
                    @Override
                    public void accept(CourseStatisticsSpecialBean statisticsSpecialBean) {
                        // Hidden before the switch so the indicator also goes away for codes that
                        // fall through to default.
                        mView.hideLoading();
                        // Only the three StatusCode constants are handled. For example, a response
                        // with any other code reaches default, and the view gets neither data nor
                        // a toast.
                        switch (statisticsSpecialBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseStatisticsSpecial(statisticsSpecialBean);
                                break;
                            // The server's message is shown as it is, and the view's data callback
                            // is not called.
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(statisticsSpecialBean.getMessage());
                                break;
                            // An expired token hands the message to the logout dialog instead of
                            // the view.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(statisticsSpecialBean.getMessage());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden first so that a failed request does not leave the indicator
                        // visible.
                        mView.hideLoading();
                        // If getMessage() is null, string concatenation logs the text null rather
                        // than throwing.
                        LogUtils.e("请求出错：" + (throwable.getMessage()));
                        // getClass() runs inside the anonymous Consumer, so it names that inner
                        // class rather than CourseLearningProgressPresenter. Each method's report
                        // therefore carries a different class name, tagged API, together with the
                        // throwable's message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Checked in order: a ConnectException or NetworkErrorException gives
                            // the failure toast, a TimeoutException gives the timeout toast, and
                            // any other Throwable gives the generic one.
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
     * 章节练习
     */
    @Override
    public void courseStatisticsChapterExercise(String packageId) {
        // Same early exit as courseStatisticsSpecial: when offline there is no loading indicator
        // and no request.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Queries chapter-exercise statistics for the package id. The chain differs from
        // courseStatisticsSpecial only in the bean type.
        RetrofitHelper.getInstance().getServer().courseStatisticsChapterExercise(packageId)
                .compose(RxSchedulers.<CourseStatisticsChapterExerciseBean>applySchedulers())
                .as(this.<CourseStatisticsChapterExerciseBean>bindToLife())
                .subscribe(new Consumer<CourseStatisticsChapterExerciseBean>() {
                    @Override
                    public void accept(CourseStatisticsChapterExerciseBean statisticsChapterExerciseBean) {
                        mView.hideLoading();
                        // Only a success code reaches the view's chapter-exercise callback. Error
                        // and expired-token codes go to a toast or the logout dialog.
                        switch (statisticsChapterExerciseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseStatisticsChapterExercise(statisticsChapterExerciseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(statisticsChapterExerciseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(statisticsChapterExerciseBean.getMessage());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + (throwable.getMessage()));
                        // Reports the failure with the API tag and this error consumer's own class
                        // name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Same three-way exception classification as the other queries. Each
                            // branch only picks the toast text.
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
     * 模拟考试
     */
    @Override
    public void courseStatisticsMockExam(String packageId) {
        // The connectivity check comes before showLoading, as in the other queries.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Requests mock-exam statistics for the package id through the same scheduler and
        // bindToLife steps.
        RetrofitHelper.getInstance().getServer().courseStatisticsMockExam(packageId)
                .compose(RxSchedulers.<CourseStatisticsMockExamBean>applySchedulers())
                .as(this.<CourseStatisticsMockExamBean>bindToLife())
                .subscribe(new Consumer<CourseStatisticsMockExamBean>() {
                    @Override
                    public void accept(CourseStatisticsMockExamBean statisticsMockExamBean) {
                        mView.hideLoading();
                        // The mock-exam bean reaches the view only when its code equals
                        // StatusCode.HTTP_SUCCESS.
                        switch (statisticsMockExamBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseStatisticsMockExam(statisticsMockExamBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(statisticsMockExamBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(statisticsMockExamBean.getMessage());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + (throwable.getMessage()));
                        // Every failure is reported before any toast is attempted, so the report
                        // is sent even if showing the toast throws.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
     * 每日一练
     */
    @Override
    public void courseStatisticsDailyExercise(String startTime, String packageId) {
        // The first parameter is named startTime here and type in the contract. It is passed to
        // the server unchanged, ahead of the package id.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The only query in this class besides the break-through one that sends two values to the
        // server.
        RetrofitHelper.getInstance().getServer().courseStatisticsDailyExercise(startTime, packageId)
                .compose(RxSchedulers.<CourseStatisticsDailyExerciseBean>applySchedulers())
                .as(this.<CourseStatisticsDailyExerciseBean>bindToLife())
                .subscribe(new Consumer<CourseStatisticsDailyExerciseBean>() {
                    @Override
                    public void accept(CourseStatisticsDailyExerciseBean statisticsDailyExerciseBean) {
                        mView.hideLoading();
                        // Dispatch matches the other queries: data on success, message toast on
                        // error, logout dialog on an expired token, nothing otherwise.
                        switch (statisticsDailyExerciseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseStatisticsDailyExercise(statisticsDailyExerciseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(statisticsDailyExerciseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(statisticsDailyExerciseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden before logging and reporting, so the indicator disappears even if
                        // those calls throw.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + (throwable.getMessage()));
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
     * Fetches break-through statistics with the same two-string shape as the daily exercise query.
     * type goes first and packageId second to the server call.
     */
    @Override
    public void courseStatisticsBreakThrough(String type, String packageId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Uses the same scheduler and bindToLife steps as the other four queries, with
        // CourseStatisticsBreakThroughBean as the result type.
        RetrofitHelper.getInstance().getServer().courseStatisticsBreakThrough(type, packageId)
                .compose(RxSchedulers.<CourseStatisticsBreakThroughBean>applySchedulers())
                .as(this.<CourseStatisticsBreakThroughBean>bindToLife())
                .subscribe(new Consumer<CourseStatisticsBreakThroughBean>() {
                    @Override
                    public void accept(CourseStatisticsBreakThroughBean statisticsBreakThroughBean) {
                        mView.hideLoading();
                        // Only a success code reaches the view's break-through callback. An
                        // unhandled code hides the indicator and does nothing more.
                        switch (statisticsBreakThroughBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseStatisticsBreakThrough(statisticsBreakThroughBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(statisticsBreakThroughBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(statisticsBreakThroughBean.getMessage());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + (throwable.getMessage()));
                        // The report names this method's anonymous error consumer, which
                        // distinguishes break-through failures from those of the other queries.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // The classification is the same as in the other queries: connection,
                            // then timeout, then everything else.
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

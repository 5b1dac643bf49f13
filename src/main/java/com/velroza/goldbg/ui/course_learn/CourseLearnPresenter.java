/*
 * Turns course learning requests from the view into calls on the shared Retrofit server and routes
 * each reply to the matching CourseLearnContract.View callback. Every method first checks
 * NetworkUtils.isConnected(); when offline it only shows a toast and sends nothing. Online, the
 * call is composed with RxSchedulers.applySchedulers() and subscribed through bindToLife(). A
 * success consumer then switches on the reply code, and an error consumer logs, reports and toasts
 * the failure. The inherited mView is the only state used, and courseDetail is the only method
 * that drives the loading indicator.
 */
package com.velroza.goldbg.ui.course_learn;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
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
 * 课程-学习 CourseLearnPresenter
 *
 */
public class CourseLearnPresenter extends BasePresenter<CourseLearnContract.View> implements CourseLearnContract.Presenter {

    /**
     * Passes the view to BasePresenter; the callbacks below reach it through the inherited mView
     * field.
     */
    public CourseLearnPresenter(CourseLearnContract.View view) {
        super(view);
    }

    public void courseList(String body) {
        // Only courseList wraps its string in a RequestBody, typed as JSON with UTF-8, and the
        // other methods hand the raw string to the server interface. The body is built before the
        // connectivity check, so it is created even when no request follows.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        // When offline, control goes straight to the final else and only a toast appears; the view
        // gets no callback, so UI state must not wait for one.
        if (NetworkUtils.isConnected()) {
            // The request passes through the shared RxSchedulers transformer and the bindToLife()
            // converter from BasePresenter before the two consumers are subscribed.
            RetrofitHelper.getInstance().getServer().courseList(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseListBean>() {
                        @Override
                        public void accept(CourseListBean result) {
                            // Only three reply codes are handled: HTTP_SUCCESS forwards the whole
                            // bean to the view, TOKEN_EXPIRED opens the logout dialog with the
                            // server message, and HTTP_ERROR toasts that message. Any other code
                            // produces neither a callback nor a toast.
                            switch (result.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.courseList(result);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(result.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(result.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failure is logged first and then sent to
                            // MyApplication.abnormalInformation under the "API" tag. Inside this
                            // anonymous Consumer, getClass().getName() yields a name of the form
                            // CourseLearnPresenter$n, not CourseLearnPresenter itself.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            // The toast text is chosen by instanceof, which also matches
                            // subclasses. ConnectException or NetworkErrorException gets the
                            // connection-failure text, TimeoutException the timeout text, and
                            // anything else the general text.
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Reached only if showing one of the toasts inside the try throws;
                                // the fallback still gives the user a message.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            // No request was made, so the offline case writes no log entry and no
            // abnormalInformation report.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Java binds arguments by position, so the contract's franchiseeId arrives here as id and its
     * courseId as ebookDetailId. Both are passed in that order to the server's courseDetail.
     */
    public void courseDetail(String id, String ebookDetailId) {
        if (NetworkUtils.isConnected()) {
            // The loading indicator is shown only after the connectivity check passes, so the
            // offline branch has nothing to hide.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().courseDetail(id, ebookDetailId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseDetailBean>() {
                        @Override
                        public void accept(CourseDetailBean result) {
                            // hideLoading runs before the code switch, so the indicator clears for
                            // every reply code, including ones the switch ignores.
                            mView.hideLoading();
                            switch (result.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.courseDetail(result);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(result.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(result.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path also hides the indicator first, so it is cleared
                            // whether the request succeeds or fails.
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
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the string as given, with no RequestBody wrapping and no loading indicator; a
     * successful reply reaches the view as a plain BaseBean.
     */
    public void courseUpdateRead(String body) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().courseUpdateRead(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean result) {
                            switch (result.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.courseUpdateRead(result);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(result.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(result.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void aiTeacher(String body) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().aiTeacher(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseDataBooleanBean>() {
                        @Override
                        public void accept(BaseDataBooleanBean result) {
                            // The boolean payload is not inspected here; the view receives the
                            // whole bean on HTTP_SUCCESS and reads the value itself.
                            switch (result.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.aiTeacher(result);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(result.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(result.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Follows the aiTeacher flow with a QuestionTypeBean result: the raw string body is sent and
     * no loading indicator is shown.
     */
    @Override
    public void aiTeacherQuestionType(String body) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().aiTeacherQuestionType(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<QuestionTypeBean>() {
                        @Override
                        public void accept(QuestionTypeBean result) {
                            switch (result.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.aiTeacherQuestionType(result);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(result.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(result.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Each anonymous error Consumer has its own class name, so reports
                            // from this handler can be told apart from those of the other four
                            // methods.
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
        } else {
            // As in every offline branch, mView is never touched here.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}

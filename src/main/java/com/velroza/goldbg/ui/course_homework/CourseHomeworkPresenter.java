/*
 * Sends the course-homework screen's server requests and routes each reply back to its view. Every
 * public method follows one pattern: it checks connectivity and shows a toast and returns when
 * offline, and it may show the view's loading indicator. It then takes the service from the
 * RetrofitHelper singleton, applies the shared RxSchedulers transformer and the presenter's
 * bindToLife converter, and subscribes with a success consumer and an error consumer. The success
 * consumer switches on the bean's status code, and the error consumer logs the failure, reports it
 * through MyApplication and picks a toast by exception type. The class keeps no fields, so every
 * method talks to the view through mView inherited from BasePresenter.
 */
package com.velroza.goldbg.ui.course_homework;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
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
 * Each public method starts one independent request. Nothing here orders, queues or deduplicates
 * calls, so two quick calls to the same method start two requests and can produce two view
 * callbacks.
 */
public class CourseHomeworkPresenter extends BasePresenter<CourseHomeworkContract.View> implements CourseHomeworkContract.Presenter {

    /**
     * Hands the view to BasePresenter, which exposes it as mView and supplies the bindToLife
     * converter that every request chain below goes through.
     */
    public CourseHomeworkPresenter(CourseHomeworkContract.View view) {
        super(view);
    }

    /**
     * Requests the homework estimate, passing the caller's map to the service unchanged. The
     * loading indicator is shown for the whole request, and the view's courseHomeworkEstimate
     * receives the CourseHomeworkEstimateBean only when its code is HTTP_SUCCESS.
     */
    @Override
    public void courseHomeworkEstimate(Map<String, String> map) {
        // The offline check runs before showLoading. If it ran after, this early return would
        // leave an indicator showing that no consumer would ever hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes. Both consumers below call hideLoading as
        // their first step, so any reply or error clears it.
        mView.showLoading();
        // Builds the request chain: service call, then the shared scheduler transformer, then the
        // bindToLife converter. The request is made when subscribe attaches the two consumers.
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseHomeworkEstimate(map)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<CourseHomeworkEstimateBean>() {
                            @Override
                            public void accept(CourseHomeworkEstimateBean bean) throws Exception {
                                // Hidden before the code is inspected, so the indicator also
                                // clears for codes that the switch does not handle.
                                mView.hideLoading();
                                // Only HTTP_SUCCESS, HTTP_ERROR and TOKEN_EXPIRED have cases. Any
                                // other code matches nothing: the view is not called and the user
                                // sees no message.
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        // The whole bean goes to the view's method of the same
                                        // name. Reading its payload is left to the view.
                                        mView.courseHomeworkEstimate(bean);

                                        break;
                                    // A server-reported failure shows the server's own message
                                    // text as a toast and does not call the view.
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    // An expired session passes the server message to the logout
                                    // dialog instead of a toast. The view callback is skipped in
                                    // this case as well.
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors raised by the stream arrive here instead of at the
                                // success consumer, so the indicator must also be hidden here or
                                // it would stay on screen.
                                mView.hideLoading();
                                // If the throwable has no message, string concatenation logs the
                                // text "null" after the prefix.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // Reports the failure tagged "API". Inside an anonymous class,
                                // this.getClass() is that Consumer, not the presenter. Anonymous
                                // classes are numbered in order of appearance, so here the
                                // recorded name is CourseHomeworkPresenter$2 followed by the
                                // throwable's message.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                                // The try only guards the toast calls. Logging and reporting above
                                // run outside it.
                                try {
                                    // Checks run top to bottom. A ConnectException or
                                    // NetworkErrorException gets the connection-failure wording
                                    // and never reaches the timeout test.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof TimeoutException) {
                                        // Only java.util.concurrent.TimeoutException and its
                                        // subclasses get the timeout wording.
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        // Any other throwable, such as an IOException that is not
                                        // a ConnectException, gets the generic request-error
                                        // wording.
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // Reached only if one of the toast calls above throws. It
                                    // tries again with a fourth, generic message, and nothing
                                    // guards this second toast.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");

                                }
                            }
                        });
    }

    /**
     * Loads practice questions for the homework with the same map-passing, loading-indicator flow
     * as courseHomeworkEstimate. The reply type is BaseCoursePracticeBean.
     */
    @Override
    public void courseHomeworkExercise(Map<String, String> map) {
        // As before, the offline return comes before showLoading, so nothing needs hiding.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseHomeworkExercise(map)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<BaseCoursePracticeBean>() {
                            @Override
                            public void accept(BaseCoursePracticeBean bean) throws Exception {
                                // Cleared before the switch, so an unhandled code still removes
                                // the indicator.
                                mView.hideLoading();
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // Goes to the view's courseHomeworkExercise. A resumed
                                        // practice uses a separate callback, so the view can tell
                                        // the two replies apart.
                                        mView.courseHomeworkExercise(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Hidden on failure too. Without this line a network error would
                                // leave the indicator up.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name here is CourseHomeworkPresenter$4, the fourth
                                // anonymous class in the file, so the reports can show which
                                // callback failed.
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

    /**
     * Fetches a practice to continue. The request is map-based and the reply type is
     * BaseCoursePracticeBean, as in courseHomeworkExercise, but success is delivered to
     * courseHomeworkContinueExercise on the view.
     */
    @Override
    public void courseHomeworkContinueExercise(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseHomeworkContinueExercise(map)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<BaseCoursePracticeBean>() {
                            @Override
                            public void accept(BaseCoursePracticeBean bean) throws Exception {
                                // Hidden unconditionally, as in the other loading-showing methods.
                                mView.hideLoading();
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // Only a success code reaches this callback. Error and
                                        // expired-session codes are handled by toast or logout
                                        // dialog instead.
                                        mView.courseHomeworkContinueExercise(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$6.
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

    /**
     * Submits the homework as a JSON string and shows the loading indicator. The server's reply
     * comes back as a CourseSubmitPracticeBean.
     */
    @Override
    public void courseHomeworkSave(String body) {
        // The string is wrapped as-is with a UTF-8 JSON media type, without any checking. A
        // malformed body is still sent, and only the server's reply code reports a rejection.
        RequestBody requestBody = RequestBody.create(
                body,
                MediaType.parse("application/json; charset=utf-8"));
        // This offline check comes after the body is built, but the early return still precedes
        // showLoading, so no indicator is left showing.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseHomeworkSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<CourseSubmitPracticeBean>() {
                            @Override
                            public void accept(CourseSubmitPracticeBean bean) throws Exception {
                                // Cleared before the code is inspected, so a save that returns an
                                // unhandled code still stops the loading indicator.
                                mView.hideLoading();
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // Only on success does the view receive the submit result
                                        // bean. On HTTP_ERROR the user sees only the server's
                                        // message.
                                        mView.courseHomeworkSave(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$8.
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

    /**
     * Adds an item to the collection from a JSON string body, with the loading indicator shown.
     * The reply is a plain BaseBean, of which only the code and message are read here.
     */
    @Override
    public void courseCollectAdd(String body) {
        // Wrapped with the same UTF-8 JSON media type as the other string-body requests.
        RequestBody requestBody = RequestBody.create(
                body,
                MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseCollectAdd(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) throws Exception {
                                // Hidden first, so the indicator clears whichever branch the
                                // switch takes.
                                mView.hideLoading();
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // On success the view gets the BaseBean itself. No payload
                                        // is extracted here.
                                        mView.courseCollectAdd(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$10.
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

    /**
     * Saves a study log from a JSON string body without any loading indicator. Because neither
     * showLoading nor hideLoading is called, it can run alongside a loading-showing request
     * without changing the indicator that request controls.
     */
    @Override
    public void studyLogSave(String body) {
        RequestBody requestBody = RequestBody.create(
                body,
                MediaType.parse("application/json; charset=utf-8"));
        // When offline this still shows the connectivity toast, even though no loading indicator
        // is involved.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper
                .getInstance()
                .getServer()
                .studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) throws Exception {
                                // No hideLoading in this consumer, which matches the absence of
                                // showLoading above. Adding one would clear an indicator owned by
                                // another request.
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        // The view's studyLogSave runs only for HTTP_SUCCESS.
                                        // Other codes follow the same toast or logout-dialog
                                        // branches as the visible requests.
                                        mView.studyLogSave(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path also skips hideLoading but still logs, reports
                                // and shows a toast. A failed background save is therefore still
                                // visible to the user.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$12.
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

    /**
     * Sends the JSON string body to the courseWrongAddWrong endpoint in the background, with no
     * loading indicator. On success the view method of the same name receives the BaseBean.
     */
    @Override
    public void courseWrongAddWrong(String body) {
        RequestBody requestBody = RequestBody.create(
                body,
                MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The chain is the same as in the other methods, so the subscription also goes through
        // bindToLife.
        RetrofitHelper
                .getInstance()
                .getServer()
                .courseWrongAddWrong(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) throws Exception {

                                // Codes outside the three cases are dropped without a message, as
                                // elsewhere.
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:

                                        mView.courseWrongAddWrong(bean);

                                        break;
                                    case StatusCode.HTTP_ERROR:

                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$14.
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

    /**
     * Uploads all the given multipart parts in one request, with no loading indicator. The list
     * goes to the service unchanged, so the caller must build each part's field name, file name
     * and content.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> file) {
        // When offline nothing is sent and the parts are not kept. The caller must call again to
        // retry.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every upload sends the fixed string argument "false" alongside the parts. Its meaning
        // comes from the service declaration, not from this class.
        RetrofitHelper
                .getInstance()
                .getServer()
                .uploadImgList(file, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<UploadImageBean>() {
                            @Override
                            public void accept(UploadImageBean bean) throws Exception {
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        // Only HTTP_SUCCESS delivers the UploadImageBean. The view
                                        // should not expect a callback after an error code or an
                                        // expired session.
                                        mView.uploadImgList(bean);
                                        break;
                                    case StatusCode.HTTP_ERROR:
                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$16.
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

    /**
     * Requests an ObsDomainBean with no parameters and no loading indicator. On success it goes to
     * the view's obsDomain.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each call issues a new request, because nothing in this class caches the result.
        RetrofitHelper
                .getInstance()
                .getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<ObsDomainBean>() {
                            @Override
                            public void accept(ObsDomainBean bean) throws Exception {
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        // The view receives the whole bean, so extracting or
                                        // storing the value is up to the view.
                                        mView.obsDomain(bean);
                                        break;
                                    case StatusCode.HTTP_ERROR:
                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer is CourseHomeworkPresenter$18.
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

    /**
     * Requests an ObsKeyBean with no parameters and no loading indicator. On success it goes to
     * the view's obsKey.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Runs independently of obsDomain. Nothing in this class makes one request wait for the
        // other, so their replies may reach the view in either order.
        RetrofitHelper
                .getInstance()
                .getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(
                        new Consumer<ObsKeyBean>() {
                            @Override
                            public void accept(ObsKeyBean bean) throws Exception {
                                switch (bean.getCode()) {
                                    case StatusCode.HTTP_SUCCESS:
                                        // Only a success code reaches the view. An expired session
                                        // opens the logout dialog instead.
                                        mView.obsKey(bean);
                                        break;
                                    case StatusCode.HTTP_ERROR:
                                        BaseUtils.showToast(bean.getMessage());
                                        break;
                                    case StatusCode.TOKEN_EXPIRED:
                                        //登录失效
                                        BaseUtils.logOutDialog(bean.getMessage());
                                        break;
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The report name in this consumer, the last anonymous class in
                                // the file, is CourseHomeworkPresenter$20.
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

/*
 * Sends the course problem-set screen's server requests and routes each reply back to the view.
 * Every public method follows one path: check connectivity, call the matching endpoint on the
 * shared Retrofit server, and subscribe with a reply consumer and an error consumer. The reply
 * consumer switches on the response code: success goes to the view method of the same name, an
 * error code shows the server's message as a toast, and an expired token opens the logout dialog.
 * The error consumer logs the throwable, reports it through MyApplication, and picks a toast by
 * exception type. The first five methods bracket the call with showLoading/hideLoading on the
 * view; the last five never touch the loading state.
 */
package com.velroza.goldbg.ui.course_problem_sets;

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
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds no fields of its own; all shared state is what BasePresenter provides, namely the view
 * reached as mView and the bindToLife() conversion used by every request below.
 */
public class CourseProblemSetsPresenter extends BasePresenter<CourseProblemSetsContract.View> implements CourseProblemSetsContract.Presenter {

    /**
     * Hands the view straight to BasePresenter and does nothing else; the request methods call the
     * view only through the inherited mView.
     */
    public CourseProblemSetsPresenter(CourseProblemSetsContract.View rootView) {
        super(rootView);
    }

    /**
     * 获取专项练习题目
     */
    @Override
    public void courseSpecialPractice(String jsonStr) {
        // Wraps the caller's JSON string, unchecked and as given, as the request body with a UTF-8
        // JSON media type. The body is built before the connectivity check, so it is created even
        // when the method then stops after only a toast.
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        // With no connection only a toast appears: no request is made, no loading indicator starts
        // and the view receives no callback, so the caller cannot tell from the view alone that
        // nothing was sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Loading starts only after the connectivity check passes; both consumers below call
            // hideLoading() first, so the indicator is cleared on every reply code and on every
            // error.
            mView.showLoading();
            // Builds the call on the shared server interface, applies the RxSchedulers
            // transformer, converts through bindToLife() from the base presenter, then subscribes
            // with one consumer for replies and one for errors.
            RetrofitHelper.getInstance().getServer()
                    .courseSpecialPractice(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseCoursePracticeBean>() {
                        @Override
                        public void accept(BaseCoursePracticeBean response) {
                            mView.hideLoading();
                            // Dispatches on the body's code field. For example, a reply whose code
                            // equals StatusCode.HTTP_SUCCESS reaches mView.courseSpecialPractice
                            // with the whole bean, while a code matching none of the three cases
                            // falls through the switch with no view call and no toast.
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.courseSpecialPractice(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // Server-reported failure: the reply's own message text is
                                    // shown as the toast, so its wording comes from the server.
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Expired token: the reply's message goes to
                                    // BaseUtils.logOutDialog and the view is not called.
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Hides loading before logging or reporting, so a failed request never
                            // leaves the indicator on screen.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Reports the error tagged with the API label. getClass() here is the
                            // anonymous Consumer, so the recorded name is the outer class name
                            // followed by a dollar sign and an index, not the presenter's name
                            // alone.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Toast chosen by exception type: a ConnectException or any
                                // subclass, or an android.accounts NetworkErrorException, gives
                                // the connection-failure text; a java.util.concurrent
                                // TimeoutException gives the timeout text; anything else, such as
                                // a plain IOException, gives the generic text.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Reached only if showing one of the toasts above throws; a
                                // fallback toast with different text is then attempted.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }
    }


    /**
     * 保存练习
     */
    @Override
    public void courseSpecialPracticeSave(String jsonStr) {
        // Same body construction as the practice fetch: the JSON string is sent unchanged as UTF-8
        // JSON.
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        // Offline case returns after a toast, so no save is attempted and no result reaches the
        // view.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Loading is shown for the whole save; each of the consumers below clears it before
            // doing anything else.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .courseSpecialPracticeSave(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean response) {
                            mView.hideLoading();
                            // The reply is a plain BaseBean, so only its code and message are read
                            // here; the whole bean is passed on to the view on success.
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success hands the BaseBean to the view's save callback; the
                                    // presenter keeps nothing from it.
                                    mView.courseSpecialPracticeSave(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Error reporting matches the other methods, and the class name
                            // recorded is again that of this anonymous consumer.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Same three-way choice as in the fetch: connection errors first,
                                // then timeouts, then everything else.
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


    /**
     * 专项练习提交答案
     */
    @Override
    public void courseSpecialPracticeSubmit(String jsonStr) {
        // The answer JSON is wrapped as given; nothing here checks that it is non-empty or well
        // formed.
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            mView.showLoading();
            // Submits through the server's submit endpoint; the reply is parsed as
            // CourseSubmitPracticeBean rather than the plain BaseBean used by save.
            RetrofitHelper.getInstance().getServer()
                    .courseSpecialPracticeSubmit(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseSubmitPracticeBean>() {
                        @Override
                        public void accept(CourseSubmitPracticeBean response) {
                            // Cleared on every reply code, including codes the switch below does
                            // not handle.
                            mView.hideLoading();
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Only a success code delivers the submit result bean to the
                                    // view; error and expired-token codes end at a toast or the
                                    // logout dialog.
                                    mView.courseSpecialPracticeSubmit(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Loading is cleared first on the error path as well, matching the
                            // reply path above.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Logs and reports the throwable's message; a null message is
                            // concatenated into the text as the word null.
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
    }


    /**
     * 退出专项练习
     */
    @Override
    public void courseSpecialPracticeOut(String problemAnswerSetId) {
        // Takes no JSON: problemAnswerSetId is passed straight to the service method, and how it
        // is placed into the request is decided by that service's declaration, not here.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            mView.showLoading();
            // The raw id is forwarded unchanged, so a null or empty id is sent as whatever the
            // service interface makes of it.
            RetrofitHelper.getInstance().getServer()
                    .courseSpecialPracticeOut(problemAnswerSetId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean response) {
                            // Hidden first, so leaving the practice clears the indicator whichever
                            // code comes back.
                            mView.hideLoading();
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view's exit callback runs only on success; on any other
                                    // code the view is not told the request finished.
                                    mView.courseSpecialPracticeOut(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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
        }
    }


    /**
     * 收藏
     */
    @Override
    public void courseCollectAdd(String jsonStr) {
        // Wraps the favourite request's JSON unchanged in the same UTF-8 JSON body as the other
        // methods.
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Loading brackets the favourite request like the four practice methods above it.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .courseCollectAdd(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean response) {
                            mView.hideLoading();
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success passes the BaseBean to the view's favourite
                                    // callback; error and expired-token codes are handled here
                                    // without calling the view.
                                    mView.courseCollectAdd(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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
        }
    }

    /**
     * 保存学习记录
     */
    @Override
    public void studyLogSave(String jsonStr) {
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Unlike the five methods above, no showLoading/hideLoading here, so the log save runs
            // without an indicator and neither consumer touches loading state.
            RetrofitHelper.getInstance().getServer()
                    .studyLogSave(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean response) {
                            // Same code dispatch as above; a successful log save still calls the
                            // view, so the view's studyLogSave callback must be ready whenever
                            // this request is made.
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.studyLogSave(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors here still show a toast even though no loading was shown, so
                            // a failed background log save is visible to the user.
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
        }
    }


    /**
     * 添加错题
     */
    @Override
    public void courseWrongAddWrong(String jsonStr) {
        RequestBody body = RequestBody.create(jsonStr, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Adds a wrong answer without a loading indicator; the JSON body above is built the
            // same way as for the other methods.
            RetrofitHelper.getInstance().getServer()
                    .courseWrongAddWrong(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean response) {
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success forwards the BaseBean to the view; the server's
                                    // message is shown only on the error code.
                                    mView.courseWrongAddWrong(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Error handling matches the other methods: log, report through
                            // MyApplication, then a toast chosen by exception type.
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
        }


    }


    /**
     * 上传图片列表
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgs) {
        // No JSON body here; the multipart parts arrive already built by the caller and are not
        // checked before sending.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Sends the parts with the fixed string argument false; an empty list is still sent,
            // since nothing checks its size.
            RetrofitHelper.getInstance().getServer()
                    .uploadImgList(imgs, "false")
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UploadImageBean>() {
                        @Override
                        public void accept(UploadImageBean response) {
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The UploadImageBean reply goes to the view only on success;
                                    // the presenter reads nothing from it beyond the code and
                                    // message.
                                    mView.uploadImgList(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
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
        }
    }


    /**
     * 获取obs域名
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Takes no arguments and sends no body; the endpoint is called as declared on the
            // server interface.
            RetrofitHelper.getInstance().getServer()
                    .obsDomain()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsDomainBean>() {
                        @Override
                        public void accept(ObsDomainBean response) {
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success passes the whole ObsDomainBean to the view; the
                                    // presenter stores nothing from it, so each call makes a fresh
                                    // request.
                                    mView.obsDomain(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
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
        }
    }


    /**
     * 获取obs秘钥
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Same request shape as obsDomain, with no loading indicator and no body.
            RetrofitHelper.getInstance().getServer()
                    .obsKey()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsKeyBean>() {
                        @Override
                        public void accept(ObsKeyBean response) {
                            switch (response.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The key bean is handed to the view on success and not kept
                                    // here; the order in which obsDomain and obsKey are called is
                                    // left to the view.
                                    mView.obsKey(response);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(response.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(response.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failures are logged and reported with the throwable's message,
                            // followed by one of the same toasts.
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
        }
    }
}

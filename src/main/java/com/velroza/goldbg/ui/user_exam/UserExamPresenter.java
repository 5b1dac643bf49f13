/*
 * Connects the exam screens' view to the server. Each public method checks connectivity, sends one
 * Retrofit request and routes the parsed response back to the view held in mView. When
 * NetworkUtils reports no connection, a toast is shown and nothing is sent. Otherwise the call is
 * composed with RxSchedulers, wrapped with bindToLife() and subscribed with a success consumer and
 * an error consumer. The success consumer switches on the response code: success goes to the view
 * method of the same name, an error code goes to a toast (or, for face search, to a view error
 * callback), and token expiry opens a logout dialog. The error consumer logs the failure, reports
 * it to MyApplication and picks a toast by exception type; the presenter itself enforces no order
 * among its methods.
 */
package com.velroza.goldbg.ui.user_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;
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
 * Implements the presenter side of UserExamContract on top of BasePresenter, which supplies mView
 * and bindToLife(). It declares no fields of its own, so results reach the screen only through the
 * view callbacks.
 */
public class UserExamPresenter extends BasePresenter<UserExamContract.View> implements UserExamContract.Presenter {


    /**
     * The base class stores the view passed here, and it becomes the mView that every consumer
     * below uses when a response or error arrives.
     */
    public UserExamPresenter(UserExamContract.View view) {
        super(view);
    }

    /**
     * 获取考试列表
     */
    @Override
    public void getExamList() {
        // Connectivity is checked once, before anything is sent. When it is false, the else branch
        // shows a toast and nothing more, so showLoading, the request and every view callback are
        // skipped for this attempt.
        if (NetworkUtils.isConnected()) {
            // The indicator is shown before subscribing so it covers the whole request. Both
            // consumers below call hideLoading, so show and hide stay paired whichever way the
            // request ends.
            mView.showLoading();
            // getServer() yields the Retrofit service. The chain then applies the project's
            // scheduler transformer, the base class's lifecycle binding via as(bindToLife()), and
            // finally subscribe with one consumer per outcome.
            RetrofitHelper.getInstance().getServer().getExamList()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UserExamListBean>() {
                        @Override
                        public void accept(UserExamListBean userExamListBean) {
                            // Hidden before the switch, so the indicator clears even when the code
                            // matches none of the cases.
                            mView.hideLoading();
                            // Only three codes are handled. Any other value of getCode() leaves
                            // the switch with no view call and no toast.
                            switch (userExamListBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The whole bean is passed on, not just its payload, so
                                    // unpacking it is left to the view.
                                    mView.getExamList(userExamListBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The message supplied by the server is shown unchanged.
                                    BaseUtils.showToast(userExamListBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // An expired token opens the logout dialog with the server's
                                    // message and never reaches the view.
                                    BaseUtils.logOutDialog(userExamListBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path hides the indicator first, mirroring the success
                            // path, so a failed request does not leave it on screen.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // getClass() runs inside the anonymous Consumer, so the reported text
                            // is that anonymous class's name, of the form UserExamPresenter$N,
                            // followed by the throwable's message, all under the tag "API".
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // The instanceof tests pick one of three toasts: ConnectException
                                // or NetworkErrorException gives the connection-failure text,
                                // TimeoutException gives the timeout text, and any other type
                                // gives the generic request-error text.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Reached only if showing one of the three toasts throws. An
                                // exception from this fallback toast is not caught here.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        } else {
            // The offline toast differs from the error-path texts, which lets the user tell "never
            // sent" apart from "sent and failed".
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * 获取考试详情
     */
    @Override
    public void getUserIdList(String examId) {
        // No loading indicator is shown for this request, so neither consumer calls showLoading or
        // hideLoading.
        if (NetworkUtils.isConnected()) {
            // examId is passed through unchanged. The response is parsed as UserExamDetailsBean,
            // and on success that bean goes to the view's getUserIdList.
            RetrofitHelper.getInstance().getServer().getUserIdList(examId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UserExamDetailsBean>() {
                        @Override
                        public void accept(UserExamDetailsBean userExamDetailsBean) {
                            // Same three-way dispatch as getExamList. An unlisted code is ignored
                            // silently.
                            switch (userExamDetailsBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.getUserIdList(userExamDetailsBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userExamDetailsBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userExamDetailsBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // This error path has no hideLoading because nothing was shown.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The class name reported here is that of this method's own anonymous
                            // error consumer, so each method's failures carry a different $N
                            // suffix.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Same exception-to-toast mapping as the other methods; a subclass
                                // of any listed type takes that type's branch.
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
            // The request is skipped when offline; the view learns nothing and must not wait for
            // getUserIdList to be called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }


    /**
     * 获取试卷题目
     */
    @Override
    public void getExamMaterList(String examId) {
        // Runs with no loading indicator, like getUserIdList.
        if (NetworkUtils.isConnected()) {
            // The questions for examId are parsed into BaseCoursePracticeBean, a bean from the
            // course model package, so the exam screen receives the same structure the course
            // practice code uses.
            RetrofitHelper.getInstance().getServer().getExamMaterList(examId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseCoursePracticeBean>() {
                        @Override
                        public void accept(BaseCoursePracticeBean baseCoursePracticeBean) {
                            switch (baseCoursePracticeBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The full bean reaches the view only for a success code.
                                    mView.getExamMaterList(baseCoursePracticeBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseCoursePracticeBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseCoursePracticeBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error is logged and reported before any toast, so the report is
                            // sent even if the toast code later throws.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // The three toast branches are exclusive; only one toast is shown
                                // per failure.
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
            // Offline: no request and no callback.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }


    /**
     * 提交或者保存试卷
     */
    @Override
    public void submitExam(String json) {
        // The JSON string is wrapped as the body with media type application/json; charset=utf-8
        // before the connectivity check, so it is built even when offline and then left unused.
        // The presenter neither parses nor validates the string.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (NetworkUtils.isConnected()) {
            // Unlike the silent fetches, submitting shows the loading indicator for the duration
            // of the request.
            mView.showLoading();
            // The prepared body is the only argument; whether the exam is saved or submitted is
            // decided by the JSON contents, not by this method.
            RetrofitHelper.getInstance().getServer().submitExam(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UserExamResultsBean>() {
                        @Override
                        public void accept(UserExamResultsBean userExamResultsBean) {
                            // Cleared before dispatch so an unhandled code still dismisses the
                            // indicator.
                            mView.hideLoading();
                            switch (userExamResultsBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The UserExamResultsBean reaches the view only on success;
                                    // for an error code the user sees just the toast, and the view
                                    // gets no callback.
                                    mView.submitExam(userExamResultsBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userExamResultsBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userExamResultsBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure path also hides the indicator, so the screen is not left
                            // blocked after a network error.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    // Same connection-failure mapping as the other methods.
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
            // When offline, the body built above is discarded and the loading indicator is never
            // shown.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 参加考试
     */
    @Override
    public void takeTheExam(String examId) {
        // No loading indicator for this call.
        if (NetworkUtils.isConnected()) {
            // The response is parsed as BaseBean, the envelope whose getCode and getMessage the
            // switch reads, and that same object is what the view receives on success.
            RetrofitHelper.getInstance().getServer().takeTheExam(examId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean userExamStatusBean) {
                            switch (userExamStatusBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view is told only that the request succeeded; no other
                                    // exam data is parsed here.
                                    mView.takeTheExam(userExamStatusBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userExamStatusBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userExamStatusBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Reported with this method's anonymous consumer name, so the reports
                            // from each method can be told apart.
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
            // Offline: the toast is the only outcome.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 更新考试状态
     */
    @Override
    public void updateExamStatus(String examId, String status) {
        // No loading indicator for this call.
        if (NetworkUtils.isConnected()) {
            // Both examId and status are passed straight through; the presenter does not check
            // status against any set of values.
            RetrofitHelper.getInstance().getServer().updateExamStatus(examId, status)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UserExamStatusBean>() {
                        @Override
                        public void accept(UserExamStatusBean userExamStatusBean) {
                            switch (userExamStatusBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The UserExamStatusBean goes to the view only for a success
                                    // code.
                                    mView.updateExamStatus(userExamStatusBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userExamStatusBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userExamStatusBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Logged without hiding any indicator, since none was shown.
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
            // Offline: no request is made and the view is not told.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }


    /**
     * 人脸识别
     */
    @Override
    public void faceSetUserSearch(MultipartBody.Part file) {
        // The face search shows the loading indicator, so both consumers must hide it.
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            // The multipart file is sent with the constant 1 as the second argument. Any
            // caller-supplied value would need a new parameter here.
            RetrofitHelper.getInstance().getServer().faceSetUserSearch(file,1)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseFaceSetUserSearchBean>() {
                        @Override
                        public void accept(CourseFaceSetUserSearchBean courseFaceSetUserSearchBean) {
                            // Hidden first, before any of the three branches runs.
                            mView.hideLoading();
                            switch (courseFaceSetUserSearchBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // A match result reaches the view's faceSetUserSearch.
                                    mView.faceSetUserSearch(courseFaceSetUserSearchBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // Unlike every other method here, an error code goes to the
                                    // view's faceSetUserSearchError with the whole bean and no
                                    // toast is shown, so the view decides how to report a failed
                                    // match.
                                    mView.faceSetUserSearchError(courseFaceSetUserSearchBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry still takes the shared logout path rather than
                                    // the view's error callback.
                                    BaseUtils.logOutDialog(courseFaceSetUserSearchBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A transport failure hides the indicator but does not call
                            // faceSetUserSearchError. The view sees only the indicator go away,
                            // and the user sees the toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Same exception mapping as the other methods.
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
            // Offline: no indicator, no request, no callback.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * 人脸认证token
     */
    @Override
    public void getVerifyToken() {
        // No loading indicator for this call.
        if (NetworkUtils.isConnected()) {
            // agencyId is read from SPStaticUtils's default preferences at call time, so whatever
            // value was last saved under that key is sent; this presenter never writes the key.
            RetrofitHelper.getInstance().getServer().getVerifyToken(SPStaticUtils.getString("agencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseDataStringBean>() {
                        @Override
                        public void accept(BaseDataStringBean baseDataStringBean) {
                            switch (baseDataStringBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The whole BaseDataStringBean is handed to the view;
                                    // extracting its string value is left to the view.
                                    mView.getVerifyToken(baseDataStringBean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseDataStringBean.getMessage());
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseDataStringBean.getMessage());
                                    break;
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path mirrors the other silent fetches: log, report, toast.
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
            // Offline: the stored agencyId is still read above this branch only when connected, so
            // here nothing is read or sent.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> file) {
        // No loading indicator for this upload.
        if (NetworkUtils.isConnected()) {
            // All parts in the list go out in one request together with the fixed string "false"
            // as the second argument.
            RetrofitHelper.getInstance().getServer().uploadImgList(file, "false")
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UploadImageBean>() {
                        @Override
                        public void accept(UploadImageBean uploadImageBean) {
                            // The upload's response code is dispatched like the other calls.
                            switch (uploadImageBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The UploadImageBean is passed on only for a success code.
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
                            // The throwable's message is logged and reported; the parts are not
                            // retried.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failure and timeout each get their own toast; any
                                // other exception falls to the generic toast.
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
            // Offline: the parts are not sent.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * obs域名
     */
    @Override
    public void obsDomain() {
        // No loading indicator for this call.
        if (NetworkUtils.isConnected()) {
            // Takes no arguments; the returned ObsDomainBean goes to the view on success.
            RetrofitHelper.getInstance().getServer().obsDomain()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsDomainBean>() {
                        @Override
                        public void accept(ObsDomainBean obsDomainBean) {
                            switch (obsDomainBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The whole bean is handed on without any processing here.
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
                            // Same log-then-report order as the other error consumers.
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
            // Offline: the toast is shown and the view is not called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * obs密钥
     */
    @Override
    public void obsKey() {
        if (NetworkUtils.isConnected()) {
            // No loading indicator for this call; it takes no arguments.
            RetrofitHelper.getInstance().getServer().obsKey()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsKeyBean>() {
                        @Override
                        public void accept(ObsKeyBean obsKeyBean) {
                            switch (obsKeyBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The ObsKeyBean is passed to the view without being logged or
                                    // stored here; the error path logs only the throwable's
                                    // message.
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
                            // Logged with the shared prefix, followed by the throwable's message.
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
                                // The fallback toast runs only if one of the three toasts above
                                // throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            // Offline: the toast is shown and no request is made.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }
}

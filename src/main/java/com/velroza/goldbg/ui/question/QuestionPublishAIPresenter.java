/*
 * Sends the question screen's server requests and routes each outcome back to the view. Each
 * request method follows one shape: it may show a loading indicator, builds a JSON body when it
 * takes one, and stops early with a toast if the device reports no connection. Otherwise it calls
 * the matching server method, applies the shared scheduler transform and the lifecycle binding
 * from BasePresenter, and subscribes with a success consumer and an error consumer. The success
 * consumer switches on the response code: the success code forwards the whole bean to the view
 * method of the same name, the error code toasts the server message, and the token-expired code
 * opens the logout dialog. The error consumer logs the failure, reports it through MyApplication,
 * and picks a toast by exception type.
 */
package com.velroza.goldbg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter side of QuestionPublishAIContract; mView and bindToLife come from BasePresenter and
 * are the only links every request method below has to the view and its lifecycle.
 */
public class QuestionPublishAIPresenter extends BasePresenter<QuestionPublishAIContract.View> implements QuestionPublishAIContract.Presenter {
    /**
     * Passes the view to BasePresenter; the callbacks below reach the view only through the
     * inherited mView, never through this parameter directly.
     */
    public QuestionPublishAIPresenter(QuestionPublishAIContract.View view) {
        super(view);
    }

    /**
     * 相似问题查询接口
     */
    @Override
    public void questionSame(String json) {
        // Loading is shown before the connectivity check, so the offline branch below has to hide
        // it again, or the indicator would stay up with no request in flight.
        mView.showLoading();
        // The JSON string is wrapped as-is with a UTF-8 JSON media type; it is not parsed or
        // validated here, so whatever text the caller builds is what the server receives.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        // When NetworkUtils reports no connection, no request is made and no view method runs; the
        // user sees only the toast, and the view is not told the query was skipped.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Chain order is server call, scheduler transform, lifecycle binding, then subscribe; the
        // first consumer handles each emitted bean and the second handles a failure of the stream.
        RetrofitHelper.getInstance().getServer().questionSame(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionListBean>() {
                    @Override
                    public void accept(QuestionListBean bean) {
                        // Hidden before the switch so the indicator is cleared for every response
                        // code, including codes that none of the cases below match.
                        mView.hideLoading();
                        // Only three codes are handled; a bean with any other code gets no view
                        // call and no toast, though the loading indicator has already been hidden
                        // above.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The whole QuestionListBean goes to the view; this presenter
                                // reads nothing from it beyond the code.
                                mView.questionSame(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // For an expired token the view gets no callback; logOutDialog
                                // receives the server message instead.
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden first so the indicator is cleared on the failure path before
                        // logging, reporting and toast selection run.
                        mView.hideLoading();
                        // A null exception message still concatenates, giving the text null after
                        // the prefix.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, this.getClass() is the anonymous class,
                        // not the presenter, so the report tagged API names that inner class
                        // followed by the exception message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Checks run in order and the first match wins: ConnectException and
                            // NetworkErrorException share the failure text, TimeoutException gets
                            // the timeout text, anything else the general error text.
                            // TimeoutException here is the java.util.concurrent type;
                            // java.net.SocketTimeoutException is not a subclass of it, so that
                            // exception takes the final branch.
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only if one of the toast calls above throws; a fallback
                            // toast with different wording is shown instead.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }

    /**
     * 获取直接提交相似问题接口
     */
    @Override
    public void questionSubmit(String json) {
        // No loading indicator is used in this method, so none of its paths call showLoading or
        // hideLoading.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        // Offline returns right after the toast; the view gets no callback telling it the submit
        // was not sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().questionSubmit(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {
                        // The view hears only of the success code; the error code ends in a toast
                        // and the token-expired code in the logout dialog, and any other code is
                        // ignored.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSubmit(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure handling as questionSame without hideLoading, since nothing
                        // was shown; the view is not informed of the failure.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * 获取直接提问接口
     */
    @Override
    public void questionAsk(String json) {
        // Builds its body the same way as questionSubmit; only the server method called and the
        // view method reached on success differ.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        // As in the other methods, the connectivity check comes after the body is built, so the
        // body is created even when nothing is sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().questionAsk(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {
                        // On success the BaseDataStringBean is forwarded whole to the view's
                        // questionAsk; no field other than the code and message is read here.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionAsk(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The failure is logged and reported but the view gets no callback; only
                        // the toast tells the user the question was not asked.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * 获取回答详情加载接口
     */
    @Override
    public void getAnswerInfo(String id) {

        // No request body is built: the id is passed unchanged as the server call's only argument,
        // and no loading indicator is used.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().getAnswerInfo(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionsAnswerInfoBean>() {
                    @Override
                    public void accept(QuestionsAnswerInfoBean bean) {
                        // This switch differs from the others: the error code also calls
                        // getAnswerInfoError before the toast, so the view learns of server-side
                        // errors; the token-expired code and unmatched codes do not call it.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The QuestionsAnswerInfoBean reaches the view only for the
                                // success code.
                                mView.getAnswerInfo(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                mView.getAnswerInfoError();
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        // Called before the toast selection, so the view is told of the failure
                        // even if a toast call in the try block throws.
                        mView.getAnswerInfoError();
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * 问题点赞接口
     */
    @Override
    public void thumbsQuestion(String commentId) {

        // The commentId string goes straight to the server method; no body is built and no loading
        // indicator is shown or hidden.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().thumbsQuestion(commentId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // On success the plain BaseBean is forwarded, so the view gets the code
                        // and message container rather than any typed payload.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.thumbsQuestion(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike getAnswerInfo, no view callback runs on failure; a failed call is
                        // visible only through the toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * 回答评论 点赞
     */
    @Override
    public void feedbackQuestion(String json) {
        // Takes a JSON string like questionSubmit and wraps it the same way, with the UTF-8 JSON
        // media type.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The feedback request uses its own server method but the same scheduler transform and
        // lifecycle binding as every other call here.
        RetrofitHelper.getInstance().getServer().feedbackQuestion(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The BaseBean is handed to the view's feedbackQuestion only when
                                // the code is the success code.
                                mView.feedbackQuestion(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure handling matches the other methods without a loading indicator:
                        // log, report with the anonymous consumer's class name, then a toast
                        // chosen by exception type.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Shows a labelled loading indicator, then sends the JSON body; the offline branch, the
     * success consumer and the error consumer each hide it, so every exit clears it.
     */
    @Override
    public void updateQuestion(String json) {
        // Uses the labelled showLoading form, unlike the no-argument call in questionSame; it runs
        // before the connectivity check, which is why the offline branch hides it.
        mView.showLoading("提交中");
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        RetrofitHelper.getInstance().getServer().updateQuestion(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) {
                        // Hidden before the switch so an unmatched response code still clears the
                        // indicator.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The BaseDataStringBean is forwarded whole to the view's
                                // updateQuestion for the success code only.
                                mView.updateQuestion(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared before logging so the indicator does not outlive a failed
                        // update.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Same flow as updateQuestion, including the labelled loading indicator, but with its own
     * server method and a BaseBean result instead of a string-carrying bean.
     */
    @Override
    public void questionModify(String json) {
        // Shown before the connectivity check, so the offline branch below must hide it again.
        mView.showLoading("提交中");
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        RetrofitHelper.getInstance().getServer().questionModify(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // Hidden first so the indicator is cleared whatever code the server
                        // returns.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionModify(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared before logging and toast selection, matching the success path.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Sends one multipart part supplied by the caller, who sets its field name, file name and
     * media type; no loading indicator is used.
     */
    @Override
    public void uploadImg(MultipartBody.Part file) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        // The second argument is always the literal string "false"; callers cannot change it
        // through this method.
        RetrofitHelper.getInstance().getServer().uploadImg(file, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The UploadImageBean reaches the view only for the success code;
                                // a failed upload produces only a toast or the logout dialog.
                                mView.uploadImg(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The view is not told the upload failed, so any state it set before
                        // calling uploadImg stays as it was.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Takes no input and sends no body; the result reaches the view only through obsDomain on the
     * success code.
     */
    @Override
    public void obsDomain() {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The whole ObsDomainBean is handed over; this presenter does not
                                // read or keep any field of it.
                                mView.obsDomain(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure handling is the shared pattern: log, report, then a toast chosen
                        // by exception type, with no view callback.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Same shape as obsDomain: no arguments, no loading indicator, and the view hears only of
     * success.
     */
    @Override
    public void obsKey() {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The ObsKeyBean is passed to the view unchanged; nothing is
                                // cached here, so each call issues a fresh request.
                                mView.obsKey(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As with the other calls, the report names the anonymous error consumer's
                        // class rather than the presenter.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Passes qaId and category to the server call in that order; since both are strings, swapped
     * arguments at a call site would not be caught here.
     */
    @Override
    public void isAiTeacherQAType(String qaId, String category) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }


        // Both strings are passed unchanged, with no null or empty check before the request.
        RetrofitHelper.getInstance().getServer().isAiTeacherQAType(qaId,category)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataBooleanBean>() {
                    @Override
                    public void accept(BaseDataBooleanBean bean) {
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The BaseDataBooleanBean is forwarded whole; the switch reads
                                // only its code and, for the other cases, its message.
                                mView.isAiTeacherQAType(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed check gives the view no callback, so the view receives no
                        // boolean result at all in that case.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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

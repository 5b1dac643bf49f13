/*
 * Sends every question-detail request this screen makes to the server and passes each reply to the
 * matching callback on mView. Each method first checks connectivity and builds a JSON body or
 * passes ids straight through, then runs the same Rx chain and subscribes with a reply consumer
 * and a failure consumer. The reply's own code picks one of three outcomes: forward the bean to
 * the view, toast the server message, or open the logout dialog; any other code is dropped.
 * Failures are logged, reported through MyApplication and shown as one of three toasts chosen by
 * exception type. The methods share only mView and the bindToLife converter from BasePresenter, so
 * they may be called in any order and several requests can be outstanding at once.
 */
package com.velroza.goldbg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionDetailsBean;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.model.question.QuestionDetailsTeacherBean;
import com.velroza.goldbg.model.question.QuestionDetailsVideoBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;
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
 * Implements the question-detail presenter contract on top of BasePresenter, which supplies both
 * the mView reference that receives every result and the bindToLife converter applied to each
 * request before it is subscribed. The class keeps no fields of its own, so all per-request state
 * lives in the anonymous consumers created for each call.
 */
public class QuestionDetailsPresenter extends BasePresenter<QuestionDetailsContract.View> implements QuestionDetailsContract.Presenter {

    /**
     * The view goes straight to BasePresenter, which holds it as mView. Every success callback and
     * every showLoading and hideLoading call in this class goes through that reference, so it must
     * be the screen meant to receive these replies.
     */
    public QuestionDetailsPresenter(QuestionDetailsContract.View mView) {
        super(mView);
    }

    /*
     * @description  问题详情
     */
    @Override
    public void questionDetails(String id) {
        // The offline check comes before any request is built. When NetworkUtils reports no
        // connection, the method returns after a toast asking the user to check network settings,
        // and the view gets no callback at all, not even an error one. A caller waiting on
        // questionDetails must cope with never hearing back on this path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The server interface from the RetrofitHelper singleton builds the call for this id. The
        // transformer from RxSchedulers.applySchedulers is composed in, the bindToLife converter
        // is applied, and subscribe attaches one consumer for the parsed reply and one for
        // failures. Every other method here uses the same chain and changes only the server call
        // and the bean type.
        RetrofitHelper.getInstance()
                .getServer()
                .questionDetails(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailsBean>() {
                    // The outcome is read from the code field inside the parsed bean, not from the
                    // transport. A reply that arrives and parses still needs its code checked
                    // before the view sees anything.
                    @Override
                    public void accept(QuestionDetailsBean questionDetailsBean) {
                        // Three codes are handled. HTTP_SUCCESS forwards the whole bean to the
                        // view, HTTP_ERROR shows the server's message as a toast, and
                        // TOKEN_EXPIRED passes that message to the logout dialog. Any other code
                        // falls to default and is ignored, so an unlisted code leaves the screen
                        // unchanged with no toast and no callback.
                        switch (questionDetailsBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only this branch reaches mView. The bean is passed as received,
                                // so the view reads the detail fields itself and must handle any
                                // that are absent.
                                mView.questionDetails(questionDetailsBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionDetailsBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // An expired session is not retried here. The dialog from
                                // BaseUtils receives the server message and the request ends on
                                // this path.
                                BaseUtils.logOutDialog(questionDetailsBean.getMessage());
                                break;
                            // Falling through silently is deliberate in every method of this
                            // class, so adding a new server code means adding a case to each
                            // switch that should react to it.
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Runs when the request fails before a usable reply arrives. It logs, reports
                    // and toasts, but never calls back into mView in this method, so the view
                    // learns of the failure only through the toast.
                    @Override
                    public void accept(Throwable throwable) {
                        // The message is concatenated into the string, so a throwable with no
                        // message logs the text null rather than failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Each failure is also reported through MyApplication.abnormalInformation
                        // under an API tag. getClass is evaluated inside the anonymous consumer,
                        // so the reported name belongs to that nested anonymous class, not to the
                        // presenter itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The type checks run in order. ConnectException or NetworkErrorException
                        // gives the connection-failed toast, TimeoutException gives the timeout
                        // toast, and anything else gives the generic request-error toast. For
                        // example, a ConnectException from a refused socket takes the first
                        // branch, and an IllegalStateException reaches the last.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // instanceof cannot throw, so this fallback toast appears only if one
                            // of the showToast calls above throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /*
     * @description  问题--老师点评
     */
    @Override
    public void questionTeacher(String teacherId) {
        // Fetches teacher feedback by teacherId, with the same offline early return and no
        // callback as questionDetails. The id is not validated here, so a null or blank value is
        // handed to the server call, and any error it causes comes back through the code switch or
        // the failure consumer.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same chain as the detail request, typed to QuestionDetailsTeacherBean. The bean type
        // decides which view callback the success branch can reach.
        RetrofitHelper.getInstance()
                .getServer()
                .questionTeacher(teacherId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailsTeacherBean>() {
                    @Override
                    public void accept(QuestionDetailsTeacherBean questionDetailsTeacherBean) {
                        // Codes are handled exactly as in questionDetails. On success the teacher
                        // bean goes to mView.questionTeacher; on HTTP_ERROR the view is not told
                        // and only a toast appears.
                        switch (questionDetailsTeacherBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionTeacher(questionDetailsTeacherBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionDetailsTeacherBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionDetailsTeacherBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure handling matches questionDetails, except that the report names
                        // this method's own anonymous consumer.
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

    /*
     * @description  问题--学员点评
     */
    @Override
    public void questionStudent(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Unlike the id-based lookups, this method takes a raw JSON string. The RequestBody above
        // is built before the connectivity check, so it is created even when the method then
        // returns offline. The string is not parsed or validated here; malformed JSON goes to the
        // server unchanged, and the server decides how to reject it.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Posts the JSON body to the student-feedback endpoint. The reply is parsed as
        // QuestionDetailsStudentBean, and a success delivers it to mView.questionStudent.
        RetrofitHelper.getInstance()
                .getServer()
                .questionStudent(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailsStudentBean>() {
                    @Override
                    public void accept(QuestionDetailsStudentBean questionDetailsStudentBean) {
                        // An HTTP_ERROR reply only toasts and the view is not notified, so
                        // whatever the view already shows stays as it was.
                        switch (questionDetailsStudentBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionStudent(questionDetailsStudentBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionDetailsStudentBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionDetailsStudentBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure path as in questionDetails: log, report with this consumer's
                        // class name, then a type-specific toast.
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

    /*
     * @description  修改问题
     */
    @Override
    public void questionModify(String jsonObject) {
        // The loading indicator, with the submitting text, is shown before the connectivity check.
        // That is why the offline branch below must hide it again; without that hideLoading the
        // indicator would stay up with no request pending.
        mView.showLoading("提交中");
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Offline exit for a method that has already raised the indicator: hide it first, then
        // toast, then return without calling the view.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every exit after this point also hides the indicator. The reply consumer hides it before
        // reading the code, and the failure consumer hides it before logging, so success, server
        // error, token expiry, unknown codes and transport failures all clear it.
        RetrofitHelper.getInstance()
                .getServer()
                .questionModify(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Placed before the switch so that even the default branch, which does
                        // nothing else, clears the indicator.
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success hands over a plain BaseBean. This class reads only its
                                // code and message.
                                mView.questionModify(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden before logging and reporting, so the indicator is already gone
                        // even if a later step in this consumer throws.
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

    /*
     * @description  问题提交评论
     */
    @Override
    public void questionSubmitComment(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Posts a new comment built from its JSON argument. This path raises no loading indicator,
        // so the view gets no signal while the request is in flight and only a toast if it fails.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The submit-comment endpoint returns a plain BaseBean, the same reply type used by
        // questionModify, questionReplyComment, thumbsQuestion, feedbackQuestion and
        // userFeedbackSave.
        RetrofitHelper.getInstance()
                .getServer()
                .questionSubmitComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Success calls mView.questionSubmitComment. HTTP_ERROR and TOKEN_EXPIRED
                        // react as elsewhere, and other codes are ignored.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSubmitComment(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same failure handling as the other comment calls: no view callback, just
                        // log, report and toast.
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

    /*
     * @description  问题-回复评论
     */
    @Override
    public void questionReplyComment(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Same shape as questionSubmitComment, but it calls the reply endpoint and reports to
        // mView.questionReplyComment. The two methods share no state, so a reply can be sent while
        // a submit is still outstanding, and each reply reaches its own callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The body built from the JSON argument is the only input; no ids are added here, so
        // whatever identifies the target comment must already be in the string.
        RetrofitHelper.getInstance()
                .getServer()
                .questionReplyComment(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Codes are routed as in every other method. Only HTTP_SUCCESS reaches the
                        // view.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionReplyComment(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure path with no view callback and no indicator to clear, because
                        // this method never raises one.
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

    /*
     * @description  问题解析--习题答案解析
     */
    @Override
    public void questionExercise(String questionId) {
        // Requests the answer analysis for an exercise by questionId. The offline early return
        // gives the view no callback, so a screen expecting this result stays in its prior state.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The questionId is passed straight through. The reply is parsed as
        // QuestionDetailsExerciseBean and nothing else is fetched alongside it.
        RetrofitHelper.getInstance()
                .getServer()
                .questionExercise(questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailsExerciseBean>() {
                    @Override
                    public void accept(QuestionDetailsExerciseBean questionDetailsExerciseBean) {
                        // Success forwards the bean to mView.questionExercise. The view is not
                        // informed of any other outcome.
                        switch (questionDetailsExerciseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionExercise(questionDetailsExerciseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionDetailsExerciseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionDetailsExerciseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures produce only the log entry, the MyApplication report and one
                        // toast.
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

    /*
     * @description  问题解析--讲解视频
     */
    @Override
    public void questionVideo(String questionId) {
        // Requests the explanation-video data for questionId with the same offline return as the
        // other lookups. The method only fetches the bean; it does no playback itself.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The reply is parsed as QuestionDetailsVideoBean. Getting a playback token is a separate
        // request made through getPlaybackPlayerToken.
        RetrofitHelper.getInstance()
                .getServer()
                .questionVideo(questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailsVideoBean>() {
                    @Override
                    public void accept(QuestionDetailsVideoBean questionDetailsVideoBean) {
                        // Success goes to mView.questionVideo. A server error toasts without
                        // telling the view.
                        switch (questionDetailsVideoBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionVideo(questionDetailsVideoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionDetailsVideoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionDetailsVideoBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure handling, with no loading state to undo.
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

    /**
     * @param playbackId 回放id
     * @description 获取回放token
     */
    @Override
    public void getPlaybackPlayerToken(String playbackId) {
        // Here the offline check comes before showLoading, so the offline return needs no
        // hideLoading. The indicator is raised only once a request is about to be sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The plain loading indicator, without the submitting text used by the modify methods.
        mView.showLoading();
        // The second argument is read from SPStaticUtils under the key userAgencyId at call time.
        // If nothing has been stored under that key, the store's default value is sent rather than
        // the call failing.
        RetrofitHelper.getInstance()
                .getServer()
                .getPlaybackPlayerToken(playbackId, SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlaybackPlayerTokenBean>() {
                    @Override
                    public void accept(LivePlaybackPlayerTokenBean bean) {
                        // Cleared before the switch, so every reply code, including an unhandled
                        // one, removes the indicator.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The token bean is handed over whole; reading its fields is left
                                // to the view.
                                mView.getPlaybackPlayerToken(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared first on failure as well, so the indicator never outlives the
                        // request.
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

    /*
     * @description  问题--提问
     */
    @Override
    public void questionAsk(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Submits a new question as JSON. The body is built before the connectivity check and no
        // indicator is shown, so an offline call just toasts and returns.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The ask endpoint replies with a BaseDataStringBean, the same type that questionSubmit
        // and updateQuestion deliver to their callbacks.
        RetrofitHelper.getInstance()
                .getServer()
                .questionAsk(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBean) {
                        // Success calls mView.questionAsk. An HTTP_ERROR toasts without notifying
                        // the view, so the view has to treat the absence of a callback as a failed
                        // ask.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionAsk(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure handling is identical to the other submissions that raise no
                        // loading indicator.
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

    /*
     * @description  问题--查找相同问题
     */
    @Override
    public void questionSame(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Sends search criteria as JSON to find matching questions. The method adds no paging or
        // filtering of its own; everything the server needs must already be in the string.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The reply is parsed as QuestionListBean and handed to the view unchanged, whether it
        // lists many questions or none.
        RetrofitHelper.getInstance()
                .getServer()
                .questionSame(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionListBean>() {
                    @Override
                    public void accept(QuestionListBean questionListBean) {
                        // On HTTP_SUCCESS the list goes to mView.questionSame. Other codes leave
                        // the view with whatever it showed before.
                        switch (questionListBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSame(questionListBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(questionListBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionListBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No view callback on failure, so the view never learns the search ended
                        // except through the toast.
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

    /*
     * @description  问题--习题提交问题
     */
    @Override
    public void questionSubmit(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Submits a question raised from an exercise as JSON, following the same order as
        // questionAsk: build the body, check connectivity, then send.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Uses the exercise submit endpoint. The reply type is BaseDataStringBean, as for
        // questionAsk, but it is delivered to a different callback.
        RetrofitHelper.getInstance()
                .getServer()
                .questionSubmit(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBean) {
                        // Success goes to mView.questionSubmit; the other codes are handled as
                        // elsewhere.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.questionSubmit(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure path.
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

    /*
     * @description  获取题目解析
     */
    @Override
    public void getAnswerInfo(String userAnswerId) {
        // Unlike the other lookups, this one reports failures to the view through
        // getAnswerInfoError, but only on two paths: an HTTP_ERROR code and a transport failure.
        // The offline return here, a TOKEN_EXPIRED reply and an unlisted code all skip it, so a
        // view waiting on this result cannot rely on that callback alone.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // userAnswerId is passed through unchanged. The reply is parsed as
        // QuestionsAnswerInfoBean.
        RetrofitHelper.getInstance()
                .getServer()
                .getAnswerInfo(userAnswerId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionsAnswerInfoBean>() {
                    @Override
                    public void accept(QuestionsAnswerInfoBean questionsAnswerInfoBean) {
                        // The success branch feeds mView.getAnswerInfo. The error branch below is
                        // the only switch case in this class that notifies the view as well as
                        // toasting.
                        switch (questionsAnswerInfoBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.getAnswerInfo(questionsAnswerInfoBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                // The view is notified before the server message is toasted.
                                mView.getAnswerInfoError();
                                BaseUtils.showToast(questionsAnswerInfoBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(questionsAnswerInfoBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Called outside the try, before the toast logic, so the view is notified
                        // even if showing the toast throws.
                        mView.getAnswerInfoError();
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

    /*
     * @description  问题点赞
     */
    @Override
    public void thumbsQuestion(String id) {
        // Sends a like for the question id. Nothing here guards against repeat calls, so each call
        // issues a separate request and the server decides how repeats are treated.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The reply is a plain BaseBean. The view must work out the new like state itself, because
        // the presenter passes back only the reply bean.
        RetrofitHelper.getInstance()
                .getServer()
                .thumbsQuestion(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Only HTTP_SUCCESS calls mView.thumbsQuestion. After a server error the
                        // view is not told, so any like state it changed ahead of the request
                        // stays changed.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.thumbsQuestion(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure produces a toast only; no view callback runs, so the view cannot
                        // roll back on that signal.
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

    /*
     * @description  问题反馈
     */
    @Override
    public void feedbackQuestion(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Sends question feedback built from the JSON argument. Whether feedback was already sent
        // can be checked separately with qryFeedback; this method does not check it first.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The feedback endpoint replies with a plain BaseBean, which the success branch passes on
        // whole.
        RetrofitHelper.getInstance()
                .getServer()
                .feedbackQuestion(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Success calls mView.feedbackQuestion; other codes toast, open the logout
                        // dialog or are ignored.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.feedbackQuestion(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure handling, with no indicator to clear.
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

    /*
     * @description  修改问题
     */
    @Override
    public void updateQuestion(String jsonObject) {
        // Follows the same loading pattern as questionModify: the submitting indicator is raised
        // before the connectivity check and cleared on every exit. It calls a different server
        // method and returns a BaseDataStringBean to mView.updateQuestion instead of a BaseBean.
        mView.showLoading("提交中");
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // The indicator was raised before this check, so the offline exit must lower it before
        // returning.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The update endpoint's reply type differs from questionModify's, which is why the two
        // methods reach separate view callbacks.
        RetrofitHelper.getInstance()
                .getServer()
                .updateQuestion(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean baseBean) {
                        // Cleared before the switch, so no reply code leaves the indicator
                        // showing.
                        mView.hideLoading();
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.updateQuestion(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared on failure before logging, matching the reply consumer.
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

    /**
     * @description 上传多张图片
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> parts) {
        // Takes multipart parts already built by the caller. This method does not inspect the
        // list; its size and content are left to the caller and the server.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The fixed string passed with the parts is a parameter of the server call, defined by the
        // server interface rather than here. Every upload from this presenter sends the same
        // value.
        RetrofitHelper.getInstance()
                .getServer()
                .uploadImgList(parts, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        // Success passes the UploadImageBean to mView.uploadImgList, and the view
                        // reads the result from it. No indicator is involved on this path.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.uploadImgList(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Upload failures are handled like any other request; nothing is retried
                        // or re-queued.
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

    /*
     * @description 获取OBS域名
     */
    @Override
    public void obsDomain() {
        // Takes no arguments. Nothing is cached, so each call makes a fresh request, and the OBS
        // domain bean goes to mView.obsDomain on success.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same chain as the lookups, with no input beyond what the server interface adds itself.
        RetrofitHelper.getInstance()
                .getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) {
                        // Codes are routed as elsewhere; only success reaches the view.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsDomain(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure path.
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

    /**
     * @description 获取obs_key
     */
    @Override
    public void obsKey() {
        // Same shape as obsDomain but fetches the OBS key bean. The two requests are independent,
        // so a view that needs both must wait for both callbacks, which may arrive in either
        // order.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Nothing from obsDomain is passed in here; the two calls can be started together.
        RetrofitHelper.getInstance()
                .getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) {
                        // Success calls mView.obsKey. A server error toasts and leaves the view
                        // without the key.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.obsKey(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure path, with no view callback.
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

    /*
     * @description 查询是否已反馈
     */
    @Override
    public void qryFeedback(String questionId, String toUserId) {
        // Asks whether feedback already exists for a question and a target user; both ids go
        // straight to the server call. On HTTP_ERROR or failure the view receives no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The reply is parsed as BaseDataBooleanBean and passed on whole; reading the flag is left
        // to the view.
        RetrofitHelper.getInstance()
                .getServer()
                .qryFeedback(questionId, toUserId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataBooleanBean>() {
                    @Override
                    public void accept(BaseDataBooleanBean bean) {
                        // Routing is the same as in the other methods; only HTTP_SUCCESS calls
                        // mView.qryFeedback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.qryFeedback(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Standard failure path.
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

    /**
     * @description 添加用户反馈
     */
    @Override
    public void userFeedbackSave(String jsonObject) {
        // 创建RequestBody对象，用于将请求体中的数据写入到流中
        RequestBody requestBody = RequestBody.create(jsonObject, MediaType.parse("application/json; charset=utf-8"));
        // Builds the body first, then checks connectivity, then shows the plain loading indicator,
        // so an offline call returns without ever raising it. questionModify, by contrast, raises
        // the indicator first and must lower it on its offline path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Raised only once the request is about to go out, and cleared in both consumers below.
        mView.showLoading();
        // The user-feedback endpoint replies with a plain BaseBean.
        RetrofitHelper.getInstance()
                .getServer()
                .userFeedbackSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // Cleared before the switch, so every reply code ends the loading state.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success is the only path that calls mView.userFeedbackSave.
                                mView.userFeedbackSave(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared before logging on failure, so the indicator is gone before the
                        // toast appears.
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

/*
 * Turns requests from the mock-exam screen into server calls and routes each reply back to the
 * view. Each request method follows the same path: check connectivity with NetworkUtils and return
 * after a toast when offline, optionally show the loading indicator, call the matching method on
 * the service from RetrofitHelper, pass the Observable through applySchedulers and bindToLife, and
 * then subscribe with one Consumer for replies and one for Throwables. Replies are split on the
 * code in the body. Success goes to the view method of the same name, an error code usually
 * becomes a toast, and an expired token opens the logout dialog. Throwables are logged, reported
 * through MyApplication.abnormalInformation and mapped to a toast by exception type. The only
 * shared state is the view held by BasePresenter; methods that show the indicator hide it in both
 * callbacks, and the others never touch it.
 */
package com.velroza.goldbg.ui.course_mock_exam;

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
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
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
 * Declares no fields of its own, so the requests share nothing but the inherited mView. Every
 * success path and almost every error path reaches the screen only through mView.
 */
public class CourseMockExamPresenter extends BasePresenter<CourseMockExamContract.View> implements CourseMockExamContract.Presenter{

    /**
     * Hands the view to BasePresenter. The request methods dereference mView without a null check,
     * for example showLoading before a request and the view callbacks after it, so a usable view
     * must be in place before any request starts.
     */
    public CourseMockExamPresenter(CourseMockExamContract.View view) {
        super(view);
    }

    /**
     * Fetches one page of mock exams for a subject. pageNum and pageSize are forwarded exactly as
     * given, with no parsing or range check, so any paging limits are applied only by the server.
     * The steps below are the pattern the later methods repeat; their comments cover only where
     * they differ.
     */
    @Override
    public void courseMockExamList(String subjectId, String pageNum, String pageSize) {
        // The offline check runs before anything else. With no connection, no indicator appears,
        // no request is built and the view gets no callback at all, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown before the call is built so the indicator covers the whole round trip. Both
        // callbacks below call hideLoading first, so every outcome that reaches a callback closes
        // it.
        mView.showLoading();
        // The service returns a typed Observable. applySchedulers is the project's shared
        // transformer, and bindToLife comes from BasePresenter and is applied through as() before
        // subscribe. Nothing runs until subscribe is called at the end of the chain.
        RetrofitHelper.getInstance().getServer().courseMockExamList(subjectId, pageNum, pageSize)
                .compose(RxSchedulers.<CourseMockExamBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseMockExamBean>() {
                    // Runs for each reply bean the stream delivers, whatever its code. Failures
                    // that produce no bean go to the Throwable consumer instead.
                    @Override
                    public void accept(CourseMockExamBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // Only the three listed constants are handled. There is no default branch,
                        // so a reply with any other code closes the indicator and then does
                        // nothing more: no toast, no dialog, no view callback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The whole bean is passed on, and the view unpacks the list and
                                // paging data. This is the only route by which the view learns the
                                // page arrived.
                                mView.courseMockExamList(bean);
                                break;
                            // Error reported inside a normal reply. The server's message is
                            // toasted as is and the view is not told, so it stays in the state it
                            // had before the request.
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            // An expired token opens the logout dialog with the server's message
                            // instead of reaching the view, so the screen receives no result for
                            // this request.
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handles failures that never produce a reply bean, such as a refused
                    // connection or an HTTP error status. hideLoading runs first. The report built
                    // next uses getClass() inside this anonymous Consumer, so it names the
                    // anonymous class (the presenter's name with a $ suffix), followed by the
                    // throwable's message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The try covers only choosing and showing the toast. If showing it
                        // throws, a plainer fallback toast is tried once. An exception from that
                        // fallback is not caught here.
                        try {
                            // ConnectException covers a refused or unreachable connection, and
                            // NetworkErrorException is the Android accounts class imported above.
                            // Both get the same "request failed" wording.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Everything else lands here, including Retrofit HTTP errors and
                                // response conversion failures.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads one mock exam by id within a subject and hands the details bean to the view. The
     * offline handling, indicator pairing and code dispatch are the same as in courseMockExamList.
     */
    @Override
    public void courseMockExamDetails(String id, String subjectId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseMockExamDetails(id, subjectId)
                .compose(RxSchedulers.<CourseMockExamDetailsBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseMockExamDetailsBean>() {
                    @Override
                    public void accept(CourseMockExamDetailsBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // With a code outside the three constants, the indicator closes and the
                        // view receives no details and no error. The view cannot tell this case
                        // apart from a request still in flight.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The details bean is forwarded whole. Nothing here checks that
                                // its id matches the id requested, so the view receives whatever
                                // the server returned.
                                mView.courseMockExamDetails(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Same type-to-message mapping as the other handlers. Each method carries
                        // its own copy, so changing a message means editing every handler.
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
     * Requests the question data for a mock exam as a BaseCoursePracticeBean. All five arguments
     * are strings forwarded in the order userId, subjectId, type, orderBy, id, so swapping two of
     * them at a call site still compiles and reaches the server unchanged.
     */
    @Override
    public void courseMockExam(String userId, String subjectId, String type, String orderBy, String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseMockExam(userId, subjectId, type, orderBy, id)
                .compose(RxSchedulers.<BaseCoursePracticeBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseCoursePracticeBean>() {
                    @Override
                    public void accept(BaseCoursePracticeBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // Only HTTP_SUCCESS reaches mView.courseMockExam. On the other codes the
                        // view never gets question data from this call.
                        switch (bean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseMockExam(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Failures map to toasts exactly as in courseMockExamList. The view gets
                        // no callback, so any retry must be started by the user or the screen.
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
     * Sends the caller's JSON text as the request body. The string is not parsed or checked here,
     * so a malformed document is rejected only by the server, and that rejection arrives as
     * HTTP_ERROR or as a Throwable.
     */
    @Override
    public void courseMockExamSave(String json) {
        // The body is built before the connectivity check, so it is created and then discarded
        // when the device is offline. OkHttp encodes the string using the charset in the media
        // type, here UTF-8. A null json throws from RequestBody.create before the offline check is
        // reached.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseMockExamSave(body)
                .compose(RxSchedulers.<CourseSubmitPracticeBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSubmitPracticeBean>() {
                    @Override
                    public void accept(CourseSubmitPracticeBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // The reply type is CourseSubmitPracticeBean, and on success it goes whole
                        // to mView.courseMockExamSave. Both save methods here show the indicator,
                        // so a save blocks visibly until the reply or the failure arrives.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseMockExamSave(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Same mapping as above. A save that fails in transport gets no retry
                        // here; the JSON is not kept, so a new attempt has to come from the
                        // caller.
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
     * Submits the finished exam as JSON. It is built like courseMockExamSave, but its reply is a
     * CourseSubmitMockExamBean, passed whole to mView.courseMockExamSubmit.
     */
    @Override
    public void courseMockExamSubmit(String json) {
        // Built before the offline check, exactly as in courseMockExamSave. A submit started while
        // offline therefore creates a body and returns after the toast, and nothing is queued.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseMockExamSubmit(body)
                .compose(RxSchedulers.<CourseSubmitMockExamBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSubmitMockExamBean>() {
                    @Override
                    public void accept(CourseSubmitMockExamBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // A code outside the three constants leaves the submission unacknowledged:
                        // the indicator closes, but no toast or view callback follows.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseMockExamSubmit(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // A failed submit only toasts. mView.courseMockExamSubmit is not called,
                        // so any state the view changes on a successful submit stays unchanged.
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
     * Reports an exit for the given JSON. Unlike the other JSON methods, it passes the raw string
     * to the service instead of wrapping it in a RequestBody, so the service declaration decides
     * how the string is sent.
     */
    @Override
    public void courseMockExit(String json) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // With no RequestBody built first, the offline return leaves nothing behind. A null json
        // is passed on to the service call, not stopped here.
        RetrofitHelper.getInstance().getServer().courseMockExit(json)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // BaseBean is forwarded on success so the view can act once the server has
                        // accepted the exit. On HTTP_ERROR the view is not told, and only the
                        // toast shows.
                        switch (bean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseMockExit(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Posts the given JSON to courseCollectAdd under the indicator. There is no local duplicate
     * check, so calling it twice sends two requests.
     */
    @Override
    public void courseCollectAdd(String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseCollectAdd(body)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // Each reply is handled on its own, so two overlapping calls each close
                        // the indicator and each reach mView.courseCollectAdd on success.
                        switch (bean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseCollectAdd(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Failure handling matches the methods above; mView.courseCollectAdd is
                        // never called on a transport failure.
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
     * Posts study-log JSON without the loading indicator. Neither callback calls hideLoading,
     * because none was shown. The user sees nothing unless the call fails, the server returns an
     * error code or the token has expired.
     */
    @Override
    public void studyLogSave(String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studyLogSave(body)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            // The switch starts straight away because no indicator needs closing.
                            // Success still reaches mView.studyLogSave, so the view can react to a
                            // stored log.
                            case StatusCode.HTTP_SUCCESS:
                                mView.studyLogSave(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Even without an indicator, a transport failure still shows a toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The type checks and the fallback toast are the same as in the methods
                        // above.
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
     * Fetches a CourseFaceNumberBean, taking no arguments and showing no indicator. The view
     * receives the bean only on HTTP_SUCCESS.
     */
    @Override
    public void faceNumber() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().faceNumber()
                .compose(RxSchedulers.<CourseFaceNumberBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFaceNumberBean>() {
                    @Override
                    public void accept(CourseFaceNumberBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            // The bean is forwarded unchanged. Nothing is stored in the presenter,
                            // so every call to faceNumber reaches the server again.
                            case StatusCode.HTTP_SUCCESS:
                                mView.faceNumber(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Same failure mapping. The view gets no callback on failure, so it keeps
                        // whatever it showed before the call.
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
     * Requests a CourseControlBean for the given subject, menu, device and status codes. The
     * agency id is not a parameter: it is read from stored preferences each time the method runs.
     */
    @Override
    public void getControl(String subjectCode, String menuCode, String devicesCode,String status) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Reads the value stored under userAgencyId and forwards it unchecked as the first
        // argument, ahead of the four caller arguments in their declared order. A change to the
        // stored value affects the next call.
        RetrofitHelper.getInstance().getServer().getControl(
                SPStaticUtils.getString("userAgencyId"), subjectCode, menuCode, devicesCode,status)
                .compose(RxSchedulers.<CourseControlBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseControlBean>() {
                    @Override
                    public void accept(CourseControlBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // On success the control bean goes to the view as received, with
                                // no other codes forwarded.
                                mView.getControl(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Requests a captcha and returns the BaseDataStringBean to the view on success. No indicator
     * is shown, so the screen stays usable while the captcha loads.
     */
    @Override
    public void captcha() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().captcha()
                .compose(RxSchedulers.<BaseDataStringBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The view reads the string payload from the bean. The presenter
                                // does not keep the captcha, so a fresh call replaces nothing
                                // here.
                                mView.captcha(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Sends coftToken to captchaVar. Its error path differs from most: HTTP_ERROR goes to
     * mView.captchaVarError instead of a toast, so the view decides how to present a failed check.
     */
    @Override
    public void captchaVar(String coftToken) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().captchaVar(coftToken)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Success and failure both reach the view here, and only the code
                                // decides which method is called.
                                mView.captchaVar(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                mView.captchaVarError(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failure without a reply uses the toasts and does not call captchaVarError,
                    // so the view gets no callback when the check never received an answer.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Uploads one multipart part under the indicator and expects a CourseFaceSetUserSearchBean.
     * Like captchaVar, a server-side error goes to its own view method instead of a toast.
     */
    @Override
    public void faceSetUserSearch(MultipartBody.Part part) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().faceSetUserSearch(part)
                .compose(RxSchedulers.<CourseFaceSetUserSearchBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFaceSetUserSearchBean>() {
                    @Override
                    public void accept(CourseFaceSetUserSearchBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only HTTP_SUCCESS reaches mView.faceSetUserSearch, and the
                                // indicator is already closed by then.
                                mView.faceSetUserSearch(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                mView.faceSetUserSearchError(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A transport failure only closes the indicator and toasts.
                    // faceSetUserSearchError is reserved for replies that carry HTTP_ERROR.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Fetches a verify token for the agency id stored under agencyId. This key differs from
     * userAgencyId, used by getControl, so the two reads can return different values.
     */
    @Override
    public void getVerifyToken() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The stored value is read when the request is built and forwarded with no check that it
        // is present.
        RetrofitHelper.getInstance().getServer().getVerifyToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.<BaseDataStringBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                    @Override
                    public void accept(BaseDataStringBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The token bean goes to the view; the presenter keeps no copy for
                                // later calls.
                                mView.getVerifyToken(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Posts JSON to courseWrongAddWrong without an indicator. The body is built before the offline
     * check, as in the other JSON methods that wrap their input.
     */
    @Override
    public void courseWrongAddWrong(String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().courseWrongAddWrong(body)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // On success the BaseBean is passed to mView.courseWrongAddWrong.
                                // The other two codes toast or open the logout dialog, with no
                                // view callback.
                                mView.courseWrongAddWrong(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Failures produce only a toast; nothing records which JSON failed to
                        // send.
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
     * Uploads a list of multipart parts in one request. The second service argument is always the
     * literal string false, fixed here so callers cannot change it.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> list) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The list is passed straight through. An empty list still sends a request, and there is
        // no indicator while it runs.
        RetrofitHelper.getInstance().getServer().uploadImgList(list,"false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The UploadImageBean is forwarded whole, so the view reads the
                                // upload results from it.
                                mView.uploadImgList(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Fetches an ObsDomainBean with no arguments and no indicator. Success reaches
     * mView.obsDomain.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The domain bean is not cached in the presenter, so each call
                                // asks the server again.
                                mView.obsDomain(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Fetches an ObsKeyBean in the same way as obsDomain. The two requests are independent, and
     * nothing here orders them or waits for one before the other.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The key bean goes to the view as received and is not stored
                                // here.
                                mView.obsKey(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Requests recent study records for a course between first and end. Both bounds are strings
     * forwarded without parsing, so their format and order must match what the server expects.
     */
    @Override
    public void recentlyStudyRecord(String courseId, String first, String end) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().recentlyStudyRecord(courseId, first, end)
                .compose(RxSchedulers.<CourseRecentlyStudyRecordBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseRecentlyStudyRecordBean>() {
                    @Override
                    public void accept(CourseRecentlyStudyRecordBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The record bean goes to the view unchanged, and no indicator is
                                // involved.
                                mView.recentlyStudyRecord(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Queries qryFeedback for a user and subject. The reply is a BaseDataBooleanBean forwarded
     * unchanged on success, so reading the boolean is left to the view.
     */
    @Override
    public void qryFeedback(String userId, String subjectId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().qryFeedback(userId, subjectId)
                .compose(RxSchedulers.<BaseDataBooleanBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataBooleanBean>() {
                    @Override
                    public void accept(BaseDataBooleanBean bean) throws Exception {
                        //成功
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only a reply with HTTP_SUCCESS reaches the view.
                                mView.qryFeedback(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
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
     * Saves feedback JSON under the indicator. It is built like courseMockExamSave, including the
     * body being created before the offline check.
     */
    @Override
    public void userFeedbackSave(String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userFeedbackSave(body)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        //成功
                        //关闭进度条
                        mView.hideLoading();
                        // Dispatch closes the indicator first. An unlisted code then leaves the
                        // feedback save with no visible outcome.
                        switch (bean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // On success the BaseBean goes to mView.userFeedbackSave. No other
                                // code reaches the view for this request.
                                mView.userFeedbackSave(bean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                //返回错误信息
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                //退出对话框
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Because this request showed the indicator, this handler closes it before
                    // reporting. The handlers of the indicator-free methods do not.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //关闭进度条
                        mView.hideLoading();
                        //发生错误
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //返回错误信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Last copy of the shared mapping: connection errors, timeouts and
                        // everything else each get their own wording, with a fallback toast if
                        // showing the chosen one throws.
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

/*
 * Runs the network calls behind the course wrong-question screen: course lists, removing, setting
 * and practising wrong questions, submitting practice answers, uploading images, fetching storage
 * details and the AI teacher lookups. Each public method follows one pattern: it returns early
 * with a toast when the device is offline, optionally shows a loading indicator, and calls the
 * Retrofit server. It then routes the reply by its status code to the matching view callback, to a
 * logout dialog or to a toast. Failures are logged, reported through MyApplication and turned into
 * a toast chosen by exception type. Methods share no state beyond the view held by BasePresenter,
 * so they can be called in any order and overlap.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter half of CourseWrongBookContract; the view it drives receives exactly one callback per
 * method below, and only when the server answers with the success code.
 */
public class CourseWrongBookPresenter extends BasePresenter<CourseWrongBookContract.View> implements CourseWrongBookContract.Presenter {

    /**
     * 构造
     *
     * @param view 视图
     */
    public CourseWrongBookPresenter(CourseWrongBookContract.View view) {
        // Hands the view to BasePresenter; every method below reaches it through the inherited
        // mView rather than a field of its own.
        super(view);
    }

    /**
     * 课程列表
     */
    @Override
    public void courseList(String data) {

        // Wraps the caller's JSON text as a UTF-8 JSON request body; the string is sent as given,
        // with no validation or parsing here.
        RequestBody body = RequestBody.create(data, MediaType.parse("application/json; charset=utf-8"));

        // Offline check comes before showLoading, so an early return never leaves a loading
        // indicator open; on this path the view gets no callback at all, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Paired with the hideLoading calls at the top of both subscribe callbacks, so every
        // request that starts loading also ends it, whether it succeeds, fails or returns an
        // unexpected code.
        mView.showLoading();

        // The call is passed through the shared RxSchedulers transformer and BasePresenter's
        // bindToLife() before subscribing; the first lambda handles any parsed reply, the second
        // any error raised by the stream.
        RetrofitHelper.getInstance().getServer().courseList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseListBean -> {

                    // Hidden before the switch so the indicator closes even when the status code
                    // matches none of the cases below.
                    mView.hideLoading();

                    // Only three status codes are handled; a reply with any other code passes
                    // through the switch with no effect, so neither the view nor the user hears of
                    // it.
                    switch (courseListBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // The whole response bean goes to the view, which is left to read its
                            // data; the presenter does not inspect the payload.
                            mView.courseList(courseListBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            // An expired token opens the logout dialog with the server's message
                            // instead of reaching the view.
                            BaseUtils.logOutDialog(courseListBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            // A server-side error is shown as the server's own message text.
                            BaseUtils.showToast(courseListBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    // Error path must also close the indicator, since the success lambda never
                    // runs when the stream fails.
                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
                    // Inside the lambda, this is the presenter, so the report carries its runtime
                    // class name joined to the error text, for example
                    // "com.velroza.goldbg.ui.course_wrong_book.CourseWrongBookPresenter：timeout"
                    // under the "API" label.
                    MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                    // The catch runs only if one of the toast calls inside the try throws; it then
                    // shows a fourth, generic network message.
                    try {
                        // ConnectException from java.net and NetworkErrorException from
                        // android.accounts share one message; instanceof also matches their
                        // subclasses.
                        if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                        } else if (throwable instanceof TimeoutException) {
                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                        } else {
                            // Catch-all for every other throwable, including parse errors and HTTP
                            // exceptions.
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        }
                    } catch (Exception e) {
                        BaseUtils.showToast("网络错误，请检查网络后重试！");
                    }
                });
    }

    /**
     * 课堂巩固列表
     */
    @Override
    public void courseWrongList(String data) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // Unlike courseList, the data string is handed to the server method as is rather than
        // wrapped in a JSON RequestBody; the handling that follows repeats courseList step for
        // step.
        RetrofitHelper.getInstance().getServer().courseWrongList(data)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseWrongListBean -> {

                    mView.hideLoading();

                    switch (courseWrongListBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // Success delivers the wrong-question list bean to the view's matching
                            // callback.
                            mView.courseWrongList(courseWrongListBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(courseWrongListBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(courseWrongListBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * 移出课堂巩固错题
     */
    @Override
    public void courseWrongRemove(Map<String, String> map) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // The map of parameters goes to the server method unchanged; its keys and values are built
        // by the caller.
        RetrofitHelper.getInstance().getServer().courseWrongRemove(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {

                    mView.hideLoading();

                    switch (baseBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // Removal success is reported with the plain base bean, which carries
                            // the code and message.
                            mView.courseWrongRemove(baseBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(baseBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(baseBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * Saves the two type settings for the wrong-question book, with the same offline check,
     * loading indicator and status routing as the methods above.
     */
    @Override
    public void courseWrongSetting(String paperType, String physiciansType) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // Both strings are passed through unchanged as separate arguments to the server method.
        RetrofitHelper.getInstance().getServer().courseWrongSetting(paperType, physiciansType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {

                    mView.hideLoading();

                    switch (baseBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // The view is told of the saved setting only on the success code.
                            mView.courseWrongSetting(baseBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(baseBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(baseBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * 课程练习
     */
    @Override
    public void courseWrongExercise(Map<String, String> map) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // Starts a practice session from the wrong questions using the caller's parameter map,
        // passed unchanged.
        RetrofitHelper.getInstance().getServer().courseWrongExercise(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseBean -> {

                    mView.hideLoading();

                    switch (baseBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // The practice data bean reaches the view only on success; other codes
                            // end at the logout dialog or a toast.
                            mView.courseWrongExercise(baseBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(baseBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(baseBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * 课程练习提交
     */
    @Override
    public void courseWrongSubmitExercise(String data) {
        // The body is built before the connectivity check, so it is created even when the method
        // then returns early while offline.
        RequestBody body = RequestBody.create(data, MediaType.parse("application/json; charset=utf-8"));

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        // Submits the practice answers as a JSON body, reusing the status routing and error
        // handling of the other calls.
        RetrofitHelper.getInstance().getServer().courseWrongSubmitExercise(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(courseSubmitPracticeBean -> {

                    mView.hideLoading();

                    switch (courseSubmitPracticeBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // On success the submission result bean goes to the view.
                            mView.courseWrongSubmitExercise(courseSubmitPracticeBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(courseSubmitPracticeBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(courseSubmitPracticeBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    mView.hideLoading();
                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * 上传图片集
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgList) {

        // From here on, the five remaining methods show no loading indicator, so their success and
        // error paths call no hideLoading either.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The image parts go with the literal string "false" as a second argument; the list is
        // passed through without size or empty checks.
        RetrofitHelper.getInstance().getServer().uploadImgList(imgList, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(uploadImageBean -> {
                    switch (uploadImageBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // On success the upload result bean, as returned by the server, is
                            // handed to the view.
                            mView.uploadImgList(uploadImageBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(uploadImageBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(uploadImageBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * obs 存储地址域名
     */
    @Override
    public void obsDomain() {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Fetches the storage domain with no arguments; the result reaches the view only through
        // obsDomain on the success code.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(obsDomainBean -> {
                    switch (obsDomainBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // The domain bean is passed on whole; reading the domain out of it is
                            // left to the view.
                            mView.obsDomain(obsDomainBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(obsDomainBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(obsDomainBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * obs 存储地址key
     */
    @Override
    public void obsKey() {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Fetches the storage key the same way, with no loading indicator and the shared error
        // handling.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(obsKeyBean -> {
                    switch (obsKeyBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // On success the key bean is handed to the view unchanged.
                            mView.obsKey(obsKeyBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(obsKeyBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(obsKeyBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * ai老师
     *
     * @param textContent 题目文字
     */
    @Override
    public void aiTeacher(String textContent) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Sends the question text to the AI teacher endpoint as a plain string, unchanged.
        RetrofitHelper.getInstance().getServer().aiTeacher(textContent)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(baseDataBooleanBean -> {

                    switch (baseDataBooleanBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // The success bean, which the lambda names for a boolean data field,
                            // goes to the view's aiTeacher callback.
                            mView.aiTeacher(baseDataBooleanBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(baseDataBooleanBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(baseDataBooleanBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }

    /**
     * ai老师 识别题型
     *
     * @param textContent 题目文字
     */
    @Override
    public void aiTeacherQuestionType(String textContent) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Asks the server to identify the question type for the given question text; the call and
        // the error handling match aiTeacher above.
        RetrofitHelper.getInstance().getServer().aiTeacherQuestionType(textContent)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(questionTypeBean -> {

                    switch (questionTypeBean.getCode()) {
                        case StatusCode.HTTP_SUCCESS:
                            // On success the question type bean is passed to the view; an expired
                            // token or error code yields the dialog or toast instead.
                            mView.aiTeacherQuestionType(questionTypeBean);
                            break;
                        case StatusCode.TOKEN_EXPIRED:
                            BaseUtils.logOutDialog(questionTypeBean.getMessage());
                            break;
                        case StatusCode.HTTP_ERROR:
                            BaseUtils.showToast(questionTypeBean.getMessage());
                            break;
                    }
                }, throwable -> {

                    LogUtils.e("请求出错：" + throwable.getMessage());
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
                });
    }
}

/*
 * Sends two JSON requests, one for the user's question list and one for the course list, and hands
 * each reply to the view according to its status code. Both methods follow one path: check
 * connectivity, post the body through RetrofitHelper's server, switch threads with RxSchedulers,
 * bind the stream to the view's lifetime, then split into a reply consumer and an error consumer.
 * Only userQuestion shows and hides a loading indicator; courseList gives no feedback apart from
 * toasts.
 */
package com.velroza.goldbg.ui.user_question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.user.UserQuestionListBean;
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
 * The view passed to the constructor is handed to BasePresenter, and every callback below reaches
 * it through mView.
 */
public class UserQuestionPresenter extends BasePresenter<UserQuestionContract.View> implements UserQuestionContract.Presenter {

    public UserQuestionPresenter(UserQuestionContract.View view) {
        super(view);
    }

    @Override
    public void userQuestion(String json) {
        // The caller's JSON string becomes the body as given, with no checking here; the media
        // type declares UTF-8, so the string is sent in that encoding.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // When offline, no request is made and no loading indicator appears; the else branch only
        // shows a toast.
        if (NetworkUtils.isConnected()) {
            // Each consumer below calls hideLoading first, so the indicator is removed whether the
            // request succeeds, returns an error code or fails.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    //传递数据
                    .userQuestion(body)
                    // Rx的简单封装处理，Scheduler的线程调度
                    .compose(RxSchedulers.applySchedulers())
                    //解决内存泄露问题
                    .as(bindToLife())
                    .subscribe(new Consumer<UserQuestionListBean>() {
                        @Override
                        public void accept(UserQuestionListBean bean) {
                            mView.hideLoading();
                            // Only three codes are handled: success passes the whole bean to the
                            // view, HTTP_ERROR shows the server message, and TOKEN_EXPIRED opens
                            // the logout dialog with it. Any other code leaves the view unchanged
                            // and shows no message.
                            switch (bean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.userQuestion(bean);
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
                        public void accept(Throwable e) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + e.getMessage());
                            // Inside the anonymous Consumer, this is the consumer itself, so the
                            // name reported is that of the inner class rather than
                            // UserQuestionPresenter. A null message is concatenated as the text
                            // null.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                            // The type checks cannot throw, so this catch only handles an
                            // exception raised by the first toast call, and falls back to a more
                            // general toast.
                            try {
                                // Matching is by type, so subclasses also match: connection
                                // failures get the failure text, TimeoutException gets the timeout
                                // text, and everything else gets the general error text.
                                if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (e instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void courseList(String json) {
        // Same flow as userQuestion, but no loading indicator is shown or hidden, so the view gets
        // no busy state for this request.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    //传递数据
                    .courseList(body)
                    // Rx的简单封装处理，Scheduler的线程调度
                    .compose(RxSchedulers.applySchedulers())
                    //解决内存泄露问题
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseListBean>() {
                        @Override
                        public void accept(CourseListBean bean) {
                            // Codes are handled as in userQuestion; a successful reply goes to the
                            // view's courseList.
                            switch (bean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.courseList(bean);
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
                        public void accept(Throwable e) {
                            // Error handling is the same as in userQuestion, except that
                            // hideLoading is not called.
                            LogUtils.e("请求出错：" + e.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                            try {
                                if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (e instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

}

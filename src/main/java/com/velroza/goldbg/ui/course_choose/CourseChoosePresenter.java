/*
 * Posts a course-list query to the server and routes the outcome to the view or to a toast. A
 * network check runs first. When connected, the loading indicator is shown, the call runs through
 * the shared schedulers, and both the success and the error consumer hide it again. A reply is
 * routed by status code: success goes to the view, an error code shows the server message, and an
 * expired token opens the logout dialog.
 */
package com.velroza.goldbg.ui.course_choose;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseChoosePresenter extends BasePresenter<CourseChooseContract.View> implements CourseChooseContract.Presenter {

    public CourseChoosePresenter(CourseChooseContract.View view) {
        super(view);
    }

    @Override
    public void courseList(String body) {
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json; charset=utf-8"));
        // When offline, nothing is sent and the view gets no callback, so loading is never shown
        // and the caller's list is left as it was.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast( "网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .courseList(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean bean) {
                        mView.hideLoading();
                        // Codes other than these three are ignored: loading is hidden but the view
                        // is not updated.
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
                    public void accept(Throwable it) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + it.getMessage());

                        // getClass() here is the anonymous error consumer, so the reported name is
                        // that inner class, followed by the exception message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + it.getMessage()));

                        try {
                            // Connection and account-network failures, timeouts, and all other
                            // throwables each get their own toast text.
                            if (it instanceof ConnectException || it instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (it instanceof TimeoutException) {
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

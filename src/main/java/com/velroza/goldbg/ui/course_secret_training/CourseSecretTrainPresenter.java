/*
 * Fetches the secret-training course list and saves study logs for the view by calling the shared
 * Retrofit server and routing each response by its status code. Both methods return early with a
 * toast when NetworkUtils reports no connection, so no request or view callback happens offline. A
 * success code goes to the same-named method on mView, an error code only shows the server's
 * message, and an expired token opens the logout dialog; any other code is dropped silently.
 * Transport failures are logged, reported through MyApplication.abnormalInformation and turned
 * into a toast chosen by exception type. Only the list request drives the view's loading
 * indicator.
 */
package com.velroza.goldbg.ui.course_secret_training;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseSecretTrainPresenter extends BasePresenter<CourseSecretTrainContract.View> implements CourseSecretTrainContract.Presenter {
    public CourseSecretTrainPresenter(CourseSecretTrainContract.View view) {
        super(view);
    }

    /**
     * 秘训课列表
     *
     * @param json
     */
    @Override
    public void courseSecretTrainList(String json) {
        // Checked before showLoading, so an offline call never leaves the loading indicator up
        // with no callback to hide it.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The JSON string is passed to the server method as is, whereas studyLogSave below wraps
        // its string in a RequestBody first.
        RetrofitHelper.getInstance().getServer().courseSecretTrainList(json)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseSecretTrainListBean>() {
                    @Override
                    public void accept(CourseSecretTrainListBean courseSecretTrainListBean) {
                        // Hidden before the switch so the indicator clears whatever the code,
                        // including codes that match no case.
                        mView.hideLoading();
                        switch (courseSecretTrainListBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseSecretTrainList(courseSecretTrainListBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseSecretTrainListBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(courseSecretTrainListBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Hidden first, so a failure later in reporting or toasting cannot leave
                        // the indicator showing.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // Here this refers to the anonymous Consumer, so the reported text carries
                        // that inner class's name rather than the presenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));
                        try {
                            // Checked in order; any throwable that is neither of these two types
                            // nor a java.util.concurrent.TimeoutException gets the generic
                            // message.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 保存学习日志
     *
     * @param json
     */
    @Override
    public void studyLogSave(String json) {
        // The body is built before the connectivity check, so it is created even when the method
        // returns early; it is sent as JSON with a UTF-8 charset.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike the list request, no loading indicator is shown or hidden around this call.
        RetrofitHelper.getInstance().getServer().studyLogSave(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Same status routing as the list request; only a success code reaches
                        // mView.studyLogSave.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.studyLogSave(baseBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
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
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

/*
 * Sends the mock-exam history request and routes the outcome back to the view. The JSON from the
 * activity is wrapped as a UTF-8 request body, and nothing is sent when the device is offline.
 * Otherwise a loading indicator is shown and the Retrofit call runs with the shared RxSchedulers,
 * bound to the view's lifecycle through bindToLife. A success code passes the bean to the view.
 * Other outcomes end in a logout dialog, a toast, or an error report plus a toast.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseMockExamHistoryBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseMockExamHistoryPresenter extends BasePresenter<CourseMockExamHistoryContract.View>
        implements CourseMockExamHistoryContract.Presenter {


    public CourseMockExamHistoryPresenter(CourseMockExamHistoryContract.View mView) {
        super(mView);
    }

    @Override
    public void courseMockExamHistory(String bodyJson) {

        // The body is built before the connectivity check, so it is created even when the request
        // is not sent.
        RequestBody body = RequestBody.create(bodyJson, MediaType.parse("application/json; charset=utf-8"));

        // When offline, the view's callback is never called, so its list is left as it was. Its
        // refresh and load-more indicators close only through their own delayed finish.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Each showLoading is balanced by hideLoading as the first step of both the success and
        // the error consumer.
        mView.showLoading();

        RetrofitHelper.getInstance().getServer().courseMockExamHistory(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseMockExamHistoryBean>() {
                    @Override
                    public void accept(CourseMockExamHistoryBean courseMockExamHistoryBean) {
                        mView.hideLoading();
                        // A code other than the three listed is ignored: the loading indicator is
                        // hidden but the view is not updated.
                        switch (courseMockExamHistoryBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseMockExamHistory(courseMockExamHistoryBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // 退出登录提示
                                BaseUtils.logOutDialog(courseMockExamHistoryBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseMockExamHistoryBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // 上报接口异常信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));

                        // The instanceof checks run in order. An exception that matches none of
                        // them gets the generic request-error toast.
                        try {
                            // 判断异常，给用户相应提示
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the toasts above throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

/*
 * Sends a JSON body to the server's courseCollectAdd endpoint and routes the reply to the view.
 * The connectivity check comes first, so offline calls only show a toast and never show a loading
 * indicator. Both the success and error consumers call hideLoading first, which pairs it with the
 * single showLoading. A success code hands the bean to the view, token expiry opens the logout
 * dialog, and an error code toasts the server message. Failures are logged, reported through
 * MyApplication and turned into a toast chosen by exception type.
 */
package com.velroza.goldbg.ui.course_exercise_result_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseExerciseResultDetailsPresenter extends BasePresenter<CourseExerciseResultDetailsContract.View> implements CourseExerciseResultDetailsContract.Presenter {

    public CourseExerciseResultDetailsPresenter(CourseExerciseResultDetailsContract.View mView) {
        super(mView);
    }

    @Override
    public void courseCollectAdd(String json) {
        // The body is built before the connectivity check, so it is also created when the method
        // returns early without sending it.
        RequestBody requestBody = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the offline check, so the early return cannot leave the loading
        // indicator on screen.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseCollectAdd(requestBody)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        // A code that matches none of the three StatusCode constants falls to
                        // default, so the view gets no callback and the user gets no toast.
                        switch (baseBean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseCollectAdd(baseBean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(baseBean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(baseBean.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Inside the anonymous Consumer, this.getClass() in the report below names
                        // the anonymous class, such as CourseExerciseResultDetailsPresenter$2, and
                        // not the presenter itself.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //上传异常信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API",
                                this.getClass().getName() + "：" + throwable.getMessage()));
                        // Checks run in order: connection failures, then TimeoutException, then a
                        // generic message for anything else. If showing one of these toasts
                        // throws, the catch shows a fallback toast instead.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch ( Exception e ) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}

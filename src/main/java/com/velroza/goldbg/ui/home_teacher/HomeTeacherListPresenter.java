/*
 * Runs three server requests for a teacher screen and hands the results back to the view it was
 * built with. Each public method follows the same steps. It checks connectivity and shows a toast
 * and returns if there is none. Otherwise it shows the view's loading state and issues a Retrofit
 * call composed with RxSchedulers.applySchedulers() and wrapped by bindToLife(). It then
 * subscribes a success consumer and an error consumer. Both consumers hide the loading state
 * first, so a started request ends the loading state whichever way it finishes.
 */
package com.velroza.goldbg.ui.home_teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;
import com.velroza.goldbg.model.home.HomeTeacherListBean;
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
 * Keeps no fields of its own; mView is the view passed to the constructor and stored by
 * BasePresenter.
 */
public class HomeTeacherListPresenter extends BasePresenter<HomeTeacherListContract.View> implements HomeTeacherListContract.Presenter {

    public HomeTeacherListPresenter(HomeTeacherListContract.View homeTeacherListView) {
        super(homeTeacherListView);
    }

    @Override
    public void teacherList(String strEntity) {
        // The caller's string is sent unchanged as the request body, labelled as UTF-8 JSON. It is
        // not parsed or checked here, so it must already be serialized JSON.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(strEntity, MEDIA_TYPE_MARKDOWN);

        // The check comes before showLoading, so an offline call never shows the loading state and
        // never reaches the server.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        RetrofitHelper.getInstance().getServer().teacherList(requestBody)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<HomeTeacherListBean>() {
                    @Override
                    public void accept(HomeTeacherListBean bean) {
                        mView.hideLoading();

                        // Only these three codes are handled. Any other code matches no case, so
                        // the view gets no data and no toast, only the hideLoading call above.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.teacherList(bean);
                                break;

                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;

                            // An expired token opens the logout dialog with the server's message
                            // instead of passing data to the view.
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();

                        // Each failure is logged and also sent to
                        // MyApplication.abnormalInformation as a body tagged "API". That body
                        // holds the consumer's class name and the exception message, and it is
                        // built before the user sees anything.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));

                        // The toast text is chosen by exception type. ConnectException and
                        // NetworkErrorException share one message, TimeoutException gets another,
                        // and every other type a generic one. If showing the toast throws, the
                        // catch shows a fourth message instead.
                        try {
                            if ((e instanceof ConnectException || e instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow as teacherList, except the teacher id is passed straight to the server call with
     * no JSON body. On success the plain BaseBean goes to mView.teacherDetail.
     */
    @Override
    public void teacherDetail(String teacherId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        RetrofitHelper.getInstance().getServer().teacherDetail(teacherId)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.teacherDetail(bean);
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
                        // Error handling is identical in all three methods, so a change to the
                        // reporting or the toast choice must be made in each copy.
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));

                        try {
                            if ((e instanceof ConnectException || e instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Same flow again, with no caller argument. The server call takes the "userAgencyId"
     * preference, read at the moment of the call, and a success goes to
     * mView.productAgencyProductClass.
     */
    @Override
    public void productAgencyProductClass() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();

        RetrofitHelper.getInstance().getServer().productAgencyProductClass(SPStaticUtils.getString("userAgencyId"))
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<CourseLearnProductClassBean>() {
                    @Override
                    public void accept(CourseLearnProductClassBean bean) {
                        mView.hideLoading();

                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.productAgencyProductClass(bean);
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
                        // Mirrors the error consumers of teacherList and teacherDetail, including
                        // the report to abnormalInformation before the toast.
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API", this.getClass().getName() + "：" + e.getMessage()));

                        try {
                            if ((e instanceof ConnectException || e instanceof NetworkErrorException)) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}

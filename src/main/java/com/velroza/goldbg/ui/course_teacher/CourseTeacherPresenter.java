/*
 * Loads a teacher's profile and one page of that teacher's courses for CourseTeacherContract.View.
 * Both methods follow one path: show a toast and stop when offline, show loading, send the server
 * request composed with RxSchedulers and bound with bindToLife, then hide loading and route the
 * response by its code. A success code goes to the view method of the same name, an expired token
 * opens the logout dialog, and an error code shows the server message; a thrown error is logged,
 * reported through MyApplication and turned into a toast.
 */
package com.velroza.goldbg.ui.course_teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.course.CourseTeacherProductV2Bean;
import com.velroza.goldbg.model.course.CourseTeacherProductV2PageBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class CourseTeacherPresenter extends BasePresenter<CourseTeacherContract.View> implements CourseTeacherContract.Presenter {
    public CourseTeacherPresenter(CourseTeacherContract.View view) {
        super(view);
    }

    @Override
    public void teacherDetailV2(String userAgencyId, String teacherId) {
        // The offline check comes before showLoading, so an early return leaves no loading
        // indicator to clear.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().teacherDetailV2(userAgencyId, teacherId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseTeacherProductV2Bean>() {
                    @Override
                    public void accept(CourseTeacherProductV2Bean bean) throws Exception {
                        // Loading is hidden before the switch, so it clears for any code; codes
                        // other than the three cases below leave the view unchanged.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.teacherDetailV2(bean);
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //异地登录提醒前往登录界面
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;

                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error path hides loading too, so a failed request does not leave the
                        // indicator showing.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() here is the anonymous Consumer's class, so the reported name
                        // is that inner class rather than CourseTeacherPresenter.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            //Throwable对应可以监听对应的事件进行提示，同时也可以上传错误日志
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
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
     * Same flow as teacherDetailV2; pageNum and pageSize go to the server unchanged as strings,
     * and the activity sends "1" and "20".
     */
    @Override
    public void teacherDetailV2Page(String userAgencyId, String teacherId, String pageNum, String pageSize) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().teacherDetailV2Page(userAgencyId, teacherId, pageNum, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseTeacherProductV2PageBean>() {
                    @Override
                    public void accept(CourseTeacherProductV2PageBean bean) throws Exception {
                        // The whole page bean goes to the view, which replaces its list with these
                        // rows.
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.teacherDetailV2Page(bean);
                                break;

                            case StatusCode.TOKEN_EXPIRED:
                                //异地登录提醒前往登录界面
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;

                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            //Throwable对应可以监听对应的事件进行提示，同时也可以上传错误日志
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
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

/*
 * Sends the verify and exchange requests for course codes and routes each answer to the view. Both
 * methods do nothing but show a toast when the device is offline. Otherwise they subscribe to a
 * server call and map the response code to a view callback, an error toast or a logout dialog. A
 * thrown error is logged, reported and turned into a toast. Only verify tags its requests with a
 * counter, so that a late answer to an older code is ignored.
 */
package com.velroza.goldbg.ui.user_course_exchange;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserCourseVerifyBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class UserCourseExchangePresenter extends BasePresenter<UserCourseExchangeContract.View> implements UserCourseExchangeContract.Presenter {

    /**
     * Incremented once per verify request sent; a response is applied only if its captured id
     * still equals this value.
     */
    private int mVerifyRequestId;


    public UserCourseExchangePresenter(UserCourseExchangeContract.View baseView) {
        super(baseView);
    }

    @Override
    public void userCourseVerify(String invitationCode) {

        // ============================无网情况下，提示检查网络设置============================

        if (!NetworkUtils.isConnected()) {
            // When offline, nothing is sent, the view gets no callback and the counter stays
            // unchanged.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Captured by the callback so each response knows which request it answers. Typing A then
        // AB sends requests 1 and 2; if the answer to 1 arrives after 2 was sent, 1 != 2 and it is
        // dropped.
        final int requestId = ++mVerifyRequestId;
        RetrofitHelper.getInstance().getServer().userCourseVerify(invitationCode)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserCourseVerifyBean>() {
                    @Override
                    public void accept(UserCourseVerifyBean bean) throws Exception {

                        // The error consumer below has no such check, so a failed older request
                        // still logs and shows a toast.
                        if (requestId != mVerifyRequestId) {
                            return;
                        }

                        // Any code other than the three listed is ignored without feedback.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userCourseVerify(bean);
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
                    public void accept(Throwable throwable) throws Exception {

                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // 上报异常信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        try {
                            // ConnectException and NetworkErrorException share the connection
                            // toast, TimeoutException gets the timeout toast, and any other
                            // throwable gets the general one. If showing a toast throws, the catch
                            // falls back to a generic message.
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

    @Override
    public void userCourseExchange(String exchangeCode) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Exchange has no request counter: each tap sends its own request, and every success that
        // comes back reaches the view.
        RetrofitHelper.getInstance().getServer().userCourseExchange(exchangeCode)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {

                        // Uses the same code mapping as verify: success goes to the view's dialog,
                        // an error code shows the server message as a toast, and an expired token
                        // opens the logout dialog.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.userCourseExchange(bean);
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
                    public void accept(Throwable throwable) throws Exception {

                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // 上报异常信息
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));

                        // Sorts throwables into the same toasts as verify's error handler.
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

/*
 * Sends the six course requests behind the emigrated-answer screen to the server and hands each
 * decoded reply to the bound view. Every public method follows the same path. It first checks
 * connectivity, and if offline it shows a toast and stops. Otherwise it calls showLoading, makes a
 * Retrofit call through RetrofitHelper's server, applies the shared RxSchedulers transformer and
 * bindToLife() from the base presenter, and subscribes a pair of consumers. The success consumer
 * routes on the reply's status code, while the error consumer logs, reports and shows a toast
 * chosen by exception type. The two write methods wrap a JSON string as a request body, and the
 * four reads pass their ids straight through.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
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
 * Declares no fields of its own, and no method depends on another having run first. Each request
 * reports back through the view callback of the same name.
 */
public class CourseEmigratedAnswerPresenter extends BasePresenter<CourseEmigratedAnswerContract.View> implements CourseEmigratedAnswerContract.Presenter {

    public CourseEmigratedAnswerPresenter(CourseEmigratedAnswerContract.View view) {
        // mView, which every request below reads, is inherited from BasePresenter rather than
        // declared here.
        super(view);
    }

    /**
     * Loads the full list for courseId and passes it to view.courseAllEmigratedList on success.
     * courseId goes to the server unchanged, so a null or empty id is not rejected here.
     */
    @Override
    public void courseAllEmigratedList(String courseId) {
        // The offline check comes before showLoading, so no loading indicator is left up for a
        // request that is never sent. The method then returns without contacting the server.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The call, the schedulers transformer and bindToLife() are chained and subscribed in one
        // statement. Nothing is sent until subscribe runs.
        RetrofitHelper.getInstance().getServer().courseAllEmigratedList(courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseAllEmigratedListBean>() {
                    @Override
                    public void accept(CourseAllEmigratedListBean bean) {
                        // Loading is hidden before the code is examined, so it is cleared even for
                        // a code that none of the cases match.
                        mView.hideLoading();
                        // Only three codes are handled. For example, a reply whose code equals
                        // StatusCode.TOKEN_EXPIRED opens the logout dialog with the server's
                        // message and never reaches the view. Any other code falls through with
                        // nothing shown beyond the hidden loading.
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseAllEmigratedList(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also hides loading first, mirroring the success consumer,
                        // so a failed request does not leave the indicator showing.
                        mView.hideLoading();
                        // The failure is logged locally before it is reported. If the report call
                        // below throws, the log entry already exists but no toast follows.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the failure under the "API" tag. getClass() runs inside the
                        // anonymous Consumer, so the recorded name is that of the anonymous class,
                        // of the form CourseEmigratedAnswerPresenter$N, not the presenter's own
                        // name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Picks the toast by exception type. ConnectException and
                            // NetworkErrorException share one message, TimeoutException gets the
                            // timeout message, and any other throwable gets the general one.
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Any exception raised while showing the chosen toast is caught here
                            // and replaced by a generic network toast.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads the emigrated list for courseId and forwards it to view.courseEmigratedList. The
     * offline, status-code and error handling match courseAllEmigratedList.
     */
    @Override
    public void courseEmigratedList(String courseId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseEmigratedList(courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseEmigratedListBean>() {
                    @Override
                    public void accept(CourseEmigratedListBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                mView.courseEmigratedList(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As in every error consumer here, hiding loading comes before logging and
                        // reporting, so an exception thrown by those calls cannot leave the
                        // indicator showing.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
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
     * Requests the practice items for typeId and kind and hands the BaseCoursePracticeBean to
     * view.courseEmigratedExer. Both arguments are passed unchanged and in this order, so swapping
     * them changes the request.
     */
    @Override
    public void courseEmigratedExer(String typeId,String kind) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseEmigratedExer(typeId,kind)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseCoursePracticeBean>() {
                    @Override
                    public void accept(BaseCoursePracticeBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only the success case delivers data. When the token has expired
                                // or the server reports an error, the view gets no practice bean.
                                mView.courseEmigratedExer(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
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
     * Fetches the ranking for a typeId and kind pair, the same shape of arguments
     * courseEmigratedExer takes, and returns a CourseEmigratedRankingBean to
     * view.courseRankingList. It uses no result from that call.
     */
    @Override
    public void courseRankingList(String typeId,String kind) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseRankingList(typeId,kind)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseEmigratedRankingBean>() {
                    @Override
                    public void accept(CourseEmigratedRankingBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // The ranking bean is forwarded as received; nothing in this
                                // presenter sorts or filters it.
                                mView.courseRankingList(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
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
     * 保存记录
     */
    @Override
    public void courseEmigratedSave(String json) {
        //需要json数据所以需要在此添加
        RequestBody RB = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // The JSON body is built before this check, so when offline it is created but never sent.
        // The JSON text is not parsed or validated here and reaches the server as given, tagged
        // application/json with UTF-8.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // On success the save reply, a CourseEmigratedSaveBean, goes to view.courseEmigratedSave.
        // TOKEN_EXPIRED and HTTP_ERROR are handled the same way as for the read requests.
        RetrofitHelper.getInstance().getServer().courseEmigratedSave(RB)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseEmigratedSaveBean>() {
                    @Override
                    public void accept(CourseEmigratedSaveBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Only this case confirms the save to the view. A reply with an
                                // unmatched code hides loading and shows nothing, so the screen
                                // gets no signal that the save did not complete.
                                mView.courseEmigratedSave(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hiding loading comes first here as well, so a failed save does not leave
                        // the screen blocked behind the indicator.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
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
     * Adds a collection entry from the given JSON string, wrapped as a UTF-8 application/json body
     * before the connectivity check, as in courseEmigratedSave. The reply is a plain BaseBean
     * rather than a dedicated reply type.
     */
    @Override
    public void courseCollectAdd(String json) {
        //需要json数据所以需要在此添加
        RequestBody RB = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // When offline, the body built above is discarded and the view is never told loading
        // started or ended.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().courseCollectAdd(RB)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        switch (bean.getCode()) {
                            case StatusCode.HTTP_SUCCESS:
                                // Each of the six methods has its own copy of this switch and of
                                // the error handler below. A new status code or message has to be
                                // added to every copy.
                                mView.courseCollectAdd(bean);
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(bean.getMessage());
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // The exception-to-message mapping is the same as in the other five
                            // error consumers, so keep the copies aligned when changing a message.
                            if((throwable instanceof ConnectException)||(throwable instanceof NetworkErrorException)){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if (throwable instanceof TimeoutException) {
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

/*
 * Presenter for the course-material list screen that turns the view's requests into server calls
 * and routes each reply back to the view. Every public method follows one pattern: it checks
 * connectivity, optionally shows a loading indicator, sends a Retrofit request through
 * RxSchedulers.applySchedulers() and bindToLife(), then switches on the reply's code. A success
 * code goes to the view callback of the same name, an error code shows the server message as a
 * toast, and an expired-token code opens the logout dialog. Transport failures are logged,
 * reported through MyApplication.abnormalInformation, and shown as one of three network toasts
 * chosen by the exception type.
 */
package com.velroza.goldbg.ui.course_material;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseMaterialBean;
import com.velroza.goldbg.model.course.CourseMaterialRateBean;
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
 * Implements the Presenter half of CourseMaterialListContract, and every result is delivered
 * through the inherited mView.
 */
public class CourseMaterialListPresenter extends BasePresenter<CourseMaterialListContract.View> implements CourseMaterialListContract.Presenter{

    /**
     * The view goes to BasePresenter, and the methods below use it as mView.
     */
    public CourseMaterialListPresenter(CourseMaterialListContract.View view) {
        super(view);
    }


    /**
     * 获取课程资料
     */
    @Override
    public void courseMaterial(String searchKey, String folderId) {
        //判断网络
        if (!NetworkUtils.isConnected()){
            // When the device is offline this method stops here, before showLoading, so no spinner
            // is left showing and no request is sent.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every path after this point calls hideLoading: the success consumer does so before its
        // switch, and the error consumer does so before logging.
        mView.showLoading();
        // Product and course ids are read from SPStaticUtils rather than passed in, so they must
        // be stored before this call, and only the search key and folder id come from the caller.
        RetrofitHelper.getInstance().getServer().courseMaterial(SPStaticUtils.getString("productId"),
                SPStaticUtils.getString("courseId"),searchKey,folderId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<CourseMaterialBean>() {
                    // Runs with the parsed reply after the composed schedulers and bindToLife()
                    // have been applied to the stream.
                    @Override
                    public void accept(CourseMaterialBean courseMaterialBean) {
                        // Hiding the loader before the switch clears it for every code, including
                        // a code that matches none of the cases below.
                        mView.hideLoading();
                        // A code other than the three listed falls through silently: the loader is
                        // gone, but the view gets no callback and no toast appears.
                        switch (courseMaterialBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // Only the success code passes the whole bean to the view.
                                mView.courseMaterial(courseMaterialBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                // An error code shows the server's message and does not call the
                                // view.
                                BaseUtils.showToast(courseMaterialBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                // An expired token is handed to BaseUtils.logOutDialog with the
                                // server message, and the view callback is skipped.
                                BaseUtils.logOutDialog(courseMaterialBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handles transport or parsing failures that never produce a bean with a code.
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        // Inside this anonymous Consumer, getClass() names the inner class and not
                        // the presenter, so the report carries that inner name, a full-width
                        // colon, and the exception message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share the
                            // connection-failure toast, and the check is an instanceof test, so
                            // subclasses match too.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                // The check is against java.util.concurrent.TimeoutException, and
                                // a java.net.SocketTimeoutException is not a subtype of it, so a
                                // socket read timeout falls through to the general toast below.
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Any other Throwable, such as an HTTP or JSON parsing exception,
                                // gets the general network-error toast.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            // Reached only if showing one of the toasts above throws, and then a
                            // simpler retry message is shown.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 收藏
     */
    @Override
    public void courseCollectAdd(String json) {
        // The JSON body is built before the connectivity check, so when the device is offline it
        // is built and dropped. The string is sent unchanged with a UTF-8 JSON media type, and the
        // caller must supply well-formed JSON.
        RequestBody body = RequestBody.create(json,
                MediaType.parse("application/json; charset=utf-8"));
        //判断网络
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike studyLogSave, collecting is a visible action, so the loader is shown.
        mView.showLoading();
        // Same subscribe pattern as courseMaterial, but the reply is a plain BaseBean.
        RetrofitHelper.getInstance().getServer().courseCollectAdd(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // The view learns that the collect succeeded only from this
                                // callback, because the error and token cases never reach it.
                                mView.courseCollectAdd(baseBean);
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
                    public void accept(Throwable throwable) {
                        // The loader must be cleared here too, or a failed collect would leave it
                        // showing.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 设置课程资料
     */
    @Override
    public void setCourseMaterial(String courseId, String materialId) {
        //判断网络
        if (!NetworkUtils.isConnected()){
            // Offline calls show the same settings toast as the other methods and return without
            // touching the view.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Course and material ids come from the caller here, unlike courseMaterial, which reads
        // the course id from SPStaticUtils.
        RetrofitHelper.getInstance().getServer().setCourseMaterial(courseId,materialId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // Success forwards the bare BaseBean, so the view has only its
                                // code and message to act on.
                                mView.setCourseMaterial(baseBean);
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
                    public void accept(Throwable throwable) {
                        // Mirrors the success path so the loader shown above is always cleared.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 保存学习记录
     */
    @Override
    public void studyLogSave(String json) {
        // As in courseCollectAdd, the body is built from the caller's JSON string before the
        // network check.
        RequestBody body = RequestBody.create(json,
                MediaType.parse("application/json; charset=utf-8"));
        //判断网络
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No showLoading here or in the consumers, so saving a study record runs in the background
        // without a spinner.
        RetrofitHelper.getInstance().getServer().studyLogSave(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // The consumer calls no hideLoading, which matches the missing showLoading
                        // above.
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // The view is told that the save succeeded, while failures only
                                // show toasts or the logout dialog.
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
                    public void accept(Throwable throwable) {
                        // Errors are still logged, reported and toasted even though the save runs
                        // without a loader, so a background failure is visible to the user.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * Fetches the material progress data for the given user id, with a loader, and delivers a
     * CourseMaterialRateBean through the same three-code switch.
     */
    @Override
    public void getSpecialCatMaterialRate(String userId) {
        //判断网络
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loader is shown only after the connectivity check passes, and both consumers below
        // hide it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getSpecialCatMaterialRate(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<CourseMaterialRateBean>() {
                    @Override
                    public void accept(CourseMaterialRateBean courseMaterialBean) {
                        // The parameter is named courseMaterialBean but holds the rate bean, and
                        // its code drives the switch exactly as in courseMaterial.
                        mView.hideLoading();
                        switch (courseMaterialBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // Only a success reply reaches the view's rate callback.
                                mView.getSpecialCatMaterialRate(courseMaterialBean);
                                break;
                            case StatusCode.HTTP_ERROR:
                                BaseUtils.showToast(courseMaterialBean.getMessage());
                                break;
                            case StatusCode.TOKEN_EXPIRED:
                                BaseUtils.logOutDialog(courseMaterialBean.getMessage());
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Clears the loader on transport failure before the error is classified.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 查询某个课程是否反馈过
     */
    @Override
    public void qryFeedback(String productId, String courseId) {
        //判断网络
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The feedback query runs without a loader, like studyLogSave, so its consumers never
        // touch the loading state.
        RetrofitHelper.getInstance().getServer().qryFeedback(productId,courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseDataBooleanBean>() {
                    @Override
                    public void accept(BaseDataBooleanBean baseBean) {
                        // Same code switch, but the reply is a BaseDataBooleanBean, whose boolean
                        // data answers whether feedback exists.
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // The view receives the whole bean and must read the flag itself.
                                mView.qryFeedback(baseBean);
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
                    public void accept(Throwable throwable) {
                        // No hideLoading here because nothing was shown, yet the user still sees a
                        // network toast if the query fails.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 反馈保存
     */
    @Override
    public void userFeedbackSave(String jsonStr) {
        // The feedback JSON is wrapped the same way as the other JSON posts, and that happens
        // before the offline check.
        RequestBody body = RequestBody.create(jsonStr,
                MediaType.parse("application/json; charset=utf-8"));
        //判断网络
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Saving feedback is user-driven, so a loader is shown and cleared on both paths.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userFeedbackSave(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // Success is reported to the view, and an error or expired-token
                                // reply shows a toast or the logout dialog instead.
                                mView.userFeedbackSave(baseBean);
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
                    public void accept(Throwable throwable) {
                        // Hides the loader shown above before logging and classifying the failure.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 统计课程资料下载次数
     */
    @Override
    public void addCourseMaterDownCount(String productId) {
        //判断网络
        if (!NetworkUtils.isConnected()){
            // Offline calls skip the count update completely, and nothing retries it later.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Only the product id is sent, and no loader is shown, so the count update does not block
        // the screen.
        RetrofitHelper.getInstance().getServer().addCourseMaterDownCount(productId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Any code outside the three cases is ignored without a toast.
                        switch (baseBean.getCode()){
                            case StatusCode.HTTP_SUCCESS:
                                // The view is called only after the server confirms the count was
                                // recorded.
                                mView.addCourseMaterDownCount(baseBean);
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
                    public void accept(Throwable throwable) {
                        // A failed count update still produces a network toast, and it is reported
                        // through abnormalInformation like every other call.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof TimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            // Fallback toast used only when showing the typed toast above throws,
                            // the same as in every other error consumer.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}

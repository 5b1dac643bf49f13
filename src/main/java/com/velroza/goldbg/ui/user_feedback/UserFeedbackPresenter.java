/*
 * Presenter for the user-feedback screen that sends each request through the server object from
 * RetrofitHelper and reports results back through mView. Every request method follows one pattern:
 * check connectivity with NetworkUtils, build the call, apply RxSchedulers.applySchedulers through
 * compose and bindToLife through as, then subscribe with two anonymous consumers. The success
 * consumer switches on the response code: it passes HTTP_SUCCESS results to the matching view
 * method, opens a logout dialog on TOKEN_EXPIRED and toasts the server message on HTTP_ERROR. The
 * error consumer logs the failure, reports it through MyApplication.abnormalInformation and shows
 * a toast chosen by exception type. Only userFeedbackSave drives the view's loading indicator.
 */
package com.velroza.goldbg.ui.user_feedback;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.product.UserBaseProductBean;
import com.velroza.goldbg.model.user.UserFeedbackIntoBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each method overrides UserFeedbackContract.Presenter and returns nothing, because results arrive
 * later through the view callbacks. When the device is offline, no request is made and only a
 * toast is shown.
 */
public class UserFeedbackPresenter extends BasePresenter<UserFeedbackContract.View> implements UserFeedbackContract.Presenter{
    /**
     * Passes the view straight to BasePresenter; the mView used by the callbacks below is
     * inherited from there.
     */
    public UserFeedbackPresenter(UserFeedbackContract.View view) {
        super(view);
    }

    /**
     * Requests the feedback entry data with no arguments and, on HTTP_SUCCESS, hands the whole
     * UserFeedbackIntoBean to mView.userFeedbackInto.
     */
    @Override
    public void userFeedbackInto() {
        // Connectivity is checked once, before subscribing; a link that drops after this point
        // surfaces in the error consumer rather than the else branch.
        if (NetworkUtils.isConnected()) {
            // compose applies the transformer from RxSchedulers to the observable, and as converts
            // it with the result of bindToLife. Both are generic, so their type argument has to
            // match the response bean.
            RetrofitHelper.getInstance().getServer()
                    .userFeedbackInto()
                    .compose(RxSchedulers.<UserFeedbackIntoBean>applySchedulers())
                    .as(this.<UserFeedbackIntoBean>bindToLife())
                    .subscribe(new Consumer<UserFeedbackIntoBean>() {
                        @Override
                        public void accept(final UserFeedbackIntoBean baseBean) throws Exception {
                            // Only three codes are handled. A response with any other code runs no
                            // branch, so the view gets no callback and no toast is shown.
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.userFeedbackInto(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // The server's message text is passed to the dialog, and mView
                                    // is not called on this path.
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // getMessage may return null; string concatenation then appends the
                            // text null instead of throwing.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside the anonymous Consumer, getClass returns that inner class.
                            // The reported name is therefore the presenter's class name followed
                            // by a dollar sign and a number, not UserFeedbackPresenter itself.
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
                            // instanceof cannot throw, so the catch below is reached only if one
                            // of the showToast calls throws.
                            try {
                                // ConnectException and NetworkErrorException share the same
                                // connection-failure message.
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
        } else {
            // On the offline path nothing is logged or reported; only the settings-check toast
            // appears.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the feedback form as a JSON body. The caller supplies the complete JSON text, which is
     * not parsed or checked here.
     */
    @Override
    public void userFeedbackSave(String json) {
        // The body is built before the connectivity check. The charset in the media type tells the
        // server the bytes are UTF-8.
        RequestBody requestBody = RequestBody.create(json ,MediaType.parse("application/json; charset=utf-8"));
        if (NetworkUtils.isConnected()) {
            // Loading is shown only once the request is actually made, so the offline branch never
            // needs to hide it.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer()
                    .userFeedbackSave(requestBody)
                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                    .as(this.<BaseBean>bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(final BaseBean baseBean) throws Exception {
                            // The indicator is hidden before the code switch, so it clears
                            // whatever code the server returned, including codes the switch
                            // ignores.
                            mView.hideLoading();
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // On success the BaseBean is passed through unchanged, leaving
                                    // the view to decide what follows a save.
                                    mView.userFeedbackSave(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path must also hide loading, because no other code in this
                            // method does. Without it, a failed request would leave the indicator
                            // showing.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            // When offline, showLoading was never called, so no hideLoading is needed here.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Uploads the given multipart parts in one request. The list is passed on as is, so an empty
     * list still triggers a call.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> parts) {
        if (NetworkUtils.isConnected()) {
            // The literal string false is sent as the second argument on every call; callers have
            // no way to change it.
            RetrofitHelper.getInstance().getServer()
                    .uploadImgList(parts,"false")
                    .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                    .as(this.<UploadImageBean>bindToLife())
                    .subscribe(new Consumer<UploadImageBean>() {
                        @Override
                        public void accept(final UploadImageBean baseBean) throws Exception {

                            // Unlike userFeedbackSave, this method never shows or hides the
                            // loading indicator, so any upload progress display is up to the view.
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The UploadImageBean reaches mView.uploadImgList only on
                                    // HTTP_SUCCESS.
                                    mView.uploadImgList(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches the ObsDomainBean with no arguments and delivers it to mView.obsDomain on success.
     * It uses the same code switch and error handling as the methods above.
     */
    @Override
    public void obsDomain() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    .obsDomain()
                    .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                    .as(this.<ObsDomainBean>bindToLife())
                    .subscribe(new Consumer<ObsDomainBean>() {
                        @Override
                        public void accept(final ObsDomainBean baseBean) throws Exception {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.obsDomain(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Follows the same pattern as obsDomain, but delivers the ObsKeyBean to mView.obsKey. The two
     * calls are independent: nothing here orders them or waits for one to finish before the other
     * starts.
     */
    @Override
    public void obsKey() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    .obsKey()
                    .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                    .as(this.<ObsKeyBean>bindToLife())
                    .subscribe(new Consumer<ObsKeyBean>() {
                        @Override
                        public void accept(final ObsKeyBean baseBean) throws Exception {
                            switch (baseBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.obsKey(baseBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(baseBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(baseBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * This method and the two below share the UserBaseProductBean response type but report to
     * different view callbacks. That lets the view tell which request a result came from.
     */
    @Override
    public void getUserProduct() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    .getUserProduct()
                    .compose(RxSchedulers.<UserBaseProductBean>applySchedulers())
                    .as(this.<UserBaseProductBean>bindToLife())
                    .subscribe(new Consumer<UserBaseProductBean>() {
                        @Override
                        public void accept(final UserBaseProductBean userBaseProductBean) throws Exception {
                            // The parameter is named userBaseProductBean here rather than
                            // baseBean, but the three-way switch behaves the same way.
                            switch (userBaseProductBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    mView.getUserProduct(userBaseProductBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userBaseProductBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userBaseProductBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Passes productId to getUserProductCourse unchanged; a null or empty id is not checked here.
     */
    @Override
    public void getUserProductCourse(String productId) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    .getUserProductCourse(productId)
                    .compose(RxSchedulers.<UserBaseProductBean>applySchedulers())
                    .as(this.<UserBaseProductBean>bindToLife())
                    .subscribe(new Consumer<UserBaseProductBean>() {
                        @Override
                        public void accept(final UserBaseProductBean userBaseProductBean) throws Exception {
                            switch (userBaseProductBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success goes to getUserProductCourse on the view, not
                                    // getUserProduct, even though the bean type is the same.
                                    mView.getUserProductCourse(userBaseProductBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userBaseProductBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userBaseProductBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Passes stage and productId in that order to getUserProductCourseSpecial. Both are strings,
     * so swapping them would still compile and would send each value to the other parameter.
     */
    @Override
    public void getUserProductCourseSpecial(String stage, String productId) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer()
                    .getUserProductCourseSpecial(stage, productId)
                    .compose(RxSchedulers.<UserBaseProductBean>applySchedulers())
                    .as(this.<UserBaseProductBean>bindToLife())
                    .subscribe(new Consumer<UserBaseProductBean>() {
                        @Override
                        public void accept(final UserBaseProductBean userBaseProductBean) throws Exception {
                            switch (userBaseProductBean.getCode()) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success goes to getUserProductCourseSpecial on the view, the
                                    // third callback that receives a UserBaseProductBean.
                                    mView.getUserProductCourseSpecial(userBaseProductBean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    BaseUtils.logOutDialog(userBaseProductBean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    BaseUtils.showToast(userBaseProductBean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // The same error handling appears in all eight request methods, with
                        // userFeedbackSave adding only hideLoading. A change to the toast text or
                        // the reporting must be repeated in each copy.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API",  getClass().getName() + "：" + throwable.getMessage()));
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
        } else {
            // As in every method, the offline branch makes no call to mView.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}

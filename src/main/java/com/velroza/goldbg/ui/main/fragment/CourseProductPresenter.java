/*
 * Presenter for a course and product screen: each public method makes one request to the shared
 * Retrofit service and hands the parsed reply back to the view through a callback of the same
 * name. Every method first checks connectivity and returns after a toast if the device is offline.
 * It then sorts the reply by its status code: success goes to the view, an expired token opens the
 * logout dialog, and a server error shows the server's message. Transport failures are logged,
 * reported and shown as a toast. The presenter keeps no state beyond the view it inherits, and
 * only four methods show and hide a loading indicator.
 */
package com.velroza.goldbg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseLastLearnCourseIdBean;
import com.velroza.goldbg.model.course.CourseLearnProductBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseProductAgreementBean;
import com.velroza.goldbg.model.course.CourseProductBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.user.UserLeadsBean;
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
 * Has no fields of its own; mView comes from BasePresenter. Every method returns void, so results
 * reach the caller only through the view callbacks, and calls can be made in any order.
 */
public class CourseProductPresenter extends BasePresenter<CourseProductContract.View> implements CourseProductContract.Presenter {

    /**
     * The view passed here goes to BasePresenter, which is where the mView used by every method
     * below comes from.
     */
    public CourseProductPresenter(CourseProductContract.View view) {
        super(view);
    }

    /**
     * 获取用户学习产品列表
     */
    @Override
    public void getUserProductList(String available, String testType, String userId) {
        // Offline case: the method returns after the toast, before loading is shown or a request
        // is built. The view gets no callback at all for this call, so it must not wait for one.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator is shown only after the connectivity check passes. Both the success
        // consumer and the error consumer hide it, so any new exit path added after this line must
        // also call hideLoading or the indicator stays up.
        mView.showLoading();
        // The three strings go to the service unchanged, with no null or empty checks here.
        RetrofitHelper.getInstance().getServer()
                .getUserProductList(available, testType, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseProductBean>() {
                               @Override
                               public void accept(CourseProductBean getUserCourse) {
                                   // Hidden before the status dispatch, so a reply with an
                                   // unexpected code still clears the indicator.
                                   mView.hideLoading();
                                   // Case labels must be compile-time constants from StatusCode. A
                                   // code that matches none of the three labels does nothing: the
                                   // loading is already hidden, no message appears and the view
                                   // gets no data.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // Only a success code passes the whole bean to the
                                           // view, which reads the payload itself.
                                           mView.getUserProductList(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // Example: a reply whose code equals
                                           // StatusCode.TOKEN_EXPIRED opens the logout dialog with
                                           // the server's message, and mView.getUserProductList is
                                           // not called.
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           // Error code declared by the server: the reply's own
                                           // message is toasted and the view is not notified.
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Runs when the request fails before a bean exists, for example a
                            // connection, timeout or parsing failure. No status code is available
                            // here.
                            @Override
                            public void accept(Throwable ex) {
                                // Matches the showLoading above; without it a failed request would
                                // leave the indicator showing.
                                mView.hideLoading();
                                // The failure is logged, then reported through MyApplication with
                                // an "API" tag. Inside this anonymous Consumer, this.getClass()
                                // gives the inner class's name, and that name goes into the report
                                // text with the exception message.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                // If showing the chosen message throws, the catch below shows one
                                // generic message instead.
                                try {
                                    // Checks run in order: connection failures first
                                    // (java.net.ConnectException or
                                    // android.accounts.NetworkErrorException), then
                                    // java.util.concurrent.TimeoutException and its subclasses,
                                    // and anything else gets the general message. Example: a
                                    // ConnectException shows the first message.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // Fallback shown only when the toast inside the try throws.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取课程列表
     */
    @Override
    public void courseList(String productId) {
        // Media type for the body below: JSON encoded as UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The productId string becomes the request body verbatim, labelled as JSON, so the caller
        // supplies the JSON text and not a bare id. The body is built before the connectivity
        // check and is simply dropped when offline.
        RequestBody body = RequestBody.create(productId, JSON);
        // Same offline rule as above: toast, return, no loading and no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with the hideLoading calls in both consumers below.
        mView.showLoading();
        // Sends the prebuilt body. The service call takes the body, not the raw string.
        RetrofitHelper.getInstance().getServer()
                .courseList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                               @Override
                               public void accept(CourseListBean getUserCourse) {
                                   // Cleared before the switch so every reply, matched or not,
                                   // removes the indicator.
                                   mView.hideLoading();
                                   // Same three-way dispatch. Any other code is ignored silently.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // The course list bean goes to the view only on
                                           // success.
                                           mView.courseList(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // The logout dialog receives the server's message text
                                           // as given.
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Paired with the showLoading above, for the failure path.
                                mView.hideLoading();
                                // Logged and reported the same way as in the other methods, with
                                // the anonymous class name in the report text.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Same order of exception checks. A failure that is neither a
                                    // connection error nor a concurrent TimeoutException gets the
                                    // general message.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // Only reached if the toast in the try throws.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取上次学习的课程
     */
    @Override
    public void courseLastLearnCourseId(String courseId) {
        // Offline returns early with a toast. This method never shows a loading indicator, so
        // nothing needs hiding on any path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Runs quietly: the course id goes to the service as given, and the user sees only a toast
        // or dialog if something goes wrong.
        RetrofitHelper.getInstance().getServer()
                .courseLastLearnCourseId(courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseLastLearnCourseIdBean>() {
                               @Override
                               public void accept(CourseLastLearnCourseIdBean getUserCourse) {
                                   // No hideLoading is needed before this dispatch because none
                                   // was shown.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // On success the view receives the bean holding the
                                           // last-learned course details.
                                           mView.courseLastLearnCourseId(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // The failure consumer has no loading step here: it logs, reports,
                                // then picks a toast.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Connection failures come first, then timeouts, then the
                                    // general case.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // Fallback if showing the chosen toast throws.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 按代理机构获取校验令牌
     */
    @Override
    public void getVerifyToken() {
        // Offline check comes before reading the stored agency value, so nothing is read when
        // offline.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agency id is read from shared preferences under the key "agencyId" at call time, not
        // passed in. It must be stored before this runs, and a later change to it affects only
        // later calls.
        RetrofitHelper.getInstance().getServer()
                .getVerifyToken(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                               @Override
                               public void accept(BaseDataStringBean getUserCourse) {
                                   // The reply is a string-data envelope. Only a success code
                                   // reaches the view.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // The view receives the whole bean and reads the token
                                           // from it.
                                           mView.getVerifyToken(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // An expired session opens the logout dialog and skips
                                           // the view callback.
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Logged and reported. No loading to clear in this method.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Same classification of the failure into connect, timeout or
                                    // other.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取用户线索信息
     */
    @Override
    public void getLeads() {
        // No parameters; the offline check is the only guard.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request takes no argument from this presenter.
        RetrofitHelper.getInstance().getServer()
                .getLeads()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserLeadsBean>() {
                               @Override
                               public void accept(UserLeadsBean getUserCourse) {
                                   // Sorted by code like every other reply. Unmatched codes leave
                                   // the view without a callback.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // On success the lead information bean goes to the
                                           // view.
                                           mView.getLeads(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Failure path without a loading indicator: log, report, toast.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Connect failures first, then timeouts, then the general
                                    // message.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取代理机构二维码
     */
    @Override
    public void getAgencyQrCode() {
        // Offline returns before showLoading, so no hide is needed on that path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // One of the four methods that show loading. Both consumers below hide it.
        mView.showLoading();
        // No request arguments. The reply is a string-data envelope, like the one from
        // getVerifyToken.
        RetrofitHelper.getInstance().getServer()
                .getAgencyQrCode()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseDataStringBean>() {
                               @Override
                               public void accept(BaseDataStringBean getPPTCourseList) {
                                   // Cleared first so the indicator goes away whatever the status
                                   // code.
                                   mView.hideLoading();
                                   // The same three codes are checked. Any other code ends here
                                   // with nothing shown.
                                   switch (getPPTCourseList.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // The view receives the bean and reads the QR code data
                                           // from it.
                                           mView.getAgencyQrCode(getPPTCourseList);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           BaseUtils.logOutDialog(getPPTCourseList.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getPPTCourseList.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Matches the showLoading above for failed requests.
                                mView.hideLoading();
                                // Logs and reports the failure, then shows a toast chosen by
                                // exception type.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Order matters: a connection failure that also matched a
                                    // later branch would still get the first message, since only
                                    // the first matching branch runs.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取代理机构产品列表
     */
    @Override
    public void productAgencyProducts(String productId) {
        // JSON media type for the body built on the next line.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The string is sent verbatim as the body. Like courseList, it is built before the offline
        // check.
        RequestBody body = RequestBody.create(productId, JSON);
        // When offline, the built body is discarded and only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // No loading indicator for this request. Results arrive only through the callback.
        RetrofitHelper.getInstance().getServer()
                .productAgencyProducts(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseLearnProductBean>() {
                               @Override
                               public void accept(CourseLearnProductBean getUserCourse) {
                                   // Dispatch on the reply code. Only a success code passes data
                                   // on.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // The view receives the agency product bean.
                                           mView.productAgencyProducts(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // A session expiry routes to the logout dialog instead
                                           // of the view.
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Log and report, then the typed toast below.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Connect failures, then concurrent timeouts, then the general
                                    // message.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取产品协议
     */
    @Override
    public void productAgreement(String productId) {
        // Offline: toast and return. The product id is not used.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The product id goes as a plain argument here, unlike the JSON bodies built in courseList
        // and productAgencyProducts.
        RetrofitHelper.getInstance().getServer()
                .productAgreement(productId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseProductAgreementBean>() {
                               @Override
                               public void accept(CourseProductAgreementBean getUserCourse) {
                                   // A code outside the three handled cases is ignored.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // On success the view receives the agreement bean.
                                           mView.productAgreement(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // No loading to hide. The failure is logged and reported before
                                // the toast.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Picks a message by exception type, with the first match
                                    // winning.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取最近学习记录
     */
    @Override
    public void recentlyStudyRecord(String productId, String studyStatus, String userId) {
        // Offline guard. All three strings are unused if it returns.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The arguments go in the order product id, study status, user id. A caller swapping them
        // changes the request without any compile error, since all three are strings.
        RetrofitHelper.getInstance().getServer()
                .recentlyStudyRecord(productId, studyStatus, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseRecentlyStudyRecordBean>() {
                               @Override
                               public void accept(CourseRecentlyStudyRecordBean getUserCourse) {
                                   // Dispatch by status code. No loading is involved.
                                   switch (getUserCourse.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // The recent study record bean goes to the view on
                                           // success.
                                           mView.recentlyStudyRecord(getUserCourse);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // An expired token opens the logout dialog with the
                                           // server text.
                                           BaseUtils.logOutDialog(getUserCourse.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getUserCourse.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Log and report, then the typed toast.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Connect first, then timeout, then the general case.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取模拟考试详情
     */
    @Override
    public void courseMockExamDetails(String testType, String productId) {
        // When offline, the toast is shown before any loading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown here; hidden in both the success and error consumers below.
        mView.showLoading();
        // The service call takes test type first and product id second, the reverse of this
        // presenter's usual product-id-first order, so callers must keep this order.
        RetrofitHelper.getInstance().getServer()
                .courseMockExamDetails(testType, productId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseMockExamDetailsBean>() {
                               @Override
                               public void accept(CourseMockExamDetailsBean getPPTCourseList) {
                                   // Hidden before dispatch so an unmatched code still clears the
                                   // indicator.
                                   mView.hideLoading();
                                   // The same three codes are handled. Any other code produces no
                                   // view callback and no message.
                                   switch (getPPTCourseList.getCode()) {
                                       case StatusCode.HTTP_SUCCESS:
                                           // Only success passes the mock exam details bean to the
                                           // view.
                                           mView.courseMockExamDetails(getPPTCourseList);
                                           break;
                                       case StatusCode.TOKEN_EXPIRED:
                                           // A session expiry opens the logout dialog instead of
                                           // showing details.
                                           BaseUtils.logOutDialog(getPPTCourseList.getMessage());
                                           break;
                                       case StatusCode.HTTP_ERROR:
                                           BaseUtils.showToast(getPPTCourseList.getMessage());
                                           break;
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ex) {
                                // Matches the showLoading above so the indicator clears when the
                                // request fails.
                                mView.hideLoading();
                                // Logged and reported with the anonymous class name before the
                                // toast is chosen.
                                LogUtils.e("请求出错：" + ex.getMessage());
//                                上报异常信息
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + ex.getMessage()));
                                try {
                                    // Connection failures, then concurrent timeouts, then the
                                    // general message, with the first match winning.
                                    if (ex instanceof ConnectException || ex instanceof NetworkErrorException) {
                                        //网络请求失败
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (ex instanceof TimeoutException) {
                                        //网络请求超时
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        //网络错误
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // Generic fallback, used only when the toast inside the try
                                    // throws.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                    return;
                                }
                            }
                        });
    }
}

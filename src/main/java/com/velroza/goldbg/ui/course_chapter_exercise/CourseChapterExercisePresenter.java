/*
 * Connects the course chapter exercise screen to the remote server. Each public method takes the
 * screen's arguments, makes one server call through RetrofitHelper, and passes the decoded bean
 * back to the view held in mView. Every method checks connectivity before calling the server. When
 * the device is offline it only shows a toast and never calls the view. A response is routed by
 * its code field: the success code reaches the view callback of the same name, the token-expired
 * code opens the logout dialog, and the error code shows the server message as a toast. captchaVar
 * and faceSetUserSearch instead send error responses to their own error callbacks on the view.
 * Stream failures are logged, reported through MyApplication and mapped to one of three network
 * toasts.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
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
 * Implements the Presenter side of CourseChapterExerciseContract. The view goes to BasePresenter,
 * and every request below relies on the inherited mView field and bindToLife() converter.
 */
public class CourseChapterExercisePresenter extends BasePresenter<CourseChapterExerciseContract.View> implements CourseChapterExerciseContract.Presenter {

    /**
     * Declares no fields of its own. The view is handed to BasePresenter and read back as mView
     * inside each response consumer.
     */
    public CourseChapterExercisePresenter(CourseChapterExerciseContract.View view) {
        super(view);
    }

    /**
     * Posts the caller's JSON to the courseChapter endpoint and, on the success code, hands the
     * parsed CourseChapterBean to the view. A loading indicator covers the request from
     * subscription until either consumer runs.
     */
    @Override
    public void courseChapter(String json) {
        // The string is sent as given and is not parsed or checked here. OkHttp encodes it with
        // the UTF-8 charset named in the media type. The body is built before the connectivity
        // check, so when offline it is simply dropped.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        // Offline case: the only effect is a toast asking the user to check network settings. No
        // request is made, no loading indicator appears and no view callback follows, so the
        // screen must not wait for a reply.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Shown only after the connectivity check passes. Both consumers below call
            // hideLoading, so a normal response or a stream error each clears it.
            mView.showLoading();
            // The call is composed with RxSchedulers.applySchedulers() and converted through
            // bindToLife() before subscribing. The first consumer receives the decoded response
            // and the second receives any Throwable raised along the chain.
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseChapter(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseChapterBean>() {
                        @Override
                        public void accept(CourseChapterBean bean) {
                            // Hidden before the code is examined, so the indicator clears even
                            // when the code matches none of the cases below.
                            mView.hideLoading();
                            // This code comes from the response body, not the HTTP status line. A
                            // code other than the three handled ones falls through the switch with
                            // no view callback and no toast.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Only this branch reaches the view, so the courseChapter
                                    // callback can treat its bean as a successful result.
                                    mView.courseChapter(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // An expired session shows the server message in the logout
                                    // dialog and does not notify the view.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // On an error code the user sees the server's own message, and
                                    // the view's courseChapter callback is skipped.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Cleared first, so the indicator is already gone even if logging,
                            // reporting or a toast below throws.
                            mView.hideLoading();
                            // getMessage() can be null for some Throwables, in which case string
                            // concatenation logs the word null.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside the anonymous Consumer, this.getClass() gives the anonymous
                            // inner class nested in this presenter, not the presenter class
                            // itself. That name and the message are wrapped by
                            // MyApplication.initBody under the API tag and passed to
                            // MyApplication.abnormalInformation.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // A refused or failed connection (ConnectException) and
                                // NetworkErrorException both get the request-failed toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Every other Throwable gets the generic request-error toast.
                                    // This includes Retrofit HTTP errors and JSON conversion
                                    // errors.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Runs only if one of the toasts above throws, and tries one more
                                // fallback message instead.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Sends the caller's JSON to the courseDeletePractice endpoint. The plain BaseBean goes to the
     * view on success, and a loading indicator is shown throughout.
     */
    @Override
    public void courseDeletePractice(String json) {
        // This presenter does not read the JSON. Its fields are whatever the server endpoint
        // expects, and the caller is responsible for building it.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Displayed only on the online path, with both consumers below responsible for hiding
            // it.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseDeletePractice(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Clearing the indicator before the switch covers the three handled
                            // codes and any unexpected one alike.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view gets only a BaseBean, so it learns no more than
                                    // that the server answered with the success code.
                                    mView.courseDeletePractice(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // The logout dialog replaces any view callback when the token
                                    // has expired.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The server-side failure is shown to the user but the view is
                                    // not told, so no view state changes for this case.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Runs before the error is reported, so the loading state never
                            // outlives a failed stream.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Reports the failure together with the nested consumer's class name,
                            // so reports from this presenter can be told apart by that name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Both connection-level exception types share one toast here, as
                                // in every handler of this class.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // Only the concurrent TimeoutException type takes this branch,
                                    // not socket-level timeouts.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Covers HTTP errors, parsing errors and any other unexpected
                                    // Throwable with one generic message.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Falls back to another message only when showing the first toast
                                // fails.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Requests practice data for the given JSON and passes the BaseCoursePracticeBean to the view
     * on success. No loading indicator is shown, so neither consumer calls showLoading or
     * hideLoading. A caller that wants a spinner must manage it itself.
     */
    @Override
    public void coursePractice(String json) {
        // Encoded as UTF-8 JSON, like every other JSON-bodied method in this class.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The request starts straight after the connectivity check, with no loading call in
            // between.
            RetrofitHelper.getInstance()
                    .getServer()
                    .coursePractice(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseCoursePracticeBean>() {
                        @Override
                        public void accept(BaseCoursePracticeBean bean) {
                            // With no loading state to clear, the handler reads the code at once.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The practice bean is passed through unchanged and only for
                                    // the success code.
                                    mView.coursePractice(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry ends in the logout dialog, and the view is not
                                    // called.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code only produces a toast carrying the server
                                    // message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // This failure path has no loading state to clear and begins directly
                            // with logging.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Sends the failure to MyApplication's reporting call in the same form
                            // as the other handlers.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the request-failed toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The timeout toast applies only to
                                    // java.util.concurrent.TimeoutException.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Any other Throwable is reported to the user with the generic
                                    // message.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Used only if showing the chosen toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Saves practice data from the caller's JSON. The BaseBean goes to the view on the success
     * code, with the loading indicator shown for the whole request.
     */
    @Override
    public void courseSavePractice(String json) {
        // The body is built from the raw string, and nothing here inspects the string.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Paired with the hideLoading calls at the top of both consumers.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseSavePractice(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Hidden before any branching, so even an unhandled code leaves no
                            // spinner showing.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view's courseSavePractice callback runs only here, so it
                                    // can safely assume the save succeeded.
                                    mView.courseSavePractice(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // A session that has expired opens the logout dialog in place
                                    // of any view update.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The server's failure message is shown, and the view's save
                                    // callback is not called.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure path hides the indicator before reporting, matching the
                            // success path.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The reported text combines the anonymous consumer's class name with
                            // the Throwable message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection-level exceptions map to the connection-failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type maps to the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Everything else maps to the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Protects against an exception thrown while showing the toasts
                                // above.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Sends a single id string instead of a JSON body, so no RequestBody is built. The BaseBean
     * goes to the view on success, with loading shown during the request.
     */
    @Override
    public void coursePracticeOut(String prId) {
        // When offline, the id is never sent and only the settings toast appears.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Displayed before the request and cleared by whichever consumer runs.
            mView.showLoading();
            // prId is passed straight to the server call without any check for null or empty.
            RetrofitHelper.getInstance()
                    .getServer()
                    .coursePracticeOut(prId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Cleared before the switch, so any code path ends without a visible
                            // spinner.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view's coursePracticeOut callback fires only when the
                                    // server reports success.
                                    mView.coursePracticeOut(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry takes the logout route.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // Error responses only show the server's message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The loading state is reset before the failure is reported.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported under the API tag with the consumer's class
                            // name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures share one toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // Only the concurrent TimeoutException type is treated as a
                                    // timeout here.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic message.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // A last fallback toast in case an earlier toast call throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Submits the caller's JSON and, on success, gives the view a CourseSubmitPracticeBean, a
     * richer result than the plain BaseBean used for save or delete. Loading is shown throughout.
     */
    @Override
    public void courseSubmitPractice(String json) {
        // The body is sent as-is as UTF-8 JSON.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Guarded by the connectivity check, so the spinner never appears offline.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseSubmitPractice(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseSubmitPracticeBean>() {
                        @Override
                        public void accept(CourseSubmitPracticeBean bean) {
                            // Cleared whatever the code turns out to be.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The submit result reaches the view only on the success code.
                                    mView.courseSubmitPractice(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // An expired token produces the logout dialog and no submit
                                    // result.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // On the error code the user sees the server text, and the
                                    // view receives nothing.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Hides the indicator before reporting, so a failed submit does not
                            // leave the screen blocked.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure report has the same shape as in every other handler
                            // here.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection-level failures share the request-failed message.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // Only the concurrent TimeoutException type triggers the
                                    // timeout text.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // The generic message covers every other failure.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // A fallback message if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Posts the caller's JSON to courseCollectAdd and passes the BaseBean to the view on success,
     * with loading shown.
     */
    @Override
    public void courseCollectAdd(String json) {
        // The payload is the caller's string with no changes made here.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Shown once the device is known to be online.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseCollectAdd(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Hidden before the code switch.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view callback is only for the success code.
                                    mView.courseCollectAdd(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // The logout dialog takes the server message when the token
                                    // has expired.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The error message is shown as a toast only.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The indicator is cleared on a stream error as well.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure and the consumer's class name go to MyApplication's
                            // reporting call.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Network-level failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // The remaining failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Only reached if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Posts a study log built by the caller as JSON without any loading indicator, so the request
     * does not block the screen. The BaseBean goes to the view on success.
     */
    @Override
    public void studyLogSave(String json) {
        // The log content is the caller's string, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Starts right after the connectivity check, with no loading call.
            RetrofitHelper.getInstance()
                    .getServer()
                    .studyLogSave(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // No hideLoading is needed because none was shown.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view's studyLogSave callback is called only on the
                                    // success code.
                                    mView.studyLogSave(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Even this background request can open the logout dialog when
                                    // the token has expired.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // A server error still produces a visible toast, although the
                                    // request itself shows no spinner.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged without any loading cleanup.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication like every other
                            // request.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures show the failure toast, even for this
                                // background request.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // Timeouts of the concurrent type show the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures show the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Calls faceNumber with no arguments and no loading indicator. The CourseFaceNumberBean goes
     * to the view on success.
     */
    @Override
    public void faceNumber() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The request is built from the server interface alone, since there are no inputs.
            RetrofitHelper.getInstance()
                    .getServer()
                    .faceNumber()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseFaceNumberBean>() {
                        @Override
                        public void accept(CourseFaceNumberBean bean) {
                            // The routing starts at once because no loading state exists.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view gets the bean only for the success code.
                                    mView.faceNumber(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry goes to the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The error code gives the user the server's message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Logging is the first step, as this method shows no spinner.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name and message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent TimeoutException type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // All other Throwables get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // A fallback toast if an earlier one throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Requests a CourseControlBean for a student, course, resource and type. It sends a stored
     * agency id ahead of the four caller arguments, and shows no loading indicator.
     */
    @Override
    public void getControl(String studentId, String courseId, String resourcesId, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Read from SPStaticUtils under the key userAgencyId each time the method runs, so the
            // value must have been stored before this call. The key differs from the agencyId key
            // read by getVerifyToken.
            String collegeId = SPStaticUtils.getString("userAgencyId");
            // Arguments go in a fixed order, with the stored id first and then studentId,
            // courseId, resourcesId and type. Swapping any of the four strings compiles but sends
            // the wrong values.
            RetrofitHelper.getInstance()
                    .getServer()
                    .getControl(collegeId, studentId, courseId, resourcesId, type)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseControlBean>() {
                        @Override
                        public void accept(CourseControlBean bean) {
                            // No loading state is involved, so routing begins directly.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The control bean reaches the view only on the success code.
                                    mView.getControl(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog with the server's
                                    // message.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code only shows a toast.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Logged without any loading cleanup.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported under the API tag.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection-level failures share the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout message.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // The generic message covers anything else.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Used only if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Requests a captcha with no arguments and passes the BaseDataStringBean to the view on the
     * success code.
     */
    @Override
    public void captcha() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // No loading indicator wraps this call.
            RetrofitHelper.getInstance()
                    .getServer()
                    .captcha()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseDataStringBean>() {
                        @Override
                        public void accept(BaseDataStringBean bean) {
                            // Routing is the same as in the other requests: success, token-expired
                            // or error.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The string-data bean goes to the view only on success.
                                    mView.captcha(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message without calling the
                                    // view.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged first.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback when showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Sends the given captcha value for checking. This is one of two methods whose error code
     * calls the view instead of showing a toast, so the view decides how to show a rejected value.
     */
    @Override
    public void captchaVar(String value) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // No loading indicator is shown around this check.
            RetrofitHelper.getInstance()
                    .getServer()
                    .captchaVar(value)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // The case order below differs from the other methods, but a switch
                            // picks its case by value, so the order has no effect.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // An accepted value reaches captchaVar on the view.
                                    mView.captchaVar(bean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // A rejected value reaches captchaVarError with the full bean.
                                    // No toast is shown here, so the view must show the message
                                    // itself.
                                    mView.captchaVarError(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry still takes the logout route and reaches
                                    // neither view callback.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Stream failures are handled as usual and do not reach
                            // captchaVarError, so that callback only ever sees server-reported
                            // errors.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Uploads one multipart part and passes the CourseFaceSetUserSearchBean to the view. Like
     * captchaVar, it sends error-code responses to a separate view callback, and it shows loading
     * during the upload.
     */
    @Override
    public void faceSetUserSearch(MultipartBody.Part file) {
        // When offline, the part is never sent and only the settings toast appears.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Covers the upload until one of the consumers runs.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .faceSetUserSearch(file)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseFaceSetUserSearchBean>() {
                        @Override
                        public void accept(CourseFaceSetUserSearchBean bean) {
                            // Cleared before routing, so both the success callback and the error
                            // callback below run with the spinner already gone.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // Success passes the search result to the view.
                                    mView.faceSetUserSearch(bean);
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // The error code goes to faceSetUserSearchError with the bean
                                    // instead of a toast, so the view must show any message.
                                    mView.faceSetUserSearchError(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog, and neither view
                                    // callback runs.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The indicator is reset on a stream failure as well.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name and message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures show the failure toast, not the view's error
                                // callback.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type shows the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures show the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Requests a verify token for the stored agency and passes the BaseDataStringBean to the view
     * on success, without a loading indicator.
     */
    @Override
    public void getVerifyToken() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Read from SPStaticUtils under the key agencyId at call time. This is a different key
            // from the userAgencyId key that getControl uses, so each must be stored separately.
            String agencyId = SPStaticUtils.getString("agencyId");
            // The stored id is the only argument of the call.
            RetrofitHelper.getInstance()
                    .getServer()
                    .getVerifyToken(agencyId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseDataStringBean>() {
                        @Override
                        public void accept(BaseDataStringBean bean) {
                            // Routing starts at once, as there is no spinner.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view receives the token bean only on the success code.
                                    mView.getVerifyToken(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry goes to the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows a toast and nothing more.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication under the API tag.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Posts the caller's JSON to courseWrongAddWrong without a loading indicator. The BaseBean
     * goes to the view on success.
     */
    @Override
    public void courseWrongAddWrong(String json) {
        // The caller's string is sent unchanged.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Runs without blocking the screen, since no loading is shown.
            RetrofitHelper.getInstance()
                    .getServer()
                    .courseWrongAddWrong(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Routing starts with no loading cleanup.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view's callback runs only for the success code.
                                    mView.courseWrongAddWrong(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Uploads a list of multipart image parts in one request and passes the UploadImageBean to the
     * view on success. No loading indicator is shown.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgList) {
        // When offline, none of the parts are sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The list goes as one argument, so every image travels in a single request. The
            // second argument is always the literal string false.
            RetrofitHelper.getInstance()
                    .getServer()
                    .uploadImgList(imgList, "false")
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<UploadImageBean>() {
                        @Override
                        public void accept(UploadImageBean bean) {
                            // Routing starts straight away.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The upload result reaches the view only on the success code.
                                    mView.uploadImgList(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry goes to the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message as a toast.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures, including HTTP errors returned for the
                                    // upload, get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Calls obsDomain with no arguments and passes the ObsDomainBean to the view on success,
     * without a loading indicator.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Takes no input, so only the connectivity check guards it.
            RetrofitHelper.getInstance()
                    .getServer()
                    .obsDomain()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsDomainBean>() {
                        @Override
                        public void accept(ObsDomainBean bean) {
                            // Routing begins with no loading cleanup.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view receives the bean on the success code only.
                                    mView.obsDomain(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows a toast.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported under the API tag.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Calls obsKey with no arguments and passes the ObsKeyBean to the view on success. It is
     * independent of obsDomain, and each result arrives through its own view callback.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // No loading indicator is shown.
            RetrofitHelper.getInstance()
                    .getServer()
                    .obsKey()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<ObsKeyBean>() {
                        @Override
                        public void accept(ObsKeyBean bean) {
                            // Routing starts at once.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view gets the key bean only on success.
                                    mView.obsKey(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Requests the recent study record for a user, course and type, passed in that order. The
     * CourseRecentlyStudyRecordBean goes to the view on success, with no loading indicator.
     */
    @Override
    public void recentlyStudyRecord(String userId, String courseId, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The three strings are forwarded unchecked and in order, so swapping them compiles
            // but sends the wrong values.
            RetrofitHelper.getInstance()
                    .getServer()
                    .recentlyStudyRecord(userId, courseId, type)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseRecentlyStudyRecordBean>() {
                        @Override
                        public void accept(CourseRecentlyStudyRecordBean bean) {
                            // Routing begins immediately.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The record reaches the view only on the success code.
                                    mView.recentlyStudyRecord(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code only shows a toast.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Queries feedback for a question id and user id and passes the BaseDataBooleanBean to the
     * view on success. No loading indicator is shown.
     */
    @Override
    public void qryFeedback(String quesId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Arguments go in the order quesId then userId.
            RetrofitHelper.getInstance()
                    .getServer()
                    .qryFeedback(quesId, userId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseDataBooleanBean>() {
                        @Override
                        public void accept(BaseDataBooleanBean bean) {
                            // Routing starts without loading cleanup.
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view receives the boolean-data bean only for the success
                                    // code.
                                    mView.qryFeedback(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The failure is logged.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported through MyApplication.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }

    /**
     * Saves user feedback from the caller's JSON, with loading shown for the request. The BaseBean
     * goes to the view on success.
     */
    @Override
    public void userFeedbackSave(String json) {
        // The body is built from the raw string before the connectivity check.
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Shown only online and cleared by whichever consumer runs.
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .userFeedbackSave(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean bean) {
                            // Hidden before routing, so an unhandled code does not leave the
                            // indicator up.
                            mView.hideLoading();
                            int code = bean.getCode();
                            switch (code) {
                                case StatusCode.HTTP_SUCCESS:
                                    // The view is told only when the server reports success.
                                    mView.userFeedbackSave(bean);
                                    break;
                                case StatusCode.TOKEN_EXPIRED:
                                    // Token expiry opens the logout dialog in place of any view
                                    // update.
                                    BaseUtils.logOutDialog(bean.getMessage());
                                    break;
                                case StatusCode.HTTP_ERROR:
                                    // An error code shows the server message and skips the view.
                                    BaseUtils.showToast(bean.getMessage());
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The indicator is reset before the failure is reported.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The failure is reported with the consumer's class name and message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // Connection failures get the failure toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof TimeoutException) {
                                    // The concurrent timeout type gets the timeout toast.
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // Other failures get the generic toast.
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // The last fallback if showing a toast throws.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }

                        }
                    });
        }
    }
}

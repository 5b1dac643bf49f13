/*
 * Runs the network calls behind the forgot-password screen and turns each reply into a view
 * callback, a toast or a logout dialog. Every public method follows the same path: check
 * connectivity, call the Retrofit server, switch schedulers with RxSchedulers, bind the
 * subscription to the view's lifetime with bindToLife, and then either branch on the response code
 * or handle a Throwable. The only shared state is the mView reference inherited from
 * BasePresenter. Nothing here enforces an order between the calls, so each request stands alone.
 */
package com.velroza.goldbg.ui.user_forget_password;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.net.RetrofitHelper;
import com.velroza.goldbg.net.RxSchedulers;
import com.velroza.goldbg.net.StatusCode;
import com.velroza.goldbg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordContract.View>
    implements UserForgetPasswordContract.Presenter {

  public UserForgetPasswordPresenter(UserForgetPasswordContract.View view) {
    super(view);
  }

  /**
   * CheckResult is suppressed because the value returned by subscribe is dropped; the bindToLife()
   * call in the chain is what ties the request to the view.
   */
  @SuppressLint("CheckResult")
  @Override
  public void userJudgeMobile(String mobile) {
    // Returning early when offline means no request is made and no view callback fires, so the
    // view gets nothing back for this call.
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer().userJudgeMobile(mobile)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<UserJudgeMobileBean>() {
          @Override
          public void accept(UserJudgeMobileBean userJudgeMobileBean) {
            // Only HTTP_SUCCESS reaches the view. HTTP_ERROR shows the server's message, and
            // TOKEN_EXPIRED opens the logout dialog with that message. Any other code is dropped
            // with no feedback at all.
            switch (userJudgeMobileBean.getCode()) {
              case StatusCode.HTTP_SUCCESS:
                mView.userJudgeMobile(userJudgeMobileBean);
                break;
              case StatusCode.HTTP_ERROR:
                BaseUtils.showToast(userJudgeMobileBean.getMessage());
                break;
              case StatusCode.TOKEN_EXPIRED:
                BaseUtils.logOutDialog(userJudgeMobileBean.getMessage());
                break;
              default:
                break;
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +"：" +throwable.getMessage()));
            // The toast text is chosen by exception type. A ConnectException or
            // NetworkErrorException gets the "request failed" text, a java.util.concurrent
            // TimeoutException gets the "timed out" text, and everything else gets the generic
            // one.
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

  @SuppressLint("CheckResult")
  @Override
  public void sliderCaptcha(String target) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // This is the only request that shows a loading indicator. Both consumers hide it as their
    // first step, so it is cleared on success, on any response code and on error.
    mView.showLoading();
    RetrofitHelper.getInstance().getServer().sliderCaptcha(target)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<SliderBean>() {
          @Override
          public void accept(SliderBean sliderBean) {
            // hideLoading comes before the switch, so even an unknown code that falls to default
            // still clears the spinner.
            mView.hideLoading();
            switch (sliderBean.getCode()) {
              case StatusCode.HTTP_SUCCESS:
                mView.sliderCaptcha(sliderBean);
                break;
              case StatusCode.HTTP_ERROR:
                BaseUtils.showToast(sliderBean.getMessage());
                break;
              case StatusCode.TOKEN_EXPIRED:
                BaseUtils.logOutDialog(sliderBean.getMessage());
                break;
              default:
                break;
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            mView.hideLoading();
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +"：" +throwable.getMessage()));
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

  @SuppressLint("CheckResult")
  @Override
  public void sendVerifyCodeBySlider(String target) {
    // The target string is sent as-is as a JSON request body, so the caller must pass
    // already-serialised JSON. The body is built before the connectivity check and is simply
    // discarded when offline.
    RequestBody body = RequestBody.create(target, MediaType.parse("application/json; charset=utf-8"));
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    RetrofitHelper.getInstance().getServer().sendVerifyCodeBySlider(body)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            // Unlike the other methods, HTTP_ERROR also forwards the bean to the view, so the view
            // is called on both success and error and must check the code itself. On success the
            // view is called before the toast; on error the toast comes first.
            switch (baseBean.getCode()) {
              case StatusCode.HTTP_SUCCESS:
                mView.sendVerifyCodeBySlider(baseBean);
                BaseUtils.showToast(baseBean.getMessage());
                break;
              case StatusCode.HTTP_ERROR:
                BaseUtils.showToast(baseBean.getMessage());
                mView.sendVerifyCodeBySlider(baseBean);
                break;
              case StatusCode.TOKEN_EXPIRED:
                BaseUtils.logOutDialog(baseBean.getMessage());
                break;
              default:
                break;
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +"：" +throwable.getMessage()));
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

  @SuppressLint("CheckResult")
  @Override
  public void userResetPassword(String mobile, String password, String verifyCode) {
    if (!NetworkUtils.isConnected()) {
      BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
      return;
    }
    // Besides the user's input, the request carries the agencyId saved in SharedPreferences and
    // the fixed value "1". Whatever is stored under agencyId at call time is what gets sent.
    RetrofitHelper.getInstance().getServer().userResetPassword(mobile,
        password,
        verifyCode,
        SPStaticUtils.getString("agencyId"),
        "1")
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLife())
        .subscribe(new Consumer<BaseBean>() {
          @Override
          public void accept(BaseBean baseBean) {
            switch (baseBean.getCode()) {
              case StatusCode.HTTP_SUCCESS:
                mView.userResetPassword(baseBean);
                break;
              case StatusCode.HTTP_ERROR:
                BaseUtils.showToast(baseBean.getMessage());
                break;
              case StatusCode.TOKEN_EXPIRED:
                BaseUtils.logOutDialog(baseBean.getMessage());
                break;
              default:
                break;
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            LogUtils.e("请求出错：" + throwable.getMessage());
            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() +"：" +throwable.getMessage()));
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

/*
 * Pairs the forgot-password requests with their callbacks. The activity calls each Presenter
 * method, and the View method of the same name receives that request's response bean, driving the
 * next step of the flow.
 */
package com.velroza.goldbg.ui.user_forget_password;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;

/**
 * @describe 忘记密码 主页面
 */
public interface UserForgetPasswordContract {

    interface View extends BaseContract.IView {

        void userJudgeMobile(UserJudgeMobileBean bean);

        void sliderCaptcha(SliderBean bean);

        void sendVerifyCodeBySlider(BaseBean bean);

        void userResetPassword(BaseBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void userJudgeMobile(String mobile);

        void sliderCaptcha(String mobile);

        void sendVerifyCodeBySlider(String route);

        void userResetPassword(String mobile, String password, String verifyCode);
    }
}

/*
 * Defines the presenter/view pair for the login screen. The presenter has one request method per
 * server action: trial, password and code logins, slider captcha and sending codes, account lookup
 * by mobile number, and per-number switch, agency and course-count queries. Each View method takes
 * the parsed response bean and mostly shares its presenter counterpart's name.
 */
package com.velroza.goldbg.ui.user_login;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserLoginBean;

/**
 * 登录界面
 */
public interface UserLoginContract {

    /**
     * Every method returns void, so outcomes reach the screen only through the View callbacks
     * below.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //试用登录
        void userProbationary();

        //登录
        void userLogin(String account, String pwd);

        //验证码登录
        void verifyCodeLogin(String mobile, String verifyCode);

        //获取滑块验证码
        void sliderCaptcha(String siderParts);

        //发送验证码
        void sendVerifyCodeBySlider(String jsonObject);

        //获取验证Token
        void getVerifyToken();

        //获取用户编码方式
        void userEncodeType(String mobile);

        //获取登录帐号
        void getUserNameByMobile(String mobile);

        //登录用户
        void userSelectUserLogin(String json);

        //获取手机号对应的开关配置
        void mobileAllSwitch(String mobile);

        //获取机构信息
        void agencyInfo(String agencyId);

        // 获取面授课程数量
        void faceNumber();
    }

    interface View extends BaseContract.IView {

        void userProbationary(UserLoginBean bean);

        void userLogin(UserLoginBean bean);

        /**
         * Carries an image URL and, unlike the other callbacks here, has no Presenter method of
         * the same name.
         */
        void userLoginPassword(String imgUrl);

        void sliderCaptcha(SliderBean sliderBean);

        void sendVerifyCodeBySlider(BaseBean bean);

        void getVerifyToken(BaseDataStringBean bean);

        void userEncodeType(BaseDataStringBean bean);

        void getUserNameByMobile(BaseBean bean);

        void userSelectUserLogin(UserLoginBean bean);

        void mobileAllSwitch(MobileAllSwitchBean mobileAllSwitchBean);

        void agencyInfo(AgencyInfoBean agencyInfoBean);

        void faceNumber(CourseFaceNumberBean bean);
    }
}

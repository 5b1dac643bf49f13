/*
 * Defines how the mobile password-change screen and its presenter talk to each other. The
 * presenter sends the slider-captcha, verification-code and password-update requests, and the view
 * receives each server response through the method of the same name. Both sides extend
 * BaseContract, and the presenter is typed to this View.
 */
package com.velroza.goldbg.ui.user_update_password;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;

public interface UserUpdatePassWordContract {
    interface View extends BaseContract.IView {
        /**
         * 滑块验证码
         */
        void sliderCaptcha(SliderBean sliderBean);

        /**
         * 点击获取验证码
         *
         * @param baseBean
         */
        void sendVerifyCodeBySlider(BaseBean baseBean);

        /**
         * 修改密码
         * @param baseBean
         */
        void updatePassword(BaseBean baseBean);

        /**
         * 通过用户名修改密码
         * @param baseBean
         */
        void updatePasswordByUserName(BaseBean baseBean);

    }

    /**
     * updatePassword is overloaded: one form takes a prepared JSON string and the other takes
     * separate fields; UserUpdatePassWordMobileActivity calls only the string form.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 滑块验证码
         */
        void sliderCaptcha(String mobile);

        /**
         * 点击获取验证码
         *
         * @param body
         */
        void sendVerifyCodeBySlider(String body);


        /**
         * 修改密码
         * @param body
         */
        void updatePassword(String body);

        /**
         * 修改密码
         */
        void updatePassword(String username, String password, String phone, String code);

        /**
         * 通过用户名修改密码
         */
        void updatePasswordByUserName(String username, String password, String code,String id, String phone);


    }
}

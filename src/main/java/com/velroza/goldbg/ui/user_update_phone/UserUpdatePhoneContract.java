/*
 * Pairs the two phone-change screens with their presenter: each Presenter method takes a phone
 * number or a JSON request body, and the View method of the same name takes the resulting bean.
 */
package com.velroza.goldbg.ui.user_update_phone;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;

public interface UserUpdatePhoneContract {

    interface View extends BaseContract.IView {

        //获取滑块验证码
        void sliderCaptcha(SliderBean bean);

        //根据滑块验证码发送验证码
        void sendVerifyCodeBySlider(BaseBean bean);

        //调用api接口校验手机验证码
        void userVerifyCode(BaseBean bean);

        //修改绑定手机
        void userSaveMobile(BaseBean bean);
    }

    /**
     * Callers pass sliderCaptcha the number already RSA-encrypted, or plain if encryption failed.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        //获取滑块验证码
        void sliderCaptcha(String phone);

        //根据滑块验证码发送验证码
        void sendVerifyCodeBySlider(String postJson);

        //调用api接口校验手机验证码
        void userVerifyCode(String postJson);

        //修改绑定手机
        void userSaveMobile(String postJson);
    }
}

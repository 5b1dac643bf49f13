/*
 * Declares the two sides of the phone-binding screen: the presenter takes the mobile or JSON
 * request for each of three calls, and the view receives the matching parsed response.
 */
package com.velroza.goldbg.ui.user_binding_phone;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;

public interface UserBindingPhoneContract {
    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean bean);

        void sendVerifyCodeBySlider(BaseBean bean);

        void userSaveMobile(BaseBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String mobile);

        void sendVerifyCodeBySlider(String requestJson);

        void userSaveMobile(String requestJson);
    }
}

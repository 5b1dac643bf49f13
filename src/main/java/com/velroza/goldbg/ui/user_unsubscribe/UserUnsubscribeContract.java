/*
 * Pairs the deletion pages with their presenter: each presenter request has a view callback of the
 * same name that receives its response bean.
 */
package com.velroza.goldbg.ui.user_unsubscribe;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;

public interface UserUnsubscribeContract {

    /**
     * Arguments are strings the view has already prepared, either a mobile value or JSON.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String mobile);
        void sendVerifyCodeBySlider(String sliderJson);
        void userConfirmDestroy(String phoneJson);
    }

    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean mResultBean);
        void sendVerifyCodeBySlider(BaseBean mResultBean);
        void userConfirmDestroy(BaseBean mResultBean);
    }
}

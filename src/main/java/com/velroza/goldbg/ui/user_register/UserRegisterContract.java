/*
 * Declares a matched view and presenter pair for registration and login: every presenter request
 * has a View callback of the same name that receives the parsed reply.
 */
package com.velroza.goldbg.ui.user_register;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.SliderBean;
import com.velroza.goldbg.model.user.UserJudgeMobileBean;
import com.velroza.goldbg.model.user.UserLoginBean;

public interface UserRegisterContract {

    interface View extends BaseContract.IView {

        void userLogin(UserLoginBean loginBean);

        void userNameRegister(BaseBean baseBean);

        /**
         * UserRegisterLiveActivity treats isData() true as meaning the number is already
         * registered.
         */
        void selectMobile(UserJudgeMobileBean bindBean);

        void sliderCaptcha(SliderBean sliderBean);

        void sendVerifyCodeBySlider(BaseBean baseBean);

        void quickRegister(BaseBean baseBean);

        void register(BaseBean baseBean);

        void liveEventTrack(BaseBean baseBean);

    }

    /**
     * Some requests take a ready JSON string, others take separate fields;
     * UserRegisterLiveActivity passes the mobile through RSAUtils.encryptPublicKey before calling
     * selectMobile and sliderCaptcha.
     */
    interface Presenter extends BaseContract.IPresenter<UserRegisterContract.View> {

        void userLogin(String username, String password, String playback);

        void userNameRegister(String username, String password, String playback);

        void selectMobile(String mobile);

        void sliderCaptcha(String mobile);

        void sendVerifyCodeBySlider(String json);

        void quickRegister(String username, String password, String verifyCode, String playback);

        void register(String username, String password, String ensurePassword);

        void liveEventTrack(String json);

    }

}

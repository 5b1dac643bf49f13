/*
 * Pairs the invite screen with its presenter. Presenter calls take the QR size as strings, and
 * serviceConsole also takes the text to encode. Each call reports back through the View method of
 * the same name with a UserQrCodeBean.
 */
package com.velroza.goldbg.ui.user_invite_friends;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.user.UserQrCodeBean;

public interface UserInviteFriendsContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * 二维码生成
         */
        public void serviceConsole(String width, String height, String content);

        /**
         * 二维码生成
         */
        public void createQrCodeBufferedImage(String width, String height);


    }

    interface View extends BaseContract.IView {

        void createQrCodeBufferedImage(UserQrCodeBean bean);

        void serviceConsole(UserQrCodeBean bean);
    }
}

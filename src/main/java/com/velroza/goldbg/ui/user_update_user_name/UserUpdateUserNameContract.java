/*
 * Pairs the rename screen with its presenter: the presenter receives the JSON request body, and
 * the view receives the server's BaseBean on success.
 */
package com.velroza.goldbg.ui.user_update_user_name;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;

public interface UserUpdateUserNameContract {
    interface View extends BaseContract.IView {
        void userUpdateUserName(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void userUpdateUserName(String body);
    }
}

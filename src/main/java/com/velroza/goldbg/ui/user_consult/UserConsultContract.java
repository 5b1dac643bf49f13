/*
 * Pairs view and presenter for the contact screen: the presenter's userServiceConsult starts the
 * request, and the view's receives the successful response.
 */
package com.velroza.goldbg.ui.user_consult;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.user.UserServiceConsultV2Bean;

public interface UserConsultContract {

    interface View extends BaseContract.IView {
        void userServiceConsult(UserServiceConsultV2Bean userServiceConsultBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void userServiceConsult();
    }
}

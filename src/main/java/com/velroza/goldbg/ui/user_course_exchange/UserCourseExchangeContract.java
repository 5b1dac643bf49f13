/*
 * Pairs the course exchange screen with its presenter. The presenter takes a code to verify or
 * redeem and reports server successes back through the view's two matching callbacks.
 */
package com.velroza.goldbg.ui.user_course_exchange;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserCourseVerifyBean;

public interface UserCourseExchangeContract {

    interface View extends BaseContract.IView {

        void userCourseVerify(UserCourseVerifyBean bean);

        void userCourseExchange(BaseBean bean);
    }


    interface Presenter extends BaseContract.IPresenter<View> {


        void userCourseVerify(String invitationCode);

        void userCourseExchange(String exchangeCode);
    }
}

/*
 * Links the certification screen and its presenter: the view calls getFaceToken() and receives the
 * result through View.getFaceToken, and opUser follows the same request-and-callback pattern.
 */
package com.velroza.goldbg.ui.user_certification;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;

public interface UserCertificationContract {
    interface View extends BaseContract.IView {

        void opUser(BaseBean baseBean);

        void getFaceToken(BaseDataStringBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<UserCertificationContract.View> {

        void opUser(String data);

        void getFaceToken();
    }
}

/*
 * Pairs each settings request with its response. logout, userDestroy and agencyInfo are each a
 * presenter method that sends the request and a view method of the same name that receives the
 * result.
 */
package com.velroza.goldbg.ui.user_setting;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;

public interface UserSettingContract {

    interface View extends BaseContract.IView {

        void logout(BaseBean bean);

        void userDestroy(BaseBean bean);

        void agencyInfo(AgencyInfoBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void logout(String platForm);

        void userDestroy();

        void agencyInfo(String agencyId);
    }

}

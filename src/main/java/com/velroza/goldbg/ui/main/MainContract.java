/*
 * MainActivity calls the Presenter methods listed here and implements the View methods, and each
 * request's result arrives at the View method of the same name. getTabBarError is the one View
 * method with no matching Presenter method; MainActivity uses it to build tabs from a cached
 * response or from built-in defaults.
 */
package com.velroza.goldbg.ui.main;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.PreventBean;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.model.main.MainTabBarBean;
import com.velroza.goldbg.model.user.UserInfoBean;

public interface MainContract {

    interface Presenter extends BaseContract.IPresenter<View> {

        void polyvAppKey();

        void obsKey();

        void obsDomain();

        /**
         * MainActivity passes the stored "agencyId" first, and may pass "userAgencyId" afterwards.
         */
        void agencyInfo(String agencyId);

        void getTabBar();

        void userInfo();

        void getPrevent(String agencyId);

    }

    interface View extends BaseContract.IView {

        void polyvAppKey(BaseDataStringBean baseBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void agencyInfo(AgencyInfoBean baseBean);

        void getTabBar(MainTabBarBean dataBean);

        /**
         * Called instead of getTabBar when the tab bar cannot be loaded.
         */
        void getTabBarError();

        void userInfo(UserInfoBean userInfoBean);

        void getPrevent(PreventBean preventBean);

    }

}

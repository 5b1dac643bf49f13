/*
 * Pairs the coupon list screens with their presenter: the presenter fetches a page by number, size
 * and status, and the view receives the parsed list.
 */
package com.velroza.goldbg.ui.user_coupons;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.user.UserCouponsListBean;

public interface UserCouponsContract {

    interface View extends BaseContract.IView {
        void getUserCoupons(UserCouponsListBean data);
    }

    interface Presenter extends BaseContract.IPresenter<UserCouponsContract.View> {
        void getUserCoupons(String pageNum, String pageSize, String status);
    }
}

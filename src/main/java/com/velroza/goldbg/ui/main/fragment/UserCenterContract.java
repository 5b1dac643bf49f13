/*
 * Declares the user-center pairing of presenter and view: each Presenter method starts a request,
 * and its result arrives at the View method of the same name with the parsed model. userCenterMenu
 * is the only request with its own failure callback, userCenterMenuError. Callers go by the View
 * callback rather than a return value, since every Presenter method is void.
 */
package com.velroza.goldbg.ui.main.fragment;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.main.MobileAllSwitchBean;
import com.velroza.goldbg.model.user.UserCenterMenuBean;
import com.velroza.goldbg.model.user.UserInfoBean;

import okhttp3.MultipartBody;

public interface UserCenterContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * The update is passed as a JSON string, and only a BaseBean status comes back.
         */
        void updateUserInfo(String json);

        void userInfo();

        void getUserUnreadQuantity();

        void userCenterMenu(String agencyId);

        void faceNumber();

        void getVerifyToken();

        /**
         * The image arrives as one multipart part, and the UploadImageBean result reaches the
         * view's uploadImg.
         */
        void uploadImg(MultipartBody.Part part);

        void obsDomain();

        void obsKey();

        void mobileAllSwitch(String agencyId);
    }

    interface View extends BaseContract.IView {
        void updateUserInfo(BaseBean model);

        void userInfo(UserInfoBean model);

        void getUserUnreadQuantity(BaseDataStringBean model);

        void userCenterMenu(UserCenterMenuBean model);

        /**
         * This error callback carries no model, so the view cannot learn the cause of the failure
         * from it.
         */
        void userCenterMenuError();

        void faceNumber(CourseFaceNumberBean model);

        void getVerifyToken(BaseDataStringBean model);

        void uploadImg(UploadImageBean model);

        void obsDomain(ObsDomainBean model);

        void obsKey(ObsKeyBean model);

        void mobileAllSwitch(MobileAllSwitchBean model);
    }
}

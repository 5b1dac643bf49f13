/*
 * Declares the feedback screen's presenter requests, each paired by name with a View callback
 * taking the matching response bean. The product requests narrow step by step: user products, then
 * courses for a migration, then chapters for a migration and course id.
 */
package com.velroza.goldbg.ui.user_feedback;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.product.UserBaseProductBean;
import com.velroza.goldbg.model.user.UserFeedbackIntoBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface UserFeedbackContract {
    interface View extends BaseContract.IView {
        void userFeedbackInto(UserFeedbackIntoBean userFeedbackIntoBean);

        //获取obs地址域名
        void obsDomain(ObsDomainBean obsDomainBean);

        //获取obs地址 前缀
        void obsKey(ObsKeyBean obsKeyBean);

        void uploadImgList(UploadImageBean uploadImageBean);

        void userFeedbackSave(BaseBean baseBean);

        //获取用户所属产品
        void getUserProduct(UserBaseProductBean userProductBean);

        //获取课程产品信息
        void getUserProductCourse(UserBaseProductBean userProductBean);

        //获取章课程信息
        void getUserProductCourseSpecial(UserBaseProductBean userProductBean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void userFeedbackInto();

        //获取obs地址域名
        void obsDomain();

        //获取obs地址 前缀
        void obsKey();

        /**
         * Each part is one multipart form section, and the result is delivered to
         * View.uploadImgList as an UploadImageBean.
         */
        void uploadImgList(List<MultipartBody.Part> map);

        /**
         * The json string is passed as is, and the outcome is delivered to View.userFeedbackSave
         * as a BaseBean.
         */
        void userFeedbackSave(String json);

        //获取用户所属产品
        void getUserProduct();
        //获取课程产品信息
        void getUserProductCourse(String migration);
        //获取章课程信息
        void getUserProductCourseSpecial(String migration, String courseId);
    }
}

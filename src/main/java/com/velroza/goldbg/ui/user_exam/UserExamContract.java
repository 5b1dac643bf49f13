/*
 * Declares the MVP contract for the user exam screens: View callbacks receive response beans, and
 * Presenter methods take ids, a JSON string or multipart parts. Each of the eleven Presenter
 * methods has a View method of the same name. faceSetUserSearch also has an error counterpart, so
 * any screen implementing View must supply all twelve callbacks even when it uses only a few.
 */
package com.velroza.goldbg.ui.user_exam;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.user.UserExamDetailsBean;
import com.velroza.goldbg.model.user.UserExamListBean;
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.model.user.UserExamStatusBean;

import java.util.List;

import okhttp3.MultipartBody;

/*
 * 个人中心契约类
 */
public interface UserExamContract {

    //view
    interface View extends BaseContract.IView {

        void getExamList(UserExamListBean bean);

        void getVerifyToken(BaseDataStringBean bean);

        void updateExamStatus(UserExamStatusBean bean);

        void getUserIdList(UserExamDetailsBean bean);

        void getExamMaterList(BaseCoursePracticeBean bean);

        void obsKey(ObsKeyBean bean);

        void obsDomain(ObsDomainBean bean);

        void faceSetUserSearch(CourseFaceSetUserSearchBean bean);

        /**
         * Takes the same bean type as faceSetUserSearch, so one bean class serves both the success
         * and the error callback.
         */
        void faceSetUserSearchError(CourseFaceSetUserSearchBean bean);

        void takeTheExam(BaseBean bean);

        void uploadImgList(UploadImageBean bean);

        void submitExam(UserExamResultsBean bean);
    }

    //presenter
    interface Presenter extends BaseContract.IPresenter<UserExamContract.View> {

        void getExamList();

        void getVerifyToken();

        void updateExamStatus(String uid, String kid);

        void getUserIdList(String kid);

        void getExamMaterList(String pid);

        void obsKey();

        void obsDomain();

        /**
         * Sends a single multipart part, while uploadImgList below takes a whole list of parts.
         */
        void faceSetUserSearch(MultipartBody.Part mPart);

        void takeTheExam(String kid);

        void uploadImgList(List<MultipartBody.Part> mParts);

        /**
         * The exam answers arrive as one already-built string, not as a bean.
         */
        void submitExam(String mGsonString);
    }
}

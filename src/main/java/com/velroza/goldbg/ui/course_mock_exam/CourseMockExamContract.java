/*
 * Declares the View and Presenter sides of a model-view-presenter pair for the mock-exam screens.
 * Every Presenter method returns void and takes request inputs: ids, codes, a prebuilt JSON
 * string, or multipart image parts. Its results can only come back through the View callbacks, and
 * each callback receives a parsed response bean. Most callbacks share a name with a Presenter
 * method. faceSetUserSearchError and captchaVarError have no Presenter counterpart.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface CourseMockExamContract {

    /**
     * An implementing screen must provide every callback, including those it never uses.
     */
    interface View extends BaseContract.IView {

        void faceSetUserSearch(CourseFaceSetUserSearchBean mCourseFaceSetUserSearchBean);

        /**
         * The error callback receives the same bean type as the success callback, so failure
         * details arrive in the same shape.
         */
        void faceSetUserSearchError(CourseFaceSetUserSearchBean mCourseFaceSetUserSearchBean);

        void faceNumber(CourseFaceNumberBean mCourseFaceNumberBean);

        void obsKey(ObsKeyBean mObsKeyBean);

        void obsDomain(ObsDomainBean mObsDomainBean);

        void uploadImgList(UploadImageBean mUploadImageBean);

        void recentlyStudyRecord(CourseRecentlyStudyRecordBean mCourseRecentlyStudyRecordBean);

        void qryFeedback(BaseDataBooleanBean mBaseDataBooleanBean);

        void userFeedbackSave(BaseBean mBaseBean);

        void captchaVar(BaseBean mBaseBean);

        void captcha(BaseDataStringBean mBaseDataStringBean);

        /**
         * Receives the same BaseBean type as captchaVar on success.
         */
        void captchaVarError(BaseBean mBaseBean);

        void courseCollectAdd(BaseBean mBaseBean);

        void getControl(CourseControlBean mCourseControlBean);

        void getVerifyToken(BaseDataStringBean mBaseDataStringBean);

        void studyLogSave(BaseBean mBaseBean);

        void courseWrongAddWrong(BaseBean mBaseBean);

        void courseMockExam(BaseCoursePracticeBean mBaseCoursePracticeBean);

        void courseMockExit(BaseBean mBaseBean);

        void courseMockExamSave(CourseSubmitPracticeBean mCourseSubmitPracticeBean);

        void courseMockExamSubmit(CourseSubmitMockExamBean mCourseSubmitMockExamBean);

        void courseMockExamList(CourseMockExamBean mCourseMockExamBean);

        void courseMockExamDetails(CourseMockExamDetailsBean mCourseMockExamDetailsBean);

    }

    /**
     * The generic parameter ties this presenter to CourseMockExamContract.View, so it can only
     * report results through that interface.
     */
    interface Presenter extends BaseContract.IPresenter<CourseMockExamContract.View> {
        void recentlyStudyRecord(String courseId, String type,String linkId);

        /**
         * Sends one image as a multipart part. uploadImgList below takes a list of parts for
         * several images.
         */
        void faceSetUserSearch(MultipartBody.Part image);

        void faceNumber();

        void obsKey();

        void obsDomain();

        void uploadImgList(List<MultipartBody.Part> list);

        void qryFeedback(String courseId,String type);

        /**
         * This and the other methods that take a json string expect the caller to have already
         * serialized the request body.
         */
        void userFeedbackSave(String json);

        void captchaVar(String phone);

        void captcha();

        void courseCollectAdd(String json);

        /**
         * The details screen calls this with the literal codes "4" and "2" for controlCode and
         * courseType, with courseId and productId read from stored preferences.
         */
        void getControl(String courseId, String controlCode, String courseType, String productId);

        void getVerifyToken();

        void studyLogSave(String json);

        void courseWrongAddWrong(String json);

        /**
         * All five filters are passed as strings; the caller formats them.
         */
        void courseMockExam(String simExamId, String type, String courseId, String collectType, String keyType);

        void courseMockExit(String json);

        void courseMockExamSave(String json);

        void courseMockExamSubmit(String json);

        /**
         * Lists mock exams by product, course and simulation-exam id. The result comes back
         * through View.courseMockExamList.
         */
        void courseMockExamList(String productId, String courseId, String simulationExamId);

        /**
         * The details screen passes specialProjectId from its launching intent and courseId from
         * stored preferences.
         */
        void courseMockExamDetails(String specialProjectId, String courseId);
    }
}

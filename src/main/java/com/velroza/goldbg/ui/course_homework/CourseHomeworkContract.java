/*
 * Declares the paired presenter and view interfaces for the course homework screen. Each Presenter
 * method starts a request from a string-option map, a single String body or a list of multipart
 * parts. The View method with the same name receives the matching result bean. Presenter is
 * parameterized with this View through BaseContract.IPresenter.
 */
package com.velroza.goldbg.ui.course_homework;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseHomeworkEstimateBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 课程-作业 CourseHomeworkContract
 *
 */
public interface CourseHomeworkContract {

    /**
     * Request side: all ten methods return void, so a caller sees an outcome only through the View
     * callbacks below.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * The exercise, continue and estimate calls take a Map of string options, while save,
         * collect, wrong-answer and study-log calls take one String body.
         */
        void courseHomeworkExercise(Map<String, String> option);

        void courseHomeworkContinueExercise(Map<String, String> option);

        void courseHomeworkEstimate(Map<String, String> option);

        void courseHomeworkSave(String body);

        void courseCollectAdd(String body);

        void obsDomain();

        void obsKey();

        /**
         * Takes already built MultipartBody.Part entries; the answer comes back as an
         * UploadImageBean through View.uploadImgList.
         */
        void uploadImgList(List<MultipartBody.Part> parts);

        void courseWrongAddWrong(String body);

        void studyLogSave(String body);
    }

    /**
     * Callback side: courseCollectAdd, courseWrongAddWrong and studyLogSave all receive a plain
     * BaseBean, while the other seven get their own bean types.
     */
    interface View extends BaseContract.IView {
        void courseHomeworkExercise(BaseCoursePracticeBean bean);

        void courseHomeworkContinueExercise(BaseCoursePracticeBean bean);

        void courseHomeworkEstimate(CourseHomeworkEstimateBean bean);

        void courseHomeworkSave(CourseSubmitPracticeBean bean);

        void courseCollectAdd(BaseBean bean);

        void obsDomain(ObsDomainBean bean);

        void obsKey(ObsKeyBean bean);

        void uploadImgList(UploadImageBean bean);

        void courseWrongAddWrong(BaseBean bean);

        void studyLogSave(BaseBean bean);
    }

}

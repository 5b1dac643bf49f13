/*
 * Declares the contract between the special-course screen and its presenter: Presenter lists the
 * requests the screen can start, and View lists the callbacks that receive their parsed responses.
 * Every Presenter method has a View method of the same name, the slot CourseSecretTrainPresenter
 * uses for a success response in its own contract. Three extra View methods report failures, and
 * only saveStudyLogAndPlayRecordError carries no response.
 */
package com.velroza.goldbg.ui.course_special;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;

import okhttp3.MultipartBody;

public interface CourseSpecialContract {

    interface View extends BaseContract.IView {

        void recentlyStudyRecord(CourseRecentlyStudyRecordBean courseRecentlyStudyRecordBean);

        void qryFeedback(BaseDataBooleanBean baseBean);

        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean baseBean);

        void playVideo(CourseSpecialPlayVideoBean baseBean);

        void getVerifyToken(BaseDataStringBean baseBean);

        void playLive(CourseSpecialPlayVideoBean baseBean);

        void getControl(CourseControlBean baseBean);

        void joinClassSign(LiveJoinClassSignBean baseBean);

        void faceNumber(CourseFaceNumberBean baseBean);

        void captcha(BaseDataStringBean baseBean);

        void userFeedbackSave(BaseBean baseBean);

        void liveEventTrack(BaseBean baseBean);

        void faceSetUserSearch(CourseFaceSetUserSearchBean baseBean);

        /**
         * Receives the same bean type as faceSetUserSearch, so the screen tells the two outcomes
         * apart only by which method is called.
         */
        void faceSetUserSearchError(CourseFaceSetUserSearchBean baseBean);

        void captchaVar(BaseBean baseBean);

        void captchaVarError(BaseBean baseBean);

        void facePrintIdCard(BaseBean baseBean);

        void courseSpecialCat(CourseSpecialCatBean courseSpecialCatBean);

        void courseCollectAdd(BaseBean baseBean);

        /**
         * Takes no argument, unlike the other two error callbacks, so nothing about the failed
         * call reaches the screen through it.
         */
        void saveStudyLogAndPlayRecordError();

        void saveStudyLogAndPlayRecord(BaseBean baseBean);

        void courseSpecialSavePlayProgress(BaseBean baseBean);

        void courseSpecialSavePlayAudioProgress(BaseBean baseBean);

        void studyLogSave(BaseBean baseBean);

        void courseMockExamDetails(CourseMockExamDetailsBean baseBean);

        void courseSpecialMaterialDown(BaseBean baseBean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Takes separate strings rather than a JSON body, as do qryFeedback, getControl and
         * courseMockExamDetails.
         */
        void recentlyStudyRecord(String courseId,String category,String courseType);

        void qryFeedback(String category,String type);

        void getPlaybackPlayerToken(String json);

        void playVideo(String json);

        /**
         * Takes no arguments, as do faceNumber and captcha; the result arrives as a
         * BaseDataStringBean through View.getVerifyToken.
         */
        void getVerifyToken();

        void playLive(String json);

        void getControl(String category,String token,String ip,String siteId);

        void joinClassSign(String json);

        void faceNumber();

        void captcha();

        void userFeedbackSave(String json);

        void liveEventTrack(String json);

        /**
         * Receives an already-built multipart file part, the only Presenter method whose parameter
         * is not a string.
         */
        void faceSetUserSearch(MultipartBody.Part filePart);

        void captchaVar(String json);

        void facePrintIdCard(String json);

        void courseSpecialCat(String json);

        void courseCollectAdd(String json);

        void saveStudyLogAndPlayRecord(String json);

        void courseSpecialSavePlayProgress(String json);

        void courseSpecialSavePlayAudioProgress(String json);

        void studyLogSave(String json);

        void courseMockExamDetails(String paperId,String planId);

        void courseSpecialMaterialDown(String json);
    }
}

/*
 * Defines the contract between a view and its presenter, with sixteen presenter requests, each
 * matched by a view callback of the same name that receives the typed reply bean. Most requests
 * take a JSON string. The exceptions are obsKey and obsDomain, which take nothing; uploadImgList,
 * which takes multipart parts; courseMockExamDetails, which takes two ids; and
 * courseWrongExercise, which takes a string map.
 */
package com.velroza.goldbg.ui.course_favorites;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseFavoritesListBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseFavoritesListContract {

    interface View extends BaseContract.IView {
        void courseCollectList(CourseFavoritesListBean bean);
        void aiTeacher(BaseDataBooleanBean bean);
        void studyLogSave(BaseBean baseBean);
        void playLive(CourseSpecialPlayVideoBean bean);
        void liveEventTrack(BaseBean baseBean);
        void joinClassSign(LiveJoinClassSignBean bean);
        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean bean);
        void obsKey(ObsKeyBean bean);
        void obsDomain(ObsDomainBean bean);
        void uploadImgList(UploadImageBean bean);
        void aiTeacherQuestionType(QuestionTypeBean bean);
        void courseWrongSubmitExercise(CourseSubmitPracticeBean bean);
        void courseMockExamDetails(CourseMockExamDetailsBean bean);
        void courseWrongExercise(BaseCoursePracticeBean baseCoursePracticeBean);
        void courseCollectAdd(BaseBean baseBean);
        void courseCollectRemoved(BaseBean baseBean);
    }

    /**
     * Parameters are the raw request input. Building the request body is left to the
     * implementation, as the exercise-result presenter does by wrapping its JSON in an
     * application/json RequestBody.
     */
    interface Presenter extends BaseContract.IPresenter<CourseFavoritesListContract.View> {
        void courseCollectList(String json);
        void aiTeacher(String json);
        void studyLogSave(String json);
        void playLive(String json);
        void liveEventTrack(String json);
        void joinClassSign(String json);
        void getPlaybackPlayerToken(String json);
        void obsKey();
        void obsDomain();
        /**
         * Takes already-built multipart parts, so the caller prepares the file parts before
         * calling.
         */
        void uploadImgList(List<MultipartBody.Part> partList);
        void aiTeacherQuestionType(String json);
        void courseWrongSubmitExercise(String json);
        /**
         * The two ids are passed as separate strings and not packed into JSON.
         */
        void courseMockExamDetails(String courseId, String prId);
        /**
         * Takes a string map, so the caller supplies key-value parameters instead of a JSON body.
         */
        void courseWrongExercise(Map<String,String> map);
        void courseCollectAdd(String json);
        void courseCollectRemoved(String json);
    }

}

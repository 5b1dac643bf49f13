/*
 * Defines the request and result sides of the course chapter exercise screen. Each Presenter
 * method starts one request and takes only strings or multipart parts. Each View method receives
 * one outcome as a bean. Most requests have a View method of the same name, so a result is routed
 * back by name. The face search and the captcha check also have a separate error callback. Every
 * method returns void, so results reach the screen only through these callbacks.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseChapterBean;
import com.velroza.goldbg.model.course.CourseControlBean;
import com.velroza.goldbg.model.course.CourseFaceNumberBean;
import com.velroza.goldbg.model.course.CourseFaceSetUserSearchBean;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface CourseChapterExerciseContract {
    /**
     * Typed on the View below through BaseContract, so a Presenter implementation works against
     * this contract's callbacks.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        //课程人脸识别 - 查找下人脸特征
        void faceSetUserSearch(MultipartBody.Part multipart);

        /**
         * Several parts go in one call; the View's matching callback receives a single
         * UploadImageBean for the whole list.
         */
        void uploadImgList(List<MultipartBody.Part> multipart);

        void obsDomain();

        void obsKey();

        void getVerifyToken();

        void captchaVar(String body);

        void userFeedbackSave(String body);

        /**
         * Takes two separate ids rather than one body string; the answer comes back to the View as
         * a BaseDataBooleanBean.
         */
        void qryFeedback(String corId, String userId);

        void captcha();

        void faceNumber();

        //组卷测试 - 提交答案
        void courseSubmitPractice(String body);

        //组卷测试 - 保存未提交的答案
        void courseSavePractice(String body);

        //组卷测试 - 退出测试
        void coursePracticeOut(String prId);

        //组卷测试 - 删除测试
        void courseDeletePractice(String json);

        //组卷测试
        void coursePractice(String json);

        //课程章节
        void courseChapter(String json);

        //学习日志 - 添加
        void studyLogSave(String body);

        //刷题记录
        void recentlyStudyRecord(String brushId, String catId, String courseId);

        //收藏的试题/删除收藏
        void courseCollectAdd(String json);

        //获取页面的控制
        void getControl(String courseId, String catId, String page, String terminal);

        //错题操作 - 错题加入
        void courseWrongAddWrong(String json);
    }

    interface View extends BaseContract.IView {

        //课程人脸识别 - 查找下人脸特征
        void faceSetUserSearch(CourseFaceSetUserSearchBean bean);

        /**
         * Failure path for the face search. It receives the same bean type as the success
         * callback, so the screen can read the same fields either way.
         */
        void faceSetUserSearchError(CourseFaceSetUserSearchBean bean);

        void uploadImgList(UploadImageBean bean);

        void obsDomain(ObsDomainBean bean);

        void obsKey(ObsKeyBean bean);

        void getVerifyToken(BaseDataStringBean bean);

        void captchaVar(BaseBean bean);

        /**
         * Failure counterpart of captchaVar, with the same BaseBean type as the success callback.
         */
        void captchaVarError(BaseBean bean);

        void userFeedbackSave(BaseBean bean);

        void qryFeedback(BaseDataBooleanBean bean);

        void captcha(BaseDataStringBean bean);

        void faceNumber(CourseFaceNumberBean bean);

        //组卷测试 - 提交答案
        void courseSubmitPractice(CourseSubmitPracticeBean bean);

        //组卷测试 - 保存未提交的答案
        void courseSavePractice(BaseBean bean);

        //组卷测试 - 退出测试
        void coursePracticeOut(BaseBean bean);

        //组卷测试 - 删除测试
        void courseDeletePractice(BaseBean bean);

        //组卷测试
        void coursePractice(BaseCoursePracticeBean bean);

        //课程章节
        void courseChapter(CourseChapterBean bean);

        //学习日志 - 添加
        void studyLogSave(BaseBean bean);

        //刷题记录
        void recentlyStudyRecord(CourseRecentlyStudyRecordBean bean);

        //收藏的试题/删除收藏
        void courseCollectAdd(BaseBean bean);

        //获取页面的控制
        void getControl(CourseControlBean bean);

        //错题操作 - 错题加入
        void courseWrongAddWrong(BaseBean bean);
    }
}

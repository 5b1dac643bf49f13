/*
 * Pairs a view and a presenter for the wrong-question book and related course actions. Each
 * request method on Presenter has a callback of the same name on View, which receives the result
 * bean. Upload and question-type requests sit beside the wrong-question calls.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.course.CourseWrongListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseWrongBookContract {
    /**
     * Every callback takes the parsed result of the Presenter request that has the same name.
     */
    interface View extends BaseContract.IView{
        //课程列表
        void courseList(CourseListBean result);

        //错题列表
        void courseWrongList(CourseWrongListBean result);

        //错题设置
        void courseWrongSetting(BaseBean result);

        //删除错题
        void courseWrongRemove(BaseBean result);

        //错题提交练习
        void courseWrongSubmitExercise(CourseSubmitPracticeBean courseSubmitPracticeBean);

        //错题获取练习
        void courseWrongExercise(BaseCoursePracticeBean baseCoursePracticeBean);

        /**
         * These three callbacks receive the results of obsDomain, obsKey and uploadImgList.
         */
        void obsDomain(ObsDomainBean result);

        void obsKey(ObsKeyBean result);

        void uploadImgList(UploadImageBean result);

        /**
         * aiTeacher returns a boolean data bean, while aiTeacherQuestionType returns a question
         * type bean.
         */
        void aiTeacher(BaseDataBooleanBean result);

        void aiTeacherQuestionType(QuestionTypeBean result);


    }
    interface Presenter extends BaseContract.IPresenter<View>{
        /**
         * Parameter shapes differ by request: plain strings, a Map of fields, or a list of
         * multipart parts.
         */
        void courseList(String userId);

        void courseWrongList(String param);

        /**
         * Unlike the other calls, this one takes a job id and a step id as separate arguments.
         */
        void courseWrongSetting(String jobId,String stepId);

        void courseWrongRemove(Map<String, String> param);

        void courseWrongSubmitExercise(String param);

        void courseWrongExercise(Map<String, String> param);

        void obsDomain();

        void obsKey();

        /**
         * The images go to the server as OkHttp multipart parts, and the result arrives through
         * View.uploadImgList.
         */
        void uploadImgList(List<MultipartBody.Part> parts);

        void aiTeacher(String param);

        void aiTeacherQuestionType(String param);
    }


}

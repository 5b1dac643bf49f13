/*
 * Defines the pair of interfaces for a practice-question screen. Each of the ten presenter methods
 * takes a request, mostly a String body, and the view has a callback of the same name that
 * receives the parsed response bean. For example, calling courseSpecialPracticeSubmit pairs with
 * the view's courseSpecialPracticeSubmit(CourseSubmitPracticeBean).
 */
package com.velroza.goldbg.ui.course_problem_sets;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface CourseProblemSetsContract {
    /**
     * Two of the requests, obsDomain and obsKey, take no argument, and uploadImgList sends
     * multipart parts instead of a String body.
     */
    interface Presenter extends BaseContract.IPresenter<CourseProblemSetsContract.View> {
        // 获取到专项练习
        void courseSpecialPractice(String body);

        // 错题本 错题
        void courseWrongAddWrong(String body);
        // 三级分域
        void obsDomain();

        // 日志提交
        void studyLogSave(String body);

        // 试题收藏
        void courseCollectAdd(String body);

        // 上传图片
        void uploadImgList(List<MultipartBody.Part> list);

        // 专项练习保存
        void courseSpecialPracticeSave(String body);

        // 退出专项练习
        void courseSpecialPracticeOut(String body);

        // 提交答案
        void courseSpecialPracticeSubmit(String body);

        // 获取OBS密钥
        void obsKey();
    }

    /**
     * Five callbacks receive a plain BaseBean, while the rest get a response type of their own.
     */
    interface View extends BaseContract.IView {

        void courseSpecialPractice(BaseCoursePracticeBean body);

        void courseWrongAddWrong(BaseBean body);

        void obsDomain(ObsDomainBean body);

        void studyLogSave(BaseBean body);

        void courseCollectAdd(BaseBean body);

        void uploadImgList(UploadImageBean body);

        void courseSpecialPracticeSave(BaseBean body);

        void courseSpecialPracticeOut(BaseBean body);

        void courseSpecialPracticeSubmit(CourseSubmitPracticeBean body);

        void obsKey(ObsKeyBean body);
    }
}

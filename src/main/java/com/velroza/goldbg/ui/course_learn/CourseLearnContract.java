/*
 * Defines the course learning screen contract as five Presenter requests, each answered by the
 * View method of the same name with the parsed result bean. CourseLearnPresenter implements the
 * request side. courseDetail takes two id strings, and the other four take one string body.
 */
package com.velroza.goldbg.ui.course_learn;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;

/**
 * 课程-学习 CourseLearnContract
 *
 */
public interface CourseLearnContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        void courseList(String body);

        void courseDetail(String franchiseeId, String courseId);

        void courseUpdateRead(String body);

        void aiTeacher(String body);

        void aiTeacherQuestionType(String body);
    }

    interface View extends BaseContract.IView {
        void courseList(CourseListBean bean);

        void courseDetail(CourseDetailBean bean);

        void courseUpdateRead(BaseBean bean);

        /**
         * The aiTeacher answer arrives as a BaseDataBooleanBean, unlike the plain BaseBean used
         * for courseUpdateRead.
         */
        void aiTeacher(BaseDataBooleanBean bean);

        void aiTeacherQuestionType(QuestionTypeBean bean);
    }

}

/*
 * Pairs the teacher screen's presenter with its view: each Presenter method takes string ids and
 * paging values, and on success the presenter passes the parsed bean to the View method of the
 * same name.
 */
package com.velroza.goldbg.ui.course_teacher;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseTeacherProductV2Bean;
import com.velroza.goldbg.model.course.CourseTeacherProductV2PageBean;

/**
 * 契约类、p-v交互接口
 */
public interface CourseTeacherContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        //老师详情V2
        void teacherDetailV2(String userAgencyId, String teacherId);

        //老师详情V2-分页
        void teacherDetailV2Page(String userAgencyId, String teacherId, String page, String limit);
    }

    interface View extends BaseContract.IView {
        void teacherDetailV2(CourseTeacherProductV2Bean bean);

        void teacherDetailV2Page(CourseTeacherProductV2PageBean bean);
    }
}

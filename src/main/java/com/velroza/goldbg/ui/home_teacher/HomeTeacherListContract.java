/*
 * MVP contract for the teacher list screen: the presenter methods start requests, and the view
 * methods receive the parsed responses.
 */
package com.velroza.goldbg.ui.home_teacher;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseLearnProductClassBean;
import com.velroza.goldbg.model.home.HomeTeacherListBean;

public interface HomeTeacherListContract {
    interface View extends BaseContract.IView {
        void teacherList(HomeTeacherListBean mHomeTeacherListBean);
        void teacherDetail(BaseBean mBaseBean);
        void productAgencyProductClass(CourseLearnProductClassBean mCourseLearnProductClassBean);
    }

    interface Presenter extends BaseContract.IPresenter<HomeTeacherListContract.View> {
        /**
         * Despite its name, the activity passes the whole JSON request body here, with paging,
         * keywords and category.
         */
        void teacherList(String keywords);
        void teacherDetail(String teacherId);
        void productAgencyProductClass();
    }
}

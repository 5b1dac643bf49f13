/*
 * MVP contract for course picking: the presenter takes a prepared JSON body string and the view
 * receives the parsed course list.
 */
package com.velroza.goldbg.ui.course_choose;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseListBean;

public interface CourseChooseContract {
    interface View extends BaseContract.IView {
        void courseList(CourseListBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseChooseContract.View> {
        void courseList(String body);
    }
}

/*
 * Connects the question screen with its presenter: each presenter method takes a JSON parameter
 * string, and the matching view method receives the parsed response.
 */
package com.velroza.goldbg.ui.user_question;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.user.UserQuestionListBean;

public interface UserQuestionContract {

    interface View extends BaseContract.IView {
        void userQuestion(UserQuestionListBean data);

        void courseList(CourseListBean data);
    }


    interface Presenter extends BaseContract.IPresenter<View> {
        void userQuestion(String json);
        void courseList(String json);
    }
}

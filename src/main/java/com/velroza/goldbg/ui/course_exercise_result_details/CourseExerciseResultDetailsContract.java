/*
 * Pairs a presenter that takes a JSON request string for courseCollectAdd with a view that
 * receives the server's BaseBean reply.
 */
package com.velroza.goldbg.ui.course_exercise_result_details;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;

public interface CourseExerciseResultDetailsContract {

    interface View extends BaseContract.IView {
        void courseCollectAdd(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseExerciseResultDetailsContract.View> {
        void courseCollectAdd(String json);
    }

}

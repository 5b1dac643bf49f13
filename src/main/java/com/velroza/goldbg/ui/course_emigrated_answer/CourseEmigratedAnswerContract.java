/*
 * Pairs the view and presenter of an emigrated-answer screen in MVP form. Each Presenter request
 * has a same-named View callback that receives the result bean. Requests take course or emigrated
 * ids, or a prepared JSON string for saving and collecting.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;

public interface CourseEmigratedAnswerContract {
    interface View extends BaseContract.IView {
        void courseEmigratedList(CourseEmigratedListBean data);
        void courseEmigratedSave(CourseEmigratedSaveBean data);
        void courseAllEmigratedList(CourseAllEmigratedListBean data);
        void courseEmigratedExer(BaseCoursePracticeBean data);
        void courseRankingList(CourseEmigratedRankingBean data);
        void courseCollectAdd(BaseBean data);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void courseEmigratedList(String courseId);
        void courseEmigratedSave(String json);
        void courseAllEmigratedList(String courseId);
        /**
         * Both the exercise and ranking lookups need the emigrated id together with the student's
         * own emigrated record id.
         */
        void courseEmigratedExer(String emigratedId, String studentEmigratedId);
        void courseRankingList(String emigratedId, String studentEmigratedId);
        void courseCollectAdd(String json);
    }

}

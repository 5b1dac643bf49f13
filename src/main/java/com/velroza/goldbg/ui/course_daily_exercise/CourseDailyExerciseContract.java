/*
 * Pairs a view and a presenter for the daily-exercise screens. Each presenter method takes a plain
 * request value: an exercise id, a JSON string, a course id or a daily count as text. The view
 * method of the same name receives the matching response bean.
 */
package com.velroza.goldbg.ui.course_daily_exercise;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseExerciseDailyListBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;

public interface CourseDailyExerciseContract {
    interface View extends BaseContract.IView {
        void coursePracticeDailyExercise(BaseCoursePracticeBean courseBaseExerciseListBean);
        void coursePracticeDailySaveExercise(CourseSubmitPracticeBean courseSubmitExerciseBean);
        void courseCollectAdd(BaseBean baseBean);
        void coursePracticeDailyList(CourseExerciseDailyListBean courseExerciseDailyListBean);
        void coursePracticeDailySettingExercise(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseDailyExerciseContract.View> {
        void coursePracticeDailyExercise(String exerciseId);
        void coursePracticeDailySaveExercise(String jsonString);
        void courseCollectAdd(String exerID);
        void coursePracticeDailyList(String courseId);
        /**
         * The count travels as a string; the list screen builds it by appending an empty string to
         * its chosen number.
         */
        void coursePracticeDailySettingExercise(String everydayNum);
    }
}

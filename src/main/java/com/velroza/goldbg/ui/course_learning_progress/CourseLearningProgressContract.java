/*
 * Defines the two sides of the course learning progress screen. Presenter methods take a package
 * id, plus an extra string for two of them, and start a statistics query. Each Presenter method
 * has a View method of the same name that receives the matching statistics bean.
 */
package com.velroza.goldbg.ui.course_learning_progress;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseStatisticsBreakThroughBean;
import com.velroza.goldbg.model.course.CourseStatisticsChapterExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsDailyExerciseBean;
import com.velroza.goldbg.model.course.CourseStatisticsMockExamBean;
import com.velroza.goldbg.model.course.CourseStatisticsSpecialBean;

public interface CourseLearningProgressContract {

    /**
     * Bound to View through the BaseContract presenter type parameter, so an implementation can
     * call back only into this View.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 专项训练
         */
        void courseStatisticsSpecial(String packageId);

        /**
         * 章节练习
         */
        void courseStatisticsChapterExercise(String packageId);

        /**
         * 模拟考试
         */
        void courseStatisticsMockExam(String packageId);

        /**
         * 每日一练
         */
        void courseStatisticsDailyExercise(String type, String packageId);

        /**
         * Takes the same two string arguments as the daily-exercise query. Its result is delivered
         * to the View's courseStatisticsBreakThrough.
         */
        void courseStatisticsBreakThrough(String type, String packageId);
    }

    interface View extends BaseContract.IView {

        /**
         * 专项训练
         */
        void courseStatisticsSpecial(CourseStatisticsSpecialBean statisticsSpecialBean);

        /**
         * 章节练习
         */
        void courseStatisticsChapterExercise(CourseStatisticsChapterExerciseBean statisticsChapterExerciseBean);

        /**
         * 模拟考试
         */
        void courseStatisticsMockExam(CourseStatisticsMockExamBean statisticsMockExamBean);

        /**
         * 每日一练
         */
        void courseStatisticsDailyExercise(CourseStatisticsDailyExerciseBean statisticsDailyExerciseBean);

        /**
         * Receives the bean produced by the Presenter's courseStatisticsBreakThrough call.
         */
        void courseStatisticsBreakThrough(CourseStatisticsBreakThroughBean statisticsBreakThroughBean);
    }


}

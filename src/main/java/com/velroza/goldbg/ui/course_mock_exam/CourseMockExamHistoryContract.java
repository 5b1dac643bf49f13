/*
 * Pairs a history request with its result. The presenter takes the request as a JSON string, and
 * because it returns void, the parsed history bean comes back only through
 * View.courseMockExamHistory.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseMockExamHistoryBean;

public interface CourseMockExamHistoryContract {

    interface View extends BaseContract.IView {
        void courseMockExamHistory(CourseMockExamHistoryBean mCourseMockExamHistoryBean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseMockExamHistoryContract.View> {
        void courseMockExamHistory(String bodyJson);
    }
}

/*
 * Declares the empty View and Presenter contracts that pair the question detail screen with its
 * presenter.
 */
package com.velroza.goldbg.ui.course_title_details;

import com.velroza.goldbg.base.BaseContract;

public interface CourseTitleDetailsContract {
    interface View extends BaseContract.IView {
    }

    interface Presenter extends BaseContract.IPresenter<CourseTitleDetailsContract.View> {
    }
}

/*
 * Presenter for the course title details screen; it only passes its view to BasePresenter.
 */
package com.velroza.goldbg.ui.course_title_details;

import com.velroza.goldbg.base.BasePresenter;

public class CourseTitleDetailsPresenter extends BasePresenter<CourseTitleDetailsContract.View> implements CourseTitleDetailsContract.Presenter {
    public CourseTitleDetailsPresenter(CourseTitleDetailsContract.View rootView) {
        super(rootView);
    }

}

/*
 * Pairs the training-material presenter, which takes a course id to fetch the list, with a view
 * that receives the list bean and the log-save result.
 */
package com.velroza.goldbg.ui.course_secret_training;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSecretTrainListBean;

/**
 * 密训资料
 */

public interface CourseSecretTrainContract {
    /**
     * The String passed to courseSecretTrainList is the course id read from preferences by the
     * activity.
     */
    interface Presenter extends BaseContract.IPresenter<CourseSecretTrainContract.View> {
        // 获取密训资料
        void courseSecretTrainList(String body);
        // 日志提交
        void studyLogSave(String body);


    }

    interface View extends BaseContract.IView {
        // 获取密训资料
        void courseSecretTrainList(CourseSecretTrainListBean courseSecretTrainListBean);
        // 日志提交
        void studyLogSave(BaseBean baseBean);

    }
}

/*
 * Declares the batch-download screen's contract: the presenter takes JSON bodies for
 * courseSpecialCat and getBJPlaySignSecretBatch, and the view receives a CourseSpecialCatBean and
 * a VideoPlayBathBean in turn. Both interfaces are package-private.
 */
package com.velroza.goldbg.ui.video_download;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.VideoPlayBathBean;

public class VideoBatchDownloadContract {
    interface View extends BaseContract.IView {
        void courseSpecialCat(CourseSpecialCatBean catBean);

        void getBJPlaySignSecretBatch(VideoPlayBathBean videoPlayBathBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void courseSpecialCat(String body);

        void getBJPlaySignSecretBatch(String body);
    }
}

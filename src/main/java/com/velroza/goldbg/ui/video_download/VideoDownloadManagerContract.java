/*
 * Declares the download manager screen's MVP contract: three presenter requests taking a JSON
 * string, each paired by name with a view callback that receives a BaseDataStringBean.
 */
package com.velroza.goldbg.ui.video_download;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseDataStringBean;

public class VideoDownloadManagerContract {
    interface View extends BaseContract.IView {
        void userEndTimeByCstId(BaseDataStringBean data);

        void userEndTimeByProductId(BaseDataStringBean data);

        void userEndTimeByProductIdLiveBack(BaseDataStringBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void userEndTimeByCstId(String jsonData);

        void userEndTimeByProductId(String jsonData);

        void userEndTimeByProductIdLiveBack(String jsonData);
    }
}

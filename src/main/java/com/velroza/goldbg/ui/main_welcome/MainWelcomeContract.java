/*
 * Defines the splash contract: the presenter fetches the start image, and the view gets either the
 * model or an error signal with no payload.
 */
package com.velroza.goldbg.ui.main_welcome;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseDataStringBean;

public interface MainWelcomeContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void getStartPageImage();
    }

    interface View extends BaseContract.IView {
        void getStartPageImage(BaseDataStringBean model);

        void getStartPageImageError();
    }
}

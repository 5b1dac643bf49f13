/*
 * Pairs a notice-center presenter, which loads the notice list and marks one notice read by its
 * unid, with a view that receives each response bean.
 */
package com.velroza.goldbg.ui.user_notice;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.user.UserInformBean;

/**
 * @功能: 通知中心
 */
public interface UserNoticeListContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        //通知消息列表
        void userInform();

        //通知消息改为已读状态
        void userReadInform(String unid);
    }

    interface View extends BaseContract.IView {
        //数据回调拿Bean对象，更新UI

        void userInform(UserInformBean bean);

        void userReadInform(BaseBean bean);

    }

}

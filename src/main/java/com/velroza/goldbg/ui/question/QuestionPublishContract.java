/*
 * Pairs presenter requests with view callbacks for the question publish screens. Every Presenter
 * method has a View method of the same name, and the activity above treats that View method as the
 * reply: obsKey() leads to obsKey(ObsKeyBean), and questionAsk(String) leads to
 * questionAsk(BaseDataStringBean).
 */
package com.velroza.goldbg.ui.question;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface QuestionPublishContract {
    interface View extends BaseContract.IView {
        void questionSame(QuestionListBean data);
        void obsDomain(ObsDomainBean data);
        void obsKey(ObsKeyBean data);
        void uploadImgList(UploadImageBean data);
        void questionSubmit(BaseDataStringBean data);
        void questionAsk(BaseDataStringBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void questionSame(String json);
        void obsDomain();
        void obsKey();
        void uploadImgList(List<MultipartBody.Part> partList);
        void questionSubmit(String json);
        void questionAsk(String json);
    }
}

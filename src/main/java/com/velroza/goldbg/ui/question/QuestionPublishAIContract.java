/*
 * Defines the MVP contract for the question-asking screen. Each Presenter request has a View
 * callback of the same name that receives the parsed result bean. Most requests take a JSON string
 * built by the caller. The exceptions are obsKey and obsDomain, which take nothing; uploadImg,
 * which takes a multipart part; and a few methods that take plain id strings.
 */
package com.velroza.goldbg.ui.question;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;

import okhttp3.MultipartBody;

public interface QuestionPublishAIContract {
    interface View extends BaseContract.IView {


        void questionSubmit(BaseDataStringBean result);

        void questionAsk(BaseDataStringBean result);

        void obsKey(ObsKeyBean result);

        void obsDomain(ObsDomainBean result);

        void uploadImg(UploadImageBean result);

        void questionSame(QuestionListBean result);

        void questionModify(BaseBean result);

        void getAnswerInfo(QuestionsAnswerInfoBean result);

        void updateQuestion(BaseDataStringBean result);

        /**
         * This is the only failure callback the contract declares, and it carries no payload.
         */
        void getAnswerInfoError();

        void thumbsQuestion(BaseBean result);

        void feedbackQuestion(BaseBean result);

        void isAiTeacherQAType(BaseDataBooleanBean result);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void questionSubmit(String json);  //提交问题

        void questionAsk(String json);  //追问

        void obsKey();

        void obsDomain();

        /**
         * The caller builds the multipart part; the result arrives through the View's uploadImg.
         */
        void uploadImg(MultipartBody.Part body);

        void questionSame(String json); //相似提问

        void questionModify(String json); //问题修改

        void getAnswerInfo(String id);

        void updateQuestion(String json); //问题补充

        /**
         * This takes a comment id rather than a JSON body.
         */
        void thumbsQuestion(String commentId);

        void feedbackQuestion(String json);

        /**
         * This takes two separate strings, and the answer comes back as a BaseDataBooleanBean
         * through the View's isAiTeacherQAType.
         */
        void isAiTeacherQAType(String questionId,String version);
    }
}

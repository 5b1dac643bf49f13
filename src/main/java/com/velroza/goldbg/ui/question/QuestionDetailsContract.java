/*
 * Declares the View and Presenter pair for the question details screen: obs key and domain
 * lookups, image upload, feedback, question edits and submits, likes, comments, playback tokens,
 * exercises, videos, teachers, students and answer info. The methods come in same-named pairs. The
 * Presenter side sends a request, mostly as a JSON string. The View side of the same name takes
 * the response bean, in the pattern QuestionListPresenter follows for questionSame.
 */
package com.velroza.goldbg.ui.question;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.question.QuestionDetailsBean;
import com.velroza.goldbg.model.question.QuestionDetailsExerciseBean;
import com.velroza.goldbg.model.question.QuestionDetailsStudentBean;
import com.velroza.goldbg.model.question.QuestionDetailsTeacherBean;
import com.velroza.goldbg.model.question.QuestionDetailsVideoBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.question.QuestionsAnswerInfoBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface QuestionDetailsContract {

    /**
     * Apart from getAnswerInfoError, each callback takes one bean. Parameter names such as
     * obsKeyBean are reused across unrelated bean types, so go by the declared type.
     */
    interface View extends BaseContract.IView {

        void obsKey(ObsKeyBean obsKeyBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void uploadImgList(UploadImageBean uploadImageBean);

        void userFeedbackSave(BaseBean obsKeyBean);

        void feedbackQuestion(BaseBean obsKeyBean);

        void updateQuestion(BaseDataStringBean dataStringBean);

        void questionDetails(QuestionDetailsBean dataStringBean);

        void questionModify(BaseBean obsKeyBean);

        void questionSame(QuestionListBean questionListBean);

        void questionSubmit(BaseDataStringBean dataStringBean);

        void thumbsQuestion(BaseBean obsKeyBean);

        void questionReplyComment(BaseBean obsKeyBean);

        void getPlaybackPlayerToken(LivePlaybackPlayerTokenBean livePlaybackPlayerTokenBean);

        void questionSubmitComment(BaseBean obsKeyBean);

        void questionExercise(QuestionDetailsExerciseBean obsKeyBean);

        void questionVideo(QuestionDetailsVideoBean obsKeyBean);

        void questionTeacher(QuestionDetailsTeacherBean obsKeyBean);

        void questionStudent(QuestionDetailsStudentBean obsKeyBean);

        void qryFeedback(BaseDataBooleanBean obsKeyBean);

        void questionAsk(BaseDataStringBean dataStringBean);

        /**
         * This is the only View method with no argument. getAnswerInfo is the only request with a
         * second callback.
         */
        void getAnswerInfoError();

        void getAnswerInfo(QuestionsAnswerInfoBean questionsAnswerInfoBean);

    }

    interface Presenter extends BaseContract.IPresenter<QuestionDetailsContract.View> {

        /**
         * Takes no arguments, like obsDomain, so nothing about the request is passed in by the
         * caller.
         */
        void obsKey();

        void obsDomain();

        /**
         * Sends images as multipart parts rather than JSON; uploadImgList on the View takes an
         * UploadImageBean.
         */
        void uploadImgList(List<MultipartBody.Part> parts);

        void userFeedbackSave(String json);

        void feedbackQuestion(String json);

        void updateQuestion(String json);

        void questionDetails(String json);

        void questionModify(String json);

        void questionSame(String json);

        void questionSubmit(String json);

        void thumbsQuestion(String json);

        void questionReplyComment(String json);

        void getPlaybackPlayerToken(String json);

        void questionSubmitComment(String json);

        void questionExercise(String json);

        void questionVideo(String json);

        void questionTeacher(String json);

        void questionStudent(String json);

        /**
         * Takes the two ids as separate strings instead of a JSON body.
         */
        void qryFeedback(String qId, String qRid);

        void questionAsk(String json);

        void getAnswerInfo(String json);

    }
}

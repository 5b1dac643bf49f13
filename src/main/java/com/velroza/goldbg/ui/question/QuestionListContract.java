/*
 * Pairs the list screen's one request, questionSame with a JSON string, with the View callback
 * that takes the resulting QuestionListBean.
 */
package com.velroza.goldbg.ui.question;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.question.QuestionListBean;

public interface QuestionListContract {

    interface View extends BaseContract.IView {

        void questionSame(QuestionListBean questionListBean);

    }

    interface Presenter extends BaseContract.IPresenter<QuestionListContract.View> {

        void questionSame(String json);

    }
}

/*
 * Pairs the news screen's requests with their answers: each presenter method takes an article id
 * or a JSON string, and its result bean is delivered to the view method of the same name.
 */
package com.velroza.goldbg.ui.home_news;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.home.HomeNewCategoryBean;
import com.velroza.goldbg.model.home.HomeNewsDetailsBean;
import com.velroza.goldbg.model.home.HomeNewsListBean;

public interface HomeNewsContract {

    interface View extends BaseContract.IView {

        void newsDetail(HomeNewsDetailsBean result);

        void newsCategory(HomeNewCategoryBean result);

        void newsList(HomeNewsListBean result);
    }

    interface Presenter extends BaseContract.IPresenter<HomeNewsContract.View> {

        void newsDetail(String id);

        void newsCategory(String json);

        void newsList(String json);
    }
}

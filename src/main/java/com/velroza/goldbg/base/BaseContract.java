/*
 * Declares an empty marker interface for presenters, typed by the view they drive, and the three
 * loading calls every view must provide.
 */
package com.velroza.goldbg.base;

/**
 * Shared MVP contract: every screen contract extends these two interfaces.
 */
public interface BaseContract {

    interface IPresenter<V extends IView> {
    }

    /**
     * Loading indicator calls made by presenters. Each call may come more than once, so the
     * implementations are idempotent.
     */
    interface IView {
        void showLoading();

        void showLoading(String msg);

        void hideLoading();
    }
}

/*
 * In BaseFragment, destroy follows the last unSubscribe, once per fragment.
 */
package com.baijiayun.livebase.base;

/**
 * A presenter whose view subscribes it when shown and unsubscribes it when the view goes.
 */
public interface BasePresenter {
    void subscribe();

    void unSubscribe();

    void destroy();
}

/*
 * The bound ties each view to presenters of its own type T.
 */
package com.baijiayun.livebase.base;

/**
 * A view driven by a presenter.
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}

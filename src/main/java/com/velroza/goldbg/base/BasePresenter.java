/*
 * Keeps the view given at construction and offers a converter that ends a subscription when that
 * view is destroyed.
 */
package com.velroza.goldbg.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base of every presenter. It holds the view and ties each request to the view's lifecycle, so a
 * reply that arrives after the screen is destroyed is dropped.
 */
public class BasePresenter<V extends BaseContract.IView> implements BaseContract.IPresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * Used as {@code .as(bindToLife())}: disposes the subscription when the view (an Activity or a
     * Fragment) is destroyed.
     */
    protected <T> AutoDisposeConverter<T> bindToLife() {
        // The cast requires the view to be a LifecycleOwner, as Activities and Fragments are; any
        // other view throws ClassCastException here.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView, Lifecycle.Event.ON_DESTROY));
    }
}

/*
 * Wraps a Kotlin Function0, so Kotlin callers can pass a block as the creator.
 */
package com.baijiayun.livebase.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * Makes a view model with the given creator: {@code BaseViewModelFactory { MyViewModel() }}.
 */
public class BaseViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {

    private final Function0<VM> creator;

    public BaseViewModelFactory(Function0<VM> creator) {
        this.creator = creator;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted and the cast is unchecked, so asking for a class the creator
        // does not make fails with ClassCastException where the result is used. The creator runs
        // once per create call.
        return (T) creator.invoke();
    }
}

package com.baijiayun.liveuibase.base;

import androidx.lifecycle.ViewModel;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * A view model of the room UI. Its subscriptions made with {@code as(AutoDispose.autoDisposable(this))} end
 * when the view model is cleared.
 */
public abstract class BaseViewModel extends ViewModel implements ScopeProvider {

    private final CompletableSubject cleared = CompletableSubject.create();

    /** Starts listening to the room. */
    public abstract void subscribe();

    @Override
    public CompletableSource requestScope() {
        return cleared;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cleared.onComplete();
    }
}

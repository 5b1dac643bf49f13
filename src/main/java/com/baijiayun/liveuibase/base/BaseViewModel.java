/*
 * Gives the room's view models two ways to end subscriptions on clearing: the compositeDisposable
 * and the AutoDispose scope from requestScope. A screen observes getShowToastMessage for string
 * resource ids to show as toasts.
 */
package com.baijiayun.liveuibase.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.CompletableSubject;

/**
 * A view model of the room UI. Its subscriptions made with {@code as(AutoDispose.autoDisposable(this))} end
 * when the view model is cleared.
 */
public abstract class BaseViewModel extends ViewModel implements ScopeProvider {

    private final CompletableSubject cleared = CompletableSubject.create();
    /** Subscriptions that end when the view model is cleared. */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** A message (string resource) the screen shows as a toast. */
    private final MutableLiveData<Integer> showToastMessage = new MutableLiveData<>();

    public MutableLiveData<Integer> getShowToastMessage() {
        return showToastMessage;
    }

    /** Starts listening to the room. */
    public abstract void subscribe();

    @Override
    public CompletableSource requestScope() {
        // The same subject for every caller; it completes once, in onCleared.
        return cleared;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Composite subscriptions are disposed first, then the scope completes to end the
        // AutoDispose ones.
        compositeDisposable.dispose();
        cleared.onComplete();
    }
}

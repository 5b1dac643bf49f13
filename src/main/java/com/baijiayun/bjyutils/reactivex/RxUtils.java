/*
 * dispose may be called with null or on an already disposed subscription, and clicks turns a
 * view's taps into a stream.
 */
package com.baijiayun.bjyutils.reactivex;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Rx helpers of the live and playback UI.
 */
public class RxUtils {

    /**
     * Disposes the subscription if there is one and it is still live.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The view's clicks as an observable; the click listener is removed when the subscriber disposes.
     */
    public static Observable<Integer> clicks(View view) {
        return Observable.create(emitter -> {
            // This replaces any click listener the view had, including one from an earlier
            // subscription. Each click emits 0, a value with no meaning of its own.
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(0);
                }
            });
            // Cancelling clears the listener, so the view stops holding the emitter once the
            // stream is disposed.
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}

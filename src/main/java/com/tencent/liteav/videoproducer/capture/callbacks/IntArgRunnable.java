/*
 * Binds a CameraCapture and an int at creation and, when run, passes both to
 * CameraCapture.access$35000; instances come only from create.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

final class IntArgRunnable implements Runnable {
    private final CameraCapture mOwner;
    private final int           mValue;

    private IntArgRunnable(CameraCapture owner, int value) {
        mOwner = owner;
        mValue = value;
    }

    public static Runnable create(CameraCapture owner, int value) {
        return new IntArgRunnable(owner, value);
    }

    @Override
    public final void run() {
        CameraCapture.access$35000(mOwner, mValue);
    }
}

/*
 * Stores a CaptureCallback and a CaptureRequest when created and, when run, passes both to
 * CameraCapture.CaptureCallback.access$33900; create is the only way to build one because the
 * constructor is private.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

import android.hardware.camera2.CaptureRequest;

final class CaptureRequestRunnable implements Runnable {
    private final CameraCapture.CaptureCallback mOwner;
    private final CaptureRequest mRequest;

    private CaptureRequestRunnable(CameraCapture.CaptureCallback owner, CaptureRequest request) {
        mOwner = owner;
        mRequest = request;
    }

    public static Runnable create(CameraCapture.CaptureCallback owner, CaptureRequest request) {
        return new CaptureRequestRunnable(owner, request);
    }

    @Override
    public final void run() {
        CameraCapture.CaptureCallback.access$33900(mOwner, mRequest);
    }
}

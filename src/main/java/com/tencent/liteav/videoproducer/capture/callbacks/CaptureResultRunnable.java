/*
 * Stores a CaptureCallback together with a TotalCaptureResult and a CaptureRequest. When run, it
 * passes all three to CameraCapture.CaptureCallback.access$34000. The static create factory is the
 * only way to build one, since the constructor is private.
 */
package com.tencent.liteav.videoproducer.capture.callbacks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultRunnable implements Runnable {
    private final CameraCapture.CaptureCallback mOwner;
    private final TotalCaptureResult mResult;
    private final CaptureRequest mRequest;

    private CaptureResultRunnable(CameraCapture.CaptureCallback owner, TotalCaptureResult result, CaptureRequest request) {
        mOwner = owner;
        mResult = result;
        mRequest = request;
    }

    public static Runnable create(CameraCapture.CaptureCallback owner, TotalCaptureResult result, CaptureRequest request) {
        return new CaptureResultRunnable(owner, result, request);
    }

    @Override
    public final void run() {
        CameraCapture.CaptureCallback.access$34000(mOwner, mResult, mRequest);
    }
}

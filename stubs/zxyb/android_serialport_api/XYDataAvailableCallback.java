// Stand-in for the writing-pad library's data callback (android_serialport_api).
package android_serialport_api;

/**
 * Told of each pen point and each key press that a writing-pad driver parsed.
 */
public interface XYDataAvailableCallback {
    void onXYPackDataProc(XYDataPacket packet);

    void onBtnIndexCallBack(int buttonIndex);

    void onSoftKeyCallBack(int softKey);
}

// Stand-in for the writing-pad library's board-state callback (android_serialport_api).
package android_serialport_api;

/**
 * Told when the board's state changes (connection status, sleep).
 */
public interface XYEnvNotifyProcCallback {
    void onXYEnvNotifyProc(XYEnvPacket packet);
}

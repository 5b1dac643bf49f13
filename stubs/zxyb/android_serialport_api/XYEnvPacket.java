// Stand-in for the writing-pad library's board-state packet (android_serialport_api).
package android_serialport_api;

/**
 * A board state: flag (the connection status or event code) and whether the board sleeps.
 */
public class XYEnvPacket {
    public int flag;
    public boolean isSleep;

    public XYEnvPacket() {
    }

    public XYEnvPacket(int flag) {
        this.flag = flag;
    }
}

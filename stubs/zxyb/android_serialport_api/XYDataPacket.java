// Stand-in for the writing-pad library's pen packet (android_serialport_api).
package android_serialport_api;

/**
 * One pen point or key of a writing pad: raw position (x, y), position scaled to 0..1 (sx, sy), position
 * in the drawing area (tx, ty), pressure scaled to 0..1, pen status (1 down, 2 move, 3 up, 0/4 hover),
 * and for keys the button index or soft key.
 */
public class XYDataPacket {
    public int x;
    public int y;
    public float sx;
    public float sy;
    public float tx;
    public float ty;
    public float pressure;
    public int penStatus;
    public int buttonIndex;
    public int softKey;

    public int getButtonIndex() {
        return buttonIndex;
    }

    public void setButtonIndex(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    public int getSoftKey() {
        return softKey;
    }

    public void setSoftKey(int softKey) {
        this.softKey = softKey;
    }
}

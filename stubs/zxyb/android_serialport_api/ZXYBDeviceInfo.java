// Stand-in for the writing-pad library's device description (android_serialport_api).
package android_serialport_api;

/**
 * What a writing pad tells about itself: product id, board size in device units, pressure levels and
 * serial number.
 */
public class ZXYBDeviceInfo {
    private int deviceType;
    private int maxX;
    private int maxY;
    private int maxPressure;
    private String serialnum;

    public ZXYBDeviceInfo() {
    }

    public ZXYBDeviceInfo(int deviceType, int maxX, int maxY, int maxPressure) {
        this.deviceType = deviceType;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxPressure = maxPressure;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getMaxX() {
        return maxX;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getMaxPressure() {
        return maxPressure;
    }

    public void setMaxPressure(int maxPressure) {
        this.maxPressure = maxPressure;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }
}

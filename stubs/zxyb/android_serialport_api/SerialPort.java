// Stand-in for the serial-port library's SerialPort (android_serialport_api): the real one opens the
// device node through a native library and sets the line speed; this one opens the node as a plain file.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial device node opened for reading and writing. The line settings (baud rate, flags) are kept
 * but not applied: a plain file or pipe needs none.
 */
public class SerialPort {

    private final File device;
    private final int baudrate;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        // The serial-port library first tries su to make the node readable and writable and throws
        // only if that fails; this stub throws at once when access is lacking.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device);
        }
        this.device = device;
        this.baudrate = baudrate;
        inputStream = new FileInputStream(device);
        // Appending: a device node has no length, and a plain file standing in for one is not cut.
        outputStream = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public File getDevice() {
        return device;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
            // closing a node that is already gone
        }
        inputStream = null;
        outputStream = null;
    }
}

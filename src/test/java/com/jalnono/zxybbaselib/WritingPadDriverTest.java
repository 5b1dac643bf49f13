/*
 * Feeds hand-built byte frames to the serial and USB pad drivers and checks what they report
 * through the callback. penFrame and boardFrame build frames byte by byte, and concat joins them
 * into one stream or read. Recorder collects points and key reports in synchronized lists, because
 * the USB dispatcher adds to them from its own thread. The serial tests run the read loop on the
 * test thread until the stream ends. The USB test runs the reader until its reads run out, then
 * runs a dispatcher thread that disconnect ends.
 */
package com.jalnono.zxybbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import android_serialport_api.XYDataAvailableCallback;
import android_serialport_api.XYDataPacket;
import android_serialport_api.XYEnvPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The writing-pad drivers parse the pad's byte frames (big-endian, see ByteUtils) into pen points, keys
 * and board states: the serial driver from a device stream, the USB driver from bulk transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingPadDriverTest {

    /** Records what a driver reports. */
    static class Recorder implements XYDataAvailableCallback {
        final List<XYDataPacket> points = Collections.synchronizedList(new ArrayList<>());
        final List<String> keys = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onXYPackDataProc(XYDataPacket packet) {
            points.add(packet);
        }

        @Override
        public void onBtnIndexCallBack(int buttonIndex) {
            keys.add("button" + buttonIndex);
        }

        @Override
        public void onSoftKeyCallBack(int softKey) {
            keys.add("soft" + softKey);
        }
    }

    /**
     * The cast keeps only the low eight bits, so penFrame can pass x >> 8 and x unmasked: 500
     * gives 0x01 then 0xF4.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /** A 10-byte pen/key frame: FD FE, type, status, x, y, pressure (two bytes each). */
    static byte[] penFrame(int type, int status, int x, int y, int pressure) {
        return bytes(0xFD, 0xFE, type, status, x >> 8, x, y >> 8, y, pressure >> 8, pressure);
    }

    /** A board frame: FE FE, command, payload length (two bytes), two spare bytes, payload. */
    static byte[] boardFrame(int cmd, int... payload) {
        // The length goes high byte first: boardFrame(0x03, 'A', 'B') starts FE FE 03 00 02 00 00,
        // followed by the two payload bytes.
        byte[] head = bytes(0xFE, 0xFE, cmd, payload.length >> 8, payload.length, 0, 0);
        return concat(head, bytes(payload));
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    static List<Integer> statuses(List<XYDataPacket> packets) {
        List<Integer> s = new ArrayList<>();
        for (XYDataPacket p : packets) {
            s.add(p.penStatus);
        }
        return s;
    }

    @Test
    public void serialDriverReadsBoardInfoStrokeAndSerialNumberThenStopsAtEndOfStream() {
        PenSerialManager manager = new PenSerialManager();
        Recorder recorder = new Recorder();
        List<XYEnvPacket> env = new ArrayList<>();
        manager.dataCallback = recorder;
        // The key only names the listener; the method reference collects each environment packet
        // the driver reports.
        manager.envCallbacks.put("room", env::add);
        // With this area and the 1000 by 500 board, the expected 60 equals 10 + 500/1000 × 100 and
        // 45 equals 20 + 250/500 × 50. The expected 0.5 is 500 of 1000 pressure levels.
        manager.activeArea = new RectF(10, 20, 110, 70);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        manager.outputStream = written;
        // board: id 7, 1000 x 500 units, 1000 pressure levels; then a stroke with one tiny move; then
        // the serial number "AB".
        manager.inputStream = new ByteArrayInputStream(concat(
                boardFrame(0x05, 7, 0x03, 0xE8, 0x01, 0xF4, 0x03, 0xE8),
                penFrame(2, 1, 500, 250, 500),
                penFrame(2, 1, 600, 300, 800),
                penFrame(2, 1, 602, 301, 800),
                penFrame(2, 2, 600, 300, 0),
                boardFrame(0x03, 'A', 'B')));

        // The loop runs on the test thread and returns once the stream reports its end.
        manager.readLoop.run();

        // Four pen frames give only three reports: down, move and up. Their statuses are 1, 2, 3,
        // although the frames carry 1, 1, 1, 2.
        assertEquals(Arrays.asList(1, 2, 3), statuses(recorder.points));
        XYDataPacket down = recorder.points.get(0);
        assertEquals(0.5f, down.sx, 1e-6);
        assertEquals(60f, down.tx, 1e-6);
        assertEquals(45f, down.ty, 1e-6);
        assertEquals(0.5f, down.pressure, 1e-6);
        assertEquals(1000, manager.deviceInfo.getMaxX());
        assertEquals("AB", manager.deviceInfo.getSerialnum());
        assertEquals(1, env.size());
        assertEquals(1, env.get(0).flag);
        // the info frame is answered with FE FE 02
        assertEquals(0x02, written.toByteArray()[2]);
    }

    @Test
    public void serialDriverJoinsAFrameSplitAcrossReadsAndReportsSleep() {
        PenSerialManager manager = new PenSerialManager();
        Recorder recorder = new Recorder();
        List<XYEnvPacket> env = new ArrayList<>();
        manager.dataCallback = recorder;
        manager.envCallbacks.put("room", env::add);
        byte[] frames = concat(penFrame(2, 1, 500, 250, 100), boardFrame(0x77, 0));
        // the stream hands the bytes over in two reads, cutting the pen frame
        manager.inputStream = new ByteArrayInputStream(frames) {
            @Override
            public synchronized int read(byte[] b) {
                // pos is the stream's read offset. The first read gets only six bytes, ending
                // inside the ten-byte pen frame, and later reads take what the buffer holds. The
                // driver must therefore keep the partial frame and join it with the next read.
                return read(b, 0, pos == 0 ? 6 : b.length);
            }
        };

        manager.readLoop.run();

        assertEquals(Collections.singletonList(1), statuses(recorder.points));
        assertEquals(500, recorder.points.get(0).x);
        assertEquals(1, env.size());
        // Board command 0x77 is expected to come back as a single environment packet marked
        // asleep.
        assertTrue(env.get(0).isSleep);
    }

    /**
     * A USB connection that hands out the given reads, then stops the driver's reader; records what is sent.
     */
    static class FakeConnection extends UsbDeviceConnection {
        final LinkedList<byte[]> reads = new LinkedList<>();
        final List<byte[]> sent = Collections.synchronizedList(new ArrayList<>());
        final UsbEndpoint in;
        final ZxybUsbManager manager;

        FakeConnection(ZxybUsbManager manager, UsbEndpoint in) {
            super((UsbDevice) null);
            this.manager = manager;
            this.in = in;
        }

        /**
         * A transfer to any endpoint other than the read one is recorded as a copy, since the
         * caller may reuse its buffer, and reports full success. Reads hand out the queued arrays
         * in order. When none are left, the driver's running flag is cleared and 0 is returned,
         * which ends the reader.
         */
        @Override
        public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint != in) {
                sent.add(buffer.clone());
                return length;
            }
            byte[] next;
            synchronized (reads) {
                next = reads.poll();
            }
            if (next == null) {
                manager.running = false;
                return 0;
            }
            System.arraycopy(next, 0, buffer, 0, next.length);
            return next.length;
        }

        /**
         * Does nothing, so disconnect can close this connection without a real device behind it.
         */
        @Override
        public void close() {
        }
    }

    @Test
    public void usbDriverReportsOneButtonPerKeyPressAndTheStroke() throws Exception {
        ZxybUsbManager manager = new ZxybUsbManager();
        Recorder recorder = new Recorder();
        manager.mCallback = recorder;
        manager.mReadPoint = new UsbEndpoint(0x81, 2, 64, 0);
        manager.mWritePoint = new UsbEndpoint(0x01, 2, 64, 0);
        FakeConnection connection = new FakeConnection(manager, manager.mReadPoint);
        manager.mConnection = connection;
        manager.mActiveArea = new RectF(0, 0, 1000, 500);
        // button 3 with soft key 5 pressed and released, then a stroke: down, move, up
        connection.reads.add(concat(penFrame(1, 1, 0x0305, 0, 0), penFrame(1, 0, 0x0305, 0, 0)));
        connection.reads.add(concat(penFrame(2, 1, 10500, 3700, 4096), penFrame(2, 1, 11000, 4000, 4096),
                penFrame(2, 2, 11000, 4000, 0)));
        // the reader parses every read, then the dispatcher hands the queued packets on
        manager.receivePacket.run();
        manager.running = true;
        Thread dispatcher = new Thread(manager.dispatchLoop);
        dispatcher.start();
        // Waits up to five seconds of wall time for the three stroke points to arrive from the
        // dispatcher thread.
        long end = System.currentTimeMillis() + 5000;
        while (recorder.points.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // disconnect is expected to end the dispatcher; join waits at most two seconds, so a
        // thread that hangs cannot stall the test.
        manager.disconnect();
        dispatcher.join(2000);

        assertEquals(Arrays.asList("button3", "soft5"), recorder.keys);
        assertEquals(Arrays.asList(1, 2, 3), statuses(recorder.points));
        assertEquals(500f, recorder.points.get(0).tx, 1e-3);
        assertEquals(125f, recorder.points.get(0).ty, 1e-3);
        // disconnect sends the config frame FE FE 19 .. 01
        byte[] last = connection.sent.get(connection.sent.size() - 1);
        assertEquals(0x19, last[2]);
        assertEquals(1, last[7]);
    }
}

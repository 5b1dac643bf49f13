/*
 * Reads a serial byte stream from a pen tablet board, splits it into frames and turns them into
 * callbacks. readLoop appends each read to receiveBuffer and scans it for two frame types: pen
 * frames (header 0xFDFE, ten bytes) and board frames (header 0xFEFE, length-prefixed). Incomplete
 * tail bytes are carried over to the next read. Pen frames update the shared lastX, lastY, mode
 * and active state and become XYDataPacket objects for dataCallback. Board frames set the device
 * size, pressure range, serial number and sleep state, notify envCallbacks, and may send replies
 * through writeSerialData; readLoop returns at once while inputStream is null, and nothing is sent
 * while outputStream is null.
 */
package com.jalnono.zxybbaselib;

import android.graphics.RectF;
import android.util.Log;

import android_serialport_api.SerialPort;
import android_serialport_api.XYDataAvailableCallback;
import android_serialport_api.XYDataPacket;
import android_serialport_api.XYEnvNotifyProcCallback;
import android_serialport_api.XYEnvPacket;
import android_serialport_api.ZXYBDeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PenSerialManager {
    public static PenSerialManager instance;
    public SerialPort serialPort;
    public InputStream inputStream;
    public OutputStream outputStream;
    public android_serialport_api.ZXYBDeviceInfo deviceInfo;
    public XYDataAvailableCallback dataCallback;
    /**
     * Holds the last reported penStatus (starting at 4); the status mapping in readLoop reads it
     * to decide what a raw subCmd turns into.
     */
    public int mode = 4;
    /**
     * Last reported coordinates, used by the closeness filter and substituted when a point is
     * turned into status 3.
     */
    public int lastX = 0;
    public int lastY = 0;
    /**
     * Accumulates bytes across reads so a frame split between two reads can be completed;
     * bufferLength counts the bytes carried over from the previous pass.
     */
    public byte[] receiveBuffer = new byte[2048];
    public int bufferLength = 0;
    /**
     * Board coordinate range used to normalise x and y; replaced by the width and height the board
     * reports in its 0x05/0x61 frame.
     */
    public float maxY = 14800f;
    public float maxX = 21000f;
    /**
     * Target rectangle that raw coordinates are scaled into for tx and ty; while it is empty every
     * point maps to 0,0.
     */
    public RectF activeArea = new RectF(0, 0, 0, 0);
    /**
     * Set by an accepted status-1 point (or a status-2 point promoted to 1) and cleared by the
     * point that closes it.
     */
    public boolean active = false;
    public boolean running = true;
    /**
     * Divisor for raw pressure; replaced by the level the board reports.
     */
    public int pressureLevel = 8192;
    public boolean boardSleep = false;
    /**
     * When set, a sleep frame is answered with a reply instead of updating boardSleep and
     * notifying listeners.
     */
    public boolean sleepNotify = false;

    /**
     * Runs until running is cleared, inputStream is null, the stream ends or a read throws; each
     * pass reads up to 1024 bytes and parses every complete frame held in receiveBuffer.
     */
    public Runnable readLoop = new Runnable() {
        @Override
        public void run() {
            System.out.println("进入");
            while (running) {
                byte[] buffer = new byte[1024];
                int size;
                try {
                    if (inputStream == null) return;
                    size = inputStream.read(buffer);
                    // A zero-byte read is retried; a negative count means end of stream and ends
                    // the loop.
                    if (size <= 0) {
                        if (size < 0) return;
                        continue;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < size; i++) {
                        stringBuffer.append(buffer[i] & 0xff);
                    }
                    Log.e("test", "run: " + stringBuffer.toString());
                    // If the new chunk would overflow the 2048-byte buffer, the carried-over bytes
                    // are dropped and the chunk is placed at the start.
                    if (bufferLength + size > receiveBuffer.length) bufferLength = 0;
                    System.arraycopy(buffer, 0, receiveBuffer, bufferLength, size);
                    int tempLength = bufferLength + size;
                    // index scans the buffer; offset marks the end of the last frame consumed, so
                    // only bytes after it are kept for the next read.
                    int index = 0;
                    int offset = 0;
                    while (index <= tempLength) {
                        boolean checkDataOK = false;
                        // Five bytes are needed to read a header and, for board frames, the
                        // two-byte length at index+3.
                        if (index + 5 <= tempLength) {
                            int dataHead = ByteUtils.toUnsignedShort(receiveBuffer[index], receiveBuffer[index + 1]);
                            if (dataHead == 0xFDFE) {//笔信息
                                // A pen frame is accepted only if its ten bytes end exactly at the
                                // buffer end or are followed by another 0xFDFE or 0xFEFE header;
                                // otherwise the scan moves on one byte.
                                if (index + 10 == tempLength || (index + 12 <= tempLength && (ByteUtils.toUnsignedShort(receiveBuffer[index + 10],
                                        receiveBuffer[index + 11]) == 0xFDFE || ByteUtils.toUnsignedShort(receiveBuffer[index + 10],
                                        receiveBuffer[index + 11]) == 0xFEFE))) {
                                    int cmd = receiveBuffer[index + 2] & 0xff;
                                    int subCmd = receiveBuffer[index + 3] & 0xff;
                                    // Bytes 4-9 hold x, y and pressure as pairs; for a button
                                    // packet bytes 4 and 5 are read again as button index and soft
                                    // key.
                                    int x = ByteUtils.toPenValue(receiveBuffer[index + 4], receiveBuffer[index + 5]);
                                    int y = ByteUtils.toPenValue(receiveBuffer[index + 6], receiveBuffer[index + 7]);
                                    int pressure = ByteUtils.toPenValue(receiveBuffer[index + 8], receiveBuffer[index + 9]);
                                    int btnIdx = 0;
                                    int softKey = 0;
                                    int penStatus = 0;
                                    // Button and soft-key callbacks fire only when subCmd is 1 and
                                    // the value is non-zero; the frame still goes on to be
                                    // reported as a point with penStatus 0.
                                    if (cmd == 1) {//按键包
                                        btnIdx = receiveBuffer[index + 4] & 0xff;
                                        softKey = receiveBuffer[index + 5] & 0xff;
                                        if (btnIdx > 0 && subCmd == 1 && dataCallback != null) {
                                            dataCallback.onBtnIndexCallBack(btnIdx);
                                        }
                                        if (softKey > 0 && subCmd == 1 && dataCallback != null) {
                                            dataCallback.onSoftKeyCallBack(softKey);
                                        }
                                    } else if (cmd == 2) {//笔状态包
                                        // The status depends on the previous mode: subCmd 1 gives
                                        // 1 after mode 0 or 4 and 2 otherwise; subCmd 2 gives 3
                                        // after mode 1 or 2 and 0 otherwise; subCmd 0 gives 3
                                        // after mode 1 or 2 and 4 otherwise; any other subCmd
                                        // leaves 0. The first frame with subCmd 1 sees mode 4 and
                                        // gets 1.
                                        if (subCmd == 1) {
                                            penStatus = mode == 0 || mode == 4 ? 1 : 2;
                                        } else if (subCmd == 2) {
                                            penStatus = mode == 1 || mode == 2 ? 3 : 0;
                                        } else if (subCmd == 0) {
                                            if (mode == 1 || mode == 2) {
                                                penStatus = 3;
                                            } else {
                                                penStatus = 4;
                                            }
                                        }
                                    }
                                    Log.e("SSpenStatus   ", "run:penStatus: " + Thread.currentThread().getName() + "---" + penStatus + "---cmd:" + subCmd + "--bleX:" + x + "--bleY:" + y);
                                    // 与上一点距离过近时不上报
                                    boolean flag = ((penStatus == 0) && (Math.abs(x - lastX) <= 4) && (Math.abs(y - lastY) <= 4));
                                    // Status 2 points are dropped under the same 4-unit test, and
                                    // dropped points leave lastX, lastY and mode unchanged; e.g.
                                    // last (100,100) and a status-0 point at (103,96) is skipped,
                                    // while (105,100) is reported.
                                    if ((penStatus == 2) && (Math.abs(x - lastX) <= 4) && (Math.abs(y - lastY) <= 4)) {
                                        flag = true;
                                    }
                                    if (!flag) {
                                        // A status 1 while already active is turned into 3 at the
                                        // last point and clears active; otherwise it sets active.
                                        if (penStatus == 1) {
                                            if (active) {
                                                penStatus = 3;
                                                x = lastX;
                                                y = lastY;
                                                active = false;
                                            } else {
                                                active = true;
                                            }
                                        } else if (penStatus == 2) {
                                            // A status 2 arriving while not active is promoted to
                                            // 1 so listeners see an opening point first.
                                            if (!active) {
                                                active = true;
                                                penStatus = 1;
                                            }
                                        } else if (active) {
                                            if ((x <= 0) || (y <= 0)) {
                                                penStatus = 3;
                                                x = lastX;
                                                y = lastY;
                                            }
                                            active = false;
                                        }

                                        XYDataPacket packet = new XYDataPacket();
                                        packet.y = y;
                                        packet.x = x;
                                        // sx and sy are fractions of the board range, and tx and
                                        // ty place the point in activeArea; e.g. x=10500 with maxX
                                        // 21000 gives sx 0.5, and with left 100 and width 1000
                                        // gives tx 100+500=600.
                                        packet.sx = packet.x / maxX;
                                        packet.sy = packet.y / maxY;
                                        packet.tx = activeArea.left + (int) (packet.x * activeArea.width() / maxX);
                                        packet.ty = activeArea.top + (int) (packet.y * activeArea.height() / maxY);
                                        // Pressure is normalised the same way: 4096 with level
                                        // 8192 gives 0.5.
                                        packet.pressure = pressure * 1.0f / pressureLevel;
                                        packet.penStatus = penStatus;
                                        packet.buttonIndex = btnIdx;
                                        packet.softKey = softKey;
                                        if (dataCallback != null) {
                                            dataCallback.onXYPackDataProc(packet);
                                        }
                                        lastX = x;
                                        lastY = y;
                                        // The reported status becomes the mode that the next
                                        // frame's status mapping reads.
                                        mode = penStatus;
                                    }
                                    // The ten bytes are consumed even when the filter dropped the
                                    // point.
                                    offset = index + 10;
                                    index = offset;
                                    checkDataOK = true;
                                }
                            } else if (dataHead == 0xFEFE) {//板子信息
                                // Board frame layout: command at +2, payload length at +3..+4,
                                // payload from +7, so the whole frame is 7+length bytes.
                                int commd = receiveBuffer[index + 2] & 0xff;
                                int length = ByteUtils.toUnsignedShort(receiveBuffer[index + 3], receiveBuffer[index + 4]);
                                // Commands of 200 or more, lengths of 512 or more, and frames not
                                // yet fully received are not consumed; the scan steps on by one
                                // byte.
                                if (commd < 200 && length < 512 && index + 7 + length <= tempLength) {
                                    if (commd == 0x05 || commd == 0x61) {//设备ID,宽,高,最大压力等级
                                        // Payload holds device ID, width, height and pressure
                                        // level, each read from fixed offsets.
                                        int decId = receiveBuffer[index + 7] & 0xff;
                                        int sw = ByteUtils.toUnsignedShort(receiveBuffer[index + 8], receiveBuffer[index + 9]);
                                        int sh = ByteUtils.toUnsignedShort(receiveBuffer[index + 10], receiveBuffer[index + 11]);
                                        int pressureLevel = ByteUtils.toUnsignedShort(receiveBuffer[index + 12], receiveBuffer[index + 13]);
                                        Log.e("aaaa", "onBLECharacteristicChanged: 0x61");

                                        // Only the first report is adopted; later ones leave the
                                        // size and pressure level unchanged but are still
                                        // answered.
                                        if (deviceInfo == null) {
                                            setPressureLevel(pressureLevel);
                                            maxX = sw;
                                            maxY = sh;
                                            setDeviceInfo(new ZXYBDeviceInfo(decId, sw, sh, pressureLevel));
                                            Log.e("aaaa", "onBLECharacteristicChanged: commd:" + commd);
                                        }
                                        writeSerialData("FEFE0200000000");
                                    } else if (commd == 0x03) {//序列号
                                        StringBuilder mId = new StringBuilder();
                                        // Each payload byte is formatted through
                                        // ByteUtils.formatSerialByte and appended to build the
                                        // serial number string.
                                        for (int i = 0; i < length; i++) {
                                            mId.append(ByteUtils.formatSerialByte(String.valueOf(receiveBuffer[index + 7 + i] & 0xff)));
                                        }
                                        Log.e("mId", "mId: " + mId);
                                        if (deviceInfo != null) {
                                            deviceInfo.setSerialnum(mId.toString());
                                        }
                                        // Receiving the serial number clears the sleep flag and
                                        // sends every registered env callback an XYEnvPacket built
                                        // with 1.
                                        setBoardSleep(false);

                                        Set<String> callbackTags = envCallbacks.keySet();
                                        for (String tag : callbackTags) {
                                            envCallbacks.get(tag).onXYEnvNotifyProc(new XYEnvPacket(1));
                                        }
                                    } else if (commd == 0x53) {

                                    } else if (commd == 0x77) {//板子休眠

                                        // A zero first payload byte means the board reports sleep.
                                        boolean isSleep = (receiveBuffer[index + 7] & 0xff) == 0;
                                        Log.e("isSleep", "isSleep: " + (isSleep) + "----isBoardSleep:" + boardSleep);
                                        // With sleepNotify set, a sleep report is answered by
                                        // sending the same command twice and changes no state; a
                                        // wake report does nothing.
                                        if (sleepNotify) {
                                            if (isSleep) {
                                                writeSerialData("FEFE7600000000");
                                                writeSerialData("FEFE7600000000");
                                            }
                                        } else if (isSleep != boardSleep) {
                                            setBoardSleep(isSleep);
                                            XYEnvPacket packet = new XYEnvPacket();
                                            packet.flag = 1;
                                            packet.isSleep = isBoardSleep();
                                            Set<String> callbackTags = envCallbacks.keySet();
                                            for (String tag : callbackTags) {
                                                envCallbacks.get(tag).onXYEnvNotifyProc(packet);
                                            }
                                        } else {
                                            // A report equal to the stored state sets boardSleep
                                            // to false, so two sleep reports in a row leave it
                                            // false.
                                            setBoardSleep(false);
                                        }
                                    }
                                    // The whole frame is consumed, whatever its command.
                                    offset = index + 7 + length;
                                    index = offset;
                                    checkDataOK = true;
                                }
                            }
                        }
                        // No frame matched at this position, so the scan steps one byte to
                        // resynchronise.
                        if (!checkDataOK) {
                            index++;
                        }
                    }

                    // Bytes after the last consumed frame move to the front to be completed by the
                    // next read; if no frame was consumed, offset stays 0 and everything is kept.
                    // E.g. tempLength 25 with one pen frame at 0 gives offset 10 and 15 bytes
                    // kept.
                    int remaining = tempLength - offset;
                    if (offset < tempLength && remaining > 0) {
                        System.arraycopy(receiveBuffer, offset, receiveBuffer, 0, remaining);
                    }
                    bufferLength = remaining;
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("run: 数据读取异常：" + e.toString());
                    return;
                }
            }
            System.out.println("退出");
        }
    };
    /**
     * Listeners for board events keyed by tag; readLoop calls each one on serial-number frames and
     * on sleep-state changes.
     */
    public HashMap<String, XYEnvNotifyProcCallback> envCallbacks = new HashMap<>();

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates the shared instance on the first call while holding the class lock, so concurrent
     * first calls get one object.
     */
    public static PenSerialManager getInstance() {
        synchronized (PenSerialManager.class) {
            if (instance == null) {
                instance = new PenSerialManager();
            }
        }
        return instance;
    }

    public boolean isBoardSleep() {
        return boardSleep;
    }

    public void setBoardSleep(boolean boardSleep) {
        this.boardSleep = boardSleep;
    }

    /**
     * Parses two hex characters per byte; returns null for null or odd-length input, and
     * Integer.parseInt throws NumberFormatException on a non-hex pair.
     */
    public static byte[] hexToBytes(String content) {
        if (content == null || content.length() % 2 != 0) {
            return null;
        }
        int length = content.length() / 2;

        byte[] result = new byte[64];


        for (int i = 0; i < length; i++) {
            int start = i * 2;
            String byteStr = content.substring(start, start + 2);
            int byteValue = Integer.parseInt(byteStr, 16);
            result[i] = (byte) byteValue;
        }


        return result;
    }

    /**
     * Returns -1 if the write or flush throws and 0 otherwise, including when outputStream is null
     * and nothing is sent.
     */
    public int writeSerialData(String hex) {
        Log.e("test", "writeSerialData: " + hexToBytes(hex));
        try {
            if (outputStream != null) {
                outputStream.write(hexToBytes(hex));
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public void setPressureLevel(int pressureLevel) {
        this.pressureLevel = pressureLevel;
    }

    public void setDeviceInfo(ZXYBDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}

/*
 * Connects to a USB device through Android's USB host API, reads 64-byte bulk transfers on one
 * worker, parses them into pen, key and device-info frames, and passes queued packets to a second
 * worker that delivers them to mCallback. Callers must set mDevice, mUsbManager and executor
 * before connect runs, usually from usbReceiver once permission is granted. connect opens the
 * device, picks endpoints, sends the config command and submits both loops. The loops share
 * packetQueue and the running flag. Connection changes reach registered env callbacks through
 * notifyConnectStatus, and disconnect clears running so that both loops end.
 */
package com.jalnono.zxybbaselib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;

import android_serialport_api.XYDataAvailableCallback;
import android_serialport_api.XYDataPacket;
import android_serialport_api.XYEnvNotifyProcCallback;
import android_serialport_api.XYEnvPacket;
import android_serialport_api.ZXYBDeviceInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

public class ZxybUsbManager {
    /**
     * Both worker loops check this flag on every pass. A read in progress can still run for its
     * 100 ms timeout before its loop sees the change.
     */
    public boolean running = true;
    public static ZxybUsbManager instance = null;
    /**
     * The first call creates the shared instance under the class lock, and later calls return that
     * same object.
     */
    public static ZxybUsbManager getInstance() {
        synchronized (ZxybUsbManager.class) {
            if (instance == null) {
                instance = new ZxybUsbManager();
            }
        }
        return instance;
    }
    public Context context;
    public UsbDeviceConnection mConnection = null;
    public UsbEndpoint mReadPoint = null;
    public UsbEndpoint mWritePoint = null;
    public UsbDevice mDevice;
    public UsbManager mUsbManager;
    public ExecutorService executor;
    public XYDataAvailableCallback mCallback;

    /**
     * The caller must register this receiver for both actions. On a permission grant it calls
     * connect, on a denial it only logs, and on a detach it calls disconnect.
     */
    public BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ZXYB.USB.PERMISSION":
                    Bundle extras = intent.getExtras();
                    boolean hasPermission = extras.getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED);
                    if(hasPermission) {
                        log("grand", " grand");
                        connect();
                    }else{
                        log("grand", "not grand");
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    disconnect();
                    break;
            }
        }
    };
    /**
     * mOffset counts the unparsed bytes carried over at the start of buff, so a frame split across
     * two reads can be joined.
     */
    public int mOffset = 0;
    public byte[] buff = new byte[2048];
    /**
     * These hold the last queued point and status_code, which the next pen frame is compared
     * against. pen_status starts at 4.
     */
    public int preX=0,preY=0;
    public int pen_status=4;
    public boolean isHovering=false;
    /**
     * These defaults apply until a device-info reply replaces them. x is scaled by mMaxUnitRow and
     * y by mMaxUnitColumn.
     */
    public float mMaxUnitColumn=14800;
    public float mMaxUnitRow=21000;
    /**
     * This is the target rectangle for tx and ty. While it stays all zero, every mapped position
     * is its left and top.
     */
    public RectF mActiveArea=new RectF(0,0,0,0);
    public int pressure=8192;
    public ZXYBDeviceInfo info=new ZXYBDeviceInfo();
    public Runnable receivePacket=new Runnable() {
        @Override
        public void run() {
            System.out.println("进入");

            while(running) {
                byte[] read_buf = new byte[64];
                if(mConnection==null){
                    System.out.println("mConnection==null");
                    return;
                }
                // Returns the byte count, or a negative value on timeout or error. A result of
                // zero or less skips parsing, and the loop checks running again.
                int len = mConnection.bulkTransfer(mReadPoint, read_buf, read_buf.length, 100);
                if(len>0) {
                    // The dump covers all 64 bytes, including the zero tail past len.
                    StringBuffer sb=new StringBuffer();
                    for (int i=0;i<read_buf.length;i++){
                        String sHex = String.format("%02x", read_buf[i]);
                        sb.append(sHex);
                    }
                    log("buf",sb.toString()+"--name:"+Thread.currentThread().getName());

                    int total = mOffset + len;		//缓冲区数据总长度（在偏移复位前计算）
                    // If the carried bytes plus the new read would reach 2048, the carried bytes
                    // are dropped and the new read is written at index 0.
                    if (total >= buff.length) {
                        mOffset = 0;
                    }
                    try {
                        System.arraycopy(read_buf, 0, buff, mOffset, len);
                        int pos = 0;      		//记录包头的起始位置
                        int pck_size = 0;			//记录剩余数据的长度
                        int done_pos = 0;			//记录已解析数据的结束位置
                        // pos moves one byte at a time until it finds a complete known frame, then
                        // jumps to that frame's end. done_pos marks the end of the last consumed
                        // frame.
                        while (pos < total) {
                            int end_pos = 0;
                            // With fewer than 5 bytes left, scanning stops and the tail is kept
                            // for the next read.
                            if (pos + 5 <= total) {
                                int cmd = ByteUtils.toUInt16(buff[pos],buff[pos + 1]);
                                if (cmd == 0XFDFE) {
                                    boolean d = false;
                                    // A 0XFDFE frame is 10 bytes. It is accepted only if it ends
                                    // exactly at total or is followed by another 0XFDFE or 0XFEFE
                                    // header. Example: total 20, pos 0, bytes 10 and 11 equal to
                                    // FD FE gives acceptance; any other header there means pos
                                    // simply moves on by one.
                                    if (pos + 10 == total)
                                        d = true;
                                    else if (pos + 12 <= total && (((ByteUtils.toUInt16(buff[pos + 10], buff[pos + 11]) == 0XFDFE) || ByteUtils.toUInt16(buff[pos + 10], buff[pos + 11]) == 0XFEFE)))
                                        d = true;

                                    if (d) {
                                        // The frame layout is type at byte 2, status at byte 3,
                                        // and x, y and pressure in byte pairs 4-5, 6-7 and 8-9.
                                        int type = buff[pos + 2] & 0Xff;
                                        int status = buff[pos + 3] & 0Xff;
                                        int x = ByteUtils.toPointValue(buff[pos + 4], buff[pos + 5]);
                                        int y = ByteUtils.toPointValue(buff[pos + 6], buff[pos + 7]);
                                        int press = ByteUtils.toPointValue(buff[pos + 8], buff[pos + 9]);
                                        int logic_array=0;
                                        int button_index=0;
                                        int status_code=0;
                                        // Bytes 4 and 5 are read as a button index and a soft key,
                                        // and each nonzero value with status 1 is queued as its
                                        // own packet. status_code stays 0, so the frame still
                                        // passes the hover checks below, but the cleared d keeps
                                        // it from being queued as a point.
                                        if(type==1){		//按键
                                            button_index = buff[pos + 4] & 0Xff;
                                            logic_array = buff[pos + 5] & 0Xff;
                                            XYDataPacket data=new XYDataPacket();
                                            if(button_index>0 && status==1){
                                                data.setButtonIndex(button_index);
                                                synchronized (packetQueue) { packetQueue.add(data); }
                                            }
                                            if(logic_array>0 && status==1){
                                                XYDataPacket key=new XYDataPacket();
                                                key.setSoftKey(logic_array);
                                                synchronized (packetQueue) { packetQueue.add(key); }
                                            }
                                            d = false;
                                        }
                                        else if(type==2){		//笔
                                            // The new code depends on both status and pen_status.
                                            // Status 1 gives 1 after 0 or 4, otherwise 2. Status 2
                                            // gives 3 after 1 or 2, otherwise 0. Status 0 gives 3
                                            // after 1 or 2, otherwise 4. Example: from the initial
                                            // 4, a status 1 frame gives 1, and a second one gives
                                            // 2.
                                            if(status==1) {
                                                if(pen_status==0 || pen_status==4)
                                                    status_code = 1;
                                                else
                                                    status_code = 2;
                                            }
                                            else if (status==2){
                                                if(pen_status==1 || pen_status==2)
                                                    status_code = 3;
                                                else
                                                    status_code = 0;
                                            }
                                            else if (status==0){
                                                if(pen_status==1 || pen_status==2)
                                                    status_code = 3;
                                                else
                                                    status_code = 4;
                                            }
                                        }
                                        //位移过小时丢弃该点
                                        if((status_code==2 && (Math.abs(x - preX) <= 4) && Math.abs(y - preY) <= 4) ||
                                           (status_code==0 && (Math.abs(x - preX) <= 4) && Math.abs(y - preY) <= 4))
                                        {
                                            // A code 2 or 0 point within 4 units of the last
                                            // queued point on both axes is dropped. Example: with
                                            // preX 100, an x of 104 and a y change of 3 is
                                            // dropped, while an x of 105 is kept. preX and preY do
                                            // not move for dropped points.
                                            d = false;
                                        }
                                        else {
                                            // If isHovering is already set, code 1 becomes 3 at
                                            // the previous position and the flag clears. Otherwise
                                            // the flag is set.
                                            if(status_code==1){
                                                if(isHovering){
                                                    status_code = 3;
                                                    x = preX;
                                                    y = preY;
                                                    isHovering = false;
                                                }
                                                else{
                                                    isHovering = true;
                                                }
                                            }
                                            else if(status_code==2){
                                                // Code 2 arriving without isHovering is promoted to
                                                // 1 and sets the flag.
                                                if(!isHovering){
                                                    isHovering = true;
                                                    status_code = 1;
                                                }
                                            }
                                            else{
                                                // For codes 0, 3 and 4 the flag is cleared. A
                                                // non-positive coordinate is also replaced by the
                                                // previous point with code 3.
                                                if(isHovering){
                                                    if(x <= 0 || y <= 0)
                                                    {
                                                        status_code = 3;
                                                        x = preX;
                                                        y = preY;
                                                    }
                                                    isHovering = false;
                                                }
                                            }
                                        }
                                        if (d) {
                                            XYDataPacket data=new XYDataPacket();
                                            data.x=x;
                                            data.y=y;
                                            // Example: x 7400 with mMaxUnitRow 14800 and an active
                                            // area 1000 wide at left 0 gives sx 0.5 and tx 500. A
                                            // press of 4096 over pressure 8192 gives 0.5.
                                            data.sx=x/mMaxUnitRow;
                                            data.sy=y/mMaxUnitColumn;
                                            data.tx=mActiveArea.left+(int)(x*mActiveArea.width()/mMaxUnitRow);
                                            data.ty=mActiveArea.top+(int)(y*mActiveArea.height()/mMaxUnitColumn);
                                            data.pressure= press * 1f / pressure;
                                            data.penStatus=status_code;
                                            data.buttonIndex=button_index;
                                            data.softKey=logic_array;
                                            synchronized (packetQueue) { packetQueue.add(data); }
                                            // Only queued points update the state that the next
                                            // frame's transition and distance check read.
                                            pen_status = status_code;
                                            preX = x;
                                            preY = y;
                                        }
                                        // All 10 bytes are consumed even when a key frame or the
                                        // distance check cleared d.
                                        end_pos = pos + 10;
                                    }
                                } else if (cmd == 0XFEFE) {
                                    // Here byte 2 is the type and bytes 3-4 give the payload
                                    // length, with the payload starting at pos+7. A frame whose
                                    // type or length is out of range, or whose payload is not
                                    // fully buffered, is not consumed, and the scan moves on one
                                    // byte.
                                    int type = buff[pos + 2] & 0Xff;
                                    int devid = (ByteUtils.toUInt16(buff[pos + 3], buff[pos + 4]));
                                    if (type < 0XC8 && devid < 0X200) {
                                        if (pos + 7 + devid <= total) {
                                            // This reply sets the scaling used by later pen
                                            // frames. The 500 ms sleep runs on the read thread, so
                                            // no reads happen meanwhile, and command 2 is then
                                            // sent.
                                            if (type == 0X05 || type == 0X61) {		//设备信息应答
                                                int product_id = buff[pos + 7] & 0Xff;
                                                int maxXSize = (ByteUtils.toUInt16(buff[pos + 8], buff[pos + 9]));		//往行
                                                int maxYSize = (ByteUtils.toUInt16(buff[pos + 10], buff[pos + 11]));	//往列
                                                pressure = (ByteUtils.toUInt16(buff[pos + 12], buff[pos + 13]));
                                                mMaxUnitRow = maxXSize;
                                                mMaxUnitColumn = maxYSize;
                                                info.setDeviceType(product_id);
                                                info.setMaxPressure(pressure);
                                                info.setMaxX(maxXSize);
                                                info.setMaxY(maxYSize);
                                                log("code","0x61");
                                                Thread.sleep(500);
                                                sendCommand((byte) 2);
                                            }
                                            else if (type == 0X03) {	//序列号
                                                StringBuilder b=new StringBuilder();
                                                // Each payload byte becomes its unsigned decimal
                                                // text, which is parsed back and cast, so it maps to
                                                // the char with that code. For example, 0x41 gives
                                                // "65" and then 'A'. The text never holds a comma,
                                                // so the split yields one part.
                                                for(int a=pos + 7;a<pos+7+devid;a++){
                                                    String t=String.valueOf(buff[a]&0xFF);
                                                    StringBuffer osb=new StringBuffer();
                                                    String[] byteArrString=t.split(",");
                                                    for(int i = 0; i<byteArrString.length;i++){
                                                        osb.append((char)Integer.parseInt(byteArrString[i]));
                                                    }
                                                    b.append(osb.toString());
                                                }
                                                info.setSerialnum(b.toString());
                                                log("code","0x03");
                                                // Status 1 is reported from the read thread.
                                                notifyConnectStatus(1);
                                            }
                                            end_pos = pos + 7 + devid;
                                        }
                                    }
                                }
                            }
                            else {
                                break;
                            }
                            if (end_pos > 0) {
                                pos = end_pos;
                                done_pos = end_pos;
                            } else
                                pos++;
                        }
                        // Example: with total 70 and done_pos 60, the 10 leftover bytes move to
                        // the front and mOffset becomes 10. When everything was consumed, mOffset
                        // becomes 0.
                        pck_size = total - done_pos;
                        if (done_pos < total && pck_size > 0) {
                            System.arraycopy(buff, done_pos, buff, 0, pck_size);
                        }
                        mOffset = pck_size;
                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            System.out.println("退出");
        }

    };

    /**
     * Each callback is used as both key and value, so the map acts as a set.
     */
    public HashMap<XYEnvNotifyProcCallback,XYEnvNotifyProcCallback> callback_env=new HashMap<>();
    /**
     * Starting at -1 makes the first notifyConnectStatus call always fire. connect reports 3, 2 or
     * 0, and the serial reply reports 1.
     */
    public int connect_status=-1;

    public int packet_pool_size=2048;
    public LinkedList<XYDataPacket> packetQueue=new LinkedList<>();
    public Runnable dispatchLoop=new Runnable() {
        @Override
        public void run() {
            System.out.println("队列进入");
            while (running){
                try{
                    // The head is read without removing it, passed to the callbacks, and only then
                    // removed. A button index takes priority over a soft key, which takes priority
                    // over point data. With no mCallback set, the packet is still removed.
                    if(packetQueue.size()>0 && packetQueue.size()<=packet_pool_size) {
                        XYDataPacket packet=null;
                        try{
                            synchronized (packetQueue) { packet=packetQueue.get(0); }
                        }catch (java.lang.Exception e){
                            e.printStackTrace();
                            // If reading the head fails, the loop waits a second before trying
                            // again.
                            Thread.sleep(1000);
                        }
                        if (packet != null) {
                            if(packet.getButtonIndex()>0 && mCallback!=null){
                                mCallback.onBtnIndexCallBack(packet.getButtonIndex());
                            }
                            else if(packet.getSoftKey()>0 && mCallback!=null){
                                mCallback.onSoftKeyCallBack(packet.getSoftKey());
                            }
                            else if(mCallback!=null) {
                                mCallback.onXYPackDataProc(packet);
                            }
                            synchronized (packetQueue) { packetQueue.remove(packet); }
                        }
                    }
                    synchronized (packetQueue) {
                        // If more than 2048 packets are pending, they are all discarded. The
                        // delivery branch above also skips while the size is over this limit.
                        if(packetQueue.size()>packet_pool_size){
                            packetQueue.clear();
                        }
                    }
                }catch (java.lang.Exception e){
                    e.printStackTrace();
                }
            }
            System.out.println("队列退出");
        }
    };

    /**
     * Config 1 must be sent before closing because it needs the open connection. This method
     * always returns 0 and does not notify status.
     */
    public int disconnect(){
        if(mConnection!=null){
            sendConfig((byte) 1);
            running=false;
            mConnection.close();
            mConnection=null;
        }
        return 0;
    }

    /**
     * The frame is FE FE, then cmd, then zeros up to 64 bytes. It returns the bytes sent, a
     * negative value on failure, or -1 with no connection.
     */
    public final int sendCommand(byte cmd)
    {
        int len = 64;
        byte[] send_buf = new byte[len];
        int pos = 0;

        send_buf[pos++] = (byte)0XFE;
        send_buf[pos++] = (byte)0XFE;
        send_buf[pos++] = cmd;
        if(mConnection!=null){
            return mConnection.bulkTransfer(mWritePoint, send_buf, send_buf.length, 100);

        }else{
            return -1;
        }
    }

    /**
     * Callbacks fire only when the status changes, and each one gets its own XYEnvPacket on the
     * caller's thread.
     */
    public final void notifyConnectStatus(int status){
        if(connect_status!=status) {
            connect_status = status;
            for (Object key : callback_env.keySet()) {
                Log.e("ZXYBUsbManager", "onConnectStatus: "+callback_env.size());
                callback_env.get(key).onXYEnvNotifyProc((new XYEnvPacket(status)));
            }
        }
    }
    public final void log(String title,String msg){
        Log.e("ZXYBUsbManager",title+": "+msg);
    }
    /**
     * The frame is FE FE 19 with cmd at byte 7. It also returns -1 when there is no write
     * endpoint.
     */
    public final int sendConfig(byte cmd){
        byte[] send_buf = new byte[64];
        send_buf[0] = (byte)0XFE;
        send_buf[1] = (byte)0XFE;
        send_buf[2] = (byte)0X19;
        send_buf[7] = cmd;
        if(mConnection!=null && mWritePoint!=null) {
            return  mConnection.bulkTransfer(mWritePoint, send_buf, send_buf.length, 100);
        }
        else{
            return -1;
        }
    }
    /**
     * The device must already have USB permission. Any old connection is closed first, and status
     * 3 is reported before the endpoints are chosen.
     */
    public final void connect(){
        if(mDevice!=null){
            if(mConnection!=null){
                mConnection.close();
                mConnection=null;
            }
            notifyConnectStatus(3);

            UsbInterface intf = mDevice.getInterface(2);
            // Both branches assign the same value, so the last IN and last OUT endpoint on
            // interface 2 are the ones kept.
            for (int k = 0; k < intf.getEndpointCount(); k++) {
                UsbEndpoint ep = intf.getEndpoint(k);
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    if (mReadPoint == null) {
                        mReadPoint = ep;
                    } else {
                        mReadPoint = null;
                        mReadPoint = ep;
                    }
                } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    if (mWritePoint == null) {
                        mWritePoint = ep;
                    }
                    else {
                        mWritePoint = null;
                        mWritePoint = ep;
                    }
                }
            }

            mConnection = mUsbManager.openDevice(mDevice);
            // Status 2 is reported if the device could not be opened or either endpoint is
            // missing.
            if (mConnection == null || mWritePoint == null
                    || mReadPoint == null) {
                notifyConnectStatus(2);
                return;
            }
            else {
                // Passing force as true lets Android detach a kernel driver from the interface.
                mConnection.claimInterface(intf, true);
                // If config 3 fails, it is sent once more. A negative second result reports status
                // 0, and a zero result starts nothing.
                int size=sendConfig((byte) 3);
                if(size>0) {
                    log("switchChannel"," switchChannel 03");
                    sendCommand((byte) 4);
                    sendCommand((byte) 4);
                    // running must be true before the loops are submitted, or they would exit at
                    // once. The executor needs room for both loops at the same time, because each
                    // one runs until running is cleared.
                    running=true;
                    executor.submit(receivePacket);
                    executor.submit(dispatchLoop);
                }
                else
                {
                    log("switchChannel"," switchChannel 03 else");
                    int result=sendConfig((byte) 3);
                    if(result<0){
                        notifyConnectStatus(0);
                    }
                    else if(result>0){
                        sendCommand((byte) 4);
                        sendCommand((byte) 4);
                        running=true;
                        executor.submit(receivePacket);
                        executor.submit(dispatchLoop);
                    }
                }
            }
        }
    }
}

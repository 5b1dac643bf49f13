// Stand-in for the live SDK's remembered Bluetooth writing pad: its name and address.
package com.baijiayun.livecore.models;

public class LPBleDevice {
    public String name;
    public String address;

    public LPBleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

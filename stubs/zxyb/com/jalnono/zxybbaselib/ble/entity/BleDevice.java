// Stand-in for the writing-pad library's Bluetooth device entry (com.jalnono.zxybbaselib.ble.entity): a pad
// found by a Bluetooth scan.
package com.jalnono.zxybbaselib.ble.entity;

public class BleDevice {
    private final String name;
    private final String address;

    public BleDevice(String name, String address) {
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

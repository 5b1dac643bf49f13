// Stand-in for the live SDK's constants: only the ones the project names.
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum LPUserType {
        Student, Teacher, Assistant, Visitor
    }

    /** Whether the room's cloud recording runs. */
    public enum CloudRecordStatus {
        Stopped, Recording
    }

    public enum LPPosition {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    /** How a writing pad is attached. */
    public enum ZXYBConnectType {
        TYPE_BLE, TYPE_SERIALPORT, TYPE_USB
    }

    /** Where a writing pad's connection stands. */
    public enum ZXYBConnectStatus {
        CONNECT_STATUS_SUCCESS, CONNECT_STATUS_FAIL, CONNECT_STATUS_SLEEP, CONNECT_STATUS_UNKOWN, CONNECT_STATUS_CONNECTING
    }
}

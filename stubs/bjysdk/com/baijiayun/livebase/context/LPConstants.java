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

    /** Kinds of class room. */
    public enum LPRoomType {
        Single, OneOnOne, Multi, SmallGroup, NewSmallGroup, DoubleTeachers
    }

    /** Room layout templates. */
    public enum TemplateType {
        LIVE_WALL, VIDEO
    }

    /** How courseware pages are drawn: animated or as pictures. */
    public enum PPTViewType {
        ANIM, STATIC
    }

    /** How courseware fills its area. */
    public enum LPPPTShowWay {
        SHOW_FULL_SCREEN, SHOW_COVERED
    }

    /** Whom a chat ban covers. */
    public enum LPForbidChatType {
        TYPE_ALL, TYPE_GROUP
    }

    /** Whether a room carries video or sound only. */
    public enum LPMediaType {
        Audio, Video
    }

    /** Camera capture sizes. */
    public enum LPResolutionType {
        LOW, HIGH, _720, _1080
    }
}

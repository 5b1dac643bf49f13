// Stand-in for the live/video SDK's error value.
package com.baijiayun.livebase.context;

public class LPError {
    /** The video can't be opened (bad id or token, or the local file is missing). */
    public static final int CODE_VIDEO_OPEN_FAILED = -1004;
    /** The room can't be entered (bad room id or sign). */
    public static final int CODE_ENTER_ROOM_FAILED = -2001;

    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LPError{" + code + ", " + message + "}";
    }
}

/*
 * Checked exception for the face-check result. The error code is kept as a field and also put in
 * front of the message, so code 222350 with message "x" reads "222350:x". PoliceCheckResultParser
 * raises it.
 */
package com.velroza.goldbg.util.baidu;

/**
 * Failure of the face check's cloud verification: the service error code (for example 222350 when
 * the ID card photo is missing) with its message, or 10000/11000 for an answer that is not
 * readable.
 */
public class FaceException extends Exception {
    /** The answer is not JSON. */
    public static final int ERROR_JSON = 10000;
    /** The answer has no result although it reports no error. */
    public static final int ERROR_NO_RESULT = 11000;

    private final int errorCode;

    public FaceException(int errorCode, String message) {
        super(errorCode + ":" + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

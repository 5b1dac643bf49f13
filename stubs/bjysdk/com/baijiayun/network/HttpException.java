// Stand-in for the video SDK's network error type, handed to DownloadListener.onError.
package com.baijiayun.network;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

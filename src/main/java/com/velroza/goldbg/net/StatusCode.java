/*
 * Shared constants: integer response status codes and the JSON content type with a UTF-8 charset.
 */
package com.velroza.goldbg.net;

public class StatusCode {
    /**
     * token过期
     */
    public static final int TOKEN_EXPIRED = 10005;
    /**
     * 访问成功
     */
    public static final int HTTP_SUCCESS = 200;
    /**
     * 系统繁忙，提醒用户
     */
    public static final int HTTP_ERROR = 500;

    /**
     * 请求头
     */
    public static final String MediaType_Parse = "application/json; charset=utf-8";


}

/*
 * Only appends a query parameter; nothing is fetched or checked against the service.
 */
package com.baijiayun.livebase.utils;

/**
 * Addresses of pictures on the cloud image service, asking it for a scaled copy.
 */
public class AliCloudImageUtil {

    /**
     * The web address with the service's resize request (mode, e.g. "m_mfit", and the size in pixels); a
     * local or empty address, or one that already asks for processing, is left as it is.
     */
    public static String getScaledUrl(String url, String mode, int width, int height) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains("x-oss-process")) {
            return url;
        }
        String resize = "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
        // An address without a query gains "?x-oss-process=image/resize,m_mfit,w_100,h_200" for
        // "m_mfit", 100 and 200. One that already has "?" gets "&" instead.
        return url + (url.contains("?") ? "&" : "?") + resize;
    }
}

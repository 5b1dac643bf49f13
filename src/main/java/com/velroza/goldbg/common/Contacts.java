package com.velroza.goldbg.common;

import com.blankj.utilcode.util.PathUtils;

/**
 * Shared folders. Each path ends with "/" so a file name can be appended directly.
 */
public class Contacts {

    /**
     * Pictures saved from the app.
     */
    public static final String DOWNLOAD_IMG = PathUtils.getExternalAppPicturesPath() + "/goldbg/";

    /**
     * Course materials downloaded from the app.
     */
    public static final String DOWNLOAD_LINK = PathUtils.getExternalAppDownloadPath() + "/goldbg/";
}

/*
 * Holds the upload destinations the room UI chooses between.
 */
package com.baijiayun.liveuibase.base;

/**
 * Constants of the room UI.
 */
public class BaseUIConstant {

    /** Where an uploaded file goes. */
    public enum UploadType {
        Document, CloudFile, Homework
    }
}

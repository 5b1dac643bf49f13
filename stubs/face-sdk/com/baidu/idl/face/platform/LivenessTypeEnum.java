// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.face.platform;

/** The liveness actions a user can be asked to do. */
public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}

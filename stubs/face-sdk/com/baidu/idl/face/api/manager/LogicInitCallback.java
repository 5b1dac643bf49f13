// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.face.api.manager;

/** Told the result of init: 0 and a message on success, an error code and its message otherwise. */
public interface LogicInitCallback {
    void onCallback(int code, String message);
}

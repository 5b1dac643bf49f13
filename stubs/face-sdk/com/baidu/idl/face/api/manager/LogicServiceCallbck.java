// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.face.api.manager;

import java.util.Map;

/**
 * Told the result of a face recognition: code 0 with "resultJson" (the verification answer), or
 * an error code with "resultMsg".
 */
public interface LogicServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> resultMap);
}

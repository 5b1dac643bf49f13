// Stand-in for the face SDK's high-level API (com.baidu.idl), which no registry here serves: no camera and no native library; only the members the app calls.
package com.baidu.idl.facelive.api.entity;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import java.util.ArrayList;
import java.util.List;

/** Settings of one liveness type: the actions to draw from, how many to ask, the pass score. */
public class LivenessValueModel {
    public List<LivenessTypeEnum> actionList = new ArrayList<>();
    public int actionRandomNumber;
    public float livenessScore;
}

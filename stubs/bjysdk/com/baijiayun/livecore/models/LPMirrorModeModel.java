// Stand-in for the live SDK's mirror-mode order: to all or one user, horizontal/vertical on (1) or off (0).
package com.baijiayun.livecore.models;

public class LPMirrorModeModel {
    public boolean isToAll;
    public int horizonMirrorMode;
    public int verticalMirrorMode;
}

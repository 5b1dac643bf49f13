// Stand-in for the live SDK's speak invite: the invited user and 1 (invited) or 0 (invite withdrawn).
package com.baijiayun.livecore.models;

public class LPSpeakInviteModel {
    public String to;
    public int invite;
}

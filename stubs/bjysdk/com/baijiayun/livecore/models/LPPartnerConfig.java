// Stand-in for the live SDK's partner (customer) configuration of a room: only the settings the UI reads.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPPartnerConfig {
    public PacketLossRate packetLossRate = new PacketLossRate();
    /** 1 when the room offers homework files. */
    public int enableUseHomeWork;
    /** Whether an explained product first shows as a big card (else straight as the small one). */
    public boolean enableLiveSellrecommendProductPopup;
    /** Text of the buy button on an explained product; none when empty. */
    public String productSpeakBtnText;
    /** The room's own word for "product"; the default word when empty. */
    public String productCustomRename;
    /** Whether the room offers the writing pad. */
    public boolean liveEnableUseHandWritingBoard;
    /** Whether a small-group room may hide other students' video. */
    public boolean enableHideOtherStudentVideo;
    /** Whether the teacher may mirror everybody's video. */
    public boolean enableSwitchMirrorMode;
    /** 1 when animated courseware is off for the room. */
    public int PPTAnimationDisable;
    /** Whether the camera may be switched on before class. */
    public boolean enableVideoPreviewBeforeClass;
    /** 1 when students on the stage may draw without a grant. */
    public int liveDisableGrantStudentBrush;
    /** The customer's industry (1: live selling). */
    public int industryType;
    /** 1 when the EE template offers live questions and answers. */
    public int enableLiveQuestionAnswer;
    /** Whether chat shows students apart from teachers. */
    public boolean distinguishChatIdentity;

    /** Loss percentages that divide good / normal / bad / terrible. */
    public static class PacketLossRate {
        public List<Double> packetLossRateLevel = new ArrayList<>();
    }
}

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

    /** Loss percentages that divide good / normal / bad / terrible. */
    public static class PacketLossRate {
        public List<Double> packetLossRateLevel = new ArrayList<>();
    }
}

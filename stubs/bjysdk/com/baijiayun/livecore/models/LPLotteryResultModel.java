// Stand-in for the live SDK's lottery result: the prize, when the lottery began and who won.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLotteryResultModel {
    public String lotteryName;
    public long beginTime;
    public List<LPLotteryHitModel> hitList = new ArrayList<>();

    public static class LPLotteryHitModel {
        public String name;
        public String number;

        public LPLotteryHitModel(String number, String name) {
            this.number = number;
            this.name = name;
        }
    }
}

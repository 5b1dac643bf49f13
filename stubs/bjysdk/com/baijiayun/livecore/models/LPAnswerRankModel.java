// Stand-in for the live SDK's quiz ranking: one row a student (rank, name, group).
package com.baijiayun.livecore.models;

public class LPAnswerRankModel {

    public static class AnswerRankContent {
        public String userNumber;
        public String userName;
        public int rank;
        public int groupId;
    }
}

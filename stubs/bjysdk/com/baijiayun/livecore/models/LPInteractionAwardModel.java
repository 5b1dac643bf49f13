// Stand-in for the live SDK's award (praise) message: what each student got, and to whom an award went
// ("-1" = to the listed students).
package com.baijiayun.livecore.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LPInteractionAwardModel {

    public static class AwardValue {
        public String to;
        public List<String> toStudents;
        /** By student number: the awards the student has. */
        public Map<String, AwardRecord> recordAward = new HashMap<>();
    }

    public static class AwardRecord {
        /** By award type (e.g. "praise"): how many. */
        public Map<String, Integer> typeCount = new HashMap<>();
    }
}

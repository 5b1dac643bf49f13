// Stand-in for the live SDK's labelled group of branch halls.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPBranchHallListInfo {
    public String labelName;
    public List<LPBranchHallInfo> list = new ArrayList<>();
}

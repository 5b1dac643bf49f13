// Stand-in for the live SDK's group entry of a room: its id and its description.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.GroupItem;

public class LPGroupItem {
    public int id;
    public GroupItem groupItemModel;

    public LPGroupItem(int id) {
        this.id = id;
    }
}

// Stand-in for the live SDK's group description (a group of a class split into groups; id 0 is the whole class).
package com.baijiayun.livebase.models;

public class GroupItem {
    public int id;
    public String name;

    public GroupItem(int id) {
        this.id = id;
    }
}

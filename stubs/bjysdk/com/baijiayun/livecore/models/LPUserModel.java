// Stand-in for the live SDK's user of a room: who, in which role and group.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;

public class LPUserModel implements com.baijiayun.livebase.models.imodels.IUserModel {
    public String userId;
    public String number;
    public String name;
    public LPConstants.LPUserType type;
    public int group;
    /** A user of the organization's own account. */
    public boolean organizationUser;

    public LPUserModel(String number, String name, LPConstants.LPUserType type, int group) {
        this.userId = number;
        this.number = number;
        this.name = name;
        this.type = type;
        this.group = group;
    }

    public LPConstants.LPUserType getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getNumber() {
        return number;
    }

    public int getGroup() {
        return group;
    }
}

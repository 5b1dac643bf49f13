// Stand-in for the live SDK's notice that a user was put on (or off) the stage.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.imodels.IUserModel;

public class LPActiveUserModel {
    public IUserModel user;

    public LPActiveUserModel(IUserModel user) {
        this.user = user;
    }
}

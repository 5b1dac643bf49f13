// Stand-in for the live SDK's user interface: who a user of the room is.
package com.baijiayun.livebase.models.imodels;

import com.baijiayun.livebase.context.LPConstants;

public interface IUserModel {
    String getUserId();

    String getNumber();

    LPConstants.LPUserType getType();
}

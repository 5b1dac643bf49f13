// Stand-in for the live SDK's media (speaker) of a user: whose it is and what it sends.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IMediaModel {
    IUserModel getUser();

    boolean isAudioOn();

    boolean isVideoOn();
}

// Stand-in for the live SDK's answer to a speak apply or a teacher's media control: agreed or not, for whom, by whom.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IMediaControlModel {
    boolean isApplyAgreed();

    IUserModel getUser();

    String getSenderUserId();

    boolean isAudioOn();

    boolean isVideoOn();
}

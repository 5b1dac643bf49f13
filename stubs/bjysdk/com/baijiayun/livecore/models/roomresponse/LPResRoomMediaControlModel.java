// Stand-in for the live SDK's media-control message of the room server.
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

/**
 * Holds one media-control answer built from its constructor arguments and hands each value back
 * unchanged through the getters of both interfaces.
 */
public class LPResRoomMediaControlModel implements IMediaControlModel, IMediaModel {
    public IUserModel user;
    public boolean applyAgreed;
    public boolean audioOn;
    public boolean videoOn;
    public String senderUserId;

    public LPResRoomMediaControlModel(IUserModel user, boolean applyAgreed, boolean audioOn, boolean videoOn, String senderUserId) {
        this.user = user;
        this.applyAgreed = applyAgreed;
        this.audioOn = audioOn;
        this.videoOn = videoOn;
        this.senderUserId = senderUserId;
    }

    @Override
    public boolean isApplyAgreed() {
        return applyAgreed;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public String getSenderUserId() {
        return senderUserId;
    }

    @Override
    public boolean isAudioOn() {
        return audioOn;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }
}

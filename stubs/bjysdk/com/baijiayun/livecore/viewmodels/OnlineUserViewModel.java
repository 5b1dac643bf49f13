// Stand-in for the live SDK's online-user view model: users put on or off the stage by the teacher. No room
// server runs here, so nothing is told unless the room's own code is told it.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPActiveUserModel;

import io.reactivex.subjects.PublishSubject;

public class OnlineUserViewModel {
    private final PublishSubject<LPActiveUserModel> activeUserAdd = PublishSubject.create();
    private final PublishSubject<LPActiveUserModel> activeUserRemove = PublishSubject.create();
    private final PublishSubject<LPActiveUserModel> activeUserAddDeny = PublishSubject.create();

    public PublishSubject<LPActiveUserModel> getPublishSubjectOfActiveUserAdd() {
        return activeUserAdd;
    }

    public PublishSubject<LPActiveUserModel> getPublishSubjectOfActiveUserRemove() {
        return activeUserRemove;
    }

    public PublishSubject<LPActiveUserModel> getPublishSubjectOfActiveUserAddDeny() {
        return activeUserAddDeny;
    }
}

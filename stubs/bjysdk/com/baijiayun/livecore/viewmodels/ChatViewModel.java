// Stand-in for the live SDK's chat view model: the room-wide chat ban (a teacher or assistant switches it).
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPForbidChatModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatViewModel {
    private final LiveRoom liveRoom;
    private final PublishSubject<LPForbidChatModel> forbidAll = PublishSubject.create();
    private boolean forbidAllChat;

    public ChatViewModel(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isForbidAllChat() {
        return forbidAllChat;
    }

    /** Bans (true) or allows the chat for everybody; false when the user may not. */
    public boolean requestForbidAllChat(boolean forbid) {
        if (!liveRoom.isTeacherOrAssistant()) {
            return false;
        }
        forbidAllChat = forbid;
        forbidAll.onNext(new LPForbidChatModel(LPConstants.LPForbidChatType.TYPE_ALL, forbid));
        return true;
    }

    public Observable<LPForbidChatModel> getObservableOfForbidAllChatStatus() {
        return forbidAll;
    }
}

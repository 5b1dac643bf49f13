// Stand-in for the live SDK's toolbox view model (lottery, quizzes ...). No room server is reached: a lottery
// winner's form is kept with the room (by lottery) and the answer is that it was taken; a test's call stands for
// the server telling a lottery's result.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLotteryResultModel;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ToolBoxViewModel {

    private final LiveRoom liveRoom;
    /** Winner forms by lottery start time: name, phone, address. */
    private final Map<Long, String[]> lotteryForms = new LinkedHashMap<>();

    public ToolBoxViewModel(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /** Lottery results, as the room's server tells them when a lottery ends. */
    private final PublishSubject<LPLotteryResultModel> lottery = PublishSubject.create();

    public void onLotteryResultByServer(LPLotteryResultModel result) {
        lottery.onNext(result);
    }

    public Observable<LPLotteryResultModel> getObservableOfLottery() {
        return lottery;
    }

    /** Hands in the winner's form of the lottery that began at beginTime; a second form replaces the first. */
    public Observable<Boolean> sendLotteryResult(long beginTime, String name, String phone, String address) {
        return Observable.fromCallable(() -> {
            synchronized (lotteryForms) {
                lotteryForms.put(beginTime, new String[]{name, phone, address, liveRoom.getCurrentUser().number});
            }
            return true;
        });
    }
}

/*
 * Defines the view and presenter sides of a playback screen. Each presenter request takes a JSON
 * string or a video id, and its result comes back through the view method of the same name as a
 * parsed bean.
 */
package com.velroza.goldbg.ui.course_live_back;

import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.live.LiveLastLiveLogBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerInfoBean;

public interface CourseLiveBackContract {

    interface View extends BaseContract.IView {
        //播放
        void playLive(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean);
        void getLivePlaybackInfo(LivePlaybackPlayerInfoBean bean);
        //上次观看的直播记录
        void liveLastLiveLog(LiveLastLiveLogBean bean);
        //保存播放进度
        void courseSpecialSavePlayProgress(BaseBean baseBean);
        //保存学习日志
        void studyLogSave(BaseBean baseBean);
        //保存学习日志和播放记录
        void saveStudyLogAndPlayRecord(BaseBean baseBean);
        /**
         * The only failure callback in the contract, paired with saveStudyLogAndPlayRecord; no
         * other request has an error method here.
         */
        void saveStudyLogAndPlayRecordError();
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        //播放
        void playLive(String jsonStr);
        void getLivePlaybackInfo(String videoId);
        //上次观看的直播记录
        void liveLastLiveLog(String jsonStr);
        //保存播放进度
        void courseSpecialSavePlayProgress(String json);
        //保存学习日志
        void studyLogSave(String json);
        //保存学习日志和播放记录
        void saveStudyLogAndPlayRecord(String json);
    }
}

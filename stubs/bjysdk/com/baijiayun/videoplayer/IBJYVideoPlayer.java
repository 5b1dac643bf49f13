// Stand-in for the video SDK's player interface. Built by
// VideoPlayerFactory.Builder; times are in seconds.
package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoType;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnVideoQuizListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;

public interface IBJYVideoPlayer {
    /** Opens an online video by id with its play token, then prepares and starts it. */
    void setupOnlineVideoWithId(long videoId, String token);

    /** Opens a downloaded video from its file, then prepares and starts it. */
    void setupLocalVideoWithDownloadModel(DownloadModel downloadModel);

    void play();

    void pause();

    void seek(int seconds);

    void release();

    int getCurrentPosition();

    int getDuration();

    PlayerStatus getPlayerStatus();

    VideoItem getVideoInfo();

    boolean getSupportBackgroundAudio();

    void supportBackgroundAudio(boolean support);

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnPlayerErrorListener(OnPlayerErrorListener listener);

    /** Told, in seconds, where each seek started and where it landed. */
    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    /** The videos opened, as each is prepared. */
    Observable<VideoItem> getLoadVideoInfoObservable();

    /** Where the opened video resumed (the remembered break point), in seconds; 0 when it started afresh. */
    int getVideoMemoryPoint();

    /** Whether the opened video is the content or an advert. */
    VideoType getVideoType();

    /** Told when an opened video shows its first picture. */
    void addOnFirstFrameListener(OnFirstFrameListener listener);

    /** Hands the in-video quizzes of a video to the listener (on the main thread). */
    void getVideoQuizList(String videoId, String userId, String token, OnVideoQuizListener listener);

    /** Whether subtitles start switched on. */
    boolean subtitleDefaultEnabled();

    boolean isPlaying();

    /** Stops playback; the video has to be opened again to play. */
    void stop();
}

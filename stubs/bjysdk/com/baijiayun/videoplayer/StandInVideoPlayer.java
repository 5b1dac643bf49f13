// Stand-in for the video SDK's player engine: no decoding or rendering. It opens a video id with a token (or a
// downloaded file), reports INITIALIZED -> PREPARED -> STARTED, advances its position one second per second on
// the main looper while playing (reporting the playing time), pauses, seeks, completes at the end and reports
// an error for a video it can't open.
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.constant.VideoType;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnFirstFrameListener;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.listeners.OnVideoQuizListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class StandInVideoPlayer implements IBJYVideoPlayer {
    /** Length given to every video, in seconds: nothing is decoded, so no real length is known. */
    static final int DEFAULT_DURATION = 600;
    /** Break-point positions by video id, for this process. */
    private static final Map<Long, Integer> BREAK_POINTS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new CopyOnWriteArrayList<>();
    private final List<OnFirstFrameListener> firstFrameListeners = new CopyOnWriteArrayList<>();
    private final PublishSubject<VideoItem> loadedVideos = PublishSubject.create();
    /** Where the opened video resumed. */
    private int memoryPoint;
    private final boolean looping;
    private final boolean breakPointPlay;
    private boolean backgroundAudio;
    private boolean pausedByLifecycle;
    private boolean released;
    private PlayerStatus status;
    private VideoItem videoItem;
    private int position;
    /** Bumped on every new setup, so steps posted for an older video are dropped. */
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != PlayerStatus.STATE_STARTED) {
                return;
            }
            // The position advances by a one-second timer on the main looper and not by decoded
            // media, so it moves in whole seconds only.
            position = Math.min(position + 1, videoItem.duration);
            rememberPosition();
            for (OnPlayingTimeChangeListener l : timeListeners) {
                l.onPlayingTimeChange(position, videoItem.duration);
            }
            if (status != PlayerStatus.STATE_STARTED) {
                return;
            }
            if (position >= videoItem.duration) {
                if (looping) {
                    position = 0;
                } else {
                    setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
                    return;
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    StandInVideoPlayer(boolean looping, boolean backgroundAudio, boolean breakPointPlay, Lifecycle lifecycle) {
        this.looping = looping;
        this.backgroundAudio = backgroundAudio;
        this.breakPointPlay = breakPointPlay;
        if (lifecycle != null) {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_STOP && !backgroundAudio() && status == PlayerStatus.STATE_STARTED) {
                        pause();
                        pausedByLifecycle = true;
                    } else if (event == Lifecycle.Event.ON_START && pausedByLifecycle) {
                        pausedByLifecycle = false;
                        play();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        release();
                    }
                }
            });
        }
    }

    private boolean backgroundAudio() {
        return backgroundAudio;
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        boolean ok = videoId > 0 && token != null && !token.isEmpty();
        open(videoId, ok, "视频" + videoId + "无法打开");
    }

    @Override
    public void setupLocalVideoWithDownloadModel(DownloadModel downloadModel) {
        File file = downloadModel == null ? null : downloadModel.getVideoFile();
        // A local file counts as playable when it exists and is not empty. Its contents are never
        // read, so a damaged file still "plays" here, whereas a decoding player would fail on it.
        boolean ok = file != null && file.isFile() && file.length() > 0;
        open(downloadModel == null ? 0 : downloadModel.videoId, ok, "本地视频文件不存在");
    }

    private void open(long videoId, boolean ok, String error) {
        if (released) {
            return;
        }
        handler.removeCallbacks(tick);
        final int gen = ++generation;
        status = null;
        position = 0;
        videoItem = null;
        if (!ok) {
            handler.post(() -> {
                if (gen != generation || released) {
                    return;
                }
                LPError lpError = new LPError(LPError.CODE_VIDEO_OPEN_FAILED, error);
                for (OnPlayerErrorListener l : errorListeners) {
                    l.onError(lpError);
                }
            });
            return;
        }
        VideoItem item = new VideoItem();
        item.videoId = videoId;
        item.duration = DEFAULT_DURATION;
        videoItem = item;
        if (breakPointPlay && BREAK_POINTS.containsKey(videoId)) {
            position = BREAK_POINTS.get(videoId);
        }
        memoryPoint = position;
        handler.post(() -> {
            if (gen != generation || released) {
                return;
            }
            setStatus(PlayerStatus.STATE_INITIALIZED);
        });
        handler.post(() -> {
            if (gen != generation || released) {
                return;
            }
            loadedVideos.onNext(videoItem);
            setStatus(PlayerStatus.STATE_PREPARED);
            // A listener may pause (or release) while handling PREPARED; only an untouched player starts.
            if (gen == generation && status == PlayerStatus.STATE_PREPARED) {
                play();
            }
        });
    }

    @Override
    public void play() {
        if (released || videoItem == null || status == null || status == PlayerStatus.STATE_STARTED
                || status == PlayerStatus.STATE_INITIALIZED || status == PlayerStatus.STATE_STOPPED) {
            return;
        }
        if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            position = 0;
        }
        pausedByLifecycle = false;
        boolean first = status == PlayerStatus.STATE_PREPARED;
        setStatus(PlayerStatus.STATE_STARTED);
        if (first) {
            for (OnFirstFrameListener l : firstFrameListeners) {
                l.onFirstFrame();
            }
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void pause() {
        if (status == PlayerStatus.STATE_STARTED || status == PlayerStatus.STATE_PREPARED) {
            handler.removeCallbacks(tick);
            setStatus(PlayerStatus.STATE_PAUSED);
        }
    }

    @Override
    public void seek(int seconds) {
        if (videoItem == null || released) {
            return;
        }
        int from = position;
        position = Math.max(0, Math.min(seconds, videoItem.duration));
        rememberPosition();
        for (OnSeekCompleteListener l : seekListeners) {
            l.onSeekComplete(from, position);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (status != null) {
            setStatus(PlayerStatus.STATE_STOPPED);
        }
        released = true;
        statusListeners.clear();
        timeListeners.clear();
        errorListeners.clear();
        seekListeners.clear();
        firstFrameListeners.clear();
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return videoItem == null ? 0 : videoItem.duration;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public VideoItem getVideoInfo() {
        return videoItem;
    }

    @Override
    public boolean getSupportBackgroundAudio() {
        return backgroundAudio;
    }

    @Override
    public void supportBackgroundAudio(boolean support) {
        backgroundAudio = support;
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        if (!released) {
            statusListeners.add(listener);
        }
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        if (!released) {
            timeListeners.add(listener);
        }
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
        if (!released) {
            errorListeners.add(listener);
        }
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (!released) {
            seekListeners.add(listener);
        }
    }

    @Override
    public Observable<VideoItem> getLoadVideoInfoObservable() {
        return loadedVideos;
    }

    @Override
    public int getVideoMemoryPoint() {
        return memoryPoint;
    }

    @Override
    public VideoType getVideoType() {
        return videoItem == null ? VideoType.ContentVideo : videoItem.type;
    }

    @Override
    public void addOnFirstFrameListener(OnFirstFrameListener listener) {
        if (!released) {
            firstFrameListeners.add(listener);
        }
    }

    /** The stand-in knows no quizzes: the list is empty. */
    @Override
    public void getVideoQuizList(String videoId, String userId, String token, OnVideoQuizListener listener) {
        handler.post(() -> listener.onQuizList(new java.util.ArrayList<>()));
    }

    @Override
    public boolean subtitleDefaultEnabled() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return status == PlayerStatus.STATE_STARTED;
    }

    @Override
    public void stop() {
        if (status == null || released) {
            return;
        }
        handler.removeCallbacks(tick);
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    private void rememberPosition() {
        if (breakPointPlay && videoItem != null) {
            BREAK_POINTS.put(videoItem.videoId, position);
        }
    }

    private void setStatus(PlayerStatus newStatus) {
        status = newStatus;
        for (OnPlayerStatusChangeListener l : statusListeners) {
            l.onStatusChange(newStatus);
        }
    }
}

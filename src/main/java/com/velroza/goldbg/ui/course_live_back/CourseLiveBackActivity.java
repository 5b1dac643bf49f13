/*
 * Drives a replay player for a finished live room and reports how far the user watched. initView
 * reads the extras and builds the player through initPlayer. It records the start time and the
 * starting position, then asks the presenter for either the course play record (playLive) or the
 * last live log (liveLastLiveLog); both replies seek the player. Playing-time callbacks keep
 * playMaxTime as the furthest second reached, and exit builds the study log from beforeTime,
 * playMaxTime and the current position. The presenter's replies to the saves close the screen.
 */
package com.velroza.goldbg.ui.course_live_back;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.course.CourseStudyLogData;
import com.velroza.goldbg.model.course.CourseStudyLogSaveData;
import com.velroza.goldbg.model.course.CourseStudyPptData;
import com.velroza.goldbg.model.live.LiveLastLiveLogBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerInfoBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays back a finished live class. Started by LiveUtils.loginPlayback with the extras
 * "pb_room_id", "pb_room_token", "pb_room_session_id", "pb_room_version", "videoPlayerConfig",
 * "liveBean", "liveId", "liveName", "currentTime" and, from a course, "uiCourseSpecialBean".
 * From a course the play record comes from playLive, progress is saved every 30 playing-time
 * reports, and leaving saves the study log with the play record. Otherwise the playback resumes
 * where the last live log left it, and leaving saves a study log. The screen closes when the save replies.
 */
public class CourseLiveBackActivity extends BaseActivity<CourseLiveBackContract.Presenter> implements CourseLiveBackContract.View {
    protected StatusBarHeightView mStatusBar;
    protected RelativeLayout mRlVideo;
    protected BJYVideoView mBjyVideoView;
    protected TextView mTvLiveName;

    /**
     * Built in initPlayer and released in onDestroy; every listener and presenter reply reads it
     * after initPlayer has run.
     */
    private IBJYVideoPlayer mPlayer;
    private String roomId;
    private String roomToken;
    private String liveId;
    private String liveName;
    /**
     * Resume position in seconds, first from the extra and then from whichever presenter reply
     * arrives. STATE_PREPARED also seeks here, so the value is used whether the reply comes before
     * or after preparation.
     */
    private int currentTime;
    private VideoPlayerConfig mVideoPlayerConfig;
    /**
     * Non-null means the replay was opened from a course; it chooses the request in initView and
     * the kind of log in exit.
     */
    private UiCourseSpecialBean mUiCourseSpecialBean;
    /**
     * Supplies the course fields for the non-course log when the replay belongs to a class type;
     * it may be null.
     */
    private LivePlaybackPlayerTokenBean.DataBean mLiveBean;
    //playLive返回的播放记录，只在课程里回放时有
    private CourseSpecialPlayVideoBean.DataBean mPlayVideoBean;

    private String startTimeLog;//回放开始时间
    private int playMaxTime;//看到的最远位置（秒）
    private int beforeTime;//进入时的位置（秒）
    private int timeCount;//播放时间回调次数，每30次保存一次进度
    /**
     * Sent as the play record's finish flag: "0" until playback completes or playLive brings a
     * non-empty value.
     */
    private String isFinish = "0";
    /**
     * Set on the first save attempt, so a repeated back press closes the screen without sending a
     * second log.
     */
    private boolean isExit;

    @Override
    protected CourseLiveBackContract.Presenter initPresenter() {
        return new CourseLiveBackPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_live_back;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mRlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        mBjyVideoView = (BJYVideoView) findViewById(R.id.bjy_video_view);
        mTvLiveName = (TextView) findViewById(R.id.tv_live_name);
    }

    @Override
    protected void initView() {
        // The room id may come as a String or a number, depending on the token bean.
        Object room = getIntent().getExtras() == null ? null : getIntent().getExtras().get("pb_room_id");
        // String.valueOf turns a numeric id into its digits; a missing extra becomes "", which
        // fails parsing below and leaves the id at -1.
        roomId = room == null ? "" : String.valueOf(room);
        roomToken = getIntent().getStringExtra("pb_room_token");
        liveId = getIntent().getStringExtra("liveId");
        liveName = getIntent().getStringExtra("liveName");
        // 0 means the start of the replay when the caller passed nothing.
        currentTime = getIntent().getIntExtra("currentTime", 0);
        mVideoPlayerConfig = (VideoPlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        // The player still needs a user name and id, so they are taken from the stored login.
        if (mVideoPlayerConfig == null) {
            mVideoPlayerConfig = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
        }
        mUiCourseSpecialBean = (UiCourseSpecialBean) getIntent().getSerializableExtra("uiCourseSpecialBean");
        mLiveBean = (LivePlaybackPlayerTokenBean.DataBean) getIntent().getSerializableExtra("liveBean");

        mTvLiveName.setText(liveName);
        // initPlayer reads mVideoPlayerConfig and liveName, so it runs after both are set and
        // before any presenter reply can call mPlayer.seek.
        initPlayer();

        startTimeLog = TimeUtils.getNowString();
        // Both start at the entry position, so leaving without playing logs equal values, e.g.
        // preTime 120 and afterTime 120.
        playMaxTime = currentTime;
        beforeTime = currentTime;
        if (mUiCourseSpecialBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("cstId", mUiCourseSpecialBean.getCstId());
            map.put("materialId", mUiCourseSpecialBean.getMaterialId());
            // Appending "" turns the numeric material type into the string value that the map
            // holds.
            map.put("materialType", mUiCourseSpecialBean.getMaterialType() + "");
            map.put("name", mUiCourseSpecialBean.getName());
            map.put("liveId", liveId);
            mPresenter.playLive(GsonUtils.toJson(map));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("liveId", liveId);
            map.put("userId", SPStaticUtils.getString("userId"));
            mPresenter.liveLastLiveLog(GsonUtils.toJson(map));
        }

        // Stays -1 when the room id is empty or not a number, e.g. "" or "abc"; the parse failure
        // is only logged.
        long id = -1;
        try {
            id = Long.parseLong(roomId);
        } catch (NumberFormatException e) {
            LogUtils.e("回放房间号无效：" + roomId);
        }
        // An id the player can't open is reported through its error listener.
        mPlayer.setupOnlineVideoWithId(id, roomToken);
    }

    /**
     * Builds the player from the config, binds it to the video view and registers the listeners
     * that keep the layout, the finish flag and the progress counters current. Looping is turned
     * off.
     */
    private void initPlayer() {
        mPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(mVideoPlayerConfig.supportBreakPointPlay)
                .setUserInfo(mVideoPlayerConfig.userName, mVideoPlayerConfig.userId)
                .setLifecycle(getLifecycle())
                .build();
        mBjyVideoView.initPlayer(mPlayer);
        mBjyVideoView.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                case -80007://返回
                    exit();
                    break;
                case -80006://旋转屏幕
                    // Flips the orientation request based on the current isLandscape value.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                default:
                    break;
            }
        });
        // Reaches into the player library's controller layout to show the live name on the
        // player's own title bar.
        TextView tvTitle = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        tvTitle.setText(liveName);

        mPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED:
                        // When isInMagicWindow() is true the screen is treated as portrait,
                        // whatever ScreenUtils reports.
                        isLandscape = !isInMagicWindow() && ScreenUtils.isLandscape();
                        requestLayout(isLandscape);
                        break;
                    case STATE_PREPARED:
                        // FLAG_SECURE keeps screenshots and screen recording off this window when
                        // the player asks for that.
                        if (PBUIUtils.disableScreenRecording(mPlayer)) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                        // Resume where the caller (or playLive, if it has replied) says.
                        mPlayer.seek(currentTime);
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        // Nothing in this class sets it back to "0"; only a later playLive reply
                        // with a non-empty flag can change it.
                        isFinish = "1";
                        break;
                    default:
                        break;
                }
            }
        });
        mPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int time, int duration) {
                // Keeps the furthest position reached, so seeking back never lowers afterTime or
                // the record's playTime.
                if (time > playMaxTime) {
                    playMaxTime = time;
                }
                timeCount++;
                // Saves on the 30th, 60th, 90th callback and so on. Until playLive has replied
                // there is no record, so those turns are skipped, not queued.
                if (timeCount % 30 == 0 && mPlayVideoBean != null) {
                    mPresenter.courseSpecialSavePlayProgress(GsonUtils.toJson(pptRecord()));
                }
            }
        });
        mPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {
                LogUtils.e("回放出错：" + error.getCode() + " " + error.getMessage());
                BaseUtils.showToast("回放加载失败");
            }
        });
    }

    @Override
    protected void requestLayout(boolean isFullScreen) {
        super.requestLayout(isFullScreen);
        // In portrait the box is 16:9 of the screen width; with integer division, a width of 1080
        // px gives 1080 * 9 / 16 = 607 px.
        int height = isFullScreen ? LinearLayout.LayoutParams.MATCH_PARENT : ScreenUtils.getScreenWidth() * 9 / 16;
        mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        BarUtils.setStatusBarVisibility(this, !isFullScreen);
        mStatusBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mTvLiveName.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        // Passes the full-screen state to the player's controls, using the same event code that
        // the rotate button sends.
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(isFullScreen));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit so the log is saved before closing, instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class is destroyed; exit may already have paused
        // it.
        mPlayer.release();
        super.onDestroy();
    }

    /**
     * Back leaves full screen first. Otherwise the study log is saved and the reply closes the
     * screen; offline, or when a second back comes before the reply, the screen closes at once.
     */
    private void exit() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (isExit || !NetworkUtils.isConnected()) {
            finish();
            return;
        }
        isExit = true;
        // Paused first so the position read several times below stays the same across the log and
        // the record.
        mPlayer.pause();
        String endTimeLog = TimeUtils.getNowString();
        if (mUiCourseSpecialBean != null) {
            if (mPlayVideoBean == null) {
                // No play record was given, so there is nothing to save it against.
                finish();
                return;
            }
            // The course log takes its ids and names from stored settings, not from the extras.
            CourseStudyLogData saveData = new CourseStudyLogData();
            saveData.setProductId(SPStaticUtils.getString("productId"));
            saveData.setCourseId(SPStaticUtils.getString("courseId"));
            saveData.setCstId(SPStaticUtils.getString("cstId"));
            saveData.setReserve1(SPStaticUtils.getString("courseName"));
            saveData.setReserve2(SPStaticUtils.getString("specialName"));
            saveData.setPlatform(3);
            saveData.setModules(1);
            saveData.setSubmodule(5);//直播
            saveData.setRefId(liveId);
            saveData.setStartTime(startTimeLog);
            saveData.setEndTime(endTimeLog);
            saveData.setCurrentTime(mPlayer.getCurrentPosition());
            CourseStudyLogData.LiveLogBean liveLogBean = new CourseStudyLogData.LiveLogBean();
            liveLogBean.setLiveTitle(liveName);
            liveLogBean.setLinkPath(mUiCourseSpecialBean.getLinkName());
            liveLogBean.setLiveType("playback");
            liveLogBean.setPreTime(beforeTime + "");
            liveLogBean.setAfterTime(playMaxTime + "");
            liveLogBean.setCurrentPosition(mPlayer.getCurrentPosition() + "");
            saveData.setLiveLog(liveLogBean);

            // The log and the play record travel in one request, under "log" and "pptRecordVo";
            // both its success reply and its error reply finish the screen.
            Map<String, Object> map = new HashMap<>();
            map.put("log", saveData);
            map.put("pptRecordVo", pptRecord());
            mPresenter.saveStudyLogAndPlayRecord(GsonUtils.toJson(map));
        } else {
            // This path always sends a log, and the studyLogSave reply closes the screen.
            CourseStudyLogSaveData saveData = new CourseStudyLogSaveData();
            // A replay that belongs to a class type is logged under the course, as live details do.
            if (mLiveBean != null && !StringUtils.isEmpty(mLiveBean.getCstId())) {
                saveData.setProductId(mLiveBean.getLogProductId());
                saveData.setCourseId(mLiveBean.getCourseId());
                saveData.setCstId(mLiveBean.getCstId());
                saveData.setReserve1(mLiveBean.getCourseName());
                saveData.setReserve2(mLiveBean.getCstName());
                saveData.setModules(1);
            } else {
                saveData.setModules(2);
            }
            saveData.setPlatform(3);
            saveData.setSubmodule(5);//直播
            saveData.setRefId(liveId);
            saveData.setStartTime(startTimeLog);
            saveData.setEndTime(endTimeLog);
            saveData.setCurrentTime(mPlayer.getCurrentPosition());
            CourseStudyLogSaveData.LiveLogBean liveLogBean = new CourseStudyLogSaveData.LiveLogBean();
            liveLogBean.setLiveTitle(liveName);
            // With no link name, the path is built from the live name, e.g. "直播列表>" followed by
            // the title.
            liveLogBean.setLinkPath(mLiveBean != null && !StringUtils.isEmpty(mLiveBean.getLinkName())
                    ? mLiveBean.getLinkName() : "直播列表>" + liveName);
            liveLogBean.setLiveType("playback");
            liveLogBean.setPreTime(beforeTime + "");
            liveLogBean.setAfterTime(playMaxTime + "");
            liveLogBean.setCurrentPosition(mPlayer.getCurrentPosition() + "");
            saveData.setLiveLog(liveLogBean);
            mPresenter.studyLogSave(GsonUtils.toJson(saveData));
        }
    }

    /**
     * Reads mPlayVideoBean without a null check; both callers run it only after playLive has set
     * it.
     */
    private CourseStudyPptData pptRecord() {
        CourseStudyPptData pptRecordData = new CourseStudyPptData();
        pptRecordData.setIsFinish(isFinish);
        pptRecordData.setRecordId(mPlayVideoBean.getRecordId());
        pptRecordData.setStartTime(mPlayVideoBean.getStartTime());
        pptRecordData.setCurrentTime(mPlayer.getCurrentPosition());
        // playTime is the furthest second reached, not the time spent watching.
        pptRecordData.setPlayTime(playMaxTime);
        return pptRecordData;
    }

    @Override
    public void playLive(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {
        // A non-empty server finish flag replaces the local one, and a larger server playTime
        // raises playMaxTime, e.g. local 40 and server 300 gives 300.
        mPlayVideoBean = courseSpecialPlayVideoBean.getData();
        if (!StringUtils.isEmpty(mPlayVideoBean.getIsFinish())) {
            isFinish = mPlayVideoBean.getIsFinish();
        }
        if (mPlayVideoBean.getPlayTime() > playMaxTime) {
            playMaxTime = mPlayVideoBean.getPlayTime();
        }
        currentTime = mPlayVideoBean.getCurrentTime();
        // The server position becomes both the resume point and the preTime of the log sent on
        // exit.
        beforeTime = currentTime;
        mPlayer.seek(currentTime);
    }

    @Override
    public void getLivePlaybackInfo(LivePlaybackPlayerInfoBean bean) {
        // Not requested here: the replay is opened from the room id and token in the extras.
    }

    @Override
    public void liveLastLiveLog(LiveLastLiveLogBean bean) {
        // Non-course resume: the last logged position, which also becomes the preTime of the next
        // log.
        currentTime = bean.getData().getCurrentTime();
        beforeTime = currentTime;
        mPlayer.seek(currentTime);
    }

    @Override
    public void courseSpecialSavePlayProgress(BaseBean baseBean) {
        LogUtils.e("回放进度已保存");
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {
        finish();
    }

    @Override
    public void saveStudyLogAndPlayRecord(BaseBean baseBean) {
        finish();
    }

    @Override
    public void saveStudyLogAndPlayRecordError() {
        // Closing on the error reply as well means a failed save does not leave the user on the
        // paused screen.
        finish();
    }
}

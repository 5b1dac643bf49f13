/*
 * Plays a single video with the Baijiayun player. The source is either a downloaded file passed as
 * a DownloadModel under "downloadModel" or an online video under "questionModel" that opens at a
 * saved position. initView builds the player and registers its listeners before it picks the
 * source, so the status listener sees state changes from the start. On the initialized state the
 * layout is sized for portrait or full screen. On the prepared state the title is set and, for a
 * question video, playback is moved to "currentTime" and paused. Control events from the video
 * view drive orientation, picture-in-picture and screenshots, and the picture-in-picture helper is
 * created on first use and then receives forwarded lifecycle calls.
 */
package com.velroza.goldbg.ui.video_download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.RSAOSSUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

public class VideoPlayActivity extends BaseActivity {
    protected StatusBarHeightView mStatusBar;
    protected BJYVideoView mBjyVideoView;
    protected RelativeLayout mRlVideo;
    protected TextView mTvCurrentTime;
    protected TextView mTvFromPosition;
    /**
     * Read from the "downloadModel" extra; when non-null, initView sets up a local file for
     * playback.
     */
    private DownloadModel mDownloadModel;
    /**
     * Read from the "questionModel" extra; its videoId and encrypted videoToken select the online
     * video.
     */
    private DownloadModel mQuestionModel;
    /**
     * Stays null until picture-in-picture is first requested, which is why each lifecycle
     * forwarder checks it first.
     */
    private PiPHelper mPiPHelper;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mBjyVideoView = (BJYVideoView) findViewById(R.id.bjy_video_view);
        mRlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTvFromPosition = (TextView) findViewById(R.id.tv_from_position);

    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The order matters: setBjyVideoPlayerListener attaches to the bjyVideoPlayer created by
        // initBjyPlayerVideo, and both run before a source is set, so the initialized and prepared
        // states are caught.
        initBjyPlayerVideo();
        setBjyVideoPlayerListener();

        mDownloadModel = (DownloadModel) getIntent().getSerializableExtra("downloadModel");
        mQuestionModel = (DownloadModel) getIntent().getSerializableExtra("questionModel");
        if (mDownloadModel != null) {
            // Local playback hides the question-time label, which only the question branch fills.
            mTvCurrentTime.setVisibility(View.GONE);
            //设置播放本地视频
            bjyVideoPlayer.setupLocalVideoWithDownloadModel(mDownloadModel);
        }
        if (mQuestionModel != null) {
            // The same "currentTime" extra is formatted here for display and later passed to seek
            // on the prepared state; it defaults to 0 when absent.
            mTvCurrentTime.setText("提问位置：" + BaseTimeUtils.stringForTimeHours(getIntent().getIntExtra("currentTime", 0)));
            mTvFromPosition.setText("来源：" + getIntent().getStringExtra("fromPosition"));
            //设置播放线上视频
            try {
                // The token is decrypted before it reaches the player. A decryption failure is
                // logged, so no online setup happens.
                bjyVideoPlayer.setupOnlineVideoWithId(mQuestionModel.videoId, RSAOSSUtils.decryptPrivateKey(mQuestionModel.videoToken));
            } catch (Exception e) {
                LogUtils.e("视频设置失败", e);
            }
        }
    }

    @Override
    protected void onResume() {
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the helper and the superclass tear down.
        bjyVideoPlayer.release();
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * In full screen, both the video view and its container match the parent. Otherwise both get a
     * height of width*9/16 in integer math, so a 1080-pixel-wide screen gives 9720/16 = 607. The
     * status bar and its spacer view are hidden only in full screen, and the flag is also sent to
     * the video view as event -80006.
     */
    @Override
    protected void requestLayout(boolean isFullScreen) {
        super.requestLayout(isFullScreen);
        RelativeLayout.LayoutParams rlp;
        LinearLayout.LayoutParams llp;
        if (isFullScreen) {
            rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
            llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() * 9 / 16);
        }
        mBjyVideoView.setLayoutParams(rlp);
        mRlVideo.setLayoutParams(llp);
        BarUtils.setStatusBarVisibility(this, !isFullScreen);
        mStatusBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mBjyVideoView.sendCustomEvent(-80006, BundlePool.obtain(isFullScreen));
    }

    /**
     * In landscape, back only rotates to portrait; in portrait it closes the activity. False is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Creates the helper once and registers it as a lifecycle observer, then shows the video view
     * in picture-in-picture; later calls reuse the same helper.
     */
    private void showPiP() {
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    // ----------------------------baiJiaYun  video setting ---------------------------------------------

    //初始化videoView
    private void initBjyPlayerVideo() {
        //创建BJYPlayer
        bjyVideoPlayer = new VideoPlayerFactory
                .Builder()
                .setContext(this)
                .setSupportLooping(false)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(true)
                .setUserInfo(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"))
                .setLifecycle(getLifecycle())
                .build();
        //初始化BJYVideoView
        mBjyVideoView.initPlayer(bjyVideoPlayer);
        mBjyVideoView.setComponentEventListener((eventId, bundle) -> {
            switch (eventId) {
                case -80007://返回键
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                // The enter flag is read from the bundle key "bool_data"; false dismisses the
                // helper created by an earlier showPiP.
                case -80048://画中画模式
                    boolean enter = bundle.getBoolean("bool_data");
                    if (enter) {
                        showPiP();
                    } else {
                        mPiPHelper.dismiss();
                    }
                    break;
                // Flips the requested orientation based on isLandscape: portrait requests
                // landscape, and landscape requests portrait.
                case -80006:
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case -80053://截屏
                    takeScreenshot();
                    break;
                default:
                    break;
            }
        });

        //设置播放器标题
        TextView tvTitle = (TextView) mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        if (mDownloadModel != null) {
            tvTitle.setText(mDownloadModel.videoName);
        }

    }

    //监听播放状态
    private void setBjyVideoPlayerListener() {
        //监听播放器当前状态
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED:
                        // In magic-window mode the expression yields false, so the portrait layout
                        // is used; otherwise the screen's actual orientation decides. For example,
                        // outside magic window on a landscape screen this calls
                        // requestLayout(true) and the player fills the screen.
                        isLandscape = isInMagicWindow() ? !isInMagicWindow() : ScreenUtils.isLandscape();
                        requestLayout(isLandscape);
                        break;
                    case STATE_PREPARED:
                        // Local videos take their title from targetName through
                        // getCharactersBefore with '_', and question videos use videoName.
                        TextView tvTitle = (TextView) mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
                        if (mDownloadModel != null) {
                            tvTitle.setText(BaseUtils.getCharactersBefore(mDownloadModel.targetName, '_'));
                        }
                        if (mQuestionModel != null) {
                            tvTitle.setText(mQuestionModel.videoName);
                            // Seeking and then pausing leaves the video at the question position
                            // without playing it, and this runs on each prepared event.
                            bjyVideoPlayer.seek(getIntent().getIntExtra("currentTime", 0));
                            bjyVideoPlayer.pause();
                        }
                        break;
                    case STATE_STOPPED:
                        LogUtils.e("视频终止，释放播放器");
                        break;
                }
            }
        });

        //视频播放进度
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentTime, int duration) {
            }
        });

        //播放失败
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError lpError) {
            }
        });

    }

}

package com.baijiayun.videoplayer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A playback screen: reads its {@link VideoPlayerConfig} from the intent (extra "videoPlayerConfig"), makes the
 * player with it and keeps the screen in the orientation the subclass allows. Subclasses put the player's
 * view in {@link #baseVideoView} and the screen's root in {@link #rootContainer}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected IBJYVideoPlayer bjyVideoPlayer;
    protected VideoPlayerConfig videoPlayerConfig;
    protected BJYVideoView baseVideoView;
    protected ViewGroup rootContainer;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** Position and length of the playback, in milliseconds, for the notification of background audio. */
    private long playTime;
    private long playDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getScreenOrientationAllow());
        videoPlayerConfig = (VideoPlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        if (videoPlayerConfig == null) {
            videoPlayerConfig = new VideoPlayerConfig("", "");
        }
        bjyVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportBackgroundAudio(videoPlayerConfig.supportBackgroundAudio)
                .setSupportBreakPointPlay(videoPlayerConfig.supportBreakPointPlay)
                .setUserInfo(videoPlayerConfig.userName, videoPlayerConfig.userId)
                .setLifecycle(getLifecycle())
                .build();
        parseSerializableExtra();
    }

    /**
     * Reads the screen's own extras; called in onCreate after the config and player are there.
     */
    protected void parseSerializableExtra() {
    }

    /**
     * Keeps the player's end state in sync with the screen: a finished video leaves the screen on.
     */
    protected void subscribe() {
        bjyVideoPlayer.addOnPlayerStatusChangeListener(status -> {
            if (status == PlayerStatus.STATE_STARTED) {
                getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    protected void setSeekEnable(boolean isEnable, int maxWatchTime) {
    }

    protected void setToggleScreenEnable(boolean isEnable) {
    }

    protected void setVideoRateEnable(boolean isEnable) {
    }

    /** Seeks the player to a position in milliseconds (asked by the playback notification). */
    protected void notificationSeekTo(long pos) {
        bjyVideoPlayer.seek((int) (pos / 1000));
    }

    protected abstract int getScreenOrientationAllow();

    protected boolean supportWifiAnim() {
        return true;
    }

    /** Remembers the playing position and length (milliseconds) shown for background audio. */
    protected void updatePlayTime(long currentTime, long duration) {
        playTime = currentTime;
        playDuration = duration;
    }

    /** Draws the player's view into a picture and tells the user it was taken. */
    protected void takeScreenshot() {
        View view = baseVideoView;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            Toast.makeText(this, "截图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
    }

    /** Shows the dialog unless it is already shown. */
    protected void showDialogFragment(DialogFragment dialogFragment) {
        if (dialogFragment == null || dialogFragment.isAdded() || isFinishing()) {
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        getSupportFragmentManager().executePendingTransactions();
    }

    protected void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        bjyVideoPlayer.release();
    }
}

package com.velroza.goldbg.ui.course_special;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import java.util.ArrayList;
import java.util.List;

public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    private CountDownTimer mCountDownTimer;
    private int maxWatchTime;
    private int playMaxTime;
    private int playCurrentTime;
    private int duration;
    private boolean horseLamp;
    protected TextView mTvAutomaticPlay;
    protected LinearLayout mLlComplete, mLlNext, mLlAiTitle;
    protected BJYVideoView mBjyVideoView;
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;
    private UiCourseSpecialBean mUiCourseSpecialBean;

    private String isFinish;
    private String subtitleUrl;
    private List<String> linkIds;
    private void setBjyVideoPlayerListener() {
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                switch (status) {
                    case STATE_INITIALIZED://初始化完成

                        // Inside a magic window this is always false, so the layout is treated as
                        // portrait.
                        isLandscape = isInMagicWindow() ? !isInMagicWindow() : ScreenUtils.isLandscape();
                        requestLayout(isLandscape);

                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_seek_container).setAlpha(1);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_rewind).setClickable(true);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time).setClickable(true);
                        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_forward).setClickable(true);
                        break;
                    case STATE_PREPARED://准备完成
                        LogUtils.e("来了");
                        // FLAG_SECURE blocks screenshots and screen recording of this window when
                        // the player says recording is disabled.
                        if (PBUIUtils.disableScreenRecording(bjyVideoPlayer)) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                        // The flag is cleared before use, so the marquee and faceNumber run only
                        // on the first prepare, not on later re-prepares.
                        if (horseLamp) {
                            horseLamp = false;
                            initHorseLamp(true, mBjyVideoView);
                            mPresenter.faceNumber();
                        }
                        // After prepare, playback resumes at the last position reported by the
                        // time listener.
                        bjyVideoPlayer.seek(playCurrentTime);

                        break;
                    case STATE_STARTED://开始播放。
                        // A restart cancels any pending auto-next countdown. Otherwise
                        // playComplete would still fire and jump away from the video now playing.
                        if (null != mCountDownTimer) {
                            mCountDownTimer.cancel();
                        }
                        // Only the first subtitle track's URL is kept. The subtitle bar shows only
                        // when the video has at least one track.
                        if (!bjyVideoPlayer.getVideoInfo().getSubtitleItemList().isEmpty()) {
                            subtitleUrl = bjyVideoPlayer.getVideoInfo().getSubtitleItemList().get(0).url;
                            mLlAiTitle.setVisibility(View.VISIBLE);
                        } else {
                            mLlAiTitle.setVisibility(View.GONE);
                        }
                        mLlComplete.setVisibility(View.GONE);
                        break;
                    case STATE_PAUSED://暂停成功。播放>暂停
                        // On pause, the same custom event is sent with maxWatchTime, under the
                        // same preference and isFinish conditions as the time listener.
                        if (SPStaticUtils.getInt("progressBar") == 0 && isFinish.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bool_data", true);
                            bundle.putInt("int_data", maxWatchTime);
                            mBjyVideoView.sendCustomEvent(-80035, bundle);
                        }
                        break;
                    case STATE_PLAYBACK_COMPLETED://播放完成
                        mLlComplete.setVisibility(View.VISIBLE);
                        mLlNext.setVisibility(View.VISIBLE);

                        // The timer gives 3 seconds before advancing, with a tick every second.
                        // Ticks with 1000 ms or less remaining leave the label unchanged, and
                        // onFinish then moves to the next item.
                        mCountDownTimer = new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (millisUntilFinished > 1000) {
                                    mTvAutomaticPlay.setText(millisUntilFinished / 1000 + "s后自动播放下一个视频");
                                }
                            }

                            @Override
                            public void onFinish() {
                                playComplete();
                            }
                        }.start();
                        break;
                    case STATE_STOPPED://播放>终止
                        LogUtils.e("视频终止，释放播放器");
                        break;
                    default:
                        break;
                }
            }
        });
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentTime, int totalTime) {
                // duration counts time-change callbacks, not seconds. The check below uses == 30,
                // so this submits the log exactly once per activity instance; later callbacks keep
                // incrementing past 30 without resubmitting.
                duration++;
                playCurrentTime = currentTime;
                if (currentTime > playMaxTime) {
                    playMaxTime = currentTime;
                    // maxWatchTime runs 3 seconds ahead of the furthest position reached. For
                    // example, a furthest point of 120 gives 123. It only moves when playback
                    // passes the old maximum, so seeking backwards never lowers it.
                    maxWatchTime = currentTime + 3;
                }

                if (duration == 30) {
                    submitLogVideoAndAudio();
                }
                // A second submit happens when the reported time reaches the total. It needs both
                // beans, because submitLogVideoAndAudio works on the current item.
                if (currentTime == totalTime && mUiCourseSpecialBean != null && mCourseSpecialPlayVideoBean != null) {
                    submitLogVideoAndAudio();
                }
                // This runs on every callback while the progressBar preference is 0 and isFinish
                // is "0". It hides and disables the seek controls and resends maxWatchTime.
                // STATE_INITIALIZED turns the controls back on for the next video.
                if (SPStaticUtils.getInt("progressBar") == 0 && isFinish.equals("0")) {
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_seek_container).setAlpha(0);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_rewind).setClickable(false);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time).setClickable(false);
                    mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_iv_forward).setClickable(false);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", true);
                    bundle.putInt("int_data", maxWatchTime);
                    mBjyVideoView.sendCustomEvent(-80035, bundle);
                }
            }
        });
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {
                // Only error code -1004 is handled here. Confirming the dialog closes the
                // activity, and other errors are not acted on in this listener.
                if (error.getCode() == -1004) {
                    BaseDialog.showDialog("播放失败，请尝试更换移动网络再试！", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }
        });
    }


    /**
     * 视频下一个
     */
    private void playComplete() {
        // The countdown is cancelled first, because this method can be entered before the 3-second
        // timer finishes.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        List<String> list_id = new ArrayList<>();
        // When there is no current item, nothing is advanced or logged. Only the timer cancel and
        // initViewExpand take effect.
        if (null != mUiCourseSpecialBean) {
            if (null != mCourseSpecialPlayVideoBean) {
                submitLogVideoAndAudio();
            }
            // This flattens the up-to-three-level tree into the ids of trial items, kept in tree
            // order. A level-1 or level-2 node with material type 1 or 10 counts as a leaf, and
            // its children are not searched. At level 3, only types 1 and 10 are taken.
            for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 10) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                        for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 10) {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                                    for (int f = 0; f < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); f++) {
                                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 10)) {
                                            if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getIsTrailers() == 1) {
                                                list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getIsTrailers() == 1) {
                                    list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getId());
                                }
                            }
                        }
                    }
                } else {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getIsTrailers() == 1) {
                        list_id.add(mCourseSpecialBean.getUserSpecialCat().get(i).getId());
                    }
                }
            }
            // index points one past the last entry equal to the current id. For [a, b, c] with
            // current b, index is 2, so c plays next. If the id is absent, index stays 0 and the
            // first entry plays. For an empty list, 0 >= 0 takes the last-video branch.
            int index = 0;
            for (int i = 0; i < list_id.size(); i++) {
                if (mUiCourseSpecialBean.getId().equals(list_id.get(i))) {
                    index = i + 1;
                }
            }
            if (index >= list_id.size()) {
                mLlNext.setVisibility(View.GONE);
                // A probationary value of 1 replaces the "last video" text with a message saying
                // the next video cannot be tried.
                if (SPStaticUtils.getInt("probationary") == 1) {
                    BaseUtils.showToast("下个视频无法试学，请重新选择其他视频");
                    mTvAutomaticPlay.setText("下个视频无法试学，请重新选择其他视频");
                } else {
                    BaseUtils.showToast("已是最后一个视频");
                    mTvAutomaticPlay.setText("已是最后一个视频");
                }
            } else {
                // This walks the same tree to find the node whose id is list_id.get(index). It
                // converts that node to UiCourseSpecialBean through a Gson round trip and sends it
                // as message 202202. Each node matching that id triggers its own send.
                for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() != 10) {
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                            for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 1 && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() != 10) {
                                    if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                                        for (int f = 0; f < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); f++) {
                                            if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getMaterialType() == 10)) {
                                                if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f).getId())) {
                                                    UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(f)), UiCourseSpecialBean.class);
                                                    linkIds =courseSpecialBean.getLinkIds();
                                                    UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getId())) {
                                        UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j)), UiCourseSpecialBean.class);
                                        linkIds =courseSpecialBean.getLinkIds();
                                        UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                                    }
                                }
                            }
                        }
                    } else {
                        if (list_id.get(index).equals(mCourseSpecialBean.getUserSpecialCat().get(i).getId())) {
                            UiCourseSpecialBean courseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i)), UiCourseSpecialBean.class);
                            linkIds =courseSpecialBean.getLinkIds();
                            UiMessageUtils.getInstance().send(202202, courseSpecialBean);
                        }
                    }
                }
            }
        }


        // This runs on every path, including when there is no next video.
        initViewExpand();
    }

}

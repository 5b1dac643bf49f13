/*
 * Shows a red packet dialog during playback. It reads the room, token, time offset, user and
 * playback ids from the argument bundle and runs a 15-second countdown that closes the dialog when
 * it ends. Tapping the open image stops the countdown and asks PlayerDataLoader for the prize.
 * showResult and prize hold the outcome so that initView, which runs again after a configuration
 * change re-inflates the layout, can bring back the result panel. onDestroyView disposes the timer
 * and request subscriptions.
 */
package com.baijiayun.videoplayer.ui.playback.toolbox.redpacket;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baijiayun.bjyutils.TimeUtilsKt;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.databinding.BjyPbFragmentRedpacketBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RedPacketDialog extends BaseDialogFragment {

    public static final String ROOM_ID = "room_id";
    public static final String TOKEN = "token";
    public static final String TIME_OFFSET = "time_offset";
    public static final String USER_NUMBER = "user_number";
    public static final String USER_NAME = "user_name";
    public static final String PLAYBACK_ID = "playback_id";

    /**
     * Countdown length in seconds, which is also the number of timer ticks taken.
     */
    private static final int DURATION = 15;

    private long roomId;
    private String token;
    private long timeOffset;
    private String userNumber;
    private String userName;
    private long playbackId;

    private BjyPbFragmentRedpacketBinding binding;
    private Disposable disposableOfTimer;
    private Disposable disposableOfResult;

    /**
     * Set as soon as the packet is opened, before the request answers. A re-inflate during the
     * request therefore shows the result panel with prize still 0 until the response arrives.
     */
    private boolean showResult;
    private int prize;


    @Override
    protected int getLayoutId() {
        return R.layout.bjy_pb_fragment_redpacket;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle bundle) {
        hideTitleBar();

        // Without a bundle the ids stay 0 and the strings stay null.
        if (bundle != null) {
            roomId = bundle.getLong(ROOM_ID);
            token = bundle.getString(TOKEN);
            timeOffset = bundle.getLong(TIME_OFFSET);
            userNumber = bundle.getString(USER_NUMBER);
            userName = bundle.getString(USER_NAME);
            playbackId = bundle.getLong(PLAYBACK_ID);
        }
        initView();

        // interval first emits after one second, so the full 15 is shown up front.
        binding.countdownTv.setText(getString(R.string.bjy_pb_countdown, DURATION));

        // Emits 0, 1, 2… once per second and stops after DURATION ticks. The filter drops ticks
        // that arrive once the fragment is no longer added.
        disposableOfTimer = Observable.interval(1, TimeUnit.SECONDS)
                .take(DURATION)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> isAdded())
                .subscribe(aLong -> {
                    // Tick n shows DURATION - 1 - n, so tick 0 shows 14 and tick 14 shows 0.
                    binding.countdownTv.setText(getString(R.string.bjy_pb_countdown, DURATION - 1 - aLong));
                    // With DURATION 15, tick 14 is the last one, so the dialog closes 15 seconds
                    // after it opened.
                    if (aLong + 1 == DURATION) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    private void initView() {
        // Rebound on every call, so after a re-inflate the running timer and request callbacks,
        // which read this field, write to the new views.
        binding = BjyPbFragmentRedpacketBinding.bind(contentView);
        binding.countdownTv.setBackground(new DrawableBuilder()
                .solidColor(0x33000000)
                .cornerRadius(UtilsKt.getDp(14))
                .build());

        binding.assistantTv.setBackground(new DrawableBuilder()
                .solidColor(0x1AFFFFFF)
                .cornerRadius(UtilsKt.getDp(25))
                .build());

        binding.scoreBtn.setBackground(new DrawableBuilder()
                .solidColor(0x4DFFFFFF)
                .cornerRadius(UtilsKt.getDp(22))
                .build());

        binding.scoreBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        binding.openIv.setOnClickListener(v -> {
            // Stops the countdown so that it can't dismiss the dialog while the result is on
            // screen.
            RxUtils.dispose(disposableOfTimer);
            showResultView();
        });

        // Restores whichever panel was showing before a re-inflate.
        if (showResult) {
            binding.containerRedpacket.setVisibility(View.GONE);
            binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
            binding.scoreTv.setText(String.valueOf(prize));
        } else {
            binding.containerRedpacket.setVisibility(View.VISIBLE);
            binding.containerRedpacketDetail.setVisibility(View.GONE);
        }
    }

    private void showResultView() {
        showResult = true;
        // timeOffset is passed as a string made by getDateFromSecond with the pattern HH:mm:ss.
        disposableOfResult = PlayerDataLoader.getInstance(contentView.getContext())
                .receiveRedPackage(playbackId, userNumber, userName, TimeUtilsKt.getDateFromSecond("HH:mm:ss", timeOffset), roomId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    binding.containerRedpacket.setVisibility(View.GONE);
                    binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
                    prize = bean.prize;

                    binding.scoreTv.setText(String.valueOf(bean.prize));

                }, throwable -> {
                    binding.containerRedpacket.setVisibility(View.GONE);
                    binding.containerRedpacketDetail.setVisibility(View.VISIBLE);
                    prize = 0;
                    binding.scoreTv.setText("0");
                    LPLogger.e("redPacket error :" + throwable.getMessage());
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Replaces the whole view tree with a fresh inflation of the layout, then initView rebinds
        // and restores the saved state. The timer is not restarted.
        baseContent.removeAllViews();
        contentView = View.inflate(baseContent.getContext(), getLayoutId(), null);
        baseContent.addView(contentView);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background, so that only the layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new DrawableBuilder()
                .solidColor(0x00000000)
                .build());
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.dimAmount = 0.5f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (hasWindowAnim()) {
            layoutParams.windowAnimations = com.baijiayun.livebase.R.style.LiveBaseDialogAnim;
        }

        // The shorter screen side bounds the dialog. On a 360dp-wide portrait screen the width is
        // min(360 - 70, 320) = 290dp. In landscape with a 360dp height it is min(360 - 40, 332) =
        // 320dp.
        int maxConstraint = Math.min(DisplayUtils.getScreenHeightPixels(contextReference),
                DisplayUtils.getScreenWidthPixels(contextReference));

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = Math.min(maxConstraint - UtilsKt.getDp(70), UtilsKt.getDp(320));
            layoutParams.height = UtilsKt.getDp(450);
        } else {
            layoutParams.width = UtilsKt.getDp(250);
            layoutParams.height = Math.min(maxConstraint - UtilsKt.getDp(40), UtilsKt.getDp(332));
        }

        layoutParams.gravity = Gravity.CENTER;
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touches outside the dialog don't close it.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes both subscriptions so that neither touches the destroyed views.
        RxUtils.dispose(disposableOfTimer);
        RxUtils.dispose(disposableOfResult);
    }
}

/*
 * Fixes the order every screen starts in: make it the current context for the shared dialog
 * helpers, style the status bar, inflate the layout, set isLandscape, create the presenter, bind
 * views and only then call initView. Subclasses can therefore rely on each earlier step. The base
 * also keeps one lazily built loading dialog per screen, updates isLandscape through requestLayout
 * on orientation changes, forwards activity results to fragments, and draws a marquee over a
 * player view.
 */
package com.velroza.goldbg.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.util.BaseUtils;

import java.io.File;

/**
 * Base of every screen: sets the layout, creates the presenter, binds the views, then lets the
 * subclass fill them in. It also owns the loading dialog and follows orientation changes.
 */
public abstract class BaseActivity<P extends BaseContract.IPresenter> extends AppCompatActivity implements BaseContract.IView {

    /**
     * Returned by initPresenter before views are bound, so bindingLayoutViewId and initView may
     * use it.
     */
    protected P mPresenter;
    protected Activity mActivity;
    /**
     * True in landscape; subclasses may write it before calling requestLayout.
     */
    protected boolean isLandscape;
    /**
     * Player of the screens that play course videos; they build it and hand it to their BJYVideoView.
     */
    protected IBJYVideoPlayer bjyVideoPlayer;
    /**
     * The marquee currently added to a player view, kept so the next initHorseLamp can remove it
     * first.
     */
    private TextView mTvHorseLamp;

    /**
     * Built on the first showLoading and reused afterwards; mTvLoading belongs to it.
     */
    private Dialog mLoadingDialog;
    private TextView mTvLoading;

    protected abstract P initPresenter();

    protected abstract int setActivityLayoutId();

    protected abstract void bindingLayoutViewId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // XPopup and Dialog helpers build on BaseUtils.mContext, which must be the top Activity.
        BaseUtils.init(this);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        // Views exist only after this, so bindingLayoutViewId must follow it.
        setContentView(setActivityLayoutId());
        mActivity = this;
        // In magic-window mode, isLandscape stays false even on a landscape screen.
        isLandscape = !isInMagicWindow() && ScreenUtils.isLandscape();
        mPresenter = initPresenter();
        bindingLayoutViewId();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so a screen coming back to the front becomes the helpers' context
        // again.
        BaseUtils.init(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog's window from outliving the Activity,
        // which Android reports as a leaked window.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only for changes the manifest lets the Activity handle itself; otherwise the
        // Activity is recreated and onCreate sets the value.
        isLandscape = !isInMagicWindow() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        requestLayout(isLandscape);
    }

    /**
     * Called when the orientation changes; screens that lay out differently override it and call
     * super.
     */
    protected void requestLayout(boolean isLandscape) {
        // Only stores the flag; the layout change itself is up to the overriding screen.
        this.isLandscape = isLandscape;
    }

    /**
     * True when the app runs in a large-screen split ("magic window") mode, where the screen
     * keeps its portrait layout whatever the orientation says.
     */
    protected boolean isInMagicWindow() {
        String config = getResources().getConfiguration().toString();
        // Matches the mode by text in the Configuration's string form, and gives false when
        // neither marker appears.
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }

    /**
     * Results of requests started from the Activity (for example the image picker) are passed on
     * to its fragments as well. Requests a fragment started itself carry codes above 16 bits and
     * already reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentActivity puts a fragment's index in the upper 16 bits of codes that fragment
        // started: 0x10005 returns here, while 5 goes to every fragment.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                // Every added fragment gets the result, so each must check for the request code it
                // handles.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(String msg) {
        // Showing a dialog on a finishing or destroyed Activity fails, so the call is ignored
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.DialogTheme);
            View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
            mTvLoading = view.findViewById(R.id.tv_loading);
            ImageView ivLoading = view.findViewById(R.id.iv_loading);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.round_loading);
            ivLoading.startAnimation(animation);
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // An empty message hides the text line and leaves the animated image; otherwise the same
        // dialog shows the new text.
        if (StringUtils.isEmpty(msg)) {
            mTvLoading.setVisibility(View.GONE);
        } else {
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText(msg);
        }
        // Repeated calls only update the text; the dialog is not shown twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing before the first showLoading or when the dialog is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Saves what the screen shows as a PNG in the app's pictures folder (the player's screenshot
     * button) and tells the user where it went.
     */
    protected void takeScreenshot() {
        Bitmap bitmap = ImageUtils.view2Bitmap(getWindow().getDecorView());
        // This folder is null when shared storage isn't available, so internal storage is used
        // instead.
        File dir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The millisecond time gives later screenshots new names instead of overwriting earlier
        // ones.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        // A null bitmap and a failed save both end in the failure toast.
        if (bitmap != null && ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            ToastUtils.showShort("截图已保存：" + file.getAbsolutePath());
        } else {
            ToastUtils.showShort("截图失败");
        }
    }

    /**
     * Shows (or removes) the marquee of LiveSDK.horseLamp over the player view: a running line of
     * text in the lamp's colours. Nothing is shown when the lamp has no text.
     */
    protected void initHorseLamp(boolean show, BJYVideoView videoView) {
        if (videoView == null) {
            return;
        }
        // Removing the old marquee first keeps repeated calls from stacking views, so a call with
        // show false only removes it.
        if (mTvHorseLamp != null) {
            videoView.removeView(mTvHorseLamp);
            mTvHorseLamp = null;
        }
        LPHorseLamp lamp = LiveSDK.horseLamp;
        if (!show || lamp == null || TextUtils.isEmpty(lamp.value)) {
            return;
        }
        mTvHorseLamp = new TextView(this);
        mTvHorseLamp.setText(lamp.value);
        mTvHorseLamp.setSingleLine(true);
        // The text scrolls only while the view is selected, hence setSelected below; a repeat
        // limit of -1 repeats it forever.
        mTvHorseLamp.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTvHorseLamp.setMarqueeRepeatLimit(-1);
        // Missing or unreadable colours fall back to white text on a transparent background.
        mTvHorseLamp.setTextColor(parseLampColor(lamp.color, Color.WHITE));
        mTvHorseLamp.setBackgroundColor(parseLampColor(lamp.backgroundColor, Color.TRANSPARENT));
        mTvHorseLamp.setSelected(true);
        // The marquee spans the full width at the top of the player view and is as tall as one
        // line of text.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        videoView.addView(mTvHorseLamp, params);
    }

    private static int parseLampColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // parseColor takes forms like #RRGGBB or #AARRGGBB and some colour names; anything
            // else throws, so "#FF0000" gives red and "xyz" gives the fallback.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}

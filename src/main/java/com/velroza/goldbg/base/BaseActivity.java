package com.velroza.goldbg.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.util.BaseUtils;

/**
 * Base of every screen: sets the layout, creates the presenter, binds the views, then lets the
 * subclass fill them in. It also owns the loading dialog and follows orientation changes.
 */
public abstract class BaseActivity<P extends BaseContract.IPresenter> extends AppCompatActivity implements BaseContract.IView {

    protected P mPresenter;
    protected Activity mActivity;
    /**
     * True in landscape; subclasses may write it before calling requestLayout.
     */
    protected boolean isLandscape;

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
        setContentView(setActivityLayoutId());
        mActivity = this;
        isLandscape = !isInMagicWindow() && ScreenUtils.isLandscape();
        mPresenter = initPresenter();
        bindingLayoutViewId();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseUtils.init(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = !isInMagicWindow() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        requestLayout(isLandscape);
    }

    /**
     * Called when the orientation changes; screens that lay out differently override it and call
     * super.
     */
    protected void requestLayout(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * True when the app runs in a large-screen split ("magic window") mode, where the screen
     * keeps its portrait layout whatever the orientation says.
     */
    protected boolean isInMagicWindow() {
        String config = getResources().getConfiguration().toString();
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
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded()) {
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
        if (StringUtils.isEmpty(msg)) {
            mTvLoading.setVisibility(View.GONE);
        } else {
            mTvLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText(msg);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

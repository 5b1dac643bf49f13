/*
 * Gives each tab fragment a fixed creation order and one shared loading dialog. onCreateView
 * inflates the subclass layout, records the host Activity, asks for the presenter, binds views and
 * only then calls initView, so initView can use both the presenter and the bound views. The
 * loading dialog is built on first use, reused afterwards, and dismissed in onDestroyView.
 */
package com.velroza.goldbg.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;

/**
 * Base of the main-screen tab fragments: inflates the layout, keeps the host Activity as the
 * context (XPopup builders need an Activity), creates the presenter and binds the views.
 */
public abstract class BaseFragment<P extends BaseContract.IPresenter> extends Fragment implements BaseContract.IView {

    protected P mPresenter;
    /**
     * Always the same object as mActivity; both stay null until onCreateView runs.
     */
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Built by the first showLoading and kept for later calls; mTvLoading is set at the same
     * moment, so it is non-null whenever this is.
     */
    private Dialog mLoadingDialog;
    private TextView mTvLoading;

    public BaseFragment() {
    }

    protected abstract P initPresenter();

    protected abstract int setFragmentLayoutId();

    protected abstract void bindingLayoutViewId(View view);

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setFragmentLayoutId(), container, false);
        mActivity = getActivity();
        mContext = mActivity;
        mPresenter = initPresenter();
        bindingLayoutViewId(view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * Same rule as BaseActivity.isInMagicWindow.
     */
    protected boolean isInMagicWindow() {
        // Searches the Configuration's text form for either marker, so the result depends only on
        // what that string contains.
        String config = getResources().getConfiguration().toString();
        return config.contains("hwMultiwindow-magic") || config.contains("hw-magic-windows");
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super keeps the dialog from outliving the fragment's view.
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(String msg) {
        // A Dialog needs a live window, so the call is skipped silently before attach or while the
        // Activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mActivity, R.style.DialogTheme);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading, null);
            mTvLoading = view.findViewById(R.id.tv_loading);
            ImageView ivLoading = view.findViewById(R.id.iv_loading);
            ivLoading.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.round_loading));
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Null and "" both hide the text line, so showLoading() shows only the spinner; a later
        // call with text shows it again on the same dialog.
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
        // Does nothing when no dialog was ever built or it is already hidden, so repeated calls
        // have no effect.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

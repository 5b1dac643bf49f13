/*
 * Builds a room panel window from one inflated layout: a title bar and a container for fragment
 * pages. The constructor inflates the layout and fills the title bar from the subclass's answers.
 * It then calls the listener hooks and onCreateContainerView, while initView waits for the first
 * getView. Fragments shown in the container go through the room activity's fragment manager, and
 * the activity-scoped RouterViewModel is shared with the rest of the room.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.utils.ViewQuery;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * A panel window of the room: a title bar (back, title, refresh, exit) over a container that shows one
 * fragment at a time. The room adds {@link #getView()} to its layout; the subclass sets the buttons up in
 * the set*Listener hooks and its content in {@link #initView()} (run when the view is first asked for).
 */
public abstract class BaseComplexWindow {

    protected final Context context;
    protected final FragmentManager mFragmentManager;
    protected final RouterViewModel mRouterViewModel;
    protected final ViewQuery $;
    /** The room screen (when it takes part in the panels' routing). */
    protected final RouterListener routerListener;
    /** The area the window's pages show in. */
    protected final FrameLayout complexContainer;
    /** Whether touches outside the window reach the room behind it. */
    protected boolean allowTouch = true;
    private final View view;
    private boolean initialized;

    /**
     * The hooks called here run inside the base constructor, before the subclass's own field
     * initializers and constructor body, so they must not rely on subclass fields.
     */
    public BaseComplexWindow(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.mFragmentManager = fragmentManager;
        // The context must be a FragmentActivity or the cast throws; the view model is the one the
        // activity and its other panels share.
        this.mRouterViewModel = new ViewModelProvider((FragmentActivity) context).get(RouterViewModel.class);
        // Null when the context does not implement RouterListener, so users of it must check.
        this.routerListener = context instanceof RouterListener ? (RouterListener) context : null;
        // Inflated with no parent; the room attaches the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.bjy_base_complex_window, null, false);
        complexContainer = view.findViewById(R.id.complex_window_container);
        $ = ViewQuery.with(view);
        setTitle(getDefaultWindowTitle());
        setBackBtnVisibility(isShowBackBtn() ? View.VISIBLE : View.GONE);
        setRefreshBtnVisibility(isShowRefreshBtn() ? View.VISIBLE : View.GONE);
        setExitListener();
        setBackListener();
        setRefreshListener();
        onCreateContainerView(context);
    }

    /** The window's view; its content is set up the first time. */
    public View getView() {
        // The flag makes initView run once, on the first call, however often the view is
        // requested.
        if (!initialized) {
            initialized = true;
            initView();
        }
        return view;
    }

    protected abstract void initView();

    protected void onCreateContainerView(Context context) {
    }

    protected void setExitListener() {
    }

    protected void setBackListener() {
    }

    protected void setRefreshListener() {
    }

    protected boolean isShowRefreshBtn() {
        return false;
    }

    protected boolean isShowBackBtn() {
        return true;
    }

    protected String getDefaultWindowTitle() {
        return "";
    }

    /** Shows the fragment in the window's container (once the window is in the room's layout). */
    protected void showFragment(Fragment fragment) {
        // The container id is looked up in the activity's views, so the window must already be
        // attached; replace drops whatever page was shown. Allowing state loss lets this run after
        // the activity saved its state, but the change is then not restored.
        mFragmentManager.beginTransaction().replace(R.id.complex_window_container, fragment).commitAllowingStateLoss();
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment != null) {
            mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected boolean isLiveEE() {
        return mRouterViewModel.isLiveEE();
    }

    protected boolean isPortrait() {
        // An undefined orientation counts as not portrait, as landscape does.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void setTitle(String title) {
        ((TextView) view.findViewById(R.id.complex_window_title_tv)).setText(title);
    }

    protected void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    protected void setRefreshBtnVisibility(int visibility) {
        view.findViewById(R.id.iv_complex_window_refresh).setVisibility(visibility);
    }

    protected void setBackBtnVisibility(int visibility) {
        view.findViewById(R.id.iv_complex_window_back).setVisibility(visibility);
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }
}

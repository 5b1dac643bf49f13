/*
 * Inflates getLayoutId without attaching, binds a ViewQuery to it, and ties an optional
 * BasePresenter to the view lifecycle. A presenter set before onViewCreated is subscribed for that
 * view. subscribe and unSubscribe can repeat as the view is recreated, while destroy runs once in
 * onDestroy, after which the presenter is dropped.
 */
package com.baijiayun.livebase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.livebase.utils.ViewQuery;

/**
 * A fragment showing the layout of {@link #getLayoutId()}. After the view is made, {@link #init(Bundle)} runs
 * and then its presenter (if any) is subscribed; the presenter is unsubscribed when the view goes and
 * destroyed with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected ViewQuery $;
    protected Context contextReference;
    private BasePresenter basePresenter;

    public abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    public void setBasePresenter(BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    public BasePresenter getBasePresenter() {
        return basePresenter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Attach false, because the fragment manager adds the returned view to the container
        // itself.
        view = inflater.inflate(getLayoutId(), container, false);
        $ = ViewQuery.with(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before subscribe, so the views it prepares exist when the presenter first acts
        // on them.
        init(savedInstanceState);
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing with the view, not the fragment, keeps the presenter off views that are
        // gone while the fragment lives on, for example on the back stack.
        if (basePresenter != null) {
            basePresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.destroy();
        }
        // Cleared after destroy, so any later call finds no presenter until a new one is set.
        basePresenter = null;
    }

    /**
     * getContext is null once detached, so a late call shows nothing.
     */
    protected void showToast(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}

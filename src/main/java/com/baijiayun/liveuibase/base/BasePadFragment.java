/*
 * Gives the room's panels a common lifecycle: the view comes from getLayoutId, then onViewCreated
 * calls init and observeActions in that order, so subscriptions can use views set up in init.
 * Subscriptions go into compositeDisposable and are cleared when the view is destroyed. The
 * activity-scoped RouterViewModel, fetched lazily, is the state the panels share; it also decides
 * whether the TV focus background is drawn.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A panel of the room screen: shows the layout of {@link #getLayoutId()}, sets it up in {@link #init(View)}
 * and then listens to the room's actions in {@link #observeActions()}. Its subscriptions end with its view.
 */
public abstract class BasePadFragment extends Fragment {

    /**
     * Cleared rather than disposed when the view goes, so the same container still accepts
     * subscriptions if the view is made again.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RouterViewModel routerViewModel;
    private Context contextReference;

    public abstract int getLayoutId();

    /** Sets the panel up once its view is made. */
    public void init(View view) {
    }

    protected void observeActions() {
    }

    /** The room screen's shared state. */
    public RouterViewModel getRouterViewModel() {
        if (routerViewModel == null) {
            // Needs the fragment attached, since requireActivity throws otherwise. Every panel in
            // the same activity gets the same instance.
            routerViewModel = new ViewModelProvider(requireActivity()).get(RouterViewModel.class);
        }
        return routerViewModel;
    }

    /** Whether the panel takes the key focus (TV remote). */
    public boolean isFocusable() {
        return false;
    }

    /** The back key while the panel has the focus. */
    public void handleBackKey() {
    }

    /** The background that marks a focused control (TV remote), with the given corner radius in pixels. */
    public Drawable getCommonFocusableDrawable(int radiusPx) {
        // Outside TV mode there is no focus background and callers get null.
        if (!getRouterViewModel().isTvMode()) {
            return null;
        }
        return new DrawableBuilder().solidColor(0x331E5EFF).cornerRadius(radiusPx).build();
    }

    protected void showToastMessage(String message) {
        if (getContext() != null && message != null) {
            android.widget.Toast.makeText(getContext(), message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the dialog over the panel unless it is already shown. */
    protected boolean showDialogFragment(androidx.fragment.app.DialogFragment dialogFragment) {
        // A dialog already added is not shown again, and the call returns false. The tag is the
        // dialog's class name.
        if (dialogFragment.isAdded()) {
            return false;
        }
        dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getSimpleName());
        return true;
    }

    public Context getContextReference() {
        return contextReference;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach; until then it is null.
        contextReference = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        observeActions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions made in observeActions end here, so their events no longer reach a
        // destroyed view.
        compositeDisposable.clear();
    }
}

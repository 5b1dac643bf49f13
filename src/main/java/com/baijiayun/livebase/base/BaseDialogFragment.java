/*
 * Builds its own view tree: a vertical LinearLayout with a padded title TextView above a
 * FrameLayout that receives the subclass layout. The order is set by the lifecycle. onAttach
 * stores the context and onCreateDialog applies the cancel hooks. onCreateView builds the tree,
 * binds $ and calls init. onStart applies the window attributes once the dialog window exists. The
 * hook methods are read only at those points, so overriding one changes a dialog only when it is
 * next created or started.
 */
package com.baijiayun.livebase.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.utils.ViewQuery;

/**
 * A dialog showing a title bar over the layout of {@link #getLayoutId()} (in {@link #baseContent}). The
 * subclass sets it up in {@link #init(Bundle, Bundle)} (the content view is there by then) and sizes the
 * window in {@link #setWindowParams(WindowManager.LayoutParams)}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context contextReference;
    protected View contentView;
    protected FrameLayout baseContent;
    /**
     * Bound to the subclass layout only, so lookups never reach the title bar or the wrapping
     * views.
     */
    protected ViewQuery $;
    private TextView titleBar;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read once per dialog creation; changing the hook's answer later does not affect a dialog
        // already made.
        setCancelable(isCanceled());
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(inflater.getContext());
        // Raw pixels on every side, so at density 3 this is 8dp.
        titleBar.setPadding(24, 24, 24, 24);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        baseContent = new FrameLayout(inflater.getContext());
        baseContent.setBackgroundColor(getContentBackgroundColor());
        root.addView(baseContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating against baseContent with attach false gives the layout's root FrameLayout
        // layout params; addView then attaches it exactly once.
        contentView = inflater.inflate(getLayoutId(), baseContent, false);
        baseContent.addView(contentView);
        $ = ViewQuery.with(contentView);
        // init runs before the tree is returned, so $, contentView and baseContent are usable
        // there, but the window attributes from onStart are not applied yet.
        init(savedInstanceState, getArguments());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With showsDialog off, getDialog is null and there is no window to adjust.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The animation is set before the hook, so setWindowParams can still replace
        // windowAnimations.
        if (hasWindowAnim()) {
            params.windowAnimations = R.style.LiveBaseDialogAnim;
        }
        setWindowParams(params);
        // Changes made to params reach the window only through this call, after the hook has run.
        window.setAttributes(params);
    }

    /**
     * Sizes and places the window; by default it keeps the dialog's own size.
     */
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
    }

    protected boolean hasWindowAnim() {
        return true;
    }

    protected boolean isCanceled() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected int getContentBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * Changes the colour after creation. Before onCreateView, baseContent is null and this does
     * nothing, so the starting colour comes from getContentBackgroundColor.
     */
    protected void contentBackgroundColor(int color) {
        if (baseContent != null) {
            baseContent.setBackgroundColor(color);
        }
    }

    /**
     * GONE rather than removal, so the content takes the title bar's space.
     */
    protected void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the context stored in onAttach; a null message shows nothing.
     */
    protected void showToast(String message) {
        if (contextReference != null && message != null) {
            Toast.makeText(contextReference, message, Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup: a full-window layer holding the popup's own layout (getImplLayoutId), shown in a
 * dialog window of its own (or, with isViewMode, on top of its activity's views). The first
 * show() inflates the layout and reports onCreated; every show reports onShow and every
 * dismiss onDismiss to the callback set with XPopup.Builder.setPopupCallback. A touch outside
 * the layout and the back key dismiss it unless switched off. The subclasses decide where the
 * layout sits (centre, bottom, whole window, next to an anchor view).
 */
public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    protected PopupInfo popupInfo;
    /** Root view of the inflated popup layout. */
    protected View contentView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean showing;
    private int showCount;
    private Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 leaves the content empty. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is inflated and before onCreated is reported. */
    protected void onCreate() {
    }

    protected View createContent() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return new FrameLayout(getContext());
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Gravity of the content inside the window (Center, Bottom and FullScreen kinds). */
    protected int getContentGravity() {
        return android.view.Gravity.CENTER;
    }

    /** Settings from XPopup.Builder. */
    public void setPopupInfo(PopupInfo popupInfo) {
        this.popupInfo = popupInfo;
    }

    protected PopupInfo info() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    /**
     * Only onCreated, onShow and onDismiss reach the callback in this stub; XPopup also calls
     * beforeShow, beforeDismiss and onBackPressed, and onBackPressed can keep the popup open.
     */
    public BasePopupView show() {
        if (showing) {
            return this;
        }
        final PopupInfo info = info();
        if (!created) {
            contentView = createContent();
            FrameLayout.LayoutParams params = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) contentView.getLayoutParams()
                    : new FrameLayout.LayoutParams(contentView.getLayoutParams() != null ? contentView.getLayoutParams()
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.gravity = getContentGravity();
            // The content takes its own touches, so only touches beside it reach this layer.
            contentView.setClickable(true);
            addView(contentView, params);
            created = true;
            onCreate();
            if (info.xPopupCallback != null) {
                info.xPopupCallback.onCreated(this);
            }
        }
        applyShadow(info);
        attachToWindow(info);
        showing = true;
        final int shown = ++showCount;
        // This stub reports onShow on the next main-thread turn with no animation, where XPopup
        // reports it once the show animation has ended.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!showing || shown != showCount) {
                    return;
                }
                if (info.autoOpenSoftInput) {
                    openSoftInput();
                }
                if (info.xPopupCallback != null) {
                    info.xPopupCallback.onShow(BasePopupView.this);
                }
            }
        });
        return this;
    }

    /** Paints the dimmed background; PartShadowPopupView paints only part of the window. */
    protected void applyShadow(PopupInfo info) {
        setBackgroundColor(Boolean.TRUE.equals(info.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
    }

    private void attachToWindow(PopupInfo info) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = activityOf(getContext());
        if (info.isViewMode && activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setFocusableInTouchMode(true);
            requestFocus();
            return;
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(!Boolean.FALSE.equals(info.isDismissOnBackPressed));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dismiss();
            }
        });
        dialog.show();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * In this stub the popup leaves at once and onDismiss follows immediately, where XPopup first
     * plays the dismiss animation and then reports it.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        hideSoftInput();
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.setOnCancelListener(null);
            d.dismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        PopupInfo info = info();
        XPopupCallback callback = info.xPopupCallback;
        if (callback != null) {
            callback.onDismiss(this);
        }
        if (info.isDestroyOnDismiss) {
            removeAllViews();
            contentView = null;
            created = false;
            info.xPopupCallback = null;
        }
    }

    /** Closes the soft keyboard first, then dismisses. */
    public void smartDismiss() {
        hideSoftInput();
        dismiss();
    }

    private void openSoftInput() {
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = findFocus();
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focused != null ? focused.getWindowToken() : getWindowToken(), 0);
        }
    }

    // ---- size and touches ----

    /** Bounds of the anchor view (XPopup.Builder.atView) in this layer's coordinates, or null. */
    protected Rect anchorRect() {
        View anchor = info().atView;
        if (anchor == null) {
            return null;
        }
        int[] mine = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(mine);
        anchor.getLocationOnScreen(at);
        int left = at[0] - mine[0];
        int top = at[1] - mine[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    /** Largest width the content may take inside a window of this width. */
    protected int maxContentWidth(int windowWidth) {
        int max = info().maxWidth;
        return max > 0 ? Math.min(max, windowWidth) : windowWidth;
    }

    /** Largest height the content may take inside a window of this height. */
    protected int maxContentHeight(int windowHeight) {
        int max = info().maxHeight;
        return max > 0 ? Math.min(max, windowHeight) : windowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(childSpec(lp.width, maxContentWidth(width)), childSpec(lp.height, maxContentHeight(height)));
        }
    }

    private static int childSpec(int size, int max) {
        max = Math.max(max, 0);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), MeasureSpec.EXACTLY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && contentView != null) {
            Rect rect = new Rect();
            contentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())
                    && !Boolean.FALSE.equals(info().isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In view mode the back key reaches this layer, which has the focus.
        if (dialog == null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !Boolean.FALSE.equals(info().isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}

// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Centre popup with a title, a text and cancel / confirm buttons (XPopup.Builder.asConfirm).
 * With a layout of its own, the views are found by the ids tv_title, tv_content, tv_cancel,
 * tv_confirm (and xpopup_divider2, hidden with the cancel button). An empty title or text is
 * hidden; an empty button text keeps the layout's own. A button runs its listener, then closes
 * the popup unless autoDismiss(false) was set.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final int bindLayoutId;
    CharSequence title;
    CharSequence content;
    CharSequence cancelText;
    CharSequence confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    boolean isHideCancel;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private View cancelDivider;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setHideCancel(boolean hideCancel) {
        this.isHideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected View createContent() {
        if (bindLayoutId != 0) {
            View root = super.createContent();
            tvTitle = root.findViewById(idOf("tv_title"));
            tvContent = root.findViewById(idOf("tv_content"));
            tvCancel = root.findViewById(idOf("tv_cancel"));
            tvConfirm = root.findViewById(idOf("tv_confirm"));
            cancelDivider = root.findViewById(idOf("xpopup_divider2"));
            return root;
        }
        // No layout given: a plain column of the four texts.
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = new TextView(context);
        tvContent = new TextView(context);
        root.addView(tvTitle);
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, 0);
        tvConfirm = new TextView(context);
        tvConfirm.setText("确定");
        tvConfirm.setPadding(pad, pad, 0, 0);
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        root.addView(buttons);
        return root;
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onCreate() {
        if (tvTitle != null) {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setText(title);
            }
        }
        if (tvContent != null) {
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
            } else {
                tvContent.setText(content);
            }
        }
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
            if (isHideCancel) {
                tvCancel.setVisibility(GONE);
                if (cancelDivider != null) {
                    cancelDivider.setVisibility(GONE);
                }
            }
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    if (!Boolean.FALSE.equals(info().autoDismiss)) {
                        dismiss();
                    }
                }
            });
        }
        if (tvConfirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tvConfirm.setText(confirmText);
            }
            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    if (!Boolean.FALSE.equals(info().autoDismiss)) {
                        dismiss();
                    }
                }
            });
        }
    }
}

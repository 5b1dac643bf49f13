/*
 * Shows popups on BaseUtils.mContext in two ways: XPopup builders for image viewers and confirm
 * popups, and plain android.app.Dialog instances inflated from custom layouts. Every custom-layout
 * overload replaces the shared static mInflater, mViewDialog and mDialog, so only the most recent
 * such dialog stays reachable. basePopupView is assigned only by the nine-argument confirm
 * overload. dismissDialog closes whatever those two fields last held, which lets code outside the
 * click listeners close a dialog after the showing method has returned. BaseUtils.mContext must be
 * set before any method here runs, since each one builds from it.
 */
package com.velroza.goldbg.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velroza.goldbg.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.util.List;

public class BaseDialog {
    /**
     * Re-fetched from the system service by every custom-layout overload before inflating.
     */
    private static LayoutInflater mInflater;
    /**
     * Set only by the nine-argument showDialog; the other XPopup overloads keep no handle, so
     * dismissDialog cannot close them.
     */
    private static BasePopupView basePopupView;
    private static View mViewDialog;
    /**
     * Latest custom-layout dialog; the download overload's cancel listener and dismissDialog read
     * it when they run, so they act on whichever dialog was shown last.
     */
    private static Dialog mDialog;


    /**
     * Single-image viewer with no source view; a zero animation duration makes it appear and
     * vanish without a transition.
     */
    public static void showXPopupImage(String url) {
        new XPopup.Builder(BaseUtils.mContext)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .animationDuration(0)
                .asImageViewer(null, url, new SmartGlideImageLoader(true, R.drawable.shape_bg_activity_bg_05dp)).show();
    }

    /**
     * Passing imageView as the source view lets XPopup animate the viewer out of and back into
     * that view, so the default animation duration is kept here.
     */
    public static void showXPopupImage(ImageView imageView, String url) {
        new XPopup.Builder(BaseUtils.mContext)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asImageViewer(imageView, url, new SmartGlideImageLoader(true, R.drawable.shape_bg_activity_bg_05dp)).show();
    }

    /**
     * Opens at position 0, the first entry of the list. The source-view callback
     * is empty because no source view is given. Unlike the single-image overloads, this popup is
     * not destroyed on dismiss.
     */
    public static void showXPopupImage(List<Object> url) {
        new XPopup.Builder(BaseUtils.mContext)
                .asImageViewer(null, 0, url, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                    }
                }, new SmartGlideImageLoader()).show();
    }

    /**
     * Dismissable by outside touch or back key; no listeners are attached, so the buttons carry no
     * app action.
     */
    public static void showDialog(String con) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asConfirm("温馨提示", con,
                        "取消", "确定", null, null, true, R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * Caller supplies the title; only one button text is given, and the boolean passed before the
     * layout is true, as in the one-argument form.
     */
    public static void showDialog(String title, String con) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asConfirm(title, con,
                        "确定", null, null, null, true, R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * Outside touch and back key are both disabled, so the user has to answer through the buttons;
     * confirm receives the confirm tap.
     */
    public static void showDialog(String con, OnConfirmListener confirm) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", con,
                        "取消", "确定", confirm, null, true, R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * Same locking as the listener-only form, but the caller sets the confirm text and the boolean
     * flag passed to asConfirm.
     */
    public static void showDialog(String con, String btn, OnConfirmListener confirm, boolean light) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", con,
                        "取消", btn, confirm, null, light, R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     * Unlike the previous form, this one can be dismissed by touch or back key and always passes
     * false as the asConfirm flag.
     */
    public static void showDialog(String con, String btn, OnConfirmListener confirm) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asConfirm("温馨提示", con,
                        "取消", btn, confirm, null, false, R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * Both button texts come from the caller; dismissable by touch or back key.
     */
    public static void showDialog(String con, String cancle, String btn, OnConfirmListener confirm) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asConfirm("温馨提示", con,
                        cancle, btn, confirm, null, false, R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     * A single dismiss flag controls both outside touch and the back key; both listeners are
     * forwarded, so a cancel tap can be handled too.
     */
    public static void showDialog(boolean dismiss, String con, String btn, String cancle, OnConfirmListener confirm, OnCancelListener cancel) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(dismiss)
                .dismissOnBackPressed(dismiss)
                .asConfirm("温馨提示", con,
                        btn, cancle, confirm, cancel, false, R.layout.item_popupwindow_dialog)
                .show();
    }

    public static void showDialog(boolean dismiss,
                                  boolean autoDismiss,
                                  String title,
                                  String con,
                                  String btn,
                                  String cancle,
                                  OnConfirmListener confirmListener,
                                  OnCancelListener cancelListener,
                                  boolean is) {
        // Kept in basePopupView so dismissDialog can close it later; autoDismiss decides whether
        // XPopup closes the popup by itself after a button tap.
        basePopupView = new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(dismiss)
                .dismissOnBackPressed(dismiss)
                .autoDismiss(autoDismiss)
                .asConfirm(title, con,
                        btn, cancle, confirmListener, cancelListener, is, R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * Download prompt with a do-not-remind checkbox: the confirm action is the caller's, cancel
     * closes the dialog, and the back key and outside touch do nothing.
     */
    public static void showDialog(String address, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_download, null);//加载自定义的布局文件
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);//dialog样式
        mDialog.setContentView(mViewDialog);
        // setCancelable(false) also ignores the back key, so the dialog closes only through the
        // cancel button or code such as dismissDialog.
        mDialog.setCancelable(false);  //设置点击空白不可取消
        mDialog.setCanceledOnTouchOutside(false);

        TextView tvConfirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView tvTitle = mViewDialog.findViewById(R.id.tv_title);
        CheckBox cbDownload = mViewDialog.findViewById(R.id.cb_download);


        cbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle under the key noRemind, so the stored value follows the
                // checkbox even if the user then taps cancel.
                SPStaticUtils.put("noRemind", isChecked);
            }
        });

        //修改组件内容和样式

        if (!StringUtils.isEmpty(address)) {
            // An empty or null address keeps the title text from the layout.
            tvTitle.setText(address);
        }

        // Nothing here closes the dialog on confirm; the caller's listener has to, for example
        // through dismissDialog.
        tvConfirm.setOnClickListener(listener);

        // Dismisses the static mDialog as it is at tap time, which is this dialog as long as no
        // other custom-layout dialog has been shown since.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Single-button notice: prompt and button text are always set, even when empty, while the
     * title keeps the layout text unless one is given. No button closes it here, so the listener
     * or dismissDialog must.
     */
    public static void showDialog(String promptStr, String title, String btnName, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_logout, null);//加载自定义的布局文件
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);//dialog样式
        mDialog.setContentView(mViewDialog);
        mDialog.setCancelable(false);  //设置点击空白不可取消
        mDialog.setCanceledOnTouchOutside(false);

        TextView tvPrompt = mViewDialog.findViewById(R.id.tv_prompt);
        TextView tvTitle = mViewDialog.findViewById(R.id.tv_title);
        TextView tvConfirm = mViewDialog.findViewById(R.id.tv_confirm);

        tvPrompt.setText(promptStr);
        tvConfirm.setText(btnName);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        tvConfirm.setOnClickListener(listener);

        mDialog.show();
    }

    /**
     * Two-button dialog where each text replaces the layout default only when non-empty; both
     * listeners are the caller's and neither is wrapped with a dismiss, so each must close the
     * dialog itself if needed.
     */
    public static void showDialog(String prompt, String title, String confirm, String cancel, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_general, null);//加载自定义的布局文件
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);//dialog样式
        mDialog.setContentView(mViewDialog);
        mDialog.setCancelable(false);  //设置点击空白不可取消
        mDialog.setCanceledOnTouchOutside(false);

        TextView tvPrompt = mViewDialog.findViewById(R.id.tv_prompt);
        TextView tvConfirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = mViewDialog.findViewById(R.id.tv_cancel);
        TextView tvTitle = mViewDialog.findViewById(R.id.tv_title);

        //修改组件内容和样式
        if (!StringUtils.isEmpty(prompt)) {
            tvPrompt.setText(prompt);
        }
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (!StringUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }

        tvConfirm.setOnClickListener(confirmListener);
        tvCancel.setOnClickListener(cancelListener);

        mDialog.show();
    }

    /**
     * endImgSrc is a drawable resource id set into the image view; as in the other single-button
     * dialogs, the listener is responsible for closing it.
     */
    public static void showDialog(String title, String agree, int endImgSrc, View.OnClickListener listener) {
        mInflater = (LayoutInflater) BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDialog = mInflater.inflate(R.layout.dialog_style_img, null);//加载自定义的布局文件
        mDialog = new Dialog(BaseUtils.mContext, R.style.DialogTheme);//dialog样式
        mDialog.setContentView(mViewDialog);
        mDialog.setCancelable(false);  //设置点击空白不可取消
        mDialog.setCanceledOnTouchOutside(false);

        ImageView ivImg = mViewDialog.findViewById(R.id.iv_img);
        TextView tvConfirm = mViewDialog.findViewById(R.id.tv_confirm);
        TextView tvTitle = mViewDialog.findViewById(R.id.tv_title);

        //修改组件内容和样式
        ivImg.setImageResource(endImgSrc);

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(agree)) {
            tvConfirm.setText(agree);
        }

        tvConfirm.setOnClickListener(listener);

        mDialog.show();
    }

    /**
     * Closes the last custom-layout dialog and the last stored XPopup; the fields are not cleared,
     * so later calls act on the same objects again.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (basePopupView != null) {
            basePopupView.smartDismiss();
        }
    }
}

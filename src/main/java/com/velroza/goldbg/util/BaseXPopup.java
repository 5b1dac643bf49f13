/*
 * Shows the app's center popups through XPopup: a two-option choice that records a type and a
 * timestamp in shared preferences, an update dialog that compares versions, downloads the new APK
 * and then installs it, and a slider captcha that reports how far the piece was dragged. Each show
 * method sets up a builder that neither an outside touch nor the back key can close. It fills in
 * the views in the onCreated callback, once the layout has been inflated. Two static fields carry
 * state between calls: the downloaded APK for a later install tap, and the last captcha popup so
 * it can be closed from outside.
 */
package com.velroza.goldbg.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.main.AgencyInfoBean;
import com.velroza.goldbg.widget.SlideImageView;
import com.velroza.goldbg.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;

public class BaseXPopup {

    /**
     * Shows the choice popup, sized to at most the whole screen. Only a choice wired in
     * initXPopupFZ closes it.
     */
    public static void showXPopupFZ() {
        new XPopup.Builder(BaseUtils.mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).maxHeight(ScreenUtils.getScreenHeight()).maxWidth(ScreenUtils.getScreenWidth()).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                initXPopupFZ(popupView);
            }

            @Override
            public void onShow(BasePopupView popupView) {
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
            }
        }).asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_home_fz)).show();
    }

    /**
     * Each option writes its type (1 for tv_three_day, 2 for tv_one_day) and the current time in
     * milliseconds under fzType and fzTime, then dismisses the popup. Both keys are always written
     * in the same handler, so fzTime always belongs to the stored fzType.
     */
    public static void initXPopupFZ(BasePopupView popupView) {
        TextView tvThreeDay = popupView.findViewById(R.id.tv_three_day);
        TextView tvOneDay = popupView.findViewById(R.id.tv_one_day);
        tvThreeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPStaticUtils.put("fzType", 1);
                SPStaticUtils.put("fzTime", TimeUtils.getNowMills());
                popupView.smartDismiss();
            }
        });
        tvOneDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPStaticUtils.put("fzType", 2);
                SPStaticUtils.put("fzTime", TimeUtils.getNowMills());
                popupView.smartDismiss();
            }
        });
    }

    /**
     * APK from the last finished download. It is static, so it outlives the popup and is read by
     * the install branch of a later tap on the update button.
     */
    private static File updateFile;

    /**
     * Shows the update popup only when the server version is non-empty and strictly newer than the
     * installed version name. When it is not newer, a toast appears only for type "2". For other
     * types, and whenever the version string is empty, nothing is shown.
     */
    public static void showXPopupUpdate(Activity activity, AgencyInfoBean bean, String type) {
        if (!StringUtils.isEmpty(bean.getData().getAppVNo())) {
            // For example, server 1.4.0 against installed 1.3.9 compares as 1 and opens the popup.
            // Equal versions give 0 and fall to the else branch.
            if (compareVersion(bean.getData().getAppVNo(), AppUtils.getAppVersionName()) > 0) {

                new XPopup.Builder(BaseUtils.mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new SimpleCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupUpdate(popupView, activity, bean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                }).asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_app_update)).show();
            } else {
                if (type.equals("2"))
                    BaseUtils.showToast("当前已是最新版本，无需更新！");
            }
        }
    }

    /** Compares dotted versions number by number ("1.2.10" is below "1.3.0"); a missing part counts as 0. */
    private static int compareVersion(String a, String b) {
        // The split needs an escaped dot, since a bare "." is a regex matching every character.
        // Each part goes through Integer.parseInt, so a part such as "0-beta" throws
        // NumberFormatException instead of being compared.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Returns at the first unequal part: "2.0" against "1.9.9" gives 1 at index 0 without
            // looking further.
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Fills the update popup and drives the download through view visibility. Before the download
     * the two buttons show. start hides them and shows progress. done brings them back with the
     * install label. error brings them back without that label, so the next tap downloads again.
     */
    @SuppressLint("SetTextI18n")
    public static void initXPopupUpdate(BasePopupView popupView, Activity activity, AgencyInfoBean bean) {
        TextView tvAppName = popupView.findViewById(R.id.tv_app_name);
        TextView tvAppVersion = popupView.findViewById(R.id.tv_app_version);
        TextView tvUpdateContent = popupView.findViewById(R.id.tv_update_content);
        LinearLayout llConstraintPrompt = popupView.findViewById(R.id.ll_constraint_prompt);
        ProgressBar progressUpdate = popupView.findViewById(R.id.progress_update);
        TextView tvUpdateSucceed = popupView.findViewById(R.id.tv_update_succeed);
        TextView tvUpdateDone = popupView.findViewById(R.id.tv_update_done);
        LinearLayout llUpdate = popupView.findViewById(R.id.ll_update);
        TextView tvLater = popupView.findViewById(R.id.tv_later);
        TextView tvUpdate = popupView.findViewById(R.id.tv_update);
        tvAppName.setText(AppUtils.getAppName());
        tvAppVersion.setText("V" + bean.getData().getAppVNo());
        // Update mode "1" is the forced case. The constraint prompt is hidden with INVISIBLE,
        // which keeps its space in the layout, and the left button later exits the app instead of
        // closing the popup.
        if (bean.getData().getUpdateMode().equals("1")) {
            llConstraintPrompt.setVisibility(View.INVISIBLE);
            tvLater.setText("暂不更新");
        } else {
            llConstraintPrompt.setVisibility(View.VISIBLE);
            tvLater.setText("稍后更新");
        }
        tvUpdateContent.setText("考得尚网校最新版来啦，马上更新体验吧！");
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getData().getUpdateMode().equals("1")) {
                    AppUtils.exitApp();
                } else {
                    popupView.smartDismiss();
                }
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as state. A tap installs only after done() has set the
                // install label and stored the file; otherwise it starts a new download.
                if (tvUpdate.getText().toString().equals("立即安装") && updateFile != null) {
                    AppUtils.installApp(updateFile);
                    return;
                }

                // A new DownloadManager is built on each tap, with forced upgrade and a
                // notification. Progress and results come back through the listener, which updates
                // the views captured from this popup.
                DownloadManager manager = new DownloadManager.Builder(activity).apkMD5("考得尚网校.apk").apkName("考得尚网校.apk")
                        .apkUrl(bean.getData().getAndroidDownLink()).smallIcon(R.mipmap.ic_launcher)
                        .showNotification(true).forcedUpgrade(true).onDownloadListener(new OnDownloadListener() {
                            @Override
                            public void start() {
                                progressUpdate.setVisibility(View.VISIBLE);
                                tvUpdateDone.setVisibility(View.VISIBLE);
                                llUpdate.setVisibility(View.GONE);
                            }

                            @Override
                            public void downloading(int max, int progress) {
                                // Scales to a percentage in double arithmetic before the int cast:
                                // 512 of 2048 gives 0.25 * 100 = 25. Integer division would stay
                                // at 0 until the download finished.
                                progressUpdate.setProgress((int) (progress * 1.0/ max * 100));
                            }

                            @Override
                            public void done(File file) {
                                tvUpdateSucceed.setVisibility(View.VISIBLE);
                                tvUpdateDone.setVisibility(View.GONE);
                                llUpdate.setVisibility(View.VISIBLE);
                                tvUpdate.setText("立即安装");
                                // Kept in the static field so the install branch can reach it. A
                                // new popup starts with the download label, so a file left from an
                                // earlier popup is used only after this popup's own download
                                // finishes.
                                updateFile = file;
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void error(Throwable e) {
                                // On failure the progress views hide and the buttons return with
                                // their previous label, so the next tap starts a new download.
                                LogUtils.e(e);
                                progressUpdate.setVisibility(View.GONE);
                                tvUpdateDone.setVisibility(View.GONE);
                                llUpdate.setVisibility(View.VISIBLE);
                            }
                        }).build();
                manager.download();
            }
        });
    }

    /**
     * Most recently shown captcha popup. Each show overwrites it, so dismissXPopupCaptcha closes
     * only the latest one.
     */
    private static XPopupCenter mXPopupCenterCaptcha;

    /**
     * Shows the captcha with the background, the hole image and its vertical offset y, and reports
     * the drag result to the given callback. The shown popup is cast to XPopupCenter because that
     * is the view passed to asCustom.
     */
    public static void showXPopupCaptcha(Bitmap imgBg, Bitmap imgHole, int y, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        (mXPopupCenterCaptcha = (XPopupCenter) new XPopup.Builder(BaseUtils.mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                initXPopupCaptcha(popupView, imgBg, imgHole, y, onStopTrackingTouchCaptcha);
            }

            @Override
            public void onShow(BasePopupView popupView) {
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
            }
        }).asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_user_captcha))).show();
    }

    private static void initXPopupCaptcha(BasePopupView popupView, Bitmap imgBg, Bitmap imgHole, int y, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        ImageView ivShutDown = popupView.findViewById(R.id.iv_shut_down);
        SlideImageView slideImageView = popupView.findViewById(R.id.siv_img_bg);
        SeekBar seekBar = popupView.findViewById(R.id.dragBar);

        ivShutDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });

        // The hole image is placed at offset y, and the seek bar then moves it horizontally.
        slideImageView.setImageBitmap(imgBg, imgHole, y);
        // Progress runs from 0 to 82 and onProgressChanged passes i * 0.01 to setMove, so the
        // value spans 0.0 to 0.82. At progress 41 it is 0.41.
        seekBar.setMax(82);
        //进度条上的内边距
        seekBar.setPadding(0, 0, 0, 0);
        //滑块与边界的距离
        seekBar.setThumbOffset(0);
        //初始化位置
        seekBar.setProgress(0);
        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                slideImageView.setMove(i * 0.01);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The result is sent on finger lift from a touch listener rather than from
        // onStopTrackingTouch. Returning false leaves the event to the SeekBar, so dragging still
        // updates the progress and the image.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int moveX = slideImageView.getMoveX();
                    LogUtils.e("滑动距离：" + moveX);
                    // The callback receives the image view's getMoveX value, not the seek bar
                    // progress, even though the parameter is named progress.
                    onStopTrackingTouchCaptcha.completeCaptcha(moveX);
                }
                return false;
            }
        });
    }

    /**
     * The field is null until the first captcha is shown, so calling this earlier does nothing.
     */
    public static void dismissXPopupCaptcha() {
        if (mXPopupCenterCaptcha != null)
            mXPopupCenterCaptcha.smartDismiss();
    }

    /**
     * Implemented by the caller of showXPopupCaptcha. It is called on every finger lift on the
     * slider, so repeated drags report repeatedly.
     */
    public interface OnStopTrackingTouchCaptcha {
        void completeCaptcha(int progress);
    }
}

/*
 * Opens live classes, forwards in-room product purchases and launches playback for the live SDK.
 * loginLive builds a student sign-in model from server data and enters the room through one of two
 * SDK entry points once camera and microphone access is granted. It also registers room-state and
 * shop callbacks on the shared CallbackManager. The shop callbacks all lead to purchase, which
 * sends trial accounts to a login-or-register prompt and other users to an in-app shop page.
 * loginPlayback is independent and only packs extras for CourseLiveBackActivity.
 */
package com.velroza.goldbg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPLiveShowRoomListener;
import com.baijiayun.liveuibase.listeners.LPRoomListener;
import com.baijiayun.liveuiee.LiveEESDKWithUI;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveJoinClassSignBean;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_live_back.CourseLiveBackActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_register.UserRegisterLiveActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

public class LiveUtils {

    public static void loginLive(Activity activity, LiveJoinClassSignBean.DataBean dataBean, String liveId) {
        // A null bean or a lost connection shows a toast and returns before any listener is
        // registered.
        if (dataBean == null) {
            BaseUtils.showToast("参数不能为空");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        // roomId must parse as a long, or Long.parseLong throws NumberFormatException before any
        // permission check. The user always enters as Student.
        final LPSignEnterRoomModel lpSignEnterRoomModel = new LPSignEnterRoomModel(
                Long.parseLong(dataBean.getRoomId()),
                dataBean.getUserName(),
                dataBean.getUserNumber(),
                dataBean.getUserAvatar(),
                dataBean.getGroupId(),
                LPConstants.LPUserType.Student,
                dataBean.getSign());

        // Camera and microphone must both be granted. Category "2" enters through LiveSDKWithUI,
        // while an empty or any other category uses LiveEESDKWithUI. The same choice is repeated
        // in the grant callback below, so any change must be made in both places.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            if (StringUtils.isEmpty(dataBean.getLiveCategory())) {
                LiveEESDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
            } else {
                if (dataBean.getLiveCategory().equals("2")) {
                    LiveSDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
                } else {
                    LiveEESDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
                }
            }
        } else {
            // Without permission the user first sees an explanation dialog; only confirming it
            // triggers the system permission request.
            BaseDialog.showDialog("为了您能够更好的体验直播功能，需要同意\n“相机权限”和“麦克风权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (StringUtils.isEmpty(dataBean.getLiveCategory())) {
                                LiveEESDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
                            } else {
                                if (dataBean.getLiveCategory().equals("2")) {
                                    LiveSDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
                                } else {
                                    LiveEESDKWithUI.enterRoom(activity, lpSignEnterRoomModel);
                                }
                            }
                        }

                        // Denial leaves the user outside the room with no further message.
                        @Override
                        public void onDenied(@androidx.annotation.Nullable List<String> permissionsDeniedForever, @androidx.annotation.Nullable List<String> permissionsDenied) {

                        }
                    }).request();
                }
            });
        }
        // These listeners are set in every case that gets past the checks above, including while
        // the permission prompt is still pending or after it ends in denial.
        CallbackManager.getInstance().setRoomStateListener(new LPRoomListener.LPRoomStateListener() {
            @Override
            public void onEnterRoomSuccess(Context context) {

            }

            @Override
            public void onEnterRoomError(Context context, LPError lpError) {

            }

            @Override
            public void onExitRoomSuccess(Context context) {
                // UI message 202216 is broadcast through UiMessageUtils so screens listening for
                // that id can react after the user leaves the room.
                UiMessageUtils.getInstance().send(202216);
                LogUtils.e("退出直播间");
            }

            @Override
            public void onExitRoomError(Context context, LPError lpError) {

            }
        });

        // Buy, product-detail and explain events all go to purchase with this call's liveId;
        // shelf-state changes are ignored.
        CallbackManager.getInstance().setShopProductCallback(new LPLiveShowRoomListener.LPShopProductCallback() {

            @Override
            public void onOpenBrowserToBuy(Context context, LPLiveProductModel lpLiveProductModel) {
                purchase(context, lpLiveProductModel, liveId);
            }

            @Override
            public void onOpenProductDetail(Context context, LPLiveProductModel lpLiveProductModel) {
                purchase(context, lpLiveProductModel, liveId);
            }

            @Override
            public void onExplainProduct(Context context, LPLiveProductModel lpLiveProductModel) {
                purchase(context, lpLiveProductModel, liveId);
            }

            @Override
            public void onProductShelfStateChanged(Context context, LPLiveProductModel lpLiveProductModel, boolean isAddNew) {

            }

        });
    }

    /**
     * Only a stored probationary value of 1 counts as a trial account; any other value, or none,
     * goes straight to the shop page. User id and other values come from SPStaticUtils
     * preferences.
     */
    public static void purchase(Context context, LPLiveProductModel lpLiveProductModel, String liveId) {
        LogUtils.e("购买:" + GsonUtils.toJson(lpLiveProductModel));
        if (SPStaticUtils.getInt("probationary") == 1) {
            // In this asConfirm call the first button text belongs to the cancel button and the
            // second to the confirm button. So the confirm listener serves the login label and the
            // cancel listener the register label.
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asConfirm("温馨提示", "当前是试用账号，请登录后购买！",
                            "前往注册", "前往登录",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The login choice hands off to BaseUtils.logOutDialog with an
                                    // empty argument.
                                    BaseUtils.logOutDialog("");
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    //前往注册
                                    Intent intent = new Intent(context, UserRegisterLiveActivity.class);
                                    intent.putExtra("liveId", liveId);
                                    // The register page gets a product id derived from buyUrl by
                                    // getCharactersAfter with '/', while the shop page below uses
                                    // '='. Both depend on how buyUrl is formatted.
                                    intent.putExtra("productId", BaseUtils.getCharactersAfter(lpLiveProductModel.buyUrl, '/'));
                                    context.startActivity(intent);
                                }
                            }, false, R.layout.item_popupwindow_dialog)
                    .show();
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("status", WebViewActivity.STATUS_LIVE_SHOP);
            // Relative path carrying productId, liveId and the stored userId as query parameters.
            // For example, liveId 42 and userId 7 end the URL with
            // &fromLiveDelivery=1&liveId=42&userId=7.
            intent.putExtra("url", "/customShop/detail?formApp=true&productId=" + BaseUtils.getCharactersAfter(lpLiveProductModel.buyUrl, '=') + "&fromLiveDelivery=1&liveId=" + liveId + "&userId=" + SPStaticUtils.getString("userId"));
            context.startActivity(intent);
        }

    }

    /**
     * liveBean must not be null, because its room id and token are read at once. duration travels
     * as the currentTime extra, and the optional special-course bean is added only when present.
     */
    public static void loginPlayback(Activity activity, String liveId, String liveName, UiCourseSpecialBean uiCourseSpecialBean, LivePlaybackPlayerTokenBean.DataBean liveBean, int duration) {
        VideoPlayerConfig videoPlayerConfig = new VideoPlayerConfig(SPStaticUtils.getString("userName"), SPStaticUtils.getString("userId"));
        // Breakpoint resume is switched off in the config handed to the player.
        videoPlayerConfig.supportBreakPointPlay = false;
        Intent intent = new Intent(activity, CourseLiveBackActivity.class);
        intent.putExtra("pb_room_id", liveBean.getRoomId());
        intent.putExtra("pb_room_token", liveBean.getToken());
        // Session id and version are passed as -1 for every playback started here.
        intent.putExtra("pb_room_session_id", -1);
        intent.putExtra("pb_room_version", -1);
        intent.putExtra("videoPlayerConfig", videoPlayerConfig);

        if (uiCourseSpecialBean != null) {
            intent.putExtra("uiCourseSpecialBean", uiCourseSpecialBean);
        }
        intent.putExtra("liveBean", liveBean);
        intent.putExtra("liveId", liveId);
        intent.putExtra("liveName", liveName);
        intent.putExtra("currentTime", duration);
        activity.startActivity(intent);
    }
}

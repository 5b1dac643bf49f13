// Stand-in for the live SDK's room screen. No live engine runs: the
// screen shows the room id, the user and the marquee, reports entering and leaving to the room-state listener
// registered on CallbackManager, and hands a bought product to the shop callback. The bundled room UI can take
// it over by overriding onCreateRoomView() (or extending this class); enter/exit reporting stays here.
// The room joins the bundled room UI over a LiveRoom stand-in: the writing-pad icon, the class clock, the shop,
// the courseware manager and the settings window, the main video and interactive (tabs) panels and the raise-hand
// button with its speak state; it switches its (stand-in) microphone and camera when asked.
// The room takes its settings from the room's data on entry; over its content it holds the explained-product
// card, and the live video goes into the small window when the user leaves the room screen.
// Over the room it shows the windows that the room's server asks for (LiveRoom's on...ByServer calls): the
// branch-hall picker, the lottery result, the countdown to class start, the vote bar, the study report, the
// CDN line picker, the QR code and the group switch prompt.
package com.baijiayun.liveuiee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuibase.widgets.PKView;
import com.baijiayun.liveuibase.widgets.StudyReportDetailFragment;
import com.baijiayun.liveuibase.widgets.dialog.CDNSwitchDialog;
import com.baijiayun.liveuibase.widgets.dialog.QRcodeDialog;
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogHelperKt;
import android.view.Gravity;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPLiveShowRoomListener;
import com.baijiayun.liveuibase.listeners.LPRoomListener;
import com.baijiayun.livebase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment;
import com.baijiayun.liveuibase.widgets.setting.SettingWindow;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.viewmodel.TopMenuViewModel;
import com.baijiayun.liveuiee.menu.pptmanage.PPTManagerWindow;
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment;
import com.baijiayun.liveuibase.toolbox.pip.PiPHelper;
import com.tencent.mmkv.MMKV;
import android.widget.Toast;

public class LiveEERoomActivity extends AppCompatActivity implements RouterListener {
    public static final String EXTRA_ENTER_MODEL = "enter_room_model";
    public static final String EXTRA_LIVE_EE = "live_ee";

    protected LPSignEnterRoomModel enterRoomModel;
    /** True when entered through LiveEESDKWithUI, false through LiveSDKWithUI. */
    protected boolean isLiveEE;
    /** The room's engine stand-in and the writing-pad icon the bundled UI drives over it. */
    protected LiveRoom liveRoom;
    protected WritingBoardWrapper writingBoardWrapper;
    /** The raise-hand / speak state of the current user. */
    protected ToolsViewModel toolsViewModel;
    /** Where the room's windows (settings, courseware) show. */
    private FrameLayout panels;
    private boolean entered;
    private boolean exitReported;

    public static void start(Context context, LPSignEnterRoomModel model, boolean liveEE) {
        Intent intent = new Intent(context, LiveEERoomActivity.class);
        intent.putExtra(EXTRA_ENTER_MODEL, model);
        intent.putExtra(EXTRA_LIVE_EE, liveEE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public LPSignEnterRoomModel getEnterRoomModel() {
        return enterRoomModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterRoomModel = (LPSignEnterRoomModel) getIntent().getSerializableExtra(EXTRA_ENTER_MODEL);
        isLiveEE = getIntent().getBooleanExtra(EXTRA_LIVE_EE, true);
        if (!LiveSDK.enableScreenshot || !LiveSDK.enableScreenRecording) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (enterRoomModel == null || enterRoomModel.roomId <= 0 || TextUtils.isEmpty(enterRoomModel.sign)) {
            // Not entered, so leaving is not reported either.
            exitReported = true;
            LPRoomListener.LPRoomStateListener listener = CallbackManager.getInstance().getRoomStateListener();
            if (listener != null) {
                listener.onEnterRoomError(this, new LPError(LPError.CODE_ENTER_ROOM_FAILED, "进入直播间失败：房间号或签名无效"));
            }
            finish();
            return;
        }
        setContentView(onCreateRoomView());
        joinRoomWindows();
        entered = true;
        // Posted: the app registers its room-state listener right after it asks to enter.
        new Handler(Looper.getMainLooper()).post(() -> {
            LPRoomListener.LPRoomStateListener listener = CallbackManager.getInstance().getRoomStateListener();
            if (listener != null && !isFinishing()) {
                listener.onEnterRoomSuccess(this);
            }
        });
    }

    /** The room's content: room id, user, marquee and an exit button. */
    protected View onCreateRoomView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView tvRoom = new TextView(this);
        tvRoom.setText("房间号：" + enterRoomModel.roomId);
        root.addView(tvRoom);
        TextView tvUser = new TextView(this);
        tvUser.setText("用户：" + enterRoomModel.userName + "（" + enterRoomModel.userNumber + "）");
        root.addView(tvUser);
        LPHorseLamp lamp = LiveSDK.horseLamp;
        if (lamp != null && !TextUtils.isEmpty(lamp.value)) {
            TextView tvLamp = new TextView(this);
            tvLamp.setText(lamp.value);
            tvLamp.setTextColor(parseColor(lamp.color, Color.WHITE));
            tvLamp.setBackgroundColor(parseColor(lamp.backgroundColor, Color.GRAY));
            root.addView(tvLamp);
        }
        liveRoom = new LiveRoom(this, new LPUserModel(enterRoomModel.userNumber, enterRoomModel.userName,
                enterRoomModel.userType, enterRoomModel.groupId));
        ImageView ivWritingBoard = new ImageView(this);
        ivWritingBoard.setId(com.baijiayun.liveuibase.R.id.bjy_base_writing_board_iv);
        ivWritingBoard.setContentDescription("手写板");
        root.addView(ivWritingBoard, new LinearLayout.LayoutParams(96, 96));
        writingBoardWrapper = new WritingBoardWrapper(this, liveRoom, ivWritingBoard);
        WritingBoardWrapper.Config config = new WritingBoardWrapper.Config();
        config.setBleConnectResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_ble_connect);
        config.setBleDisconnectResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_ble_disconnect);
        config.setBleSleepResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_ble_sleep);
        config.setUsbConnectResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_usb_connect);
        config.setUsbDisconnectResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_usb_disconnect);
        config.setUsbSleepResId(com.baijiayun.liveuibase.R.drawable.bjy_base_ic_zxyb_usb_sleep);
        writingBoardWrapper.setConfig(config);
        joinRoomPanels(root);
        Button btnExit = new Button(this);
        btnExit.setText("退出直播间");
        btnExit.setOnClickListener(v -> exitRoom());
        root.addView(btnExit);
        return root;
    }

    /**
     * The bundled room UI over the room: the shared router state, the class clock, the shop and the
     * courseware manager (opened by their buttons into the panel area).
     */
    private void joinRoomPanels(LinearLayout root) {
        RouterViewModel router = new ViewModelProvider(this).get(RouterViewModel.class);
        router.setLiveRoom(liveRoom);
        router.setLiveEE(isLiveEE);
        TopMenuViewModel topMenu = new ViewModelProvider(this,
                new BaseViewModelFactory<>(() -> new TopMenuViewModel(liveRoom))).get(TopMenuViewModel.class);
        TextView tvClock = new TextView(this);
        tvClock.setId(com.baijiayun.liveuibase.R.id.bjy_base_room_clock_tv);
        root.addView(tvClock);
        topMenu.getClassStartTime().observe(this, seconds -> tvClock.setText(seconds == null || seconds == -1 ? "未上课"
                : seconds == -2 ? "已下课" : String.format(java.util.Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60)));
        topMenu.subscribe();

        liveRoom.onEnterRoomByServer(enterRoomModel.roomId);
        router.getActionAttachLocalAudio().observe(this, on -> {
            if (Boolean.TRUE.equals(on)) {
                liveRoom.getRecorder().attachAudio();
            } else {
                liveRoom.getRecorder().detachAudio();
            }
        });
        router.getActionAttachLocalVideo().observe(this, on -> {
            if (Boolean.TRUE.equals(on)) {
                liveRoom.getRecorder().attachVideo();
            } else {
                liveRoom.getRecorder().detachVideo();
            }
        });
        router.getActionAttachLocalAVideo().observe(this, on -> {
            if (Boolean.TRUE.equals(on)) {
                liveRoom.getRecorder().publish();
                liveRoom.getRecorder().attachAudio();
                liveRoom.getRecorder().attachVideo();
            } else {
                liveRoom.getRecorder().detachAudio();
                liveRoom.getRecorder().detachVideo();
            }
        });
        joinMainPanels(root, router);
        panels = new FrameLayout(this);
        panels.setId(com.baijiayun.liveuibase.R.id.bjy_base_room_panel_container);
        Button btnShop = new Button(this);
        btnShop.setText("商城");
        btnShop.setOnClickListener(v -> {
            ShopFragment shop = new ShopFragment();
            shop.setLiveRoom(liveRoom);
            shop.show(getSupportFragmentManager(), "ShopFragment");
        });
        root.addView(btnShop);
        Button btnCourseware = new Button(this);
        btnCourseware.setText("课件");
        btnCourseware.setOnClickListener(v -> {
            if (panels.getChildCount() == 0) {
                PPTManagerWindow window = new PPTManagerWindow(this, getSupportFragmentManager());
                panels.addView(window.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600));
            }
        });
        root.addView(btnCourseware);
        Button btnSetting = new Button(this);
        btnSetting.setText("设置");
        btnSetting.setOnClickListener(v -> {
            panels.removeAllViews();
            SettingWindow window = new SettingWindow(this, getSupportFragmentManager());
            panels.addView(window.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 900));
        });
        root.addView(btnSetting);
        router.getActionShowPPTManager().observe(this, show -> {
            if (show != null && !show) {
                panels.removeAllViews();
            }
        });
        root.addView(panels);
    }

    /**
     * The main video (with the discussion placeholder), the interactive tabs (courseware, chat, questions,
     * image-text live) and the raise-hand button over the speak state.
     */
    private void joinMainPanels(LinearLayout root, RouterViewModel router) {
        FrameLayout mainVideo = new FrameLayout(this);
        mainVideo.setId(R.id.bjy_ee_room_main_video_container);
        root.addView(mainVideo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        FrameLayout interactive = new FrameLayout(this);
        interactive.setId(R.id.bjy_ee_room_interactive_container);
        root.addView(interactive, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.bjy_ee_room_main_video_container, LiveEEMainVideoFragment.Companion.newInstance(), "LiveEEMainVideoFragment")
                .add(R.id.bjy_ee_room_interactive_container, LiveEEInteractiveFragment.Companion.newInstance(), "LiveEEInteractiveFragment")
                .commit();

        toolsViewModel = new ViewModelProvider(this,
                new BaseViewModelFactory<>(() -> new ToolsViewModel(router))).get(ToolsViewModel.class);
        Button btnSpeak = new Button(this);
        btnSpeak.setId(R.id.bjy_ee_room_speak_apply_btn);
        btnSpeak.setOnClickListener(v -> toolsViewModel.speakApply());
        root.addView(btnSpeak);
        router.getSpeakApplyStatus().observe(this, status -> {
            btnSpeak.setText(status != null && status == 1 ? R.string.bjy_ee_speak_apply_cancel
                    : status != null && status == 2 ? R.string.bjy_ee_speak_stop : R.string.bjy_ee_speak_apply);
            // Only this device's user can be on the speak list here.
            router.getSpeakListCount().setValue(status != null && status == 2 ? 1 : 0);
        });
        toolsViewModel.getShowToastMessage().observe(this, resId -> {
            if (resId != null) {
                Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
            }
        });
        toolsViewModel.subscribe();
    }

    /** The small window the live video goes on in while the user is away from the room screen. */
    private PiPHelper pipHelper;

    /** Where the windows the room's server asks for show, over the room. */
    private FrameLayout windows;
    private final CompositeDisposable windowSubscriptions = new CompositeDisposable();

    /**
     * The windows the room's server asks for: the branch-hall picker, the lottery result, the countdown to class
     * start, the vote bar, the study report, the CDN line picker, the QR code and the group switch prompt; and the
     * explained-product card. The room is entered, so the panels that wait for it start. The small window closes
     * (the video comes back) when asked.
     */
    private void joinRoomWindows() {
        RouterViewModel router = new ViewModelProvider(this).get(RouterViewModel.class);
        windows = new FrameLayout(this);
        windows.setId(R.id.bjy_ee_room_window_container);
        addContentView(windows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.bjy_ee_room_window_container, ShopExplainFragment.Companion.newInstance(), "ShopExplainFragment")
                .commit();
        router.getActionNavigateToMain().setValue(true);
        pipHelper = new PiPHelper(this, router);
        router.getActionShowPiP().observe(this, show -> {
            if (show != null && !show.getFirst()) {
                pipHelper.dismiss();
            }
        });
        windowSubscriptions.add(liveRoom.getObservableOfBranchHalls().observeOn(AndroidSchedulers.mainThread()).subscribe(halls -> {
            BranchHallFragment picker = BranchHallFragment.Companion.newInstance(String.valueOf(enterRoomModel.roomId));
            picker.getBranchHallInfoList().addAll(halls);
            picker.setItemClickListener(hall -> {
                enterBranchHall(Long.parseLong(hall.branchRoomId));
                return kotlin.Unit.INSTANCE;
            });
            showWindow(picker, "BranchHallFragment");
        }));
        windowSubscriptions.add(liveRoom.getToolBoxVM().getObservableOfLottery().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            LotteryFragment lottery = new LotteryFragment();
            lottery.setResultModel(result);
            showWindow(lottery, "LotteryFragment");
        }));
        router.getActionDismissLottery().observe(this, unit -> showWindow(null, "LotteryFragment"));
        windowSubscriptions.add(liveRoom.getObservableOfClassStartTime().observeOn(AndroidSchedulers.mainThread()).subscribe(startTime -> {
            windows.removeView(windows.findViewWithTag("LiveCountdownView"));
            if (liveRoom.isClassStarted()) {
                return;
            }
            LiveCountdownView countdown = new LiveCountdownView(this);
            countdown.setTag("LiveCountdownView");
            countdown.setCountdownOverListener(() -> {
                windows.removeView(countdown);
                return kotlin.Unit.INSTANCE;
            });
            windows.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            countdown.setStartTime(startTime);
            countdown.startCountDown();
        }));
        windowSubscriptions.add(liveRoom.getObservableOfClassStart().observeOn(AndroidSchedulers.mainThread())
                .subscribe(started -> windows.removeView(windows.findViewWithTag("LiveCountdownView"))));
        windowSubscriptions.add(liveRoom.getObservableOfPKVote().observeOn(AndroidSchedulers.mainThread()).subscribe(votes -> {
            PKView bar = windows.findViewWithTag("PKView");
            if (bar == null) {
                bar = new PKView(this);
                bar.setTag("PKView");
                windows.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (24 * getResources().getDisplayMetrics().density), Gravity.TOP));
            }
            // Laid out first: the bar divides its width by the votes.
            PKView shown = bar;
            bar.post(() -> shown.setPKData(votes.getFirst(), votes.getSecond()));
        }));
        windowSubscriptions.add(liveRoom.getObservableOfStudyReport().observeOn(AndroidSchedulers.mainThread()).subscribe(report ->
                showWindow(StudyReportDetailFragment.Companion.newInstance(report.getFirst(), report.getSecond()), "StudyReportDetailFragment")));
        windowSubscriptions.add(liveRoom.getObservableOfCDNLines().observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            CDNSwitchDialog dialog = new CDNSwitchDialog();
            dialog.setCount(count);
            dialog.setIndex(liveRoom.getCDNLineIndex());
            dialog.setItemClickListener(liveRoom::switchCDNLine);
            dialog.show(getSupportFragmentManager(), "CDNSwitchDialog");
        }));
        windowSubscriptions.add(liveRoom.getObservableOfQRCode().observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
            QRcodeDialog dialog = new QRcodeDialog();
            Bundle args = new Bundle();
            args.putString("url", url);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "QRcodeDialog");
        }));
        windowSubscriptions.add(liveRoom.getObservableOfGroupSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe(groupId ->
                ThemeMaterialDialogHelperKt.showClassSwitchDialog(this, router, () -> {
                    liveRoom.switchGroup(groupId);
                    return kotlin.Unit.INSTANCE;
                })));
    }

    /** Shows the window under its tag in place of the one shown there (none: only closes that one). */
    private void showWindow(Fragment window, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(tag);
        if (shown != null) {
            transaction.remove(shown);
        }
        if (window != null) {
            transaction.add(R.id.bjy_ee_room_window_container, window, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Goes over to another hall of the class: this room is left and that one entered. */
    private void enterBranchHall(long roomId) {
        start(this, new LPSignEnterRoomModel(roomId, enterRoomModel.userName, enterRoomModel.userNumber,
                enterRoomModel.userAvatar, enterRoomModel.groupId, enterRoomModel.userType, enterRoomModel.sign), isLiveEE);
        finish();
    }

    /** The user leaves the room screen: the live video goes on in the small window if the auto-PiP setting is on. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (pipHelper != null && MMKV.defaultMMKV().decodeBool("pip", true)) {
            pipHelper.show(findViewById(com.baijiayun.liveuibase.R.id.bjy_base_main_video_container));
        }
    }

    /** Back on the room screen: the video leaves the small window. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (pipHelper != null) {
            pipHelper.dismiss();
        }
    }

    /** The overlay permission asked for the small window. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pipHelper != null) {
            pipHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The settings window asks to close. */
    @Override
    public void onDismissSetting() {
        if (panels != null) {
            panels.removeAllViews();
        }
    }

    /** A product bought in the room goes to the app's shop callback. */
    public void buyProduct(LPLiveProductModel product) {
        LPLiveShowRoomListener.LPShopProductCallback callback = CallbackManager.getInstance().getShopProductCallback();
        if (callback != null) {
            callback.onOpenBrowserToBuy(this, product);
        }
    }

    public void exitRoom() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitRoom();
    }

    @Override
    public void finish() {
        super.finish();
        reportExit();
    }

    @Override
    protected void onDestroy() {
        if (pipHelper != null) {
            pipHelper.destroy();
        }
        windowSubscriptions.dispose();
        if (writingBoardWrapper != null) {
            writingBoardWrapper.onDestroy();
            liveRoom.quitRoom();
        }
        if (isFinishing()) {
            reportExit();
        }
        super.onDestroy();
    }

    private void reportExit() {
        if (exitReported || !entered) {
            return;
        }
        exitReported = true;
        LPRoomListener.LPRoomStateListener listener = CallbackManager.getInstance().getRoomStateListener();
        if (listener != null) {
            listener.onExitRoomSuccess(this);
        }
    }

    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}

// Stand-in for the live SDK's room screen. No live engine runs: the
// screen shows the room id, the user and the marquee, reports entering and leaving to the room-state listener
// registered on CallbackManager, and hands a bought product to the shop callback. The bundled room UI can take
// it over by overriding onCreateRoomView() (or extending this class); enter/exit reporting stays here.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.listeners.LPLiveShowRoomListener;
import com.baijiayun.liveuibase.listeners.LPRoomListener;
import com.baijiayun.liveuibase.toolbox.zxyb.WritingBoardWrapper;

public class LiveEERoomActivity extends AppCompatActivity {
    public static final String EXTRA_ENTER_MODEL = "enter_room_model";
    public static final String EXTRA_LIVE_EE = "live_ee";

    protected LPSignEnterRoomModel enterRoomModel;
    /** True when entered through LiveEESDKWithUI, false through LiveSDKWithUI. */
    protected boolean isLiveEE;
    /** The room's engine stand-in and the writing-pad icon the bundled UI drives over it. */
    protected LiveRoom liveRoom;
    protected WritingBoardWrapper writingBoardWrapper;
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
        Button btnExit = new Button(this);
        btnExit.setText("退出直播间");
        btnExit.setOnClickListener(v -> exitRoom());
        root.addView(btnExit);
        return root;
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

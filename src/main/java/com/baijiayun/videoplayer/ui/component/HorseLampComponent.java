package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.PBUIUtils;

/**
 * The marquee over the video: shows who watches (name and id from the config sent with event -80049), so a
 * recording of the screen shows whose account it came from.
 */
public class HorseLampComponent extends BaseComponent {

    public static final int EVENT_CONFIG = -80049;

    private TextView lamp;

    public HorseLampComponent(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView() {
        lamp = new TextView(context);
        lamp.setTextColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
        lamp.setPadding(16, 16, 16, 16);
        return lamp;
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        if (eventCode == EVENT_CONFIG && bundle != null) {
            VideoPlayerConfig config = (VideoPlayerConfig) bundle.getSerializable("videoConfig");
            getView();
            lamp.setText(PBUIUtils.checkHorseLampConfig(null, config).value);
        }
    }

    public CharSequence getText() {
        return lamp == null ? "" : lamp.getText();
    }
}

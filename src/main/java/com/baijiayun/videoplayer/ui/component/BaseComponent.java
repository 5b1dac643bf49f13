package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/**
 * A layer over the video in a {@link com.baijiayun.videoplayer.ui.widget.ComponentContainer}: it has a view,
 * gets the screen's custom events and may send events to the screen.
 */
public abstract class BaseComponent {

    /** Hands a component's events to its container. */
    public interface EventSender {
        void sendEvent(int eventCode, Bundle bundle);
    }

    protected final Context context;
    protected IBJYVideoPlayer player;
    private EventSender eventSender;
    private View view;

    protected BaseComponent(Context context) {
        this.context = context;
    }

    protected abstract View onCreateView();

    public View getView() {
        if (view == null) {
            view = onCreateView();
        }
        return view;
    }

    public void attach(IBJYVideoPlayer player, EventSender eventSender) {
        this.player = player;
        this.eventSender = eventSender;
        onPlayerAttached();
    }

    protected void onPlayerAttached() {
    }

    /** An event from the screen (codes -800xx, arguments in the bundle). */
    public void onCustomEvent(int eventCode, Bundle bundle) {
    }

    protected void sendEvent(int eventCode, Bundle bundle) {
        if (eventSender != null) {
            eventSender.sendEvent(eventCode, bundle == null ? new Bundle() : bundle);
        }
    }
}

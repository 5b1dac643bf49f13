/*
 * Stacks two full-size layers in one FrameLayout and routes events between a player and a set of
 * keyed components. Components attach to the player with dispatchEvent as their callback, which
 * forwards to the single listener; sendCustomEvent goes the other way, to every component in the
 * order added. A player may be attached before or after components are added. onDestroy drops the
 * listener, the components and the views together.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.component.BaseComponent;
import com.baijiayun.videoplayer.ui.component.ControllerComponent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main pane of a playback screen: a content view (the video or a slide, see {@link #addPPTView}) under
 * layers of components (controls, marquee). Components' events go to the screen's listener; the screen's
 * custom events go to every component.
 */
public class ComponentContainer extends FrameLayout {

    /** Receives the components' events. */
    public interface OnComponentEventListener {
        void onReceiveEvent(int eventCode, Bundle bundle);
    }

    public static final String KEY_CONTROLLER = "controller_component";

    private final FrameLayout contentLayer;
    private final FrameLayout componentLayer;
    /**
     * Insertion order is kept, so custom events reach components in the order they were added.
     */
    private final Map<String, BaseComponent> components = new LinkedHashMap<>();
    private IBJYVideoPlayer player;
    private OnComponentEventListener listener;

    public ComponentContainer(Context context) {
        this(context, null);
    }

    public ComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of addView sets the drawing order: the content layer goes first, so anything
        // put in it lies under the components.
        contentLayer = new FrameLayout(context);
        addView(contentLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        componentLayer = new FrameLayout(context);
        addView(componentLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void attachVideoPlayer(IBJYVideoPlayer player) {
        this.player = player;
        for (BaseComponent component : components.values()) {
            // Components added earlier are attached here; those added later attach in
            // addComponent.
            component.attach(player, this::dispatchEvent);
        }
    }

    /** Adds the playback controls. */
    public void addDefaultComponent() {
        addComponent(KEY_CONTROLLER, new ControllerComponent(getContext()));
    }

    public void addComponent(String key, BaseComponent component) {
        components.put(key, component);
        componentLayer.addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without a player yet, the component waits for attachVideoPlayer.
        if (player != null) {
            component.attach(player, this::dispatchEvent);
        }
    }

    public BaseComponent getComponent(String key) {
        return components.get(key);
    }

    /** Puts a view in the content layer, under the components. */
    public void addPPTView(View view, LayoutParams params) {
        contentLayer.addView(view, params);
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        this.listener = listener;
    }

    /** A tap on the pane shows or hides the components. */
    public void addCubChangeListener() {
        // INVISIBLE keeps the layer's layout, so components keep their size and position while
        // hidden. A tap that no component consumes flips the layer.
        setOnClickListener(v -> componentLayer.setVisibility(
                componentLayer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE));
    }

    public void sendCustomEvent(int eventCode, Bundle bundle) {
        for (BaseComponent component : components.values()) {
            component.onCustomEvent(eventCode, bundle);
        }
    }

    private void dispatchEvent(int eventCode, Bundle bundle) {
        // Events sent with no listener set, or after onDestroy, are dropped.
        if (listener != null) {
            listener.onReceiveEvent(eventCode, bundle);
        }
    }

    public void onDestroy() {
        // After this, sendCustomEvent reaches no component and component events go nowhere; the
        // player reference is not cleared.
        listener = null;
        components.clear();
        componentLayer.removeAllViews();
        contentLayer.removeAllViews();
    }
}

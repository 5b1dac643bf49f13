/*
 * Builds the main video area in code rather than from a layout: a full-size container holding a
 * centered title, with a placeholder text stacked above it that starts hidden. init runs after the
 * view exists and, when the shared RouterViewModel already holds a live room, calls initSuccess to
 * label the area as the teacher's. Subclasses reach both views through the protected fields and
 * may override initSuccess.
 */
package com.baijiayun.liveuibase.panel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BasePadFragment;

/**
 * The room's main video area: the teacher's video (by name; no video runs here) and, over it, a placeholder
 * that subclasses show when there is nobody to show.
 */
public class BaseMainVideoFragment extends BasePadFragment {

    /**
     * Set in onCreateView and null before it, so subclasses must not read it earlier.
     */
    protected FrameLayout videoContainer;
    protected View placeholderContainer;

    @Override
    public int getLayoutId() {
        // Returns 0; this class builds its views in onCreateView instead of naming a layout.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoContainer = new FrameLayout(inflater.getContext());
        videoContainer.setId(R.id.bjy_base_main_video_container);
        TextView videoTv = new TextView(inflater.getContext());
        videoTv.setId(R.id.bjy_base_main_video_tv);
        videoTv.setGravity(Gravity.CENTER);
        videoContainer.addView(videoTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the video container, so the FrameLayout draws it on top, covering the video
        // whenever it is made visible.
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setId(R.id.bjy_base_main_video_placeholder);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText(R.string.bjy_base_main_video_discuss_placeholder);
        placeholder.setVisibility(View.GONE);
        placeholderContainer = placeholder;
        root.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void init(View view) {
        LiveRoom liveRoom = getRouterViewModel().getLiveRoom();
        // With no room yet, initSuccess is skipped and the title stays empty.
        if (liveRoom != null) {
            initSuccess();
        }
    }

    /** The room is there: shows whose video this area is for. */
    protected void initSuccess() {
        // The lookup works because onCreateView gave the title this id inside the container.
        TextView videoTv = videoContainer.findViewById(R.id.bjy_base_main_video_tv);
        videoTv.setText(R.string.bjy_base_main_video_teacher);
    }
}

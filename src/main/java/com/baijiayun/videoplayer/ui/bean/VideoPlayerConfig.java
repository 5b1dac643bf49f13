package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings handed to a playback screen in an Intent: the viewer's name and id and whether playback resumes
 * where it was left.
 */
public class VideoPlayerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    public String userId;
    public boolean supportBreakPointPlay = true;
    /** Title shown over the video. */
    public String videoTitle;
    /** Whether playback keeps its sound when the screen goes to the background. */
    public boolean supportBackgroundAudio;
    /** Whether the user may drag past what was watched; when not, the drag prompt shows. */
    public boolean enableDragController = true;
    public DragControllerModel dragControllerModel = new DragControllerModel();
    /** Where a visitor's free watching ends (by default never). */
    public VisitorModel visitorModel;
    /** The sign-in points of the video. */
    public List<SignModel> signModelList = new ArrayList<>();

    public VideoPlayerConfig(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }
}

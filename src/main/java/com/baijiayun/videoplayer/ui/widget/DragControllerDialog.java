package com.baijiayun.videoplayer.ui.widget;

import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;

/**
 * The prompt shown when the user drags past what was watched (texts from the config's DragControllerModel).
 */
public class DragControllerDialog extends CustomUserDialog {
}

package com.baijiayun.videoplayer.ui.bean;

import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;

import java.io.Serializable;

/**
 * The texts of the prompt shown when the user drags past what was watched.
 */
public class DragControllerModel implements Serializable, CustomUserDialog.DialogTexts {

    private static final long serialVersionUID = 1L;

    public String title = "提示";
    public String content = "未观看的部分不能拖动播放";
    public String positiveText = "知道了";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getPositiveText() {
        return positiveText;
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}

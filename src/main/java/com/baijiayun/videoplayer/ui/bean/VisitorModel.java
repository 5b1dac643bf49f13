package com.baijiayun.videoplayer.ui.bean;

import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;

import java.io.Serializable;

/**
 * Where a visitor's free watching ends: at {@code seconds} playback pauses and the visitor prompt shows with
 * these texts. The default, Integer.MAX_VALUE, means never.
 */
public class VisitorModel implements Serializable, CustomUserDialog.DialogTexts {

    private static final long serialVersionUID = 1L;

    public int seconds = Integer.MAX_VALUE;
    public String title = "试看结束";
    public String content = "登录后可继续观看";
    public String positiveText = "去登录";
    public String negativeText = "返回";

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
        return negativeText;
    }
}

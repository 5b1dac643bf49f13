/*
 * Pairs one download task with the check box state of the list, so selection is tracked without
 * touching the task. select starts false and lives only in this wrapper.
 */
package com.velroza.goldbg.model.course;

import com.baijiayun.download.DownloadTask;

/**
 * One download task in the download lists, with its check box state.
 */
public class DownloadManagerData {

    private boolean select;
    private DownloadTask downloadTask;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}

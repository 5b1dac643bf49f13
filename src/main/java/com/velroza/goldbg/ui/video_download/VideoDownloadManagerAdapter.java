/*
 * Binds each download task to a list row: cover image, name, downloaded and total size,
 * percentage, ring progress and a status label, with a selection checkbox shown only in manager
 * mode. Outside manager mode a row tap pauses a running task or starts a stopped one, capped at
 * three simultaneous downloads across the shared MyApplication.mDownloadManager. Each bind also
 * installs a DownloadListener that updates the row live, guarded by the task stored as the
 * progress bar's tag. Selection, finish and delete events are sent as UiMessageUtils message ids
 * 100201, 100202 and 100203.
 */
package com.velroza.goldbg.ui.video_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.application.MyApplication;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.DownloadManagerData;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.RoundProgressBar;

import java.util.List;

public class VideoDownloadManagerAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {
    /**
     * Set once in the constructor; true shows the checkboxes and turns off the tap-to-start/pause
     * behaviour.
     */
    private boolean isManager;

    public VideoDownloadManagerAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DownloadManagerData data) {
        final DownloadTask downloadTask = data.getDownloadTask();
        DownloadModel videoDownloadInfo = data.getDownloadTask().getVideoDownloadInfo();
        CheckBox cbProtocol = (CheckBox) helper.getView(R.id.cb_protocol);
        // The checkbox is reset from the model on every bind, because a recycled row would
        // otherwise keep the previous item's check state.
        cbProtocol.setChecked(data.isSelect());
        cbProtocol.setVisibility(isManager ? View.VISIBLE : View.GONE);
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing the state back into the model is what lets the check survive rebinding;
                // message 100201 is sent after each such change.
                data.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(100201);
            }
        });

        YLCircleImageView ivCoverUrl = (YLCircleImageView) helper.getView(R.id.iv_cover_url);
        Glide.with(mContext).load(videoDownloadInfo.coverUrl).into(ivCoverUrl);
        TextView tvVideoName = helper.getView(R.id.tv_video_name);
        TextView tvLiveBackName = helper.getView(R.id.tv_live_back_name);
        // extraInfo is JSON parsed into DownloadData; type 1 shows the live-back name view and
        // hides the video name view, any other type does the reverse, and both views get the same
        // text derived from targetName.
        DownloadData downloadData = GsonUtils.fromJson(videoDownloadInfo.extraInfo, DownloadData.class);
        tvVideoName.setVisibility(downloadData.getType() == 1 ? View.GONE : View.VISIBLE);
        tvLiveBackName.setVisibility(downloadData.getType() == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_video_name, BaseUtils.getCharactersBefore(videoDownloadInfo.targetName, '_'))
                .setText(R.id.tv_live_back_name, BaseUtils.getCharactersBefore(videoDownloadInfo.targetName, '_'))
                .setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, downloadTask.getDownloadedLength()))
                .setText(R.id.tv_video_total, "/" + Formatter.formatFileSize(mContext, downloadTask.getTotalLength()))
                .setText(R.id.tv_progress, (int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100) + "%");

        final RoundProgressBar progressSpeed = (RoundProgressBar) helper.getView(R.id.progress_speed);
        // Same formula as the tv_progress text: downloaded over total in float, times 100,
        // truncated by the int cast, so 30 MB of 120 MB gives 0.25 × 100 = 25, and 999 of 1000
        // bytes gives 99.9, shown as 99.
        progressSpeed.setProgress((int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100));
        // Rebinding this holder to another task overwrites the tag, and that is what the identity
        // checks in the listener callbacks below test.
        progressSpeed.setTag(downloadTask);

        // The Downloading case writes no tv_speed text; onProgress fills it with the current
        // speed.
        switch (downloadTask.getTaskStatus()) {
            case New:
                helper.setText(R.id.tv_speed, "下载")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Pause:
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            // Only Finish and Downloading show the percentage and hide the pause icon; New, Pause
            // and Error show their status word with the pause icon.
            case Finish:
                helper.setText(R.id.tv_speed, "完成")
                        .setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
            case Error:
                helper.setText(R.id.tv_speed, "出错")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
                break;
            case Downloading:
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
                break;
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In manager mode a row tap does nothing, leaving selection to the checkbox;
                // Finish has no case, so tapping a finished row does nothing either.
                if (!isManager) {
                    switch (downloadTask.getTaskStatus()) {
                        case Downloading:
                            downloadTask.pause();
                            break;
                        case Pause:
                        case Error:
                        case New:
                            // count tasks currently downloading; at most 3 may run at once
                            int i = 0;
                            for (int j = 0; j < MyApplication.mDownloadManager.getAllTasks().size(); j++) {
                                if (MyApplication.mDownloadManager.getAllTasks().get(j).getTaskStatus() == TaskStatus.Downloading) {
                                    i++;
                                }
                            }
                            // Example: with three tasks already Downloading, i is 3 and the toast
                            // is shown instead of starting; with two, this task starts as the
                            // third.
                            if (i < 3) {
                                downloadTask.start();
                            }else {
                                BaseUtils.showToast("最大只能同时缓存3个视频哦！");
                            }
                            break;
                    }
                }
            }
        });

        // A listener is attached on every bind and writes into this holder's views while the holder
        // still shows its task, so progress, pause, error and finish update the row without rebinding it.
        downloadTask.setDownloadListener(new DownloadListener() {
            @Override
            public void onProgress(DownloadTask downloadTask) {
                LogUtils.e("onProgress");
                // Identity check against the tag: if this holder now shows a different task, the
                // event is dropped so it cannot overwrite that row.
                if (progressSpeed.getTag() != downloadTask) {
                    return;
                }
                // Speed uses the same file-size formatting as the sizes, followed by "/S", and the
                // pause icon is hidden because a progress event means the task is running.
                helper.setText(R.id.tv_video_size, Formatter.formatFileSize(mContext, downloadTask.getDownloadedLength()))
                        .setText(R.id.tv_speed, Formatter.formatFileSize(mContext, downloadTask.getSpeed()) + "/S")
                        .setText(R.id.tv_progress, (int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100) + "%")
                        .setVisible(R.id.iv_pause, false);

                progressSpeed.setProgress((int) (((float) downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100));
            }

            @Override
            public void onStarted(DownloadTask downloadTask) {
                LogUtils.e("onStarted");
                if (progressSpeed.getTag() != downloadTask) {
                    return;
                }
                helper.setVisible(R.id.tv_progress, true)
                        .setVisible(R.id.iv_pause, false);
            }

            @Override
            public void onPaused(DownloadTask downloadTask) {
                LogUtils.e("onPaused");
                if (progressSpeed.getTag() != downloadTask) {
                    return;
                }
                helper.setText(R.id.tv_speed, "已暂停")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onFinish(DownloadTask downloadTask) {
                LogUtils.e("onFinish");
                // Unlike the other state callbacks, message 100202 is sent even when the tag no
                // longer matches; the matching row is set to 100% directly rather than recomputed
                // from the lengths.
                if (progressSpeed.getTag() == downloadTask) {
                    helper.setText(R.id.tv_progress, "100%")
                            .setText(R.id.tv_speed, "完成")
                            .setVisible(R.id.tv_progress, true)
                            .setVisible(R.id.iv_pause, false);
                    progressSpeed.setProgress(100);
                }
                UiMessageUtils.getInstance().send(100202);
            }

            @Override
            public void onError(DownloadTask downloadTask, HttpException e) {
                LogUtils.e("onError");
                if (progressSpeed.getTag() != downloadTask) {
                    return;
                }
                helper.setText(R.id.tv_speed, "出错 ")
                        .setVisible(R.id.tv_progress, false)
                        .setVisible(R.id.iv_pause, true);
            }

            @Override
            public void onDeleted(DownloadTask downloadTask) {
                // onDeleted has no tag check and touches no views; it only sends message 100203.
                LogUtils.e("onDeleted");
                UiMessageUtils.getInstance().send(100203);
            }
        });
    }
}

/*
 * Binds one finished download per row: cover image, display name, source and total size, plus a
 * selection checkbox that shows only in manage mode. Each bind decodes the task's extraInfo JSON
 * as DownloadData to choose which name view to show and to get the source. Selection is written
 * straight onto the DownloadManagerData item, which is shared with the activity's list. Each
 * change is announced with UiMessageUtils message 100201 so the activity can recount.
 */
package com.velroza.goldbg.ui.video_download;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.DownloadData;
import com.velroza.goldbg.model.course.DownloadManagerData;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class VideoDownloadManagerCstFinishAdapter extends BaseQuickAdapter<DownloadManagerData, BaseViewHolder> {
    /**
     * Fixed when the adapter is built; the activity builds a new adapter whenever manage mode
     * changes.
     */
    private boolean isManager;

    public VideoDownloadManagerCstFinishAdapter(int layoutResId, List<DownloadManagerData> data, boolean isManager) {
        super(layoutResId, data);
        this.isManager = isManager;
    }

    @Override
    protected void convert(final BaseViewHolder holder, DownloadManagerData item) {
        DownloadTask downloadTask = item.getDownloadTask();
        DownloadModel downloadModel = item.getDownloadTask().getVideoDownloadInfo();
        DownloadData downloadData = GsonUtils.fromJson(downloadModel.extraInfo, DownloadData.class);
        final CheckBox cbProtocol = holder.getView(R.id.cb_protocol);
        // The checked state is taken from the item on every bind, so a recycled view never keeps
        // another row's state.
        cbProtocol.setChecked(item.isSelect());
        if (isManager) {
            cbProtocol.setVisibility(View.VISIBLE);
        } else {
            cbProtocol.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so that it writes to the item bound at that
        // moment.
        cbProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(cbProtocol.isChecked());
                UiMessageUtils.getInstance().send(100201);
            }
        });
        YLCircleImageView ivHead = holder.getView(R.id.iv_cover_url);
        Glide.with(mContext).load(downloadModel.coverUrl).into(ivHead);
        TextView tvVideoName = holder.getView(R.id.tv_video_name);
        TextView tvLiveBackName = holder.getView(R.id.tv_live_back_name);
        // Type 1 shows the live-back name view and any other type shows the video name view; both
        // views get the same text below.
        if (downloadData.getType() == 1) {
            tvVideoName.setVisibility(View.GONE);
            tvLiveBackName.setVisibility(View.VISIBLE);
        } else {
            tvVideoName.setVisibility(View.VISIBLE);
            tvLiveBackName.setVisibility(View.GONE);
        }
        // The name is whatever BaseUtils.getCharactersBefore returns for targetName and '_'. The
        // size is the task's total length in bytes, formatted for display by the platform
        // Formatter.
        holder.setText(R.id.tv_video_name, BaseUtils.getCharactersBefore(downloadModel.targetName, '_'))
                .setText(R.id.tv_live_back_name, BaseUtils.getCharactersBefore(downloadModel.targetName, '_'))
                .setText(R.id.tv_source, downloadData.getSource())
                .setText(R.id.tv_video_total, Formatter.formatFileSize(mContext, downloadTask.getTotalLength()));


    }
}

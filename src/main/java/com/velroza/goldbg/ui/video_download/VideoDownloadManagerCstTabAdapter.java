/*
 * Renders the class-name tabs. The tab at mPosition is drawn larger, bold and orange with its
 * indicator view visible; every other tab is smaller, gray and plain, with its indicator hidden
 * but still taking space. setPosition stores the new choice and redraws all tabs.
 */
package com.velroza.goldbg.ui.video_download;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;

import java.util.List;

public class VideoDownloadManagerCstTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mPosition = 0;

    public VideoDownloadManagerCstTabAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item);
        // Compares each bound position with mPosition, so exactly one tab is highlighted when
        // mPosition is within range.
        if (helper.getBindingAdapterPosition() == mPosition) {
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(mContext.getColor(R.color.orange));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextSize(12);
            tvTitle.setTextColor(mContext.getColor(R.color.gray_bbb));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.getView(R.id.view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared as well as the new
     * one drawn.
     */
    public void setPosition(int position) {
        mPosition = position;
        this.notifyDataSetChanged();
    }

}

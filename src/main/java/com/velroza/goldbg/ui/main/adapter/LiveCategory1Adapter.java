/*
 * Lists first-level live categories and highlights one selected row: white background, 14sp bold
 * black text and a visible indicator view, while every other row gets the segmentation1
 * background, 12sp normal gray text and a hidden indicator. The caller picks the row with
 * setPosition, which stores the index and rebinds all rows so the old highlight is cleared.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveCategoryBean;

import java.util.List;

public class LiveCategory1Adapter extends BaseQuickAdapter<LiveCategoryBean.DataBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until setPosition is called.
     */
    private int mPosition = -1;

    public LiveCategory1Adapter(int layoutResId, @Nullable List<LiveCategoryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveCategoryBean.DataBean item) {

        LinearLayout ll = helper.getView(R.id.ll);
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getCategoryName());
        if (helper.getBindingAdapterPosition() == mPosition){
            ll.setBackgroundColor(mContext.getColor(R.color.white));
            textView.setTextSize(14);
            textView.setTextColor(mContext.getColor(R.color.black));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            helper.getView(R.id.view).setVisibility(View.VISIBLE);

        }else {
            ll.setBackgroundColor(mContext.getColor(R.color.segmentation1));
            textView.setTextSize(12);
            textView.setTextColor(mContext.getColor(R.color.gray));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE, so unselected rows keep the indicator's space and the
            // text does not shift.
            helper.getView(R.id.view).setVisibility(View.INVISIBLE);

        }


    }

    public void setPosition(int position){
        mPosition = position;
        notifyDataSetChanged();
    }

}

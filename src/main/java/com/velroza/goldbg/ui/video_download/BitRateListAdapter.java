/*
 * Shows each string of the list in tv_bit, with a dotted line that is hidden on the first row.
 */
package com.velroza.goldbg.ui.video_download;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;

import java.util.List;

public class BitRateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BitRateListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_bit, item);
        TextView tv_dotted_line = (TextView) helper.getView(R.id.tv_dotted_line);

        // The position is checked at bind time, so only the row at index 0 hides its line; other
        // rows keep the layout's visibility.
        if (helper.getBindingAdapterPosition() == 0) {//最前一个不要横线
            tv_dotted_line.setVisibility(View.GONE);
        }
    }
}

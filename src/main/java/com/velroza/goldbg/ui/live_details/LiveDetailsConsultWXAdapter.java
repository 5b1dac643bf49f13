/*
 * Binds each WeChat contact inside the nested consult list: a value text and a QR image loaded
 * with Glide. Each container is hidden when its string is empty. Tapping the image opens it in a
 * popup through BaseDialog.showXPopupImage. Tapping the copy icon puts the value on the clipboard
 * and shows a toast.
 */
package com.velroza.goldbg.ui.live_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.baijiayun.bjyutils.StringUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveServiceConsulWXBean;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class LiveDetailsConsultWXAdapter extends BaseQuickAdapter<LiveServiceConsulWXBean, BaseViewHolder> {

    public LiveDetailsConsultWXAdapter(int layoutResId, List<LiveServiceConsulWXBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveServiceConsulWXBean item) {

        helper.setText(R.id.tv_value, item.getValue());

        LinearLayout linearLayoutTitle  = helper.getView(R.id.ll_value);
        LinearLayout linearLayoutWx  = helper.getView(R.id.ll_wx);

        // Visibility is set in both branches because holders are recycled. A container hidden for
        // one entry must be shown again for the next.
        if (StringUtils.isEmpty(item.getValue())) {
            linearLayoutTitle.setVisibility(View.GONE);
        }else {
            linearLayoutTitle.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(item.getSrc())) {
            linearLayoutWx.setVisibility(View.GONE);
        }else {
            linearLayoutWx.setVisibility(View.VISIBLE);
        }

        ImageView iv = helper.getView(R.id.iv_wx);
        ImageView copyView = helper.getView(R.id.iv_copy);
        // The load runs even when src is empty. In that case only the hidden container keeps the
        // image off screen.
        Glide.with(mContext).load(item.getSrc()).into(iv);

        // Both listeners are set again on each bind and capture this bind's item, so a recycled
        // row acts on the entry it now shows.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.showXPopupImage(iv,item.getSrc());
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is the same value shown in tv_value, not the image source.
                ClipboardUtils.copyText(item.getValue());
                BaseUtils.showToast("复制成功!");
            }
        });

        if (helper.getBindingAdapterPosition() == 0) {
            helper.getView(R.id.tv_dotted_line).setVisibility(View.GONE);
        }

    }
}

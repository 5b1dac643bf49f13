/*
 * Binds each notice to a row with its title, content, a reformatted time and an unread badge. A
 * placeholder view is revealed under the last row only.
 */
package com.velroza.goldbg.ui.user_notice;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserInformBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserNoticeListAdapter extends BaseQuickAdapter<UserInformBean.DataBean, BaseViewHolder> {
    public UserNoticeListAdapter(int layoutResId, List<UserInformBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInformBean.DataBean dataBean) {
        //格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
        Date parse = null;
        try {
            parse = sdf.parse(dataBean.getUptime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析失败时显示原始时间
        String date = parse == null ? dataBean.getUptime() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parse);
        holder.setText(R.id.tv_content_name, dataBean.getUtitle())
        .setText(R.id.tv_content, dataBean.getUcontent())
        .setText(R.id.tv_create_time, date);
        //未读标记
        holder.setVisible(R.id.tv_read, !dataBean.isIsRead());
        // Both branches are needed because holders are recycled. Otherwise a holder once bound as
        // the last row would keep the placeholder visible at another position.
        if (holder.getBindingAdapterPosition() == getData().size() - 1) {
            holder.getView(R.id.view_placeholder).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_placeholder).setVisibility(View.GONE);
        }
    }
}

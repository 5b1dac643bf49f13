/*
 * Lists customer service contact values on the home page, each with an icon chosen by the contact
 * kind. Both ueType and serviceType are fixed at construction, so every row in one adapter shares
 * the same icon.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;

import java.util.List;

public class HomeCustomerListAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3, BaseViewHolder> {

    /**
     * Value 1 selects the phone icon and overrides serviceType.
     */
    private int ueType;
    private int serviceType;

    public HomeCustomerListAdapter(int layoutResId, List<HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3> list, int ueType, int serviceType) {
        super(layoutResId, list);
        this.ueType = ueType;
        this.serviceType = serviceType;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean.DataBean.JsonBean.QuickBean.DataBean2.ListBean2.DataBean3 data) {
        holder.setText(R.id.tv_value, data.getValue());

        if (ueType == 1) {
            holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_phone);
        } else {
            // Service types 0, 1 and 2 pick the QQ, WeChat and enterprise icons; other values
            // match no case.
            switch (serviceType) {
                case 0:
                    holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_qq);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_wx);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_qy);
                    break;
            }
        }

        // The first row hides its dotted separator line.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.getView(R.id.tv_dotted_line).setVisibility(View.GONE);
        }
    }
}

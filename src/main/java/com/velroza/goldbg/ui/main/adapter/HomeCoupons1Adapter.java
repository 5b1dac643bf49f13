/*
 * Binds coupon rows for a home module: name, validity window, value, threshold, scope text and a
 * background chosen by the color passed at construction. The claim button is registered as a child
 * click target, so taps reach the adapter's item-child click listener.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class HomeCoupons1Adapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {
    /**
     * Background style for every row; "deep" selects the darker item background, any other value
     * the lighter one. It must not be null, since equals is called on it.
     */
    private String color;

    public HomeCoupons1Adapter(int layoutResId, List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> list, String color) {
        super(layoutResId, list);
        this.color = color;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 data) {
        // Each time string is cut to its first 16 characters, so both must be at least that long
        // or substring throws.
        holder.setText(R.id.tv_coupons_name, data.getCouponsName())
                .setText(R.id.tv_time, data.getStartTime().substring(0, 16) + " 至 " + data.getEndTime().substring(0, 16))
                .addOnClickListener(R.id.tv_immediate);

        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvPreferenceType = holder.getView(R.id.tv_preference_type);
        TextView tvThresholdType = holder.getView(R.id.tv_threshold_type);
        // Preference type 0 is a fixed deduction shown with the price sign visible; any other type
        // shows a discount with "折" appended and passed again as the part to restyle.
        if (data.getCouponConfigVo().getPreferenceType() == 0) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPreferenceType.setText(BaseUtils.changPriceSize(data.getCouponConfigVo().getDeductionAmount()));
        } else {
            tvPrice.setVisibility(View.GONE);
            tvPreferenceType.setText(BaseUtils.changTextSize(data.getCouponConfigVo().getDiscount() + "折", "折"));
        }

        // Threshold type 0 reads as no minimum spend; otherwise it shows the full-reduction amount
        // needed.
        if (data.getCouponConfigVo().getThresholdType() == 0) {
            tvThresholdType.setText("无门槛");
        } else {
            tvThresholdType.setText("满" + data.getCouponConfigVo().getFullReductionAmount() + "元可用");
        }

        // Coupon type is a string code: "0" all goods, "1" some goods, "2" all but some goods;
        // other values match no case.
        switch (data.getCouponsType()) {
            case "0":
                holder.setText(R.id.tv_coupons_explain, "全部商品可用");

                break;
            case "1":
                holder.setText(R.id.tv_coupons_explain, "部分商品可用");

                break;
            case "2":
                holder.setText(R.id.tv_coupons_explain, "部分商品不可用");

                break;
        }

        if (color.equals("deep")) {
            holder.setBackgroundRes(R.id.ll_bg,R.drawable.icon_home_coupons_item2);
        } else {
            holder.setBackgroundRes(R.id.ll_bg,R.drawable.icon_home_coupons_item1);
        }

    }
}

/*
 * Binds coupon rows in the second home coupon style, with the same name, validity window, value,
 * threshold and scope rules as the first style. It differs in colors: the color passed at
 * construction picks both a gradient background and the text color of the price, threshold and
 * value views. The claim button is registered as a child click target for the adapter's item-child
 * click listener.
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

public class HomeCoupons2Adapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {
    /**
     * Chooses the row theme; "deep" gives white text on one gradient, any other value red text on
     * another. It must not be null, since equals is called on it.
     */
    private String color_2;


    public HomeCoupons2Adapter(int layoutResId, List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> list, String color_2) {
        super(layoutResId, list);
        this.color_2 = color_2;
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
        // Preference type 0 shows a deduction amount with the price sign; other types show a
        // discount suffixed with "折".
        if (data.getCouponConfigVo().getPreferenceType() == 0) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPreferenceType.setText(BaseUtils.changPriceSize(data.getCouponConfigVo().getDeductionAmount()));
        } else {
            tvPrice.setVisibility(View.GONE);
            tvPreferenceType.setText(BaseUtils.changTextSize(data.getCouponConfigVo().getDiscount() + "折", "折"));
        }

        // Threshold type 0 means no minimum spend; otherwise the full-reduction amount is shown.
        if (data.getCouponConfigVo().getThresholdType() == 0) {
            tvThresholdType.setText("无门槛");
        } else {
            tvThresholdType.setText("满" + data.getCouponConfigVo().getFullReductionAmount() + "元可用");
        }

        // Codes "0", "1" and "2" map to all goods, some goods and all but some goods; other values
        // match no case.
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

        // Both branches set all three text colors, so a recycled row never keeps the previous
        // theme's colors.
        if (color_2.equals("deep")) {
            holder.setBackgroundRes(R.id.ll_bg,R.drawable.shape_gradient_coupons_bg3)
                    .setTextColor(R.id.tv_price, mContext.getColor(R.color.white))
                    .setTextColor(R.id.tv_threshold_type, mContext.getColor(R.color.white))
                    .setTextColor(R.id.tv_preference_type, mContext.getColor(R.color.white));
        } else {
            holder.setBackgroundRes(R.id.ll_bg,R.drawable.shape_gradient_coupons_bg5)
                    .setTextColor(R.id.tv_price, mContext.getColor(R.color.red))
                    .setTextColor(R.id.tv_threshold_type, mContext.getColor(R.color.red))
                    .setTextColor(R.id.tv_preference_type, mContext.getColor(R.color.red));
        }
    }
}

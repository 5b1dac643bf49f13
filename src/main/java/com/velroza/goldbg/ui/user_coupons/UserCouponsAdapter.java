/*
 * Binds one coupon to a row of item_user_coupons: name, validity period, value, usage threshold
 * and product scope. BaseQuickAdapter calls convert for each row. The tv_immediate child click
 * registered here is handled by the child-click listener in UserCouponsActivity.
 */
package com.velroza.goldbg.ui.user_coupons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.user.UserCouponsListBean;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class UserCouponsAdapter extends BaseQuickAdapter<UserCouponsListBean.DataBean.ListBean, BaseViewHolder> {

    public UserCouponsAdapter(int layoutResId, @Nullable List<UserCouponsListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponsListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_coupons_name, item.getCouponsName())
                .setText(R.id.tv_time, item.getStartTime().substring(0, 16) + " 至 " + item.getEndTime().substring(0, 16))
                .addOnClickListener(R.id.tv_immediate);
        final TextView tv_price = helper.getView(R.id.tv_price);
        final TextView tv_preference_type = helper.getView(R.id.tv_preference_type);
        final TextView tv_threshold_type = helper.getView(R.id.tv_threshold_type);

        tv_threshold_type.setText("满" + item.getCouponConfigVo().getFullReductionAmount() + "元可用");
        // Preference type 0 shows tv_price and formats the deduction amount through
        // BaseUtils.changPriceSize. Any other type hides tv_price and shows the discount followed
        // by 折, passed to BaseUtils.changTextSize together with that suffix.
        if (item.getCouponConfigVo().getPreferenceType() == 0) {
            //减免金额
            tv_price.setVisibility(View.VISIBLE);
            tv_preference_type.setText(BaseUtils.changPriceSize(item.getCouponConfigVo().getDeductionAmount()));
        } else {
            //折扣
            tv_price.setVisibility(View.GONE);
            tv_preference_type.setText(BaseUtils.changTextSize(item.getCouponConfigVo().getDiscount() + "折", "折"));
        }

        // Threshold type 0 shows the no-threshold text; any other value shows the full-reduction
        // amount, e.g. 100 gives 满100元可用.
        if (item.getCouponConfigVo().getThresholdType() == 0) {
            tv_threshold_type.setText("无门槛");
        } else {
            tv_threshold_type.setText("满" + item.getCouponConfigVo().getFullReductionAmount() + "元可用");
        }

        // Coupon types other than "0", "1" and "2" leave tv_coupons_explain as the layout or an
        // earlier binding left it.
        switch (item.getCouponsType()) {
            case "0":
                helper.setText(R.id.tv_coupons_explain, "全部商品可用");
                break;
            case "1":
                helper.setText(R.id.tv_coupons_explain, "部分商品可用");
                break;
            case "2":
                helper.setText(R.id.tv_coupons_explain, "部分商品不可用");
                break;
            default:
                break;
        }
    }
}

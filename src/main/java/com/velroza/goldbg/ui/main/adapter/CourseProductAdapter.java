/*
 * Binds a user's purchased course rows: name, specialty, learning progress, an expiry label, a
 * start or continue button, cover images and an expired badge. The productId field marks one row,
 * given through setProductId, which also rebinds every row so the marker moves. Until it is set,
 * productId is null and no row matches. The expiry label is computed from the item's max end time
 * against the current clock at bind time.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseProductBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;

import java.text.ParseException;
import java.util.List;

public class CourseProductAdapter extends BaseQuickAdapter<CourseProductBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Id of the row shown with the iv_last_lean marker and a padded name; compared with equals
     * against each item's product id.
     */
    private String productId;

    public CourseProductAdapter(int layoutResId, List<CourseProductBean.DataBean.ListBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, CourseProductBean.DataBean.ListBean data) {
        // The matching row's name gets leading full-width spaces, pairing with the iv_last_lean
        // view made visible for the same row below. Progress renders as "已学" plus the percentage.
        holder.setText(R.id.tv_name, data.getProductId().equals(productId) ? "　　　　  " + data.getName() : data.getName()).setText(R.id.tv_special_name, data.getSpecialName())
                .setText(R.id.tv_product_learn, "已学" + data.getProductLearn() + "%");

        try {
            // Milliseconds from now until the end time, parsed with the "yyyy-MM-dd HH:mm:ss"
            // pattern; negative once the end time has passed.
            long time = (BaseTimeUtils.dateToTime(data.getMaxEndTime(), "yyyy-MM-dd HH:mm:ss") - TimeUtils.getNowMills());
            // Integer division truncates toward zero: 36 hours gives 1, while 20 hours left or 20
            // hours past both give 0.
            long days = time / 1000 / 3600/ 24;

            // Later checks overwrite the first text, so within five days the last day (days == 0)
            // and a past end time get their own labels; a past end time falls back to the gray end
            // date, whose first 10 characters are the date part.
            if (days <= 5) {
                holder.setText(R.id.tv_validity, days + "天后过期")
                        .setTextColor(R.id.tv_validity, mContext.getColor(R.color.pink));
                if (days == 0) {
                    holder.setText(R.id.tv_validity, "今天过期")
                            .setTextColor(R.id.tv_validity, mContext.getColor(R.color.pink));
                }
                if (time < 0) {
                    holder.setText(R.id.tv_validity, "有效期至" + data.getMaxEndTime().substring(0, 10))
                            .setTextColor(R.id.tv_validity, mContext.getColor(R.color.gray_999));
                }
            } else {
                // More than five days left shows the end date in gray.
                holder.setText(R.id.tv_validity, "有效期至" + data.getMaxEndTime().substring(0, 10))
                        .setTextColor(R.id.tv_validity, mContext.getColor(R.color.gray_999));
            }
        } catch (ParseException e) {
            // A parse failure only logs, so this bind sets no validity text or color.
            LogUtils.e("时间转换失败");
        }

        if (data.getProductId().equals(productId)) {
            holder.getView(R.id.iv_last_lean).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_last_lean).setVisibility(View.GONE);
        }

        YLCircleImageView  backgroundImg = holder.getView(R.id.iv_background_img);
        YLCircleImageView contextImg = holder.getView(R.id.iv_context_img);
        YLCircleImageView textImg = holder.getView(R.id.iv_text_img);

        ImageView productOverdue = holder.getView(R.id.iv_product_overdue);
        TextView productLearn = holder.getView(R.id.tv_product_learn);

        // RGB_565 decoding uses two bytes per pixel instead of four and drops alpha, lowering
        // bitmap memory for these cover layers.
        RequestOptions options =new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.drawable.icon_course_product)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Progress is compared as the exact string "0"; any other string, even a zero written
        // differently, shows the continue style.
        if(data.getProductLearn().equals("0")){
            holder.setText(R.id.tv_start_lean, "开始学习")
                    .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.white))
                    .setBackgroundRes(R.id.tv_start_lean,R.drawable.shape_bg_orange_72dp);
        }else {
            holder.setText(R.id.tv_start_lean, "继续学习")
                    .setTextColor(R.id.tv_start_lean, mContext.getColor(R.color.orange))
                    .setBackgroundRes(R.id.tv_start_lean,R.drawable.shape_bg_orange_light_72dp);
        }

        // Same cover rule as the goods rows: source 0 with cover images draws three layers,
        // anything else loads one image and hides the upper two.
        if (data.getCoverSource() == 0 && data.getCoverImages() != null) {
            Glide.with(mContext).load(data.getCoverImages().getBackgroundImg()).apply(options).into(backgroundImg);
            Glide.with(mContext).load(data.getCoverImages().getContextImg()).apply(options).into(contextImg);
            Glide.with(mContext).load(data.getCoverImages().getTextImg()).apply(options).into(textImg);
            contextImg.setVisibility(View.VISIBLE);
            textImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(BaseImageUtils.getImageUrl(data.getImage())).apply(options).into(backgroundImg);
            contextImg.setVisibility(View.GONE);
            textImg.setVisibility(View.GONE);
        }

        // Expired items swap the start button and progress text for the overdue badge; the else
        // branch restores them on recycled rows.
        if (data.isExpiredStatus()) {
            holder.setVisible(R.id.tv_start_lean, false);
            productOverdue.setVisibility(View.VISIBLE);
            productLearn.setVisibility(View.GONE);
        } else {
            holder.setVisible(R.id.tv_start_lean, true);
            productOverdue.setVisibility(View.GONE);
            productLearn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds all rows, because both the previously marked row and the new one must be redrawn.
     */
    public void setProductId(String productId){
        this.productId = productId;
        notifyDataSetChanged();
    }

}

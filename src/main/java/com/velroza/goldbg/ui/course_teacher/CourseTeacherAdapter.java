/*
 * Binds each course row: name, region and specialty texts, a per-row countdown, the reduced price
 * and the struck-through market price, and the cover images. Each bind cancels the countdown
 * stored in the remaining-time view's tag before it starts a new one, so recycled rows do not keep
 * old timers running. Price visibility is set in two passes, first from the price values and then
 * from the showPrice setting, and the remaining-time row is shown only for active items that still
 * have time left.
 */
package com.velroza.goldbg.ui.course_teacher;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseTeacherProductV2PageBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

/**
 * 主讲课程适配器
 */
public class CourseTeacherAdapter extends BaseQuickAdapter<CourseTeacherProductV2PageBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * The activity passes item_course_teacher_goods and null, leaving the rows to setNewData.
     */
    public CourseTeacherAdapter(int layoutResId, @Nullable List<CourseTeacherProductV2PageBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTeacherProductV2PageBean.DataBean.RowsBean item) {
        //标题
        helper.setText(R.id.tv_name, item.getName())
                //属地
                .setText(R.id.tv_province_name, item.getProvinceName())
                //专业
                .setText(R.id.tv_special_name, item.getSpecialName());

        //剩余时间
        TextView tvRemaining = helper.getView(R.id.tv_remaining);
        // Remaining is in seconds, while the timer runs in milliseconds with one-second ticks. For
        // example, 90 becomes 90000 ms. A new timer is started on every bind, and the one
        // previously bound to this view is cancelled first.
        Object oldTimer = tvRemaining.getTag(R.id.tv_remaining);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        tvRemaining.setVisibility(View.VISIBLE);
        CountDownTimer timer = new CountDownTimer(item.getRemaining() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks of one second or less are skipped, so the text keeps its last value until
                // onFinish hides it; with 90 s remaining the first tick passes 90 to
                // stringForTimeDay.
                if (millisUntilFinished > 1000) {
                    tvRemaining.setText(BaseTimeUtils.stringForTimeDay(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // With a remaining value of 0 or less the timer finishes at once and the text is
                // hidden right away; the VISIBLE call above restores the text when the view is
                // rebound.
                tvRemaining.setVisibility(View.GONE);
            }
        };
        // Storing the timer under the view's own id is what lets the next bind of this view find
        // it and cancel it.
        tvRemaining.setTag(R.id.tv_remaining, timer);
        timer.start();
        //减免价
        TextView tvReducedPriceText = helper.getView(R.id.tv_reduced_price_text);
        TextView tvReducedPrice = helper.getView(R.id.tv_reduced_price);
        tvReducedPrice.setText(BaseUtils.DeleteRMBZero(BaseUtils.changPriceSize(item.getReducedPrice()).toString()));
        //市场价
        TextView tvMarketPrice = helper.getView(R.id.tv_market_price);
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMarketPrice.setText("¥" + BaseUtils.DeleteRMBZero(item.getMarketPrice()));
        //减免价 0===市场价 0
        if (Double.parseDouble(item.getReducedPrice()) == 0) {
            //价格隐藏
            tvReducedPrice.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the space the prices take up. Both price strings
            // must parse as doubles for these checks.
            tvMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            // Worked cases: reduced "99" with market "199" shows both prices; with market "99" or
            // "0" the market price is hidden, so a struck-through price appears only above a lower
            // reduced price.
            tvReducedPrice.setVisibility(View.VISIBLE);

            if (Double.parseDouble(item.getMarketPrice()) > 0) {
                if (Double.parseDouble(item.getMarketPrice()) > Double.parseDouble(item.getReducedPrice())) {
                    tvMarketPrice.setVisibility(View.VISIBLE);
                } else {
                    tvMarketPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }
        }

        //1===是 0===否
        if (item.getIsActivity() == 1) {
            // The container needs isActivity 1 and a positive remaining value, while the countdown
            // above runs for every row.
            if (item.getRemaining() > 0) {
                helper.getView(R.id.ll_remaining).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_remaining).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_remaining).setVisibility(View.GONE);
        }

        //图片
        YLCircleImageView ivBackgroundImg = helper.getView(R.id.iv_background_img);
        YLCircleImageView ivContextImg = helper.getView(R.id.iv_context_img);
        YLCircleImageView ivTextImg = helper.getView(R.id.iv_text_img);
        // DiskCacheStrategy.NONE skips Glide's disk cache for covers; a failed load shows the
        // empty-image shape.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // coverSource 0 with coverImages present draws three stacked layers; any other source, or
        // null coverImages, loads the single image into the background view and hides the two
        // upper layers.
        if (item.getCoverSource() == 0 && item.getCoverImages() != null) {
            Glide.with(mContext).load(item.getCoverImages().getBackgroundImg())
                    .apply(options)
                    .into(ivBackgroundImg);
            Glide.with(mContext).load(item.getCoverImages().getContextImg())
                    .apply(options)
                    .into(ivContextImg);
            Glide.with(mContext).load(item.getCoverImages().getTextImg())
                    .apply(options)
                    .into(ivTextImg);
            ivContextImg.setVisibility(View.VISIBLE);
            ivTextImg.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getImage()))
                    .apply(options)
                    .into(ivBackgroundImg);
            ivContextImg.setVisibility(View.GONE);
            ivTextImg.setVisibility(View.GONE);
        }

        //判断是否显示价格===(true:显示 false:不显示)
        if (SPStaticUtils.getBoolean("showPrice")) {
            // This runs last; the market price keeps the visibility chosen above, and turning
            // the showPrice setting off hides every price.
            tvReducedPriceText.setVisibility(View.VISIBLE);
            tvReducedPrice.setVisibility(View.VISIBLE);
        } else {
            // GONE here, unlike INVISIBLE above, also frees the space of all three price views.
            tvMarketPrice.setVisibility(View.GONE);
            tvReducedPriceText.setVisibility(View.GONE);
            tvReducedPrice.setVisibility(View.GONE);
        }

    }
}

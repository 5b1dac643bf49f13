/*
 * Binds course product rows: name, region and specialty text, a per-row countdown, reduced and
 * struck-through market prices, and cover images. Each bind first cancels the countdown left on a
 * recycled row by the previous bind, then starts a new one and stores it on the same view, so each
 * TextView is driven by one timer at a time. Price and countdown visibility are chosen from the
 * row's values, and the cover is either three layered images or a single image.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseLearnProductBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.List;

public class CourseGoodsAdapter extends BaseQuickAdapter<CourseLearnProductBean.DataBean.ListBean, BaseViewHolder> {

    public CourseGoodsAdapter(int layoutResId, List<CourseLearnProductBean.DataBean.ListBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, CourseLearnProductBean.DataBean.ListBean data) {
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_province_name, data.getProvinceName())
                .setText(R.id.tv_special_name, data.getSpecialName());

        // The running timer is kept as a view tag keyed by this view's own id, so it travels with
        // the recycled view rather than the data item.
        TextView tvRemaining = holder.getView(R.id.tv_remaining);
        // Without this cancel, an old timer from a previous item would keep ticking and overwrite
        // this row's text or hide it when it finished.
        Object previousTimer = tvRemaining.getTag(R.id.tv_remaining);
        if (previousTimer instanceof CountDownTimer) {
            ((CountDownTimer) previousTimer).cancel();
        }
        tvRemaining.setVisibility(View.VISIBLE);
        // Remaining is counted in seconds and the long literal makes the product a long; for
        // example 90 becomes 90000 ms, ticking once per second.
        CountDownTimer timer = new CountDownTimer(data.getRemaining() * 1000L, 1000L) {

            /**
             * 每隔countDownInterval毫秒执行一次onTick()
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // Only updates while more than a second is left, converting milliseconds back to
                // whole seconds for the day-style formatter; the last partial second is left to
                // onFinish.
                if (millisUntilFinished > 1000) {
                    tvRemaining.setText(BaseTimeUtils.stringForTimeDay(millisUntilFinished / 1000));
                }
            }

            /**
             * 倒计时完成后调用
             */
            @Override
            public void onFinish() {
                tvRemaining.setVisibility(View.GONE);
            }
        };
        // CountDownTimer.start() returns the timer itself, so the tag holds the running instance
        // that the next bind will cancel.
        tvRemaining.setTag(R.id.tv_remaining, timer.start());



        TextView tvReducedPrice = holder.getView(R.id.tv_reduced_price);
        tvReducedPrice.setText(BaseUtils.DeleteRMBZero(BaseUtils.changPriceSize(data.getReducedPrice()).toString()));

        TextView tvMarketPrice = holder.getView(R.id.tv_market_price);
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMarketPrice.setText("¥" + BaseUtils.DeleteRMBZero(data.getMarketPrice()));

        // A zero reduced price hides both prices; INVISIBLE keeps their layout space. For example,
        // reduced "9.9" with market "19.9" shows both, while market "9.9" or "0" hides the
        // struck-through market price.
        if (Double.parseDouble(data.getReducedPrice()) == 0) {
            tvReducedPrice.setVisibility(View.INVISIBLE);
            tvMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            tvReducedPrice.setVisibility(View.VISIBLE);
            if (Double.parseDouble(data.getMarketPrice()) > 0 && Double.parseDouble(data.getMarketPrice()) > Double.parseDouble(data.getReducedPrice())) {
                tvMarketPrice.setVisibility(View.VISIBLE);
            } else {
                tvMarketPrice.setVisibility(View.INVISIBLE);
            }
        }
        // The countdown row shows only for activity items (isActivity == 1) that still have time
        // left; every other case hides it.
        if (data.getIsActivity() == 1) {
            if (data.getRemaining() > 0) {
                holder.getView(R.id.ll_remaining).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_remaining).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_remaining).setVisibility(View.GONE);
        }

         YLCircleImageView backgroundImg = holder.getView(R.id.iv_background_img);
         YLCircleImageView contextImg = holder.getView(R.id.iv_context_img);
         YLCircleImageView textImg = holder.getView(R.id.iv_text_img);

        // Both branches fall back to the same course icon on load failure and skip Glide's disk
        // cache.
        RequestOptions options =new RequestOptions().error(R.drawable.icon_course_product).diskCacheStrategy(DiskCacheStrategy.NONE);

        // Coverage source 0 with cover images draws three stacked layers; any other source, or
        // missing cover images, loads the single image URL into the background view and hides the
        // two upper layers.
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
    }
}
